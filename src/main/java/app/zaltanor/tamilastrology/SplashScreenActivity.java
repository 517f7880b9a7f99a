/*
 * Startup screen that records whether the app was opened from a notification, prepares the
 * database on a background thread, then fills the shared month data and hands over to
 * MainActivity. The application object's context is set first in onCreate, because DatabaseTask
 * runs the database setup through it. DatabaseTask's onPostExecute runs on the main thread and
 * calls populateDate and then callMainActivity, so MainActivity starts only after the static lists
 * and date fields are filled.
 */
package app.zaltanor.tamilastrology;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import app.zaltanor.tamilastrology.util.DBUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class SplashScreenActivity extends Activity {

    private static final String PREF_NAME = "APP_RATER";
    private static final String LAUNCHES = "LAUNCHES";
    MyCustomApplication myCustomApplicationObj;
    String notification = "false";
    boolean displayIntertitialAdNow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences perfs = getSharedPreferences(this);
        perfs.getInt(LAUNCHES, 0);
        setContentView(R.layout.splash_screen);
        myCustomApplicationObj = (MyCustomApplication) getApplication();
        // This must come before DatabaseTask starts, because the database method builds its DBUtil
        // from this context.
        myCustomApplicationObj.setContext(this);

        if (getIntent().getExtras() != null) {
            Set keySet = getIntent().getExtras().keySet();

            // more than one extra means the app was opened from a notification
            if(keySet!=null && keySet.size() > 1){
                System.out.println("Tester keySet.size(): "+keySet.size());
                notification = "true";

            }
        }

        new DatabaseTask().execute();

    }

    void callMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        // Sent as the string "true" or "false", not as a boolean extra.
        intent.putExtra("launchedByNotification",notification);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing Back in MainActivity does not
        // return here.
        finish();
    }
    private static SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private class DatabaseTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // The returned string is not used in onPostExecute. Only the completion of the task
            // matters.
            return myCustomApplicationObj.getApplicationAllDaysInMonthAndFestivalAuspiciousHoliday(1, 2020);
        }
        //after executing the code in the thread

        @Override
        protected void onPostExecute(String result) {
            populateDate();
            callMainActivity();
        }
    }

    void populateDate(){
        Date todayDate = new Date();
        DBUtil dbUtil = new DBUtil(this);
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(todayDate);
        MyCustomApplication.applicationCurrentMonth = todayCal.get(Calendar.MONTH);
        MyCustomApplication.applicationCurrentYear = todayCal.get(Calendar.YEAR);
        MyCustomApplication.applicationCurrentDATE = todayCal.get(Calendar.DATE);

        // Appends twelve lists per year, from the current year through 2023 inclusive, without
        // clearing earlier entries. With a current year of 2022 this adds 24 lists, and month m of
        // year y sits at index (y - 2022) * 12 + m. If the current year is after 2023, nothing is
        // added.
        for (int year = MyCustomApplication.applicationCurrentYear; year <= 2023; year ++) {
            for (int month = 0; month <= 11; month++) {
                // Months are passed as zero-based strings, "0" for January, which matches the
                // Calendar.MONTH values stored above.
                String monthStr = month + "";
                MyCustomApplication.applicationDataList.add(dbUtil.getAllDaysInMonthAndFestivalAuspiciousHoliday(monthStr, year, true));
            }
        }

    }

}
