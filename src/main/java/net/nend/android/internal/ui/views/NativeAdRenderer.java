/*
 * Renders a native ad into the views of a NativeAdViewHolder and wires up its clicks and
 * impression tracking. renderAd fills each visible text view and loads the two images through
 * loadBitmap, which serves a bitmap from the ad's cache or fetches it over RequestExecutor. It
 * then calls activate, which attaches the click listeners. If no impression was sent yet, activate
 * also adds a pre-draw listener that reports the impression on the first frame where at least half
 * of the ad view is on screen. A static weak map from view to listener lets a renderer bound to a
 * reused view drop the listener an earlier renderer left on it.
 */
package net.nend.android.internal.ui.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import net.nend.android.NendAdNative;
import com.belnevio.loto6resultfree.ErrorCodeException;
import net.nend.android.internal.utilities.BrowserLauncher;
import net.nend.android.internal.utilities.ErrorCode;
import net.nend.android.internal.utilities.RequestExecutor;
import net.nend.android.internal.utilities.SdkLog;

public class NativeAdRenderer {

    private NendAdNative nativeAd;
    private View adView;
    private NativeAdViewHolder adData;
    /**
     * Static, so it is shared by every renderer and only one bitmap decode runs at a time in the
     * process.
     */
    private static final Object[] lock = new Object[0];
    /**
     * Maps an ad view to its pending impression listener across all renderers. A later renderer
     * bound to the same view can then remove the earlier one. Keys are weak, so entries go once
     * the view is collected; values are weak too, as a listener holds its view through the renderer.
     */
    private static WeakHashMap<View, WeakReference<ViewTreeObserver.OnPreDrawListener>> preDrawListeners = new WeakHashMap<>();

    /**
     * Attached only by activate, which sets nativeAd first, so the ad is known when a click
     * arrives; the browser opens before the ad is told of the click.
     */
    View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BrowserLauncher.open(v.getContext(), nativeAd.getClickUrl());
            nativeAd.onClick();
        }
    };

    View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nativeAd.onClickInformation(v.getContext());
        }
    };

    // Held as a field so the same instance can be removed from the observer later.
    private ViewTreeObserver.OnPreDrawListener impressionListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Runs before every frame while registered; 50 means at least half the view's area
            // must be visible, as checked by isVisibleArea.
            if (isVisibleArea(adView.getRootView(), adView, 50)) {
                nativeAd.onImpression();
                // Unregistering after the first qualifying frame keeps the impression from being
                // reported on later frames; dropping the map entry means a later activate finds
                // nothing to remove.
                if (adView.getViewTreeObserver().isAlive()) {
                    adView.getViewTreeObserver().removeOnPreDrawListener(this);
                    preDrawListeners.remove(adView);
                }
            }
            // Always let drawing proceed.
            return true;
        }
    };

    private RequestExecutor.Request<Bitmap> createBitmapRequest(final String url) {
        return new RequestExecutor.Request<>(new RequestExecutor.RequestHandler() {
            @Override
            public String getRequestUrl() {
                return url;
            }

            // Returns null for null data or a failed decode; the listener in loadBitmap turns that
            // null into a failure callback.
            public Bitmap decode(byte[] responseData) {
                if (responseData != null) {
                    try {
                        synchronized (lock) {
                            return BitmapFactory.decodeByteArray(responseData, 0, responseData.length);
                        }
                    } catch (OutOfMemoryError error) {
                        // On out-of-memory, a garbage collection is requested and this image is
                        // given up instead of letting the error propagate.
                        System.gc();
                        SdkLog.error(ErrorCode.ERR_HTTP_REQUEST, error);
                    } catch (IllegalStateException e) {
                        SdkLog.error(ErrorCode.ERR_HTTP_REQUEST, e);
                    }
                }
                return null;
            }

            @Override
            public Object makeResponse(byte[] responseData) {
                return decode(responseData);
            }
        });
    }

    private void loadImage(final ImageView imageView, String url, NendAdNative nativeAd) {
        // Null or hidden views and empty URLs are skipped, so a view hidden by an earlier failed
        // load is not tried again.
        if (imageView != null && imageView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(url)) {
            loadBitmap(url, nativeAd, new NendAdNative.Callback() {
                @Override
                public void onFailure(Exception e) {
                    // adData is the holder set by renderAd before any load starts; it hides the
                    // view whose image failed.
                    adData.onImageLoadFailed(imageView);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    private void setTextIfVisible(TextView textView, String text) {
        if (textView != null && textView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public void activate(View view, TextView infoView, NendAdNative nendAdNative) {
        if (view == null || infoView == null || nendAdNative == null) {
            SdkLog.warn("Parameter is invalid for activateAd.");
            return;
        }

        // Another renderer may have registered a listener on this same view, as when a recycled
        // item view is rebound; removing it stops the old ad from reporting an impression for the
        // new content.
        WeakReference<ViewTreeObserver.OnPreDrawListener> oldReference = preDrawListeners.get(view);
        ViewTreeObserver.OnPreDrawListener oldListener = oldReference == null ? null : oldReference.get();
        if (oldListener != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(oldListener);
            }
            preDrawListeners.remove(view);
        }

        this.nativeAd = nendAdNative;
        this.adView = view;

        view.setOnClickListener(adClickListener);
        infoView.setOnClickListener(infoClickListener);

        // No listener is added for an ad whose impression was already sent, so rebinding it does
        // not count it again.
        if (!nendAdNative.isSentImpression() && adView.getViewTreeObserver().isAlive()) {
            adView.getViewTreeObserver().addOnPreDrawListener(impressionListener);
            preDrawListeners.put(adView, new WeakReference<>(impressionListener));
        }
    }

    public void loadBitmap(final String url, final NendAdNative nativeAd, final NendAdNative.Callback callback) {
        // A recycled bitmap cannot be drawn, so it is fetched again instead of reused.
        Bitmap bitmap = nativeAd.getCache(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            callback.onSuccess(bitmap);
        } else {
            RequestExecutor.Listener<Bitmap> listener = new RequestExecutor.Listener<Bitmap>() {
                @Override
                public void onComplete(Bitmap result, Exception e) {
                    if (result != null) {
                        // Only successful results are cached, keyed by URL on the ad.
                        callback.onSuccess(result);
                        nativeAd.setCache(url, result);
                    } else {
                        callback.onFailure(new ErrorCodeException(ErrorCode.ERR_UNEXPECTED));
                    }
                }
            };
            RequestExecutor.getInstance().execute(createBitmapRequest(url), listener);
        }
    }

    /**
     * adData must not be null; a null ad returns before any view or field is touched. The PR view
     * doubles as the information button passed to activate.
     */
    public void renderAd(NativeAdViewHolder adData, NendAdNative nativeAd) {
        if (nativeAd == null) {
            return;
        }
        this.adData = adData;
        setTextIfVisible(this.adData.titleView, nativeAd.getTitleText());
        setTextIfVisible(this.adData.contentView, nativeAd.getContentText());
        setTextIfVisible(this.adData.promotionUrlView, nativeAd.getPromotionUrl());
        setTextIfVisible(this.adData.promotionNameView, nativeAd.getPromotionName());
        setTextIfVisible(this.adData.prView, this.adData.prText);
        setTextIfVisible(this.adData.actionView, nativeAd.getActionText());
        loadImage(this.adData.adImageView, nativeAd.getAdImageUrl(), nativeAd);
        loadImage(this.adData.logoImageView, nativeAd.getLogoImageUrl(), nativeAd);
        // Runs after the views are filled; if the holder has no root or PR view, activate logs a
        // warning and no clicks or impression are wired.
        this.activate(this.adData.rootView, this.adData.prView, nativeAd);
    }

    /**
     * Returns true when target is shown, rootView is null or attached, and the on-screen rect
     * covers at least ratioPercent of the full area. Example: a 200x100 view showing 200x50 gives
     * 10000*100 = 1,000,000 against 20000*50 = 1,000,000, so it passes at 50; long math keeps
     * these products from overflowing.
     */
    boolean isVisibleArea(View rootView, View target, int ratioPercent) {
        boolean isVisibleView = false;
        Rect visibleRect = new Rect();
        // A detached root view means the target is not on screen.
        if (target != null && target.getVisibility() == View.VISIBLE && (rootView == null || rootView.getParent() != null)
                && target.getGlobalVisibleRect(visibleRect)) {
            // An empty visible rect is treated as not visible; a view at the window's top (top 0) counts.
            if (!visibleRect.isEmpty()) {
                long visibleArea = (long) visibleRect.height() * visibleRect.width();
                long viewArea = (long) target.getHeight() * target.getWidth();
                // The target must have a size and show at least ratioPercent of its area.
                if (viewArea > 0 && (visibleArea * 100) >= (viewArea * ratioPercent)) {
                    isVisibleView = true;
                }
            }
        }
        return isVisibleView;
    }
}
