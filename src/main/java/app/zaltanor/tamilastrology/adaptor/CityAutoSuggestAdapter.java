package app.zaltanor.tamilastrology.adaptor;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Suggestions for the city fields of the paid-horoscope form.
 */
public class CityAutoSuggestAdapter extends ArrayAdapter<String> {

    public CityAutoSuggestAdapter(Context context, int resource) {
        super(context, resource);
    }
}
