/*
 * Gives subclasses a createView hook that is tried for every view the inflater creates, and falls
 * back to the inherited onCreateView whenever the hook returns null. Before starting an intent
 * sender for a result, it also validates the request code, skipping the check for -1 or when
 * skipRequestCheck is set.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.util.AttributeSet;
import android.view.View;

abstract class BaseActivity extends CoreActivity {

    boolean skipRequestCheck;

    abstract View createView(View parent, String name, Context context, AttributeSet attrs);

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        final View view = createView(parent, name, context, attrs);
        return view != null ? view : super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        final View view = createView(null, name, context, attrs);
        return view != null ? view : super.onCreateView(name, context, attrs);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent,
                                           int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        if (!skipRequestCheck && requestCode != -1) {
            checkRequestCode(requestCode);
        }
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    static void checkRequestCode(int requestCode) {
        // Only the lower 16 bits may be set: 65535 (0xFFFF) passes, 65536 (0x10000) throws, and
        // any negative code throws because its sign bit is set.
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }
}
