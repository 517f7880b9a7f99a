/*
 * Shows twelve month tabs of fasting days in a ViewPager. setupViewPager adds one
 * PlaceholderFragment per month, numbered 1 to 12, with titles read from "month_N" string
 * resources. initComponent then opens the tab for the current month. Each fragment, when it
 * creates its view, reads the year from the "currentYear" resource and loads that month's festival
 * days through DBUtil. It asks the host activity's getMonthAdapter for the list adapter, which
 * filters by the static subTask read from the launching intent.
 */
package app.zaltanor.tamilastrology.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.Tools;
import app.zaltanor.tamilastrology.adaptor.AdapterListViratham;
import app.zaltanor.tamilastrology.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.util.DBUtil;
import app.zaltanor.tamilastrology.util.SpacingItemDecoration;
import app.zaltanor.tamilastrology.util.Util;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed screen with one tab per month. Each tab lists that month's fasting days, those that the
 * subTask extra names, for the year read from the "currentYear" string resource.
 */
public class VirathaNatkalTabsBasic extends BaseActivity {


    private TabLayout tab_layout;
    private ViewPager view_pager;
    /**
     * Static so the static fragment class can reach it. subTask is set only when extras are
     * present; otherwise it keeps any earlier value.
     */
    static String subTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.virathanatkal_tabs_basic);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            subTask = extras.getString("subTask");
            // The title is set only when extras are present; otherwise the title from the layout
            // or manifest remains.
            getSupportActionBar().setTitle(Util.getStringResourceByName("mukkiyavishasam", VirathaNatkalTabsBasic.this));
        }
        initComponent();
    }

    private void initComponent() {
        view_pager = findViewById(R.id.view_pager);
        setupViewPager(view_pager);

        tab_layout = findViewById(R.id.tab_layout);
        tab_layout.setupWithViewPager(view_pager);
        // Util.getCurrentMonthInNumber must return 0 to 11; for any other index getTabAt returns
        // null and select() throws.
        tab_layout.getTabAt(Util.getCurrentMonthInNumber()).select();
    }

    /**
     * Tabs follow the order of addFragment. Section numbers run from 1 to 12 and are shifted to
     * 0-based in getVirathaNaatkal.
     */
    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(PlaceholderFragment.newInstance(1), Util.getStringResourceByName("month_1", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(2), Util.getStringResourceByName("month_2", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(3), Util.getStringResourceByName("month_3", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(4), Util.getStringResourceByName("month_4", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(5), Util.getStringResourceByName("month_5", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(6), Util.getStringResourceByName("month_6", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(7), Util.getStringResourceByName("month_7", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(8), Util.getStringResourceByName("month_8", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(9), Util.getStringResourceByName("month_9", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(10), Util.getStringResourceByName("month_10", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(11), Util.getStringResourceByName("month_11", getApplicationContext()));
        adapter.addFragment(PlaceholderFragment.newInstance(12), Util.getStringResourceByName("month_12", getApplicationContext()));
        viewPager.setAdapter(adapter);
    }

    /**
     * The list of a month tab (month zero-based): the fasting days among the festival days that
     * subTask names. MugurthamTabsBasic lists that month's muhurtham days instead.
     */
    RecyclerView.Adapter getMonthAdapter(Context context, List<DataBeans> festivalDays, int month, int year) {
        // subTask is read when each tab's view is created, so whatever value it holds at that
        // moment is used.
        return new AdapterListViratham(context, festivalDays, subTask);
    }

    /**
     * FragmentPagerAdapter subclass that represents the pages in the ViewPager
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Two parallel lists, where index i is a fragment and its tab title; addFragment is the
         * only place that adds to them, so they stay the same length.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen; any other item shows its title as a toast. Both cases still
            // go on to the superclass handler.
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        private RecyclerView virathamFestivalsRecyclerView;
        private TextView virathamlabel;
        List<DataBeans> virathamHolidayDatabeansList = new ArrayList<DataBeans>();
        public CalIconDataAdapter dba;

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.viratham_fragment_tabs_basic, container, false);
            // A new database adapter is created each time the fragment's view is created.
            dba = new CalIconDataAdapter(getContext());
            // Runs from 1 to 12, as given to newInstance.
            int position = getArguments().getInt(ARG_SECTION_NUMBER);
            virathamlabel = rootView.findViewById(R.id.virathamlabel);
            virathamFestivalsRecyclerView = rootView.findViewById(R.id.virathamFestivals);
            // A two-column grid, with 3 dp spacing converted to pixels for this device.
            virathamFestivalsRecyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 2));
            virathamFestivalsRecyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(rootView.getContext(), 3), true));
            String currentYear = Util.getStringResourceByName("currentYear", getContext());
            // Integer.parseInt throws NumberFormatException if the "currentYear" resource is not
            // plain integer text.
            this.virathamHolidayDatabeansList = getVirathaNaatkal(dba, position, Integer.parseInt(currentYear));
            // The cast needs this fragment to be hosted by VirathaNatkalTabsBasic; the month is
            // passed zero-based, so tab 1 gives 0.
            RecyclerView.Adapter monthAdapter = ((VirathaNatkalTabsBasic) getActivity()).getMonthAdapter(
                    getContext(), virathamHolidayDatabeansList, position - 1, Integer.parseInt(currentYear));
            virathamFestivalsRecyclerView.setAdapter(monthAdapter);


            return rootView;
        }

        private List getVirathaNaatkal(CalIconDataAdapter dba, int position, int currentYear) {
            DBUtil dbUtil = new DBUtil(getContext());
            // Turns the 1-based tab into a zero-based, two-digit month: tab 3 gives "2" and then
            // "02", while tab 12 gives "11", which is left as it is.
            String positionstr = position - 1 + "";
            if (positionstr.length() == 1) {
                positionstr = "0" + positionstr;
            }
            List<DataBeans> virathamHolidayDatabeansList = dbUtil.getAllFestivals(positionstr, currentYear, false);

            List<DataBeans> virathamHolidayDatabeansListTemp = new ArrayList<>();
            // Copies the results into a new list. The label is set once per item, so with no
            // festival days it keeps its layout text.
            for (int i = 0; i < virathamHolidayDatabeansList.size(); i++) {
                virathamHolidayDatabeansListTemp.add(virathamHolidayDatabeansList.get(i));
                virathamlabel.setText(Util.getStringResourceByName("mukkiyavishasam", getContext()));
            }

            return virathamHolidayDatabeansListTemp;
        }
    }
}
