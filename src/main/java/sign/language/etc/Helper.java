/*
 * Converts a size in dp to pixels for the screen density, rounding to the nearest pixel.
 */
package sign.language.etc;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Helper {

    /**
     * Returns res * density + 0.5, truncated; for example, 10 dp at density 1.5 gives 15.5, so 15
     * px. If reading the resources throws, res is returned unchanged.
     */
    public static int getDRA(Context conext, int res) {

        int ret = res;

        try {

            Resources resources = conext.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            float dp = res * displayMetrics.density;
            dp += 0.5f;
            ret = (int) dp;

        } catch (Throwable e) {
        }

        return ret;
    }
}
