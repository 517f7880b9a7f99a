package app.zaltanor.tamilastrology.classes;

import android.content.Context;

/**
 * Per-screen helper of the panchangam calendar; it holds the screen's context.
 */
public class utility {
    final Context context;

    public utility(Context context) {
        this.context = context;
    }
}
