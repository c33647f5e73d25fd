/*
 * Each event is immutable, both fields being final; information and close events carry no ad type,
 * so the two shared constants can be reused for them.
 */
package net.nend.android.internal.ui.views;

/**
 * An event raised by page JavaScript. Only ad clicks carry an ad type.
 */
public class WebViewEvent {

    public enum Type { CLICK_AD, INFORMATION, CLOSE }

    static final WebViewEvent INFORMATION_EVENT = new WebViewEvent(Type.INFORMATION, null);
    static final WebViewEvent CLOSE_EVENT = new WebViewEvent(Type.CLOSE, null);

    public final Type type;
    public final String adType;

    public WebViewEvent(Type type, String adType) {
        this.type = type;
        this.adType = adType;
    }
}
