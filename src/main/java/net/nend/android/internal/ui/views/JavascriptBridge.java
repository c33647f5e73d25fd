/*
 * Both fields are set once in the constructor; the queue is handed in, so the bridge shares it
 * with whoever drains the events.
 */
package net.nend.android.internal.ui.views;

import java.util.concurrent.BlockingQueue;

/**
 * Base of the JavaScript bridges: holds the queue events go to and the ad type they carry.
 */
public class JavascriptBridge {

    protected final BlockingQueue<WebViewEvent> eventQueue;
    protected final String adType;

    public JavascriptBridge(BlockingQueue<WebViewEvent> eventQueue, String adType) {
        this.eventQueue = eventQueue;
        this.adType = adType;
    }
}
