/*
 * Robolectric tests that drive the results, rates and search screens and ResultStore against the
 * draws the app has loaded by setup, numbered 1 to 8. Every list check goes through numbers(),
 * which reads the adapter a screen shows. Store queries are checked on the shared
 * MyApp.resultStore. Added draws are checked by reopening the same data.file through a second
 * ResultStore, which proves they were written to disk.
 */
package com.belnevio.loto6resultfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Each adapter item is a raw ArrayList whose element 0 is the draw number, so the result lists
     * draw numbers in adapter order, for example "8,7,6" for newest first; an empty adapter gives
     * "".
     */
    static String numbers(ListView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((ArrayList) list.getAdapter().getItem(i)).get(0).toString());
        }
        return String.join(",", shown);
    }

    @Test
    public void resultsShowDrawsNewestFirstAndFromPickerNarrowsThem() {
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        // Runs tasks posted to the main looper during setup, so the list and the options menu
        // reflect them before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listview_res);
        assertEquals("8,7,6,5,4,3,2,1", numbers(list));
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_kaisu);
        assertEquals("No.8 Takarakuji Loto 6 Winning Numbers drawed on 2000. 11. 23.", title.getText().toString().strip());

        PickerListView from = activity.findViewById(R.id.listview_from);
        // Clicking picker position 2 is expected to select draw 6, which narrows the results to
        // draws 8, 7 and 6 and renames the first menu item.
        from.performItemClick(null, 2, 2);
        assertEquals("8,7,6", numbers(list));
        assertEquals("From No.6", activity.optionsMenu.getItem(0).getTitle().toString());
    }

    @Test
    public void customViewsTakeTheirHeights() {
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_res);
        View row = list.getAdapter().getView(0, null, list);
        // Exact width and unspecified height make the custom views pick their own heights rather
        // than take one from the spec.
        row.measure(MeasureSpec.makeMeasureSpec(700, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View ball = row.findViewById(R.id.btn_num1);
        assertTrue(ball.getMeasuredWidth() > 0);
        // The ball view is square: its height follows its width.
        assertEquals(ball.getMeasuredWidth(), ball.getMeasuredHeight());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The title height is the display width times 0.0625, truncated, so a 480-pixel-wide
        // display gives 30.
        assertEquals((int) (metrics.widthPixels * 0.0625f), row.findViewById(R.id.txt_kaisu).getMeasuredHeight());
        View picker = activity.findViewById(R.id.listview_from);
        picker.measure(MeasureSpec.makeMeasureSpec(700, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The picker ignores the unspecified height spec and takes half the display height, by
        // integer division.
        assertEquals(metrics.heightPixels / 2, picker.getMeasuredHeight());
    }

    @Test
    public void ratesCountEachNumberWithAndWithoutBonus() {
        RatesActivity activity = Robolectric.buildActivity(RatesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_rate);
        // 3 is drawn in 3 of the 8 draws and is the bonus once more
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("3", ((TextView) row.findViewById(R.id.btn1_rate)).getText().toString());
        // Without the bonus, 3 is counted in 3 of 8 draws, which is 37.50%; the value is formatted
        // to two decimals.
        assertEquals("37.50%", ((TextView) row.findViewById(R.id.txt1_rate)).getText().toString());
        // With the bonus draw counted as well, 3 appears 4 times in 8 draws, which is 50.00%.
        assertEquals("50.00%", ((TextView) row.findViewById(R.id.txt1_rateB)).getText().toString());
        assertEquals(22, list.getAdapter().getCount());
    }

    @Test
    public void searchKeepsDrawsHoldingEveryNumber() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_res);
        EditText input = activity.findViewById(R.id.search_input);
        assertEquals("8,7,6,5,4,3,2,1", numbers(list));

        input.setText("3,15");
        // Enter runs the search, and only draws holding both 3 and 15 are kept, here draws 7 and
        // 3.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("7,3", numbers(list));

        input.setText("3,,15");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // An empty field between commas is rejected with a toast, and the previous result stays on
        // screen.
        assertEquals("数字は半角カンマ区切りで入力してください、それ以外は入力しないでください。", ShadowToast.getTextOfLatestToast());
        assertEquals("7,3", numbers(list));

        input.setText("");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Empty input restores the full list.
        assertEquals("8,7,6,5,4,3,2,1", numbers(list));
    }

    @Test
    public void storeRangesAndAddedDraws() {
        ResultStore store = MyApp.resultStore;
        // Bounds of -1 and -1 return all eight draws.
        assertEquals(8, store.queryDraws(-1, -1).size());
        // Swapped bounds are accepted: (6, 3) and (3, 6) both cover draws 3 to 6, newest first, so
        // there are 4 rows with draw 6 on top.
        assertEquals("6", store.queryDraws(6, 3).get(0).get(0));
        assertEquals(4, store.queryDraws(3, 6).size());
        // A 0 bound leaves that end open: (5, 0) gives draws 5 to 8 with 8 first, and (0, 5) gives
        // draws up to 5 with 5 first.
        assertEquals("8", store.queryDraws(5, 0).get(0).get(0));
        assertEquals(4, store.queryDraws(5, 0).size());
        assertEquals("5", store.queryDraws(0, 5).get(0).get(0));

        String ten = "10,3,9,15,27,33,41,0,20,0,2000-12-07,1,120000000,4,8800000";
        String nine = "9,6,10,21,30,39,42,0,18,0,2000-11-30,0,0,2,17500000";
        // Only one draw is stored from the three lines: the repeated draw 10 is stored once and
        // draw 9 is not stored. The returned count of 1 and the reread size of 9 show this.
        assertEquals(1, store.addResults(new String[] {ten, nine, ten}, 9));
        File file = new File(MyApp.filesDir, "data.file");
        List<ArrayList> reread = new ResultStore(MyApp.getAppContext(), file).queryDraws(0, 0);
        assertEquals(9, reread.size());
        // The stored row joins back to the exact input line, so all 15 fields are kept as the
        // given strings.
        assertEquals(ten, String.join(",", reread.get(0)));
    }
}
