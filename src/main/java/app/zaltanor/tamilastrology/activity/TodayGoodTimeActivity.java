/*
 * Shows one day's Tamil calendar data: festivals, Tamil date, good times, inauspicious periods,
 * moon phase and direction, and marriage-muhurtham status. onCreate chooses the day. A DataBeans
 * passed in the intent wins; otherwise the activity queries CalIconDataAdapter for the
 * application's stored date, or for the device date when that is not set. setData writes that
 * DataBeans into the views. previosDay and nextDay, also reached from the options menu, parse the
 * shown date, move it by one day, query again and call setData. dataBeans always holds the day
 * currently shown, which is what the next step reads.
 */
package app.zaltanor.tamilastrology.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaltanor.tamilastrology.MainActivity;
import app.zaltanor.tamilastrology.MyCustomApplication;
import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.util.Util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TodayGoodTimeActivity extends BaseActivity{
    Context context;
    ImageView arrow,moon;
    TextView rahukalam, kulihai, yemaa, natchathiram, yagam, chandrastamam;
    /**
     * Public and static, and replaced with a new adapter on each onCreate.
     */
    public static CalIconDataAdapter dba=null;
    DataBeans dataBeans = null;
    /**
     * Zero-based like Calendar.MONTH; one is added when the month is sent to getdata.
     */
    int applicationCurrentMonth ;
    int applicationCurrentYear  ;
    int applicationCurrentDate  ;

    MyCustomApplication myCustomApplication;

    TextView daymonth;
    TextView today;
    TextView tamilToday;
    TextView holidayFestival;
    TextView auspiciousDay;
    TextView ausplus;
    TextView thirumanaNaal;
    TextView thithi;
    TextView panjangamNatchathiram;

    TextView kaalaigoodtime;
    TextView maalaigoodtime;
    TextView gowrikaalaigoodtime;
    TextView gowrimaalaigoodtime;

    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.today_good_time);
        dba =  new CalIconDataAdapter(TodayGoodTimeActivity.this);

        myCustomApplication = (MyCustomApplication) getApplicationContext();
        // The application's stored date is used only when its month is set; otherwise the device's
        // current date is used.
        if (myCustomApplication != null && MyCustomApplication.applicationCurrentMonth != null) {
            applicationCurrentMonth = MyCustomApplication.applicationCurrentMonth;
            applicationCurrentYear = MyCustomApplication.applicationCurrentYear;
            applicationCurrentDate = MyCustomApplication.applicationCurrentDATE;
        }else {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.MONTH counts from 0, so January is 0.
            applicationCurrentMonth = cal.get(Calendar.MONTH);
            applicationCurrentYear = cal.get(Calendar.YEAR);
            applicationCurrentDate = cal.get(Calendar.DAY_OF_MONTH);
        }

        moon = this.findViewById(R.id.moon);
        arrow = this.findViewById(R.id.arrow);
        daymonth = this.findViewById(R.id.daymonth);
        today = this.findViewById(R.id.today);
        tamilToday = this.findViewById(R.id.tamilToday);
        holidayFestival = this.findViewById(R.id.holidayFestival);
        auspiciousDay = this.findViewById(R.id.auspiciousDay);
        ausplus = this.findViewById(R.id.ausplus);
        thirumanaNaal = this.findViewById(R.id.thirumanaNaal);
        rahukalam = this.findViewById(R.id.rahukalam);
        kulihai = this.findViewById(R.id.kulihai);
        yemaa = this.findViewById(R.id.yemaa);
        natchathiram = this.findViewById(R.id.natchathiram);
        yagam = this.findViewById(R.id.yagam);
        chandrastamam = this.findViewById(R.id.chandrastamam);
        thithi = this.findViewById(R.id.thithi);
        panjangamNatchathiram = this.findViewById(R.id.panjangamNatchathiram);

        kaalaigoodtime = this.findViewById(R.id.kaalaigoodtime);
        maalaigoodtime = this.findViewById(R.id.maalaigoodtime);
        gowrikaalaigoodtime = this.findViewById(R.id.gowrikaalaigoodtime);
        gowrimaalaigoodtime = this.findViewById(R.id.gowrimaalaigoodtime);

        // Any extras bundle makes the activity use the DataBeans stored under
        // dataBeansFromMonthlyCalendar; dba is queried only when there are no extras.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            dataBeans = (DataBeans) extras.getSerializable("dataBeansFromMonthlyCalendar");

        }else {
            // Day and month are passed without zero padding, for example "7" and "3", while
            // previosDay and nextDay pass padded values such as "07".
            dataBeans = dba.getdata(applicationCurrentDate+"", (applicationCurrentMonth+1)+"", applicationCurrentYear+"");
        }
        setData(dataBeans);
    }

    /**
     * The MenuItem is not read, so setData can call this with null; it starts MainActivity and
     * reports the event as handled.
     */
    public boolean home(MenuItem item) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        return true;
    }


    /**
     * Fills every view from one DataBeans. The three header texts are set before the tithi-image
     * check, so an early return leaves only those updated.
     */
    public void setData(DataBeans dataBeans)
    {
        // Shown as the festival field and the language day joined by " - ".
        daymonth.setText(dataBeans.getFestival() + " - " + dataBeans.getLangday());
        today.setText(dataBeans.getN_date()+"");
        tamilToday.setText( dataBeans.getLangyear() + " - " +dataBeans.getLangmonth()+" - "+dataBeans.getEngmonthtamil());

        String mainFestivalName = Util.getMainFestivalJson(dataBeans.getN_event());
        String sideFestivalName = Util.getSubFestivalJson(dataBeans.getN_event());


        // getJsonSplit returns values in key order, so index 0 is the "kaalai" value and index 1
        // the "maalai" value. The same applies to the other key arrays below.
        String[] goodTimeKeys = {"kaalai","maalai"};
        String[] goodtime =  Util.getJsonSplit(dataBeans.getNneram(), goodTimeKeys);
        String[] gowrigoodtime =  Util.getJsonSplit(dataBeans.getGneram(), goodTimeKeys);


        String[] rahukalamKeys = {"rahu","kuligai","yama"};
        String[] rahukalams =  Util.getJsonSplit(dataBeans.getInauspicioustime(), rahukalamKeys);

        String[] panchangamKeys = {"Naksatram","YogamToday","ChandrastramToday", "tithi"};
        String[] natchathirams =  Util.getJsonSplit(dataBeans.getPanchagam(), panchangamKeys);

        String[] rahutithiImagesData = Util.getTithiimagesJson(dataBeans.getRahu_tithiimages());
        // With no first tithi-image entry, the method opens MainActivity and returns before any
        // later view is updated.
        if(rahutithiImagesData[0]==null){
            home(null);
            return;
        }
        // Both names are shown only when both are non-empty. Otherwise whichever is non-null is
        // shown alone, and with neither the view is hidden.
        if((mainFestivalName!=null && !mainFestivalName.isEmpty()) && (sideFestivalName !=null && !sideFestivalName.isEmpty())){
            holidayFestival.setVisibility(View.VISIBLE);
            holidayFestival.setText(mainFestivalName + ", " + sideFestivalName);
        }else if(mainFestivalName != null){
            holidayFestival.setVisibility(View.VISIBLE);
            holidayFestival.setText(mainFestivalName);
        }else  if(sideFestivalName != null){
            holidayFestival.setVisibility(View.VISIBLE);
            holidayFestival.setText(sideFestivalName);
        }else {
            holidayFestival.setVisibility(View.GONE);
        }
        auspiciousDay.setVisibility(View.VISIBLE);
        auspiciousDay.setText(dataBeans.getDay_auspicious());

        // Any value other than "valarpirai" shows the theipirai image and text.
        if(rahutithiImagesData[0].equals("valarpirai")){
            moon.setImageResource(R.drawable.valarpirai);
            ausplus.setText(R.string.moonraiselang);
        }else{
            moon.setImageResource(R.drawable.theipirai);
            ausplus.setText(R.string.moondownlang);
        }


        // These appends must follow the setText above, which resets the text. The result reads as
        // the moon text, a comma, then the direction text. Values other than "bothside_arrow" and
        // "downarrow" show the upward arrow.
        if(rahutithiImagesData[1].equals("bothside_arrow")) {
            arrow.setImageResource(R.drawable.samanokunaal);
            ausplus.append(", " +getResources().getString(R.string.moonSamanoku));

        } else if(rahutithiImagesData[1].equals("downarrow")){
            arrow.setImageResource(R.drawable.down);
            ausplus.append(", " + getResources().getString(R.string.moonKeelnoku));
        }
        else{
            arrow.setImageResource(R.drawable.up);
            ausplus.append(", " + getResources().getString(R.string.moonMeelnoku));

        }


        // Index 0 is the kaalai time and index 1 the maalai time, following goodTimeKeys.
        kaalaigoodtime.setText(goodtime[0]);
        maalaigoodtime.setText(goodtime[1]);
        gowrikaalaigoodtime.setText(gowrigoodtime[0]);
        gowrimaalaigoodtime.setText(gowrigoodtime[1]);

        // Indices 0 to 2 follow rahukalamKeys: rahu, kuligai and yama.
        rahukalam.setText(rahukalams[0]);
        kulihai.setText(rahukalams[1]);
        yemaa.setText(rahukalams[2]);

        // A muthrtham day that is also valarpirai gets the more specific text. The plain text is
        // used for other "Y" days, and other days hide the view.
        if(dataBeans.getMuthrtham().equals("Y") && rahutithiImagesData[0].equals("valarpirai")){
            thirumanaNaal.setVisibility(View.VISIBLE);
            thirumanaNaal.setText(R.string.valarparisubhamuhurtham);
        } else if(dataBeans.getMuthrtham().equals("Y")){
            thirumanaNaal.setVisibility(View.VISIBLE);
            thirumanaNaal.setText(R.string.subhamuhurtham);
        } else {
            thirumanaNaal.setVisibility(View.GONE);
        }

        // Indices 0 to 3 follow panchangamKeys, so index 3 is the tithi.
        natchathiram.setText(natchathirams[0]);
        yagam.setText(natchathirams[1]);
        chandrastamam.setText(natchathirams[2]);
        thithi.setText(natchathirams[3]);

        // Combines the nakshatram and tithi labels, each followed by its value and separated by a
        // blank line.
        panjangamNatchathiram.setText(getResources().getText(R.string.natchathiram) + natchathirams[0] + "\n\n" +
                getResources().getText(R.string.thithi) + natchathirams[3]);




    }

    /**
     * Steps back one day from the shown date. Calendar.add rolls months and years, so 01-01 of a
     * year becomes 31-12 of the year before.
     */
    public void previosDay(View view) {
        String shownDate = dataBeans.getN_date();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the exception is recorded and c keeps the current time, so the
            // step is taken from today instead.
            c.setTime(simpledateformat.parse(shownDate));
        } catch (ParseException e) {
            crashlytics.recordException(e);
        }
        c.add(Calendar.DATE, -1);
        String date = simpledateformat.format(c.getTime());
        // The fixed dd-MM-yyyy width gives the offsets: characters 0 to 1 are the day, 3 to 4 the
        // month and 6 to 9 the year.
        dataBeans = dba.getdata(date.substring(0, 2), date.substring(3, 5), date.substring(6, 10));
        setData(dataBeans);

    }
    /**
     * Mirrors previosDay with a step of +1 day, for example 31-12 rolls to 01-01 of the next year.
     */
    public void nextDay(View view) {
        String shownDate = dataBeans.getN_date();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(simpledateformat.parse(shownDate));
        } catch (ParseException e) {
            crashlytics.recordException(e);
        }
        c.add(Calendar.DATE, 1);
        String date = simpledateformat.format(c.getTime());
        // The result replaces dataBeans, so repeated taps keep stepping from the newly shown day.
        dataBeans =  dba.getdata(date.substring(0, 2), date.substring(3, 5), date.substring(6, 10));
        setData(dataBeans);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.daily_calendar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.next:
                // The View argument is unused by both step methods, so null is passed.
                nextDay(null);
                return true;
            case R.id.previous:
                previosDay(null);
                return true;
            case R.id.monthly:
                // Opens the monthly calendar without extras; this activity stays on the back
                // stack.
                Intent intent = new Intent(this, MonthlyCalendarActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
