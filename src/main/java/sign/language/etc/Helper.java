/*
 * Converts density-independent pixels to physical pixels for the context's screen.
 */
package sign.language.etc;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Helper {

    public static int dpToPx(Context context, int dp) {

        int ret = dp;

        try {

            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Rounds to nearest by adding 0.5 before truncating: 3 dp at density 1.5 is 4.5, then
            // 5.0, giving 5. If anything throws, the dp value is returned unchanged.
            float px = dp * displayMetrics.density;
            px += 0.5f;
            ret = (int) px;

        } catch (Throwable e) {
        }

        return ret;
    }
}
