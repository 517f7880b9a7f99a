/*
 * Shows one day of the Tamil calendar and lets the user step a day back or forward. onCreate takes
 * the day's DataBeans from the "dataBeansFromMonthlyCalendar" extra, or else looks it up through
 * CalIconDataAdapter for the app's current date. It then calls constructSunRiseSet, which writes
 * sunrise and sunset text into the bean, and setData, which fills every view from the bean's
 * fields, many of them JSON split by key. previosDay and nextDay, reached from buttons or menu
 * items, move the shown date by one day in dd-MM-yyyy form and repeat the same two calls. If no
 * bean can be found at start, the screen shows a toast and hands over to SplashScreenActivity.
 */
package app.zaltanor.tamilastrology.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltanor.tamilastrology.MainActivity;
import app.zaltanor.tamilastrology.MyCustomApplication;
import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.SplashScreenActivity;
import app.zaltanor.tamilastrology.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.shredzone.commons.suncalc.SunTimes;

public class DailyCalendatActivity extends BaseActivity {

    /**
     * One Crashlytics instance shared by every instance of this screen; it records parse failures
     * and the missing-data case.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    /**
     * Static and replaced on each onCreate; previosDay and nextDay query it for the neighbouring
     * days.
     */
    public static CalIconDataAdapter dba;
    TextView daymonth, today, tamilToday, rahukalam, yemaa, kulihai, auspiciousDay, ausplus,
            kaalaigoodtime, maalaigoodtime, gowrikaalaigoodtime,
            gowrimaalaigoodtime, suntime, natchathiram, yagam, chandrastamam, thirumanaNaal;

    TextView thithi, yogamBoldTextView, panjangamNatchathiram, mesam, meenam, kumbam, makaram, simmam,
            kanni, viruchikam, dhanusu, resabam, mithunam, thulaam, kadagam;
    TextView holidayFestival;
    ImageView moon, arrow, marriageIcon;
    /**
     * The month is zero-based like Calendar.MONTH, so it is increased by one when the database is
     * queried.
     */
    int applicationCurrentMonth, applicationCurrentYear, applicationCurrentDate;
    Context context;
    MyCustomApplication myCustomApplication;
    MTask mTask;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The day now shown; previosDay and nextDay start from its N_date.
     */
    DataBeans dataBeans = null;
    Date selectedDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.calicon_daily_day_calendar);
        dba = new CalIconDataAdapter(this);
        myCustomApplication = (MyCustomApplication) getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Uses the date held in MyCustomApplication's static fields when a month is set there,
        // otherwise today's date from the device clock.
        if (myCustomApplication != null && MyCustomApplication.applicationCurrentMonth != null) {
            applicationCurrentMonth = MyCustomApplication.applicationCurrentMonth;
            applicationCurrentYear = MyCustomApplication.applicationCurrentYear;
            applicationCurrentDate = MyCustomApplication.applicationCurrentDATE;
        } else {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            applicationCurrentMonth = cal.get(Calendar.MONTH);
            applicationCurrentYear = cal.get(Calendar.YEAR);
            applicationCurrentDate = cal.get(Calendar.DATE);
        }

        moon = findViewById(R.id.moon);
        arrow = findViewById(R.id.arrow);
        marriageIcon = findViewById(R.id.marriageIcon);
        daymonth = findViewById(R.id.daymonth);
        today = findViewById(R.id.today);
        tamilToday = findViewById(R.id.tamilToday);
        holidayFestival = findViewById(R.id.holidayFestival);
        auspiciousDay = findViewById(R.id.auspiciousDay);
        ausplus = findViewById(R.id.ausplus);
        thirumanaNaal = findViewById(R.id.thirumanaNaal);
        rahukalam = findViewById(R.id.rahukalam);
        kulihai = findViewById(R.id.kulihai);
        yemaa = findViewById(R.id.yemaa);
        natchathiram = findViewById(R.id.natchathiram);
        yagam = findViewById(R.id.yagam);
        chandrastamam = findViewById(R.id.chandrastamam);
        thithi = findViewById(R.id.thithi);
        panjangamNatchathiram = findViewById(R.id.panjangamNatchathiram);
        yogamBoldTextView = findViewById(R.id.yogamBoldTextView);
        kaalaigoodtime = findViewById(R.id.kaalaigoodtime);
        maalaigoodtime = findViewById(R.id.maalaigoodtime);
        gowrikaalaigoodtime = findViewById(R.id.gowrikaalaigoodtime);
        gowrimaalaigoodtime = findViewById(R.id.gowrimaalaigoodtime);
        suntime = findViewById(R.id.suntime);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dataBeans = (DataBeans) extras.getSerializable("dataBeansFromMonthlyCalendar");
            log(new Exception("Inside bundle not null"));
        }
        if (dataBeans == null) {
            // No zero padding is added here, so day 5 of month index 0 is queried as "5", "1" and
            // the year, while previosDay and nextDay pass two-digit parts such as "05" and "01".
            dataBeans = dba.getdata(applicationCurrentDate + "", (applicationCurrentMonth + 1) + "", applicationCurrentYear + "");
        }

        if (dataBeans != null) {
            // Must run before setData, because setData shows getSunRiseSet, which this call fills.
            constructSunRiseSet(dataBeans);
            setData(dataBeans);
            mTask = new MTask();
            mTask.execute();
            // The bottom native ad is requested only when a day could be shown.
            showFBNativeAd("FBNativeIdBottom", "fbnativeadmobLinearBottom", "native_ad_container_bottom", 800);
        } else {
            Toast.makeText(context, "தயவுசெய்து மீண்டும் முயற்சிக்கவும். ஆதரவுக்கு மிக்க நன்றி", Toast.LENGTH_LONG).show();
            crashlytics.recordException(new Exception("Exception databean is null!"));
            // Finishes this screen and starts SplashScreenActivity, despite the method's name.
            callMainActivity();

        }
    }

    void callMainActivity() {
        Intent startIntent = new Intent(DailyCalendatActivity.this, SplashScreenActivity.class);
        finish();
        startActivityChecked(this, startIntent);
    }

    // Opens the main screen
    public boolean home(MenuItem menu) {
        startActivityChecked(DailyCalendatActivity.this, new Intent(getApplicationContext(), MainActivity.class));
        return true;
    }

    /**
     * Records the exception with Crashlytics.
     */
    public void log(Exception e) {
        crashlytics.recordException(e);
    }

    //<-Sunrise and sunset->
    private void constructSunRiseSet(DataBeans dataBeans) {
        if (dataBeans == null)
            return;
        try {
            // If parsing fails, selectedDate keeps its previous value (null on the first call) and
            // is still passed on to the calculation below.
            selectedDate = new SimpleDateFormat("dd-MM-yyyy").parse(dataBeans.getN_date());
        } catch (ParseException e) {
            crashlytics.recordException(e);
        }
        SunTimes suntimes = Util.calculateSunRaiseSet(selectedDate, context, DailyCalendatActivity.this);

        // Keeps characters 11 to 15 of each time's text form; for text shaped yyyy-MM-ddTHH:mm:ss,
        // index 11 is where the hour starts, so the result is HH:mm. When there is no rise time
        // the bean's earlier sunrise text is left as it was.
        if (suntimes != null && suntimes.getRise() != null) {
            dataBeans.setSunRiseSet("Sun Rise: " + suntimes.getRise().toString().substring(11, 16)
                    + "       Sun Set: " + suntimes.getSet().toString().substring(11, 16));
        }
    }

    //-<Set data to UI controls>-
    public void setData(DataBeans dataBeans) {

        daymonth.setText(dataBeans.getFestival() + " - " + dataBeans.getLangday());
        today.setText("" + dataBeans.getN_date());
        tamilToday.setText(dataBeans.getLangyear() + " - " + dataBeans.getLangmonth() + " - " + dataBeans.getEngmonthtamil());

        // The festival line is built from N_event: the main festival text and the sub-festival
        // text, each taken out by its own helper.
        String holidayLabels = Util.getMainFestivalJson(dataBeans.getN_event());
        String subHoliday = Util.getSubFestivalJson(dataBeans.getN_event());
        String[] stringArray = {"kaalai", "maalai"};
        // getJsonSplit returns values in the order of the key array, so index 0 is kaalai and
        // index 1 is maalai.
        String[] goodTimeJsonArray = Util.getJsonSplit(dataBeans.getNneram(), stringArray);
        String[] gowriGoodTimeJsonArray = Util.getJsonSplit(dataBeans.getGneram(), stringArray);
        stringArray = new String[]{"rahu", "kuligai", "yama"};
        // Index 0 is rahu, 1 is kuligai and 2 is yama; the three inauspicious-time views below
        // read them in that order.
        String[] Inauscioustime = Util.getJsonSplit(dataBeans.getInauspicioustime(), stringArray);
        stringArray = new String[]{"Naksatram", "YogamToday", "ChandrastramToday", "tithi"};
        // Index 0 is the nakshatra, 2 the chandrashtamam and 3 the tithi; the yogam shown comes
        // from getYogam.
        String[] panchagamjsonarray = Util.getJsonSplit(dataBeans.getPanchagam(), stringArray);
        // Index 0 holds the moon phase and index 1 the arrow direction, matched against fixed
        // words below.
        String[] tithijsonarray = Util.getTithiimagesJson(dataBeans.getRahu_tithiimages());

        // Priority: both texts joined by ", ", then the main text alone, then the sub text; only
        // when both are null is the view hidden.
        if (holidayLabels != null && !holidayLabels.isEmpty() && subHoliday != null && !subHoliday.isEmpty()) {
            holidayFestival.setVisibility(View.VISIBLE);
            holidayFestival.setText(holidayLabels + ", " + subHoliday);
        } else if (holidayLabels != null && !holidayLabels.isEmpty()) {
            holidayFestival.setVisibility(View.VISIBLE);
            holidayFestival.setText(holidayLabels);
        } else if (subHoliday != null) {
            holidayFestival.setVisibility(View.VISIBLE);
            holidayFestival.setText(subHoliday);
        } else {
            holidayFestival.setVisibility(View.GONE);
        }

        auspiciousDay.setVisibility(View.VISIBLE);
        auspiciousDay.setText(dataBeans.getDay_auspicious());
        // The phase picks both the moon image and the first part of ausplus; any value not matched
        // falls through to the waning-moon image and text.
        if (tithijsonarray[0].trim().equals("valarpirai")) {
            moon.setImageResource(R.drawable.valarpirai);
            ausplus.setText(R.string.moonraiselang);
        } else if (tithijsonarray[0].trim().equals("fullmoon")) {
            moon.setImageResource(R.drawable.fullmoon);
            ausplus.setText(R.string.Poornima);
        } else if (tithijsonarray[0].trim().equals("blackmoon")) {
            moon.setImageResource(R.drawable.ammavasai);
            ausplus.setText(R.string.Amavasya);
        } else {
            moon.setImageResource(R.drawable.theipirai);
            ausplus.setText(R.string.moondownlang);
        }
        // Appended after the phase text, so ausplus reads "phase, direction". Any value other than
        // the two matched ones shows the up arrow.
        if (tithijsonarray[1].trim().equals("bothside_arrow")) {
            arrow.setImageResource(R.drawable.samanokunaal);
            ausplus.append(", " + getResources().getString(R.string.moonSamanoku));
        } else if (tithijsonarray[1].trim().equals("downarrow")) {
            arrow.setImageResource(R.drawable.down);
            ausplus.append(", " + getResources().getString(R.string.moonKeelnoku));
        } else {
            arrow.setImageResource(R.drawable.up);
            ausplus.append(", " + getResources().getString(R.string.moonMeelnoku));
        }

        kaalaigoodtime.setText(goodTimeJsonArray[0]);
        maalaigoodtime.setText(goodTimeJsonArray[1]);
        gowrikaalaigoodtime.setText(gowriGoodTimeJsonArray[0]);
        gowrimaalaigoodtime.setText(gowriGoodTimeJsonArray[1]);
        rahukalam.setText(Inauscioustime[0]);
        kulihai.setText(Inauscioustime[1]);
        yemaa.setText(Inauscioustime[2]);
        // A muhurtham day ("Y") on a waxing-moon tithi gets its own string; any other "Y" day gets
        // the general one; all other days hide both the text and the marriage icon.
        if (dataBeans.getMuthrtham().equals("Y") && tithijsonarray[0].equals("valarpirai")) {
            thirumanaNaal.setVisibility(View.VISIBLE);
            thirumanaNaal.setText(R.string.valarparisubhamuhurtham);
            marriageIcon.setVisibility(View.VISIBLE);
        } else if (dataBeans.getMuthrtham().equals("Y")) {
            thirumanaNaal.setVisibility(View.VISIBLE);
            thirumanaNaal.setText(R.string.subhamuhurtham);
            marriageIcon.setVisibility(View.VISIBLE);
        } else {
            thirumanaNaal.setVisibility(View.GONE);
            marriageIcon.setVisibility(View.GONE);
        }
        natchathiram.setText(panchagamjsonarray[0]);
        yagam.setText(dataBeans.getYogam());
        chandrastamam.setText(panchagamjsonarray[2]);
        thithi.setText(panchagamjsonarray[3]);
        // One panchangam block: nakshatra, tithi and yogam, each after its label and separated by
        // blank lines.
        panjangamNatchathiram.setText(getResources().getText(R.string.natchathiram) + panchagamjsonarray[0] + "\n\n" + getResources().getText(R.string.thithi) + panchagamjsonarray[3] + "\n\n" + (getResources().getText(R.string.yagam) + dataBeans.getYogam()));
        suntime.setText(dataBeans.getSunRiseSet());
    }

    //---------previous day button click event------------
    public void previosDay(View view) {
        // Steps one day back from the shown day. When that day has no data, dataBeans is reloaded
        // for the shown day so that the next press starts from it again; the views are not redrawn
        // because they still show that day.
        String nextSearchdate = dataBeans.getN_date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();

        if (nextSearchdate == null) {
            Toast.makeText(getApplicationContext(), "No more data.", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // If the stored date cannot be parsed, c keeps the current time, so the step is taken
            // from today.
            c.setTime(sdf.parse(nextSearchdate));
        } catch (ParseException e) {
            crashlytics.recordException(e);
        }

        // Calendar rolls over month and year, for example "01-03-yyyy" becomes the last day of
        // February of the same year.
        c.add(Calendar.DATE, -1);  // number of days to add
        nextSearchdate = sdf.format(c.getTime());
        // The fixed positions of dd-MM-yyyy: 0–2 is the day, 3–5 the month and 6–10 the year.
        String day = nextSearchdate.substring(0, 2);
        String month = nextSearchdate.substring(3, 5);
        String year = nextSearchdate.substring(6, 10);
        dataBeans = dba.getdata(day, month, year);
        // A missing day comes back as a bean whose N_date is null, and that is what is tested
        // here.
        if (dataBeans.getN_date() == null) {
            Toast.makeText(getApplicationContext(), "No more data.", Toast.LENGTH_LONG).show();
            c.add(Calendar.DATE, 1);  // number of days to add
            nextSearchdate = sdf.format(c.getTime());
            day = nextSearchdate.substring(0, 2);
            month = nextSearchdate.substring(3, 5);
            year = nextSearchdate.substring(6, 10);
            dataBeans = dba.getdata(day, month, year);
        } else {
            constructSunRiseSet(dataBeans);
            setData(dataBeans);
        }
    }
    //---------next day button click event------------

    public void nextDay(View view) {

        // The same as previosDay with the step reversed: forward one day, and back to the shown
        // day when there is no data.
        String nextSearchdate = dataBeans.getN_date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();

        if (nextSearchdate == null) {
            Toast.makeText(getApplicationContext(), "No more data.", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            c.setTime(sdf.parse(nextSearchdate));
        } catch (ParseException e) {
            crashlytics.recordException(e);
        }

        // For example "31-12-yyyy" becomes "01-01" of the following year.
        c.add(Calendar.DATE, +1);  // number of days to add
        nextSearchdate = sdf.format(c.getTime());
        String day = nextSearchdate.substring(0, 2);
        String month = nextSearchdate.substring(3, 5);
        String year = nextSearchdate.substring(6, 10);

        dataBeans = dba.getdata(day, month, year);
        if (dataBeans.getN_date() == null) {
            Toast.makeText(getApplicationContext(), "No more data.", Toast.LENGTH_LONG).show();
            c.add(Calendar.DATE, -1);  // number of days to add
            nextSearchdate = sdf.format(c.getTime());
            day = nextSearchdate.substring(0, 2);
            month = nextSearchdate.substring(3, 5);
            year = nextSearchdate.substring(6, 10);
            dataBeans = dba.getdata(day, month, year);
        } else {
            constructSunRiseSet(dataBeans);
            setData(dataBeans);
        }
    }

    // -------------- menu for app
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.daily_calendar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The next and previous items call the same handlers as the on-screen buttons; the null
        // View is passed but not read.
        switch (item.getItemId()) {
            case R.id.monthly:
                startActivityChecked(this, new Intent(this, MonthlyCalendarActivity.class));
                return true;
            case R.id.next:
                nextDay(null);
                return true;
            case R.id.previous:
                previosDay(null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Logs the call and starts the activity unless the intent is null
    public static void startActivityChecked(DailyCalendatActivity activity, Intent intent) {
        // Logs the call, then starts the activity; a null intent is ignored without an error.
        Logger.d("SafeDK-Special|SafeDK: Call> Lapp/zaltanor/tamilastrology/activity/DailyCalendatActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    private class MTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return "success";
        }

        @Override
        protected void onPostExecute(String i) {
        }
    }
}
