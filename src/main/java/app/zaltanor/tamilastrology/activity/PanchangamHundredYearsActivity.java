/*
 * Month-by-month calendar screen built on a ViewPager. onCreate binds the views, takes today's
 * month and year, picks the starting page with getpos and shows the progress bar. After a 100 ms
 * post it runs LongOperation, whose onPostExecute installs the pager adapter, a rotating page
 * transformer, title updates from CalIconDataAdapter and edge-of-data toasts, then jumps to the
 * chosen page. The toolbar's previous and next items move one page at a time, while ads and back
 * handling come from BaseActivity.
 */
package app.zaltanor.tamilastrology.activity;

import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.adaptor.CalIconCustomPager_Adapter;
import app.zaltanor.tamilastrology.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilastrology.adaptor.CalIconGridCell_Adapter;
import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.classes.utility;

import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;
import java.util.Locale;

public class PanchangamHundredYearsActivity extends BaseActivity implements View.OnClickListener {
    boolean doubleBackToExitPressedOnce = false;
    ProgressBar progressBar;
    /**
     * The static fields outlive this activity instance and are shared with any other instance.
     * Those that hold views or this activity belong to the instance.
     */
    private static Calendar calendar;
    /**
     * Static and set from the current date in onCreate, with month counted from 1.
     */
    private static int month, year;
    private GridView calendarView;
    /**
     * Static, so it is shared across instances. This class only reads it, passing it to the pager
     * adapter.
     */
    public static CalIconGridCell_Adapter gridCellAdapter;
    public CalIconCustomPager_Adapter pagerAdaptor;
    TextView mTitleTextView;
    public static DataBeans databeans;
    private ProgressDialog progressDialog;
    public CalIconDataAdapter dba;
    public utility util;
    public ViewPager viewPager;
    private static Boolean first_popup = false;
    Toast toast;
    private String date;
    public int i = 0;
    Context context = null;
    Toolbar toolbar;
    public String mUserId;
    public AlarmManager alarmManager;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    TextView email;
    ImageView btnsync;

    /**
     * Start page index from getpos. It is held until LongOperation has set the adapter.
     */
    int item;
    private ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.calicon_activity_main);
        // Kept so dba and util are built with this activity as context.
        context = this;
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        mTitleTextView = findViewById(R.id.currentMonth);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        calendarView = findViewById(R.id.calendar_grid);
        // Calendar.MONTH counts from 0, hence the +1 below; March gives 2, stored as month 3.
        calendar = Calendar.getInstance(Locale.getDefault());
        // Day of month padded to two digits, for example 5 becomes 05.
        date = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        drawer = findViewById(R.id.drawer_layout);
        dba = new CalIconDataAdapter(context);
        util = new utility(context);

        // Status bar coloring needs API 21 or later, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.ColorPrimaryDark));
        }
        viewPager = findViewById(R.id.viewpager);
        long startTime = System.nanoTime();
        // For example, month 3 of year 2020 gives page 2.
        item = getpos(month, year);
        progressBar.setVisibility(View.VISIBLE);
        // The no-argument Handler posts to the thread that runs onCreate. onCreate therefore
        // returns first and the visible progress bar can be drawn before the pager is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new LongOperation().execute();
            }
        }, 100);
    }

    /**
     * doInBackground does nothing. The real setup runs in onPostExecute, on the UI thread, after
     * the background step completes.
     */
    private final class LongOperation extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            viewPager.setVisibility(View.VISIBLE);
            pagerAdaptor = new CalIconCustomPager_Adapter(PanchangamHundredYearsActivity.this, gridCellAdapter);
            viewPager.setAdapter(pagerAdaptor);
            // Keeps two pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

                @Override
                public void transformPage(View page, float position) {
                    // Rotation scales with the page's offset from centre: a page at -1 (fully
                    // left) turns 30 degrees, the centre page 0, a page at 1 turns -30.
                    page.setRotationY(position * -30);
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // During a drag, position is the index of the leftmost visible page, so the
                    // title follows that page until the scroll settles.
                    getSupportActionBar().setTitle(dba.getTitle(position));
                }

                @Override
                public void onPageSelected(int position) {
                    // A toast is created only when none is showing, so repeated swipes at either
                    // end do not queue messages. A text toast has no view to ask on Android 11 and
                    // later, so a new one is made then.
                    if (viewPager.getCurrentItem() == 0) {
                        if (toast == null || toast.getView() == null || !toast.getView().isShown()) {
                            toast = Toast.makeText(PanchangamHundredYearsActivity.this, "No further data", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else if (viewPager.getCurrentItem() == (viewPager.getAdapter().getCount() - 1)) {
                        if (toast == null || toast.getView() == null || !toast.getView().isShown()) {
                            toast = Toast.makeText(PanchangamHundredYearsActivity.this, "No further data, we will update the new data soon.", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Applied after setAdapter, because the index refers to the adapter's pages.
            viewPager.setCurrentItem(item);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calicon_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // previous and next are handled here; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.previous:
                // At page 0 previous only shows the toast, under the same one-at-a-time rule as
                // onPageSelected; otherwise it smooth-scrolls one page back.
                if (viewPager.getCurrentItem() == 0) {
                    if (toast == null || toast.getView() == null || !toast.getView().isShown()) {
                        toast = Toast.makeText(this, "No further data", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    viewPager.setCurrentItem(getItem(-1), true);
                }
                return true;
            case R.id.next:
                // ViewPager keeps the index within its pages, so next on the last page leaves the
                // pager where it is.
                viewPager.setCurrentItem(getItem(1), true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Reads versionName from this app's own package info; flag 0 requests no extra package data.
     */
    private String getCurrentVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return pInfo.versionName;
    }

    /**
     * Each call builds a new dialog and replaces the field. Being cancelable, it can be dismissed
     * with back.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Expects navigationView, drawer and toolbar to be assigned before it runs, since all three
     * are dereferenced here.
     */
    private void setupnavigationDrawer() {

        // customizing navigation view
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @SuppressWarnings("StatementWithEmptyBody")
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Handle navigation view item clicks here.
                int id = item.getItemId();

                switch (id) {
                    case R.id.home:
                        // Relaunches this screen with its own starting intent. CLEAR_TOP removes
                        // activities stacked above an existing instance in the task.
                        Intent in = getIntent();
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(in);
                        drawer.closeDrawers();
                        break;
                    case R.id.share:
                        // Any failure while building or launching the share chooser is swallowed.
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // The shared text is the app name followed by the store page for this
                            // package.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.rate:
                        try {
                            // The market scheme is tried first; if no installed app handles it,
                            // the web store page opens instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;

                }

                // Returns true for every item, including ones no case matches, marking the
                // selection as handled.
                return true;
            }
        });

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }

            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }
        };
        // setDrawerListener replaces any listener set before. syncState then aligns the toggle
        // icon with the drawer's current open state.
        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Offset from the current page; with the current page at 5, getItem(-1) gives 4.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps a month (1 to 12) and year to a page index from January 2020 as 0 to January 2021 as
     * 12, which equals (year - 2020) * 12 + month - 1 in that range. For example, November 2020
     * gives 10.
     */
    private int getpos(int month, int year) {

        if (month == 1 && year == 2020) {
            return 0;
        } else if (month == 2 && year == 2020) {
            return 1;
        } else if (month == 3 && year == 2020) {
            return 2;
        } else if (month == 4 && year == 2020) {
            return 3;
        } else if (month == 5 && year == 2020) {
            return 4;
        } else if (month == 6 && year == 2020) {
            return 5;
        } else if (month == 7 && year == 2020) {
            return 6;
        } else if (month == 8 && year == 2020) {
            return 7;
        } else if (month == 9 && year == 2020) {
            return 8;
        } else if (month == 10 && year == 2020) {
            return 9;
        } else if (month == 11 && year == 2020) {
            return 10;
        } else if (month == 12 && year == 2020) {
            return 11;
        } else if (month == 1 && year == 2021) {
            return 12;
        }

        // Any month and year outside that range falls back to the first page.
        return 0;

    }
}
