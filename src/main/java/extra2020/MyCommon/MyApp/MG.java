/*
 * Holds the preferences file name that MyLocal opens on every read and write.
 */
package extra2020.MyCommon.MyApp;

public class MG {

    // Name of the common preferences.
    public static final String NAME_SHAREPRE = "MyCommon2020";
}
