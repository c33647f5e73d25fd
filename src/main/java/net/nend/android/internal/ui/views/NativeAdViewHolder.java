/*
 * Looks up the ad's views inside a RecyclerView item view by the ids a NendAdNativeViewBinder
 * supplies and keeps them for NativeAdRenderer, which reads these package-private fields directly.
 * An id not found in the item leaves its field null, and the renderer skips null views.
 */
package net.nend.android.internal.ui.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.nend.android.NendAdNativeViewBinder;
import net.nend.android.internal.utilities.ErrorCode;
import net.nend.android.internal.utilities.SdkLog;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    View rootView;
    ImageView adImageView;
    ImageView logoImageView;
    TextView titleView;
    TextView contentView;
    TextView promotionNameView;
    TextView promotionUrlView;
    TextView prView;
    TextView actionView;
    String prText;

    public NativeAdViewHolder(View itemView, NendAdNativeViewBinder binder) {
        super(itemView);

        // With no binder every field, rootView included, stays null; the renderer then fills
        // nothing and activate rejects the null root.
        if (binder == null) {
            return;
        }

        this.rootView = itemView;
        // A ClassCastException arises when an id names a view of another type, such as a text view
        // id given for the ad image.
        try {
            adImageView = (ImageView) itemView.findViewById(binder.getAdImageId());
            logoImageView = (ImageView) itemView.findViewById(binder.getLogoImageId());
            titleView = (TextView) itemView.findViewById(binder.getTitleId());
            contentView = (TextView) itemView.findViewById(binder.getContentId());
            promotionNameView = (TextView) itemView.findViewById(binder.getPromotionNameId());
            promotionUrlView = (TextView) itemView.findViewById(binder.getPromotionUrId());
            prView = (TextView) itemView.findViewById(binder.getPrId());
            actionView = (TextView) itemView.findViewById(binder.getActionId());
            prText = binder.getPrText();
        } catch (ClassCastException e) {
            SdkLog.error(ErrorCode.ERR_VALIDATION_BINDER_SETTING, e.getMessage());
            // Views do not match the binder's ids; clear them.
            adImageView = null;
            logoImageView = null;
            titleView = null;
            contentView = null;
            promotionNameView = null;
            promotionUrlView = null;
            prView = null;
            actionView = null;
        }
    }

    /**
     * Called by NativeAdRenderer when an image fails to load; the failed view is hidden.
     */
    void onImageLoadFailed(ImageView imageView) {
        // GONE removes the view from layout, and loadImage skips views that are not visible, so
        // later renders of this holder do not retry the image.
        imageView.setVisibility(View.GONE);
    }
}
