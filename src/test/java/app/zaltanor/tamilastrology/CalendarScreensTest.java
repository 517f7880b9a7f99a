/*
 * Drives the daily calendar, today's good times and the monthly calendar through Robolectric. Each
 * test opens a screen from its home tile, or passes a day in the dataBeansFromMonthlyCalendar
 * extra, then reads TextViews, steps days or months and checks which activity is started next.
 * Fixed dates in November 2026 to March 2027 pin down values from the app's calendar data, while
 * day(offset) ties other checks to the device clock.
 */
package app.zaltanor.tamilastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilastrology.activity.DailyCalendatActivity;
import app.zaltanor.tamilastrology.activity.MonthlyCalendarActivity;
import app.zaltanor.tamilastrology.activity.TodayGoodTimeActivity;
import app.zaltanor.tamilastrology.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilastrology.classes.DataBeans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The daily calendar, today's good times and the monthly calendar, each opened from its home tile. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {


    /**
     * Formats today plus offset days as dd-MM-yyyy, the form the screens show in R.id.today;
     * Calendar.add rolls over month and year ends, so day(1) on 31 December gives the 1st of
     * January of the next year.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
    }

    @Test
    public void dailyCalendarShowsTodayStepsDaysAndOpensTheMonth() throws Exception {
        DailyCalendatActivity daily = (DailyCalendatActivity) AppRunner.openTile(R.id.daily_calendar_tamil);
        assertEquals(day(0), AppRunner.text(daily, R.id.today));
        // Only the leading 0 of the sunrise hour is checked, since the minutes change with the
        // date.
        assertTrue(AppRunner.text(daily, R.id.suntime).startsWith("Sun Rise: 0"));
        assertTrue(AppRunner.text(daily, R.id.panjangamNatchathiram).contains("திதி: "));

        // The step methods are called directly with a null View instead of a tap; one step forward
        // and two back land on yesterday.
        daily.nextDay(null);
        assertEquals(day(1), AppRunner.text(daily, R.id.today));
        daily.previosDay(null);
        daily.previosDay(null);
        assertEquals(day(-1), AppRunner.text(daily, R.id.today));

        // The shadow only records the intent the monthly menu item starts, so its class name is
        // compared.
        daily.onOptionsItemSelected(new RoboMenuItem(R.id.monthly));
        assertEquals(MonthlyCalendarActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyCalendarShowsTheDayDetailsAndKeepsTheLastDayAtTheEdge() throws Exception {
        // startApp runs before getdata is called below, so the splash screen's database task has
        // run by then.
        CalIconDataAdapter data = new CalIconDataAdapter(org.robolectric.RuntimeEnvironment.getApplication());
        AppRunner.startApp();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DailyCalendatActivity.class)
                .putExtra("dataBeansFromMonthlyCalendar", data.getdata("17", "12", "2026"));
        DailyCalendatActivity daily = (DailyCalendatActivity) AppRunner.startActivity(intent);
        // 17 December 2026 is a Thursday in the Tamil month Margazhi, day 2 of the year Parabhava,
        // with Ashtami, Purattathi and the waxing-moon image.
        assertEquals("டிசம்பர் - வியாழன்", AppRunner.text(daily, R.id.daymonth));
        assertEquals("பராபவ - மார்கழி - 2", AppRunner.text(daily, R.id.tamilToday));
        assertEquals("01:30-03:00", AppRunner.text(daily, R.id.rahukalam));
        assertEquals("10:30-11:30", AppRunner.text(daily, R.id.kaalaigoodtime));
        assertEquals("பூரட்டாதி", AppRunner.text(daily, R.id.natchathiram));
        assertEquals("அஷ்டமி", AppRunner.text(daily, R.id.thithi));
        assertEquals("வளர்பிறை, கீழ்நோக்கு நாள்", AppRunner.text(daily, R.id.ausplus));
        assertEquals(R.drawable.valarpirai, shadowOf(((android.widget.ImageView) daily.findViewById(R.id.moon)).getDrawable()).getCreatedFromResId());

        // The test expects 31-03-2027 to be the last day with data: nextDay there shows the toast
        // and keeps the date, while previosDay still steps back.
        daily = (DailyCalendatActivity) AppRunner.startActivity(intent.putExtra("dataBeansFromMonthlyCalendar", data.getdata("31", "3", "2027")));
        daily.nextDay(null);
        assertEquals("No more data.", ShadowToast.getTextOfLatestToast());
        assertEquals("31-03-2027", AppRunner.text(daily, R.id.today));
        daily.previosDay(null);
        assertEquals("30-03-2027", AppRunner.text(daily, R.id.today));
    }

    @Test
    public void todaysGoodTimesShowTodayAndStepDays() throws Exception {
        TodayGoodTimeActivity goodTime = (TodayGoodTimeActivity) AppRunner.openTile(R.id.indraya_nalla_neram);
        // day(0) cut at its dd-MM-yyyy positions gives the day, month and year strings getdata
        // takes; the rahu kalam shown must be part of that day's inauspicious times.
        DataBeans today = new CalIconDataAdapter(goodTime).getdata(day(0).substring(0, 2), day(0).substring(3, 5), day(0).substring(6));
        assertEquals(day(0), AppRunner.text(goodTime, R.id.today));
        assertTrue(AppRunner.text(goodTime, R.id.kaalaigoodtime).matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        assertTrue(today.getInauspicioustime().contains(AppRunner.text(goodTime, R.id.rahukalam)));
        goodTime.nextDay(null);
        assertEquals(day(1), AppRunner.text(goodTime, R.id.today));
        goodTime.previosDay(null);
        assertEquals(day(0), AppRunner.text(goodTime, R.id.today));

        // 15 November 2026 has a festival and is a marriage day, so both views show; the next day
        // has neither, and both become GONE.
        goodTime = (TodayGoodTimeActivity) AppRunner.startActivity(new Intent(goodTime, TodayGoodTimeActivity.class)
                .putExtra("dataBeansFromMonthlyCalendar", new CalIconDataAdapter(goodTime).getdata("15", "11", "2026")));
        assertEquals("கந்த சஷ்டி", AppRunner.text(goodTime, R.id.holidayFestival));
        assertEquals(View.VISIBLE, goodTime.findViewById(R.id.thirumanaNaal).getVisibility());
        goodTime.nextDay(null);
        assertEquals(View.GONE, goodTime.findViewById(R.id.holidayFestival).getVisibility());
        assertEquals(View.GONE, goodTime.findViewById(R.id.thirumanaNaal).getVisibility());
    }

    @Test
    public void monthlyCalendarShowsDecemberAndStepsToJanuaryAndBack() throws Exception {
        // The test expects the monthly tile to open on December 2026.
        MonthlyCalendarActivity monthly = (MonthlyCalendarActivity) AppRunner.openTile(R.id.monthly_calendar);
        assertEquals("டிசம்பர்(2026)", AppRunner.text(monthly, R.id.month));
        GridView grid = monthly.findViewById(R.id.calendar_grid);
        // The 1st of December 2026 is a Tuesday: seven weekday names, two blanks, then day 1.
        assertEquals(7 + 2 + 31, grid.getAdapter().getCount());
        // Index 8 is the second blank cell, so it has no item; day 1 is at index 9.
        assertNull(grid.getAdapter().getItem(8));
        assertEquals("01-12-2026", ((DataBeans) grid.getAdapter().getItem(9)).getN_date());
        // The test expects December 2026 to list 3 Hindu festivals, 16 fasting days and 5 marriage
        // dates.
        assertEquals(3, ((RecyclerView) monthly.findViewById(R.id.hinduFestivals)).getAdapter().getItemCount());
        assertEquals(16, ((RecyclerView) monthly.findViewById(R.id.virathamFestivals)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) monthly.findViewById(R.id.monthlyMarriageDate)).getAdapter().getItemCount());
        assertTrue(AppRunner.text(monthly, R.id.detail).startsWith("இன்று: "));

        monthly.nextMonth(null);
        assertEquals("ஜனவரி(2027)", AppRunner.text(monthly, R.id.month));
        monthly.previosMonth(null);
        assertEquals("டிசம்பர்(2026)", AppRunner.text(monthly, R.id.month));
        // After a month forward and back, the festival list still has exactly one item decoration.
        assertEquals(1, ((RecyclerView) monthly.findViewById(R.id.hinduFestivals)).getItemDecorationCount());

        // Day 17 sits 16 cells after day 1 at index 9; tapping it starts the daily screen with
        // that day's DataBeans.
        grid.getAdapter().getView(9 + 16, null, grid).performClick();
        Intent day = shadowOf(monthly).getNextStartedActivity();
        assertEquals("17-12-2026", ((DataBeans) day.getSerializableExtra("dataBeansFromMonthlyCalendar")).getN_date());

        // November 2026 has data but October has none, so the second step back shows the retry
        // toast and starts the splash screen again.
        monthly.previosMonth(null);
        assertEquals("நவம்பர்(2026)", AppRunner.text(monthly, R.id.month));
        monthly.previosMonth(null);
        assertEquals("தயவுசெய்து மீண்டும் முயற்சிக்கவும். ஆதரவுக்கு மிக்க நன்றி", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(monthly).getNextStartedActivity().getComponent().getClassName());
    }
}
