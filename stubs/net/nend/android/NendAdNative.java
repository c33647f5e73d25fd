// Stand-in for the nend ad SDK: a native ad holding its texts, URLs and loaded bitmaps.
package net.nend.android;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import net.nend.android.internal.utilities.BrowserLauncher;

/**
 * Does no network work: impression and click only set flags read back by isSentImpression and
 * isClicked, bitmaps are kept per URL in a map with no limit or eviction, and onClickInformation
 * hands informationUrl to BrowserLauncher.
 */
public class NendAdNative {

    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailure(Exception e);
    }

    private final String titleText;
    private final String contentText;
    private final String promotionName;
    private final String promotionUrl;
    private final String actionText;
    private final String adImageUrl;
    private final String logoImageUrl;
    private final String clickUrl;
    private final String informationUrl;
    private final Map<String, Bitmap> cache = new HashMap<>();
    private boolean sentImpression;
    private boolean clicked;

    /**
     * Takes the ad's texts first, then its URLs.
     */
    public NendAdNative(String titleText, String contentText, String promotionName, String promotionUrl,
            String actionText, String adImageUrl, String logoImageUrl, String clickUrl, String informationUrl) {
        this.titleText = titleText;
        this.contentText = contentText;
        this.promotionName = promotionName;
        this.promotionUrl = promotionUrl;
        this.actionText = actionText;
        this.adImageUrl = adImageUrl;
        this.logoImageUrl = logoImageUrl;
        this.clickUrl = clickUrl;
        this.informationUrl = informationUrl;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getContentText() {
        return contentText;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }

    public String getActionText() {
        return actionText;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public boolean isSentImpression() {
        return sentImpression;
    }

    public void onImpression() {
        sentImpression = true;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void onClick() {
        clicked = true;
    }

    public void onClickInformation(Context context) {
        BrowserLauncher.open(context, informationUrl);
    }

    public Bitmap getCache(String url) {
        return cache.get(url);
    }

    public void setCache(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
