/*
 * Converts a dp length to whole pixels using the device's display metrics, rounding to the nearest
 * pixel.
 */
package app.zaltanor.tamilastrology;

import android.content.Context;
import android.util.TypedValue;

public class Tools {
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
