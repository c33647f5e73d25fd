/*
 * Exposes three JavaScript-callable methods to a WebView page. Each one turns a page action into a
 * WebViewEvent and adds it to the queue inherited from JavascriptBridge.
 */
package net.nend.android.internal.ui.views;

import android.webkit.JavascriptInterface;

import java.util.concurrent.BlockingQueue;

public class AdClickJsBridge extends JavascriptBridge {

    public AdClickJsBridge(BlockingQueue<WebViewEvent> eventQueue, String adType) {
        super(eventQueue, adType);
    }

    @JavascriptInterface
    public void onClickAd() {
        // Only ad clicks carry this bridge's adType; information and close use shared event
        // constants.
        eventQueue.add(new WebViewEvent(WebViewEvent.Type.CLICK_AD, adType));
    }

    @JavascriptInterface
    public void onClickInformation() {
        eventQueue.add(WebViewEvent.INFORMATION_EVENT);
    }

    @JavascriptInterface
    public void onClickClose() {
        eventQueue.add(WebViewEvent.CLOSE_EVENT);
    }
}
