/*
 * Clearing flg_reviewed turns ads back on, since is_admob_on returns its negation.
 */
package extra2020.MyCommon;

public class MyData2020 {

    // Resets the common library's in-memory user state, for the full wipe.
    public static void globalClearData() {
        MyDeviceInfo.flg_reviewed = false;
        MyCommon2020.toShowAdmob = false;
    }
}
