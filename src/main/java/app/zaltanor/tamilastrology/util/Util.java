package app.zaltanor.tamilastrology.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.shredzone.commons.suncalc.SunTimes;

import java.util.Calendar;
import java.util.Date;

/**
 * Readers of the calendar's JSON columns and small helpers shared by the screens.
 */
public class Util {

    /** The string resource of that name, e.g. "rasi_0". */
    public static String getStringResourceByName(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }

    /** The main festival of an n_event value such as {"main":"…","sub":"…"}; null when none. */
    public static String getMainFestivalJson(String event) {
        return getJsonSplit(event, new String[]{"main"})[0];
    }

    /** The side festivals of an n_event value; null when none. */
    public static String getSubFestivalJson(String event) {
        return getJsonSplit(event, new String[]{"sub"})[0];
    }

    /**
     * The values of the keys in the order of the keys. A key the JSON lacks gives null, and so does
     * every key of a null, empty or unreadable value.
     */
    public static String[] getJsonSplit(String json, String[] keys) {
        String[] values = new String[keys.length];
        if (json == null || json.isEmpty()) {
            return values;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (int i = 0; i < keys.length; i++) {
                values[i] = object.optString(keys[i], null);
            }
        } catch (JSONException e) {
            return new String[keys.length];
        }
        return values;
    }

    /**
     * The moon phase (valarpirai, theipirai, fullmoon or blackmoon) at index 0 and the arrow
     * (uparrow, downarrow or bothside_arrow) at index 1; index 0 is null when the day has no data.
     */
    public static String[] getTithiimagesJson(String json) {
        return getJsonSplit(json, new String[]{"moon", "arrow"});
    }

    /** Today's month, zero-based as in Calendar.MONTH. */
    public static int getCurrentMonthInNumber() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Sunrise and sunset of that date, from its midnight in the device time zone, at the place
     * kept in the latitude and longitude resources; null for a null date.
     */
    public static SunTimes calculateSunRaiseSet(Date date, Context context, Activity activity) {
        if (date == null) {
            return null;
        }
        double latitude = Double.parseDouble(getStringResourceByName("latitude", context));
        double longitude = Double.parseDouble(getStringResourceByName("longitude", context));
        return SunTimes.compute().on(date).midnight().at(latitude, longitude).execute();
    }
}
