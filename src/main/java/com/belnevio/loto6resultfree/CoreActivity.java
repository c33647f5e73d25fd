/*
 * An abstract, package-private Activity that adds nothing, so its subclasses behave as plain
 * activities.
 */
package com.belnevio.loto6resultfree;

import android.app.Activity;

abstract class CoreActivity extends Activity {
}
