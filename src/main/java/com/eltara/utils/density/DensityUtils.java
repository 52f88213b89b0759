/*
 * Converts dp to pixels from the display density, taken from the given Context's resources or from
 * the system resources when the Context is null.
 */
package com.eltara.utils.density;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return dpToPxWithContext(null, dp);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        // Scale is densityDpi over the 160 dpi baseline, then rounded by adding 0.5 before the
        // cast: at 480 dpi, 10 dp gives 10 * 3 + 0.5 = 30.5, cast to 30.
        float density = getResources(context).getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dp * density + 0.5f);
    }

    public static Resources getResources(Context context) {
        if (context == null) {
            return Resources.getSystem();
        } else {
            return context.getResources();
        }
    }
}
