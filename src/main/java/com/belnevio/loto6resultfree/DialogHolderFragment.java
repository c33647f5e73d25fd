/*
 * Wraps an already built Dialog in a DialogFragment so that a FragmentManager can show it.
 * newInstance stores the dialog and an optional cancel listener, onCreateDialog hands the stored
 * dialog back, and onCancel passes cancellation on to that listener.
 */
package com.belnevio.loto6resultfree;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public class DialogHolderFragment extends DialogFragment {
    private Dialog dialog = null;

    private DialogInterface.OnCancelListener cancelListener = null;

    public static DialogHolderFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        DialogHolderFragment fragment = new DialogHolderFragment();

        Dialog d = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // The dialog's own listeners are cleared because DialogFragment installs itself as the
        // dialog's cancel and dismiss listener, so cancellation reaches the caller only through
        // onCancel.
        d.setOnCancelListener(null);
        d.setOnDismissListener(null);
        fragment.dialog = d;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(cancelListener != null)
            cancelListener.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(dialog == null) {
            // The dialog field is not saved with the fragment, so it is null when the system
            // recreates the fragment through its no-argument constructor; the fragment then stops
            // acting as a dialog instead of trying to show null.
            setShowsDialog(false);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
