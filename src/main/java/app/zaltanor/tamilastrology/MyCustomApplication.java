/*
 * Process-wide application object that starts the Audience Network ads SDK and Crashlytics at
 * launch. It holds static state that activities share: the preloaded month data lists, today's
 * date parts, the home screen position and an ad display counter. Call setContext before the
 * database method, because that method builds its DBUtil from the stored context and runs
 * createDB.
 */
package app.zaltanor.tamilastrology;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.util.DBUtil;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyCustomApplication extends Application {
    Context context;
    DBUtil dbUtil;
    /**
     * Holds one inner list per month, which the splash screen fills in calendar order starting
     * from January of the current year. The 3 is only an initial capacity, and the list grows as
     * lists are added.
     */
    public static List<List<DataBeans>> applicationDataList = new ArrayList<List<DataBeans>>(3);
    /**
     * Set by the splash screen from Calendar. The month is zero-based, so January is 0.
     */
    public static Integer applicationCurrentMonth,applicationCurrentDATE;
    public static Integer applicationCurrentYear ;
    public static Integer applicationHomeScreenCurrentPosition = 1;
    static FirebaseCrashlytics crashlytics;

    /**
     * A static counter, so it is shared across all activities and starts again at 0 when the
     * process restarts.
     */
    private static Integer displayFbIntertitialAdCount = 0;

    public static Integer getDisplayFbIntertitialAdCount() {
        return displayFbIntertitialAdCount;
    }

    public static void setDisplayFbIntertitialAdCount(Integer displayFbIntertitialAdCount) {
        MyCustomApplication.displayFbIntertitialAdCount = displayFbIntertitialAdCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public void setContext(Context context){
        this.context = context;
    }

    /**
     * The month and year are not read. The method runs DBUtil.createDB on the stored context and
     * only reports an IOException to Crashlytics, so it returns "success" in every case.
     */
    public String getApplicationAllDaysInMonthAndFestivalAuspiciousHoliday(int month, int year){
        dbUtil = new DBUtil(context);
        try {
            dbUtil.createDB();
        } catch (IOException e) {
            crashlytics.recordException(e);
        }

        return "success";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate runs, so classes outside the main dex can
        // load during startup.
        MultiDex.install(this);
    }
}
