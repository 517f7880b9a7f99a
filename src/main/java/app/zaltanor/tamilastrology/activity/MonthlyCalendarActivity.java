/*
 * Displays one month of the calendar: a grid of days, a header with the month name and year, lists
 * of that month's festivals, auspicious (viratham) days and marriage dates, a line about today,
 * and two native ads. onCreate loads the starting month through displayMonthsFromDB, which stores
 * the shown month and year in the selectedMonth and selectedYear fields. nextMonth and
 * previosMonth change those fields and redraw through printMonthlyDetail and printDays. Months
 * count from 0 in the month queries, and printCurrentDate adds 1 for its own lookup. An empty
 * month result sends the user back to the splash screen.
 */
package app.zaltanor.tamilastrology.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilastrology.MainActivity;
import app.zaltanor.tamilastrology.MyCustomApplication;
import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.SplashScreenActivity;
import app.zaltanor.tamilastrology.Tools;
import app.zaltanor.tamilastrology.adaptor.AdapterListBasic;
import app.zaltanor.tamilastrology.adaptor.AdapterListMonthlyMarriageDate;
import app.zaltanor.tamilastrology.adaptor.AdapterListViratham;
import app.zaltanor.tamilastrology.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilastrology.adaptor.MonthlyDaysGridAdapter;
import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.classes.ExpandableHeightGridView;
import app.zaltanor.tamilastrology.util.DBUtil;
import app.zaltanor.tamilastrology.util.SpacingItemDecoration;
import app.zaltanor.tamilastrology.util.Util;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthlyCalendarActivity extends BaseActivity implements MaxAdViewAdListener {
    /**
     * Highest year read from the database; it is set and read only in nextMonth.
     */
    int maxYear;
    ExpandableHeightGridView exGridView;
    private MonthlyDaysGridAdapter monthlyDaysGridAdapter;
    DataBeans dataBeans = null;

    TextView monthTextView;
    TextView detail;
    TextView curday;
    public CalIconDataAdapter dba;
    Context context;
    DBUtil dbUtil;
    LayoutInflater inflater;
    List<DataBeans> databeansList = null;
    /**
     * Month and year currently on screen. They are set at the end of displayMonthsFromDB and then
     * changed by nextMonth and previosMonth, which can move the month up to 23 (see nextMonth).
     */
    Integer selectedMonth, selectedYear;

    private RecyclerView monthlyFestivalRecyclerView, virathamFestivalsRecyclerView, monthlyMarriageDateRecyclerView;

    private MaxAdView adView;
    private MaxAd nativeAd;
    private MaxNativeAdLoader nativeAdLoader;
    MTask mTask;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is assigned first because the dialog, DBUtil and every later query use it. The
        // layout must be set before displayMonthsFromDB, which looks up its views by id.
        context = this;
        progressDialog = new ProgressDialog(context);
        dbUtil = new DBUtil(context);
        setContentView(R.layout.bala_calicon_calendar);
        displayMonthsFromDB();
        mTask = new MTask();
        mTask.execute();

        // The two ad slots are filled independently, and the last argument is the ad view height
        // in pixels, passed straight into layout params.
        showFBNativeAd("FBNativeId", "fbnativeadmobLinear", "native_ad_container", 400);
        showFBNativeAd("FBNativeIdBottom", "fbnativeadmobLinearBottom", "native_ad_container_bottom", 800);
    }

    /**
     * Resolves the ad unit id from the string resource named linkId and the container from the id
     * resource named containerId, both looked up by name, then starts an asynchronous load. The ad
     * is rendered and added to the container inside onAdLoaded, at full width and adHeight pixels
     * high. On a load error only a log line is written and the container is left as it is.
     */
    @Override
    void showFBNativeAd(String linkId, String aId, String containerId, int adHeight) {

        String adNativeId = Util.getStringResourceByName(linkId, getApplicationContext());
        final NativeAd nativeAd = new NativeAd(this, adNativeId);
        int nativeadmobLinear_id = getResources().getIdentifier(aId, "id", getPackageName());
        int native_ad_container_id = getResources().getIdentifier(containerId, "id", getPackageName());
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.i(" BaseActivity", "FB Native Ad onMediaDownloaded ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(" BaseActivity", "FB Native Ad not loaded  " + adError.getErrorMessage() + adError);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.i(" BaseActivity", "FB Native Ad Loaded  ");
                View adView = NativeAdView.render(context, nativeAd);
                NativeAdLayout nativeAdLayout = findViewById(native_ad_container_id);
                nativeAdLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.i(" BaseActivity", "FB Native Ad Clicked  ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.i(" BaseActivity", "FB Native Ad onLoggingImpression ");
            }
        };

        // MediaCacheFlag.ALL asks the ads SDK to cache all of the ad's media as part of the load.
        NativeAd.NativeLoadAdConfig nativeaConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build();
        // Initiate a request to load an ad.
        nativeAd.loadAd(nativeaConfig);
    }

    /**
     * Takes the starting date from MyCustomApplication when its current month is set, otherwise
     * from today's device clock, where Calendar.MONTH is 0 for January. The locals shadow the
     * fields of the same names and are copied into them only after the three drawing steps.
     */
    private void displayMonthsFromDB() {
        dba = new CalIconDataAdapter(context);

        int selectedMonth, selectedYear, selectedDATE;

        if (context.getApplicationContext() != null && MyCustomApplication.applicationCurrentMonth != null) {
            selectedMonth = MyCustomApplication.applicationCurrentMonth;
            selectedYear = MyCustomApplication.applicationCurrentYear;
            selectedDATE = MyCustomApplication.applicationCurrentDATE;
        } else {
            Date date = new Date();//get the current date
            Calendar alteredCalendar = Calendar.getInstance();//get instance of calendar
            alteredCalendar.setTime(date);//assign the current date to calendar
            selectedMonth = alteredCalendar.get(Calendar.MONTH);//get the month
            selectedYear = alteredCalendar.get(Calendar.YEAR);//get the year
            selectedDATE = alteredCalendar.get(Calendar.DATE);//get the day
        }

        // printMonthlyDetail runs first because printDays draws the grid from the rows it returns.
        List<DataBeans> databeansList = printMonthlyDetail(selectedMonth, selectedYear);
        printDays(databeansList, selectedMonth, selectedYear);
        printCurrentDate(selectedDATE, selectedMonth, selectedYear);

        this.selectedMonth = selectedMonth;
        this.selectedYear = selectedYear;
    }

    /**
     * Opens MainActivity on top of this activity without finishing it.
     */
    public boolean home(MenuItem item) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * From month 11 this checks the highest year in the database. If that year is later than the
     * device's current year, the month becomes 12 and the year goes up by one; otherwise it wraps
     * to 0 with the year unchanged. From 23 it goes back to 0 and subtracts one year, and any
     * other value just adds one. For example, month 11 of year Y, with data for Y + 1, gives month
     * 12 of Y + 1, and month 23 of Y + 1 gives month 0 of Y. The view argument is not read, so the
     * menu passes null.
     */
    public void nextMonth(View v) {
        if (selectedMonth == 11) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);

            // get(0) needs the max-year query to return at least one row.
            List<DataBeans> databeansList = dbUtil.getMaxYearInDB();
            maxYear = databeansList.get(0).getN_year();
            if (maxYear > year) {
                selectedMonth = selectedMonth + 1;
                selectedYear = selectedYear + 1;
            } else {
                selectedMonth = 0;
            }
        } else if (selectedMonth == 23) {
            selectedMonth = 0;
            selectedYear = selectedYear - 1;
        } else {
            selectedMonth = selectedMonth + 1;
        }

        List<DataBeans> databeansList = printMonthlyDetail(selectedMonth, selectedYear);
        printDays(databeansList, selectedMonth, selectedYear);
    }

    public void previosMonth(View v) {
        // Month 0 is the lower bound, where only a toast is shown. Stepping back from 12 (January
        // after a December) to 11 returns to the December of the year before.
        if (selectedMonth == 0) {
            Toast.makeText(this, "No further data", Toast.LENGTH_LONG).show();
        } else {
            selectedMonth = selectedMonth - 1;
            selectedYear = selectedMonth == 11 ? selectedYear - 1 : selectedYear;
            List<DataBeans> databeansList = printMonthlyDetail(selectedMonth, selectedYear);
            printDays(databeansList, selectedMonth, selectedYear);
        }
    }

    /**
     * Builds a new adapter from the given month, year and rows on every call, replacing the grid's
     * previous one. getCurrentFocus may be null when no view has focus.
     */
    void printDays(List<DataBeans> databeansList, int month, int year) {
        exGridView = findViewById(R.id.calendar_grid);
        monthlyDaysGridAdapter = new MonthlyDaysGridAdapter(context, month, year, getCurrentFocus(), exGridView, databeansList);
        monthlyDaysGridAdapter.notifyDataSetChanged();
        exGridView.setAdapter(monthlyDaysGridAdapter);
    }

    /**
     * Queries every day of the month, fills the header and the three lists, and returns the rows
     * for printDays. The rows are also kept in the databeansList field.
     */
    List<DataBeans> printMonthlyDetail(int monthParam, int yearParam) {

        monthTextView = findViewById(R.id.month);

        monthlyFestivalRecyclerView = findViewById(R.id.hinduFestivals);
        // Layout managers are replaced on every call. Decorations are added only when none exist,
        // because each addItemDecoration call would stack another 3 dp of spacing on repeated
        // month changes.
        monthlyFestivalRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        if (monthlyFestivalRecyclerView.getItemDecorationCount() == 0) {
            monthlyFestivalRecyclerView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(context, 3), true));
        }

        virathamFestivalsRecyclerView = findViewById(R.id.virathamFestivals);
        virathamFestivalsRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        if (virathamFestivalsRecyclerView.getItemDecorationCount() == 0) {
            virathamFestivalsRecyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(context, 3), true));
        }

        monthlyMarriageDateRecyclerView = findViewById(R.id.monthlyMarriageDate);
        monthlyMarriageDateRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        if (monthlyMarriageDateRecyclerView.getItemDecorationCount() == 0) {
            monthlyMarriageDateRecyclerView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(context, 3), true));
        }

        // The nanoseconds from here to the header update are printed to standard output.
        long startTime = System.nanoTime();
        String monthStr = "" + monthParam;
        databeansList = dbUtil.getAllDaysInMonthAndFestivalAuspiciousHoliday(monthStr, yearParam, false);
        // With no rows, a toast is shown and the activity finishes and opens the splash screen. A
        // non-fatal exception naming the month and year is recorded through crashlytics, and the
        // empty list is returned, so the caller's next step still runs with no data.
        if (databeansList.size() == 0) {
            Toast.makeText(context, "தயவுசெய்து மீண்டும் முயற்சிக்கவும். ஆதரவுக்கு மிக்க நன்றி", Toast.LENGTH_LONG).show();
            callMainActivity();
            Exception e = new Exception("Custom Error in Monthly Calendar: " + "monthStr=" + monthStr + " year=" + yearParam);
            crashlytics.recordException(e);
            return databeansList;
        }
        // The header shows the first row's festival field followed by its year in brackets, so the
        // first row stands for the whole month.
        DataBeans dataBeanL = databeansList.get(0);
        monthTextView.setText(dataBeanL.getFestival() + "(" + dataBeanL.getN_year() + ")");
        long endTime = System.nanoTime();
        System.out.println("All data duration = " + (endTime - startTime));

        List<DataBeans> mFestivalList = new ArrayList<>();
        List<DataBeans> mVirathamList = new ArrayList<>();
        List<DataBeans> mMonthlyMarriageDateList = new ArrayList<>();


        // A single day may appear in more than one list. A main festival parsed from the event
        // data puts it in the festival list and is stored as its processed auspicious text. A
        // non-empty day_auspicious puts it in the viratham list, and a muhurtham value of exactly
        // "Y" (case-sensitive) puts it in the marriage list.
        for (int i = 0; i < databeansList.size(); i++) {
            DataBeans dayBean = databeansList.get(i);

            String festival = Util.getMainFestivalJson(dayBean.getN_event());
            String auspiciousOld = dayBean.getDay_auspicious();
            String muhurtam = dayBean.getMuthrtham();

            if (festival != null && !festival.isEmpty()) {
                dayBean.setProcessedAuspicious(festival);
                mFestivalList.add(dayBean);
            }

            if (auspiciousOld != null && !auspiciousOld.isEmpty()) {
                mVirathamList.add(dayBean);
            }

            if (muhurtam != null && muhurtam.equals("Y")) {
                mMonthlyMarriageDateList.add(dayBean);
            }
        }

        AdapterListBasic festivalAdapter = new AdapterListBasic(context, mFestivalList);
        monthlyFestivalRecyclerView.setAdapter(festivalAdapter);

        AdapterListViratham avAdapter = new AdapterListViratham(context, mVirathamList, null);
        virathamFestivalsRecyclerView.setAdapter(avAdapter);

        AdapterListMonthlyMarriageDate monthlyMarriageDateAdapter = new AdapterListMonthlyMarriageDate(context, mMonthlyMarriageDateList);
        monthlyMarriageDateRecyclerView.setAdapter(monthlyMarriageDateAdapter);

        return databeansList;
    }

    /**
     * Looks up one day through the CalIconDataAdapter, which takes a 1-based month, so the 0-based
     * month is shifted: date 5 of month 0 becomes ("5", "1", year). When no row matches, an error
     * is logged and the detail text keeps its previous value.
     */
    void printCurrentDate(int selectedDateParam, int selectedMonthParam, int selectedYearParam) {
        detail = findViewById(R.id.detail);
        curday = findViewById(R.id.day);
        String selectedDateStr = "" + selectedDateParam;
        String selectedMonthStr = "" + (selectedMonthParam + 1);
        String selectedYearStr = "" + selectedYearParam;

        DataBeans dbeans = dba.getdata(selectedDateStr, selectedMonthStr, selectedYearStr);
        if (dbeans != null) {
            detail.setText(Util.getStringResourceByName("today", context) + ": " + dbeans.getTamilmonthFullDate() + " (" + dbeans.getEngmonthtamil() + " " + dbeans.getLangmonth() + " " + dbeans.getLangyear() + " வருடம்)");
        } else {
            Log.e(" Month.printCurrentDate", "Selected Days : " + selectedDateStr + "," + selectedMonthStr + "," + selectedYearStr);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning true for previous and next marks the click as handled; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.previous:
                previosMonth(null);
                return true;
            case R.id.next:
                nextMonth(null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calicon_main_menu, menu);
        return true;
    }

    /**
     * Goes to SplashScreenActivity. finish is called first, but startActivity still launches the
     * new screen because finish only schedules this activity's removal.
     */
    void callMainActivity() {

        Intent mainBasicActivity = new Intent(MonthlyCalendarActivity.this, SplashScreenActivity.class);
        MonthlyCalendarActivity.this.finish();
        startActivity(mainBasicActivity);

    }

    /**
     * The ad view listener callbacks only write logs or do nothing.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.i("MonthlyApplovin>>>>", "onAdLoaded");
    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.i("MonthlyApplovin>>>>", "onAdLoadFailed" + error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.i("MonthlyApplovin>>>>", "onAdDisplayFailed" + error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    /**
     * doInBackground returns a fixed string and onPostExecute does nothing, so the task started in
     * onCreate changes no state.
     */
    private class MTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
