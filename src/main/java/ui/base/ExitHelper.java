/*
 * Finishes the activity SkinHelper reports, along with those below it sharing its affinity.
 */
package ui.base;

import ui.indicator.refresh.SkinHelper;

public class ExitHelper {

    /**
     * Closes every screen of the app.
     */
    public static void exitApp() {
        SkinHelper.getActivity().finishAffinity();
    }
}
