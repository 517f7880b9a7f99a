/*
 * Shows twelve tabs, one per month, and each tab lists the festival days of that month in the
 * current calendar year. The activity fills a ViewPager adapter with twelve PlaceholderFragment
 * instances numbered 1 to 12, with titles from the string resources month_1 to month_12. It then
 * binds the TabLayout to the pager and selects the current month's tab. Each fragment reads its
 * month number from its arguments, queries that month's festivals through DBUtil, keeps only days
 * with a main festival and shows them in a one-column RecyclerView.
 */
package app.zaltanor.tamilastrology.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.Tools;
import app.zaltanor.tamilastrology.adaptor.AdapterListBasic;
import app.zaltanor.tamilastrology.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.util.DBUtil;
import app.zaltanor.tamilastrology.util.SpacingItemDecoration;
import app.zaltanor.tamilastrology.util.Util;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FestivalsNatkalTabsBasic extends BaseActivity {
    private ViewPager view_pager;
    private TabLayout tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.festivals_tabs_basic);
        initComponent();
    }

    /**
     * The adapter must be on the pager before setupWithViewPager, because the tabs are built from
     * the adapter's page titles. The value from Util.getCurrentMonthInNumber is used as a
     * zero-based tab index, so tab 0 holds the fragment created with index 1. getTabAt returns
     * null for an index outside 0 to 11.
     */
    private void initComponent() {
        view_pager = findViewById(R.id.view_pager);
        setupViewPager(view_pager);
        tab_layout = findViewById(R.id.tab_layout);
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.getTabAt(Util.getCurrentMonthInNumber()).select();
    }

    /**
     * Tab order follows insertion order: position n holds the fragment with section number n + 1
     * and the title from month_(n + 1).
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
     * The home (up) button closes the activity, and any other item only shows its title in a
     * toast. Both paths still fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so the same
     * position indexes a fragment and its tab title. FragmentPagerAdapter keeps the fragments it
     * creates in the manager, so getItem is called for pages the manager does not already hold.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    // fragment
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The 1-based month number goes into the argument bundle rather than a field, so it is
         * still there when the system recreates the fragment.
         */
        public static PlaceholderFragment newInstance(int index) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_SECTION_NUMBER, index);
            fragment.setArguments(bundle);
            return fragment;
        }

        private RecyclerView monthlyFestivalRecyclerView;
        /**
         * Because this field is static, each onCreateView of any month's fragment replaces the one
         * instance shared by all fragments.
         */
        public static CalIconDataAdapter dba;

        List<DataBeans> festivalDatabeansList = new ArrayList<DataBeans>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.festivals_fragment_tabs_basic, container, false);
            dba = new CalIconDataAdapter(getContext());

            // The arguments are set by newInstance, and this line needs a bundle to be present.
            int monthNumberSelected = getArguments().getInt(ARG_SECTION_NUMBER);
            monthlyFestivalRecyclerView = view.findViewById(R.id.hinduFestivals);
            monthlyFestivalRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 1));
            monthlyFestivalRecyclerView.addItemDecoration(new SpacingItemDecoration(1, Tools.dpToPx(view.getContext(), 3), true));

            // Every tab shows the current calendar year, whichever month is selected.
            int year = Calendar.getInstance().get(Calendar.YEAR);

            festivalDatabeansList = getFestivalNaatkal(dba, monthNumberSelected, year);
            AdapterListBasic basicFestivalAdapter = new AdapterListBasic(getContext(), festivalDatabeansList);
            monthlyFestivalRecyclerView.setAdapter(basicFestivalAdapter);

            return view;
        }

        /**
         * Turns the 1-based tab month into the 0-based month string the database query takes, then
         * filters the rows; for tab 3, monthStr is "2". A day is kept only when its event data
         * yields a non-empty main festival, which is stored on the bean as its processed
         * auspicious text for the list adapter. Days without one are dropped, so a month with no
         * festivals gives an empty list.
         */
        private List getFestivalNaatkal(CalIconDataAdapter dbaVar, int monthInput, int year) {
            DBUtil dbUtil = new DBUtil(getContext());

            String monthStr = "" + (monthInput - 1);
            List<DataBeans> databeansList = dbUtil.getAllFestivals(monthStr, year, false);
            List<DataBeans> mFestivalList = new ArrayList<>();

            for (int i = 0; i < databeansList.size(); i++) {
                DataBeans dayBean = databeansList.get(i);
                String festival = Util.getMainFestivalJson(dayBean.getN_event());

                if (festival != null && !festival.isEmpty()) {
                    dayBean.setProcessedAuspicious(festival);
                    mFestivalList.add(dayBean);
                }
            }

            return mFestivalList;
        }
    }
}
