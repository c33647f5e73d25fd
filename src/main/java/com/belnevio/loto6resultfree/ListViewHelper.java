/*
 * Styles a given ListView in place with one static call; it keeps no state, so calling it twice
 * changes nothing.
 */
package com.belnevio.loto6resultfree;

import android.graphics.Color;
import android.widget.ListView;

/**
 * The look the result lists share: no divider between the translucent rows and a transparent
 * cache colour hint.
 */
final class ListViewHelper {
    static void setup(ListView list) {
        list.setDivider(null);
        list.setCacheColorHint(Color.TRANSPARENT);
    }
}
