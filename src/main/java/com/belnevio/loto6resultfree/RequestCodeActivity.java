/*
 * Applies the inherited lower-16-bit request code check to startActivityForResult and to the
 * intent-sender overload that takes an options Bundle, leaving a code of -1 unchecked.
 */
package com.belnevio.loto6resultfree;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

abstract class RequestCodeActivity extends BaseActivity {

    /**
     * Only startActivityForResult reads this flag; the intent-sender overload below is governed by
     * the inherited skipRequestCheck instead.
     */
    boolean bypassRequestCheck;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (!bypassRequestCheck && requestCode != -1) {
            checkRequestCode(requestCode);
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent,
                                           int flagsMask, int flagsValues, int extraFlags, Bundle options)
            throws IntentSender.SendIntentException {
        if (!skipRequestCheck && requestCode != -1) {
            checkRequestCode(requestCode);
        }
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues,
                extraFlags, options);
    }
}
