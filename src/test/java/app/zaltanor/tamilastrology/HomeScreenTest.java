/*
 * Checks the start-up path and the data behind it. startApp goes from the splash screen to
 * MainActivity, and the test then checks the home screen's Tamil date, its sun times and the
 * intent each tile starts. It also drives the rating dialog's launch counter in the APP_RATER
 * preferences and queries DBUtil directly for the days and months it holds.
 */
package app.zaltanor.tamilastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.zaltanor.tamilastrology.activity.DOBPoruthamActivity;
import app.zaltanor.tamilastrology.activity.DOBRasipalanActivity;
import app.zaltanor.tamilastrology.activity.DailyCalendatActivity;
import app.zaltanor.tamilastrology.activity.FestivalsNatkalTabsBasic;
import app.zaltanor.tamilastrology.activity.GowriPanjangamActivity;
import app.zaltanor.tamilastrology.activity.HoraiActivity;
import app.zaltanor.tamilastrology.activity.MonthlyCalendarActivity;
import app.zaltanor.tamilastrology.activity.MugurthamTabsBasic;
import app.zaltanor.tamilastrology.activity.PanchangamHundredYearsActivity;
import app.zaltanor.tamilastrology.activity.PoruthamActivity;
import app.zaltanor.tamilastrology.activity.RasiDailyActivity;
import app.zaltanor.tamilastrology.activity.RasiMonthlyActivity;
import app.zaltanor.tamilastrology.activity.RasiTomorrowActivity;
import app.zaltanor.tamilastrology.activity.RateItDialogFragment;
import app.zaltanor.tamilastrology.activity.TodayGoodTimeActivity;
import app.zaltanor.tamilastrology.activity.VirathaNatkalTabsBasic;
import app.zaltanor.tamilastrology.activity.WebViewLocalHTML;
import app.zaltanor.tamilastrology.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The start: splash screen, database, home screen and its tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startShowsTodayAndSunTimesAndEveryTileOpensItsScreen() throws Exception {
        MainActivity home = AppRunner.startApp();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // The test needs data covering today's date, keyed in dd-MM-yyyy form; assertNotNull fails
        // otherwise.
        String tamilDate = new DBUtil(home).getTodayTamilDate(today);
        assertNotNull(tamilDate);
        assertEquals(tamilDate, ((TextView) home.findViewById(R.id.todayDateStr)).getText().toString());
        // Sunrise must read between 05:00 and 07:59, and sunset between 17:00 and 18:59.
        assertTrue(((TextView) home.findViewById(R.id.sunRiseText)).getText().toString().matches(".*: 0[5-7]:\\d\\d"));
        assertTrue(((TextView) home.findViewById(R.id.sunSetText)).getText().toString().matches(".*: 1[7-8]:\\d\\d"));

        // Each row holds a tile id, the activity class it should start and the expected subTask
        // extra, where null means no subTask string; several tiles share a class and differ only
        // in subTask.
        Object[][] tiles = {
                {R.id.monthly_calendar, MonthlyCalendarActivity.class, null},
                {R.id.daily_calendar_tamil, DailyCalendatActivity.class, null},
                {R.id.todayDate, DailyCalendatActivity.class, null},
                {R.id.panjangam, PanchangamHundredYearsActivity.class, null},
                {R.id.indraya_nalla_neram, TodayGoodTimeActivity.class, null},
                {R.id.graha_horai, HoraiActivity.class, null},
                {R.id.gowri_panchangam, GowriPanjangamActivity.class, null},
                {R.id.indraya_rasi_palan, RasiDailyActivity.class, null},
                {R.id.tomorrow_rasi_palan, RasiTomorrowActivity.class, null},
                {R.id.indha_matha_rasi_palan, RasiMonthlyActivity.class, null},
                {R.id.dob_rasi_palan, DOBRasipalanActivity.class, null},
                {R.id.thirumana_porutham, PoruthamActivity.class, null},
                {R.id.pirandha_naal_porutham, DOBPoruthamActivity.class, null},
                {R.id.mugurtha_natkal, MugurthamTabsBasic.class, "all"},
                {R.id.sunday_mugurtha_natkal, MugurthamTabsBasic.class, "sunday"},
                {R.id.valarpirai_muurtham, MugurthamTabsBasic.class, "valarPirai"},
                {R.id.pandigai_natkal, FestivalsNatkalTabsBasic.class, "mukkiyavishasam"},
                {R.id.viratha_natkal, VirathaNatkalTabsBasic.class, "all"},
                {R.id.ekadesi, VirathaNatkalTabsBasic.class, "Ekadashi"},
                {R.id.vasthu_natkal, VirathaNatkalTabsBasic.class, "vaastunaal"},
                {R.id.numerology, WebViewLocalHTML.class, "numerology.html"},
        };
        for (Object[] tile : tiles) {
            // getNextStartedActivity takes each intent off the shadow's queue, so every row sees
            // only its own tile's start, and home stays the current activity.
            home.findViewById((Integer) tile[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            assertEquals(tile[2], started.getStringExtra("subTask"));
        }
        // The kids study tile is checked by its moduleType and page extras instead of its class.
        home.findViewById(R.id.kids_study).performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals("Blog", article.getStringExtra("moduleType"));
        assertEquals("kids_study_contration", article.getStringExtra("page"));
    }

    @Test
    public void ratingDialogComesAfterTheCountedLaunches() throws Exception {
        MainActivity home = AppRunner.startApp();
        // startApp itself counts one launch.
        assertEquals(1, home.getSharedPreferences("APP_RATER", 0).getInt("LAUNCHES", 0));
        // Four more calls with false count launches 2 to 5; the test expects the dialog by then
        // and the counter reset to 0.
        for (int launch = 2; launch <= 5; launch++) {
            RateItDialogFragment.show(home, home.getSupportFragmentManager(), false);
        }
        // Idling the main looper runs the pending fragment transaction, so the dialog is among the
        // fragments.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        assertEquals(0, home.getSharedPreferences("APP_RATER", 0).getInt("LAUNCHES", -1));
    }

    @Test
    public void dataAnswersForItsDaysAndMonthsOnly() throws Exception {
        // startApp runs only so that the splash screen's database task fills the data DBUtil
        // reads.
        AppRunner.startApp();
        DBUtil db = new DBUtil(org.robolectric.RuntimeEnvironment.getApplication());
        // A date outside the data, here in 2025, gives null.
        assertEquals("மார்கழி 2, பராபவ - வியாழன்", db.getTodayTamilDate("17-12-2026"));
        assertNull(db.getTodayTamilDate("17-12-2025"));
        // Months are zero-based two-digit strings as in Calendar.MONTH, so "11" with 2026 is
        // December, with 31 days.
        assertEquals(31, db.getAllDaysInMonthAndFestivalAuspiciousHoliday("11", 2026, false).size());
        assertEquals("01-12-2026", db.getAllDaysInMonthAndFestivalAuspiciousHoliday("11", 2026, false).get(0).getN_date());
        // "12" with 2027 is expected to give January 2027, with the 31st at index 30, the same
        // month as "00" with 2027.
        assertEquals("31-01-2027", db.getAllDaysInMonthAndFestivalAuspiciousHoliday("12", 2027, false).get(30).getN_date());
        assertEquals("01-01-2027", db.getAllDaysInMonthAndFestivalAuspiciousHoliday("00", 2027, false).get(0).getN_date());
        // November 2026 ("10") has 30 days, and October 2026 ("09") gives an empty list.
        assertEquals(30, db.getAllDaysInMonthAndFestivalAuspiciousHoliday("10", 2026, false).size());
        assertEquals(0, db.getAllDaysInMonthAndFestivalAuspiciousHoliday("09", 2026, false).size());
        // The latest year held is 2027.
        assertEquals(2027, db.getMaxYearInDB().get(0).getN_year());
    }
}
