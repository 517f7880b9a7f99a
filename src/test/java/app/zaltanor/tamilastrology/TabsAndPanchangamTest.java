package app.zaltanor.tamilastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.zaltanor.tamilastrology.activity.PanchangamHundredYearsActivity;
import app.zaltanor.tamilastrology.activity.VirathaNatkalTabsBasic;
import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.util.DBUtil;
import app.zaltanor.tamilastrology.util.Util;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

/** The festival, fasting-day and muhurtham tabs, and the panchangam, horai, gowri and numerology tiles. */
@RunWith(RobolectricTestRunner.class)
public class TabsAndPanchangamTest {

    /** The number of days listed on the tab of a month (1 to 12), once the pager shows that tab. */
    private static int listed(Activity tabs, int month, int listId) {
        ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(month - 1).select();
        AppRunner.waitFor(() -> true);
        for (Fragment page : ((AppCompatActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("section_number") == month && page.getView() != null) {
                return ((RecyclerView) page.getView().findViewById(listId)).getAdapter().getItemCount();
            }
        }
        throw new AssertionError("no page for month " + month);
    }

    @Test
    public void festivalTabsOpenOnTheCurrentMonthWithItsFestivals() throws Exception {
        Activity tabs = AppRunner.openTile(R.id.pandigai_natkal);
        int month = Util.getCurrentMonthInNumber();
        assertEquals(month, ((TabLayout) tabs.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        int festivals = 0;
        for (DataBeans day : new DBUtil(tabs).getAllDaysInMonthAndFestivalAuspiciousHoliday("" + month, Calendar.getInstance().get(Calendar.YEAR), false)) {
            String main = Util.getMainFestivalJson(day.getN_event());
            festivals += main != null && !main.isEmpty() ? 1 : 0;
        }
        assertEquals(festivals, listed(tabs, month + 1, R.id.hinduFestivals));
        assertEquals(3, listed(tabs, 12, R.id.hinduFestivals));
        assertEquals(3, listed(tabs, 11, R.id.hinduFestivals));
        assertEquals(0, listed(tabs, 6, R.id.hinduFestivals));
    }

    @Test
    public void fastingTabsListTheNamedFastingDays() throws Exception {
        assertEquals(2, listed(AppRunner.openTile(R.id.ekadesi), 12, R.id.virathamFestivals));
        Activity all = AppRunner.openTile(R.id.viratha_natkal);
        assertEquals(16, listed(all, 12, R.id.virathamFestivals));
        assertEquals(14, listed(all, 11, R.id.virathamFestivals));
        Activity vasthu = AppRunner.openTile(R.id.vasthu_natkal);
        assertEquals(1, listed(vasthu, 11, R.id.virathamFestivals));
        assertTrue(AppRunner.visibleText(vasthu.findViewById(R.id.view_pager)).contains("24-11-2026"));
    }

    @Test
    public void fastingTabsAreFreedOnceClosed() throws Exception {
        MainActivity home = AppRunner.startApp();
        home.findViewById(R.id.viratha_natkal).performClick();
        WeakReference<Activity> closed = openAndClose(shadowOf(home).getNextStartedActivity());
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(closed.get());
    }

    private static WeakReference<Activity> openAndClose(Intent intent) {
        ActivityController<VirathaNatkalTabsBasic> tabs = Robolectric.buildActivity(VirathaNatkalTabsBasic.class, intent).setup();
        AppRunner.waitFor(() -> true);
        tabs.pause().stop().destroy();
        return new WeakReference<>(tabs.get());
    }

    @Test
    public void muhurthamTabsListMuhurthamDaysNarrowedBySubTask() throws Exception {
        Activity all = AppRunner.openTile(R.id.mugurtha_natkal);
        assertEquals(5, listed(all, 12, R.id.virathamFestivals));
        assertEquals(7, listed(all, 11, R.id.virathamFestivals));
        assertEquals(1, listed(AppRunner.openTile(R.id.sunday_mugurtha_natkal), 12, R.id.virathamFestivals));
        Activity valarPirai = AppRunner.openTile(R.id.valarpirai_muurtham);
        assertEquals(2, listed(valarPirai, 12, R.id.virathamFestivals));
        assertEquals(0, listed(valarPirai, 5, R.id.virathamFestivals));
    }

    @Test
    public void panchangamPagerOpensOnJanuary2020AndStopsAtItsEnds() throws Exception {
        PanchangamHundredYearsActivity pager = (PanchangamHundredYearsActivity) AppRunner.openTile(R.id.panjangam);
        ViewPager viewPager = pager.findViewById(R.id.viewpager);
        AppRunner.waitFor(() -> viewPager.getAdapter() != null);
        assertEquals(13, viewPager.getAdapter().getCount());
        assertEquals(0, viewPager.getCurrentItem());
        assertEquals("ஜனவரி 2020", pager.getSupportActionBar().getTitle().toString());

        pager.onOptionsItemSelected(new RoboMenuItem(R.id.previous));
        assertEquals("No further data", ShadowToast.getTextOfLatestToast());
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        AppRunner.waitFor(() -> viewPager.getCurrentItem() == 1);
        viewPager.setCurrentItem(11, false);
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        AppRunner.waitFor(() -> viewPager.getCurrentItem() == 12);
        assertEquals("No further data, we will update the new data soon.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void horaiStartsWithTheWeekdaysLordAndGowriListsTheMonth() throws Exception {
        ListView horai = AppRunner.openTile(R.id.graha_horai).findViewById(R.id.list);
        String[] lords = {"சூரியன்", "சந்திரன்", "செவ்வாய்", "புதன்", "குரு", "சுக்கிரன்", "சனி"};
        assertEquals(24, horai.getAdapter().getCount());
        assertEquals("06:00 - 07:00   " + lords[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], horai.getAdapter().getItem(0));
        assertTrue(horai.getAdapter().getItem(23).toString().startsWith("05:00 - 06:00"));

        ListView gowri = AppRunner.openTile(R.id.gowri_panchangam).findViewById(R.id.list);
        List<DataBeans> month = new DBUtil(gowri.getContext()).getAllDaysInMonthAndFestivalAuspiciousHoliday(
                "" + Util.getCurrentMonthInNumber(), Calendar.getInstance().get(Calendar.YEAR), false);
        assertEquals(month.size(), gowri.getAdapter().getCount());
        String[] first = Util.getJsonSplit(month.get(0).getGneram(), new String[]{"kaalai", "maalai"});
        assertTrue(gowri.getAdapter().getItem(0).toString().contains(first[0]));
        assertTrue(gowri.getAdapter().getItem(0).toString().contains(first[1]));
    }

    @Test
    public void numerologyTileLoadsItsLocalPage() throws Exception {
        Activity page = AppRunner.openTile(R.id.numerology);
        android.webkit.WebView webView = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/numerology.html", shadowOf(webView).getLastLoadedUrl());
    }
}
