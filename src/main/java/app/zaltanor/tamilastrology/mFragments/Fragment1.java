/*
 * Builds the app's home screen. When the view is created it shows today's sunrise, sunset and
 * Tamil date, then attaches a click handler to each tile in the layout. Most tiles call
 * startCustomActivity, which adds an optional subTask extra. Article tiles build an intent with
 * moduleType, module and page extras. Every tile except the rate link goes through
 * showAdIfAvailOrStartActivity, which raises an app-wide counter before starting the screen.
 * onCreateView must set context, dbUtil and mActivity before init runs, because init and its
 * handlers read them.
 */
package app.zaltanor.tamilastrology.mFragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilastrology.MyCustomApplication;
import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.Tools;
import app.zaltanor.tamilastrology.activity.ArticleActivity;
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
import app.zaltanor.tamilastrology.activity.TodayGoodTimeActivity;
import app.zaltanor.tamilastrology.activity.VirathaNatkalTabsBasic;
import app.zaltanor.tamilastrology.activity.WebViewLocalHTML;
import app.zaltanor.tamilastrology.adaptor.AdapterGridSingleLine;
import app.zaltanor.tamilastrology.util.DBUtil;
import app.zaltanor.tamilastrology.util.DataGenerator;
import app.zaltanor.tamilastrology.util.SpacingItemDecoration;
import app.zaltanor.tamilastrology.util.Util;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.shredzone.commons.suncalc.SunTimes;

public class Fragment1 extends BaseFragment {
    Context context;
    ProgressDialog progressDialog;
    /**
     * One Crashlytics instance is created when the class loads and is shared by all Fragment1
     * objects; the dialog helpers record caught exceptions to it.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    /**
     * Created in onCreateView before init, which needs it to look up today's Tamil date.
     */
    DBUtil dbUtil = null;
    View root = null;
    /**
     * The sunrise and sunset row. init hides it when either time is missing and makes it open the
     * daily calendar.
     */
    LinearLayout dateSunRiseLinearLayout = null;
    String TAG = "Fragment1";
    GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private AdapterGridSingleLine mAdapter;
    Activity mActivity;
    private FirebaseAnalytics mFirebaseAnalytics;
    private View parent_view;
    private Parcelable state;
    Intent globalIntent = new Intent();

    public Fragment1() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout and then fills it. init is called only after root, context, dbUtil and
     * mActivity are assigned, because it calls findViewById on root and passes context and
     * mActivity to the sun calculation. Each call replaces every field derived from the view, so a
     * recreated view never keeps references to the old one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.activity_fragment1, container, false);
        context = root.getContext();
        // The second copy of the context is what openChromeTab's fallback uses to start a browser
        // intent.
        ctx = context;
        dbUtil = new DBUtil(context);
        mActivity = getActivity();
        init();
        // Each new view gets its own dialog, built on the current activity.
        progressDialog = new ProgressDialog(getActivity());
        // Needed by firebaseAnalyticLog; tile clicks that log events rely on this being set first.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        //Test FBAudienceNetwork Test Devices
        AdSettings.addTestDevice("7ff83b27-4c6d-4f10-9396-ed0abcde17b1");
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    private Context ctx;
    private InterstitialAd interstitialAd;

    /**
     * Fills the header with sun times and today's date, then binds every tile. Each tile's only
     * job is to choose a target activity and, for some, a subTask string or article extras.
     */
    private void init() {
        //Sun Rise
        TextView sunRiseText = root.findViewById(R.id.sunRiseText);
        TextView sunSetText = root.findViewById(R.id.sunSetText);
        dateSunRiseLinearLayout = root.findViewById(R.id.dateSunRise);
        Date sunRise = null, sunSet = null;
        // The sun calculation may return null. In that case both times stay null and the row is
        // hidden below.
        SunTimes sunTimes = Util.calculateSunRaiseSet(new Date(), context, mActivity);
        if (sunTimes != null) {
            sunSet = sunTimes.getSet();
            sunRise = sunTimes.getRise();
        }
        if (sunRise != null) {
            // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 15
            // are the hour and minute. A rise at 06:12:44 shows as "06:12".
            String sunRiseTxt = sunRise.toString().substring(11, 16);
            sunRiseText.setText(Util.getStringResourceByName("sunrise", context) + ": " + sunRiseTxt);
        } else {
            // If either time is missing the whole row is hidden, even when the other time was
            // already written into its TextView.
            dateSunRiseLinearLayout.setVisibility(View.GONE);
        }
        if (sunSet != null) {
            String sunSetTxt = sunSet.toString().substring(11, 16);
            sunSetText.setText(Util.getStringResourceByName("sunset", context) + ": " + sunSetTxt);
        } else {
            dateSunRiseLinearLayout.setVisibility(View.GONE);
        }
        //Today Date
        TextView todayDateStr = root.findViewById(R.id.todayDateStr);
        // Today is formatted as day-month-year with two-digit day and month, and that string is
        // the key DBUtil uses to return the Tamil date shown.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date today = new Date();
        String currentDate = formatter.format(today);
        todayDateStr.setText(dbUtil.getTodayTamilDate(currentDate));
        //To open Daily Calendar Screen
        dateSunRiseLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(DailyCalendatActivity.class, null);
            }
        });
        LinearLayout todayDate = root.findViewById(R.id.todayDate);
        todayDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(DailyCalendatActivity.class, null);
            }
        });
        ImageView monthlyCalandar = root.findViewById(R.id.monthly_calendar);
        monthlyCalandar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(MonthlyCalendarActivity.class, null);
            }
        });
        ImageView dailyCalandarTamil = root.findViewById(R.id.daily_calendar_tamil);
        dailyCalandarTamil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(DailyCalendatActivity.class, null);
            }
        });
        ImageView panjangam = root.findViewById(R.id.panjangam);
        panjangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(PanchangamHundredYearsActivity.class, null);
            }
        });
        ImageView indrayaRasiPalan = root.findViewById(R.id.indraya_rasi_palan);
        indrayaRasiPalan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(RasiDailyActivity.class, null);
            }
        });
        ImageView inthaMaathaRasipalan = root.findViewById(R.id.indha_matha_rasi_palan);
        inthaMaathaRasipalan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(RasiMonthlyActivity.class, null);
            }
        });
        ImageView nalaiaRasipalan = root.findViewById(R.id.tomorrow_rasi_palan);
        nalaiaRasipalan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(RasiTomorrowActivity.class, null);
            }
        });
        ImageView virathaNatkal = root.findViewById(R.id.viratha_natkal);
        virathaNatkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "all" is sent as the subTask extra. The single-day tiles further down send other
                // strings to the same activity.
                startCustomActivity(VirathaNatkalTabsBasic.class, "all");
            }
        });
        ImageView indrayaNallaNeram = root.findViewById(R.id.indraya_nalla_neram);
        indrayaNallaNeram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(TodayGoodTimeActivity.class, null);
            }
        });
        ImageView grahaHorai = root.findViewById(R.id.graha_horai);
        grahaHorai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(HoraiActivity.class, null);
            }
        });
        //DOB Rasi Palan
        ImageView dobRasiPalan = root.findViewById(R.id.dob_rasi_palan);
        dobRasiPalan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(DOBRasipalanActivity.class, null);
            }
        });
        //Thirumana Porutham
        ImageView thirumanaPorutham = root.findViewById(R.id.thirumana_porutham);
        thirumanaPorutham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(PoruthamActivity.class, null);
            }
        });
        //Gowri Panchangam
        ImageView gowriPanchangam = root.findViewById(R.id.gowri_panchangam);
        gowriPanchangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(GowriPanjangamActivity.class, null);
            }
        });
        //DOB Porutham
        ImageView pirandhaNaalPorutham = root.findViewById(R.id.pirandha_naal_porutham);
        pirandhaNaalPorutham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(DOBPoruthamActivity.class, null);
            }
        });
        //Mugurtha Natkal
        ImageView mugurthaNatkal = root.findViewById(R.id.mugurtha_natkal);
        mugurthaNatkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same activity serves three tiles, told apart only by the subTask string:
                // "all", "sunday" or "valarPirai".
                startCustomActivity(MugurthamTabsBasic.class, "all");
            }
        });
        //Sunday Mugurtha Natkal
        ImageView sundayMuGurthaNatkal = root.findViewById(R.id.sunday_mugurtha_natkal);
        sundayMuGurthaNatkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(MugurthamTabsBasic.class, "sunday");
            }
        });
        //Valar Pirai Muurtham
        ImageView valarPiraiMuurtham = root.findViewById(R.id.valarpirai_muurtham);
        valarPiraiMuurtham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(MugurthamTabsBasic.class, "valarPirai");
            }
        });
        //Ashtami Virahtam
        ImageView astami = root.findViewById(R.id.ashtami);
        astami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "ashtami");
            }
        });
        //Amavasai Virahtam
        ImageView amavasai = root.findViewById(R.id.amavasai);
        amavasai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "amavasai");
            }
        });
        //Pournami Virahtam
        ImageView pournami = root.findViewById(R.id.pournami);
        pournami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "pournami");
            }
        });
        //Kirthihai Virahtam
        ImageView kirthihai = root.findViewById(R.id.kirthihai);
        kirthihai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "kirthigai");
            }
        });
        //Sathurthi Virahtam
        ImageView chathurthi = root.findViewById(R.id.chathurthi);
        chathurthi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "sathurthi");
            }
        });
        //Sashti Virahtam
        ImageView sashti = root.findViewById(R.id.sashti);
        sashti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "shasthi");
            }
        });
        //Ekadashi Virahtam
        ImageView ekadesi = root.findViewById(R.id.ekadesi);
        ekadesi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is sent exactly as written, including the capital E that differs from
                // the lower-case values of the neighbouring tiles.
                startCustomActivity(VirathaNatkalTabsBasic.class, "Ekadashi");
            }
        });
        //Prathosam Virahtam
        ImageView pradosham = root.findViewById(R.id.pradosham);
        pradosham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "prathosam");
            }
        });
        //Kari Natkal
        ImageView kariNatkal = root.findViewById(R.id.kari_natkal);
        kariNatkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "karinaal");
            }
        });
        //Vasthu Virahtam
        ImageView vasthu = root.findViewById(R.id.vasthu_natkal);
        vasthu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(VirathaNatkalTabsBasic.class, "vaastunaal");
            }
        });
        /*
         *Pandigai Natkal
         */
        ImageView pandigai = root.findViewById(R.id.pandigai_natkal);
        pandigai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCustomActivity(FestivalsNatkalTabsBasic.class, "mukkiyavishasam");
            }
        });

        /*
         *Numerology
         */

        ImageView numerology = root.findViewById(R.id.numerology);
        numerology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the subTask extra holds an HTML file name instead of a category.
                startCustomActivity(WebViewLocalHTML.class, "numerology.html");
            }
        });
        /*
         *baby_names_starting_letter
         */
        ImageView baby_names_starting_letter = root.findViewById(R.id.baby_names_starting_letter);
        baby_names_starting_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Article tiles bypass startCustomActivity and carry three extras. moduleType is
                // always "Blog", module is the tile's title from string resources (so it follows
                // the device language), and page names the article.
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.baby_names_starting_letter);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "baby_names_starting_letter");
                showAdIfAvailOrStartActivity(intent);
            }
        });

        /*
         *kids_study Activity
         */
        ImageView kids_study = root.findViewById(R.id.kids_study);
        kids_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.kids_study);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                // The page key differs from the resource name used for the module title.
                intent.putExtra("page", "kids_study_contration");
                showAdIfAvailOrStartActivity(intent);
            }
        });

        /*
         *kan_drishti Activity
         */
        ImageView kan_drishti = root.findViewById(R.id.kan_drishti);
        kan_drishti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.kan_drishti);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "kan_drishti");
                showAdIfAvailOrStartActivity(intent);
            }
        });

        /*
         *kanavu_palangal Activity
         */
        ImageView kanavu_palangal = root.findViewById(R.id.kanavu_palangal);
        kanavu_palangal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.kanavu_palangal);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "kanavu_palangal");
                showAdIfAvailOrStartActivity(intent);
            }
        });

        /*
         *manayadi_sasthram Activity
         */
        ImageView manayadi_sasthram = root.findViewById(R.id.manayadi_sasthram);
        manayadi_sasthram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.manayadi_sasthram);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "manayadi_sasthram");
                showAdIfAvailOrStartActivity(intent);
            }
        });

        /*
         *palli_vilum_palangal Activity
         */
        ImageView palli_vilum_palangal = root.findViewById(R.id.palli_vilum_palangal);
        palli_vilum_palangal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.palli_vilum_palangal);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "palli_vilum_palangal");
                showAdIfAvailOrStartActivity(intent);
            }
        });

        /*
         *pathu_porutham Activity
         */
        ImageView pathu_porutham = root.findViewById(R.id.pathu_porutham);
        pathu_porutham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.pathu_porutham);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                intent.putExtra("page", "pathu_porutham");
                showAdIfAvailOrStartActivity(intent);
            }
        });

        /*
         *yearly_rasi_palan_2021 Activity
         */
        ImageView yearly_rasi_palan = root.findViewById(R.id.yearly_rasi_palan_2021);
        yearly_rasi_palan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                String module = getResources().getString(R.string.yearly_rasi_palan_2021);
                intent.putExtra("moduleType", "Blog");
                intent.putExtra("module", module);
                // The page key carries no year, although the view id and string resource used here
                // both name one.
                intent.putExtra("page", "yearly_rasi_palan");
                showAdIfAvailOrStartActivity(intent);
            }
        });


        /*
         *RATE
         */

        TextView textView = root.findViewById(R.id.rate);
        // Shows a thank-you toast and then opens the app's store listing for the current package.
        // This path does not count toward the ad counter.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "Huge Thanks, for your care and affection. Please rate 5 Star if you like our App.";
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                // Falls back to the web store page when no market app is installed
                try {
                    // The market scheme needs a store app to handle it. If none exists,
                    // startActivity throws ActivityNotFoundException and the catch opens the web
                    // listing instead.
                    startFragmentActivity(Fragment1.this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startFragmentActivity(Fragment1.this, new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });
    }


    /**
     * A null subTask means the intent carries no extras at all. The built intent is also kept
     * in the intent field.
     */
    private void startCustomActivity(Class activityClass, String subTask) {
        // The intent is stored in the intent field as well, so that field always holds the most
        // recent screen launched through this method. Calling it again replaces that intent.
        this.intent = new Intent(mActivity, activityClass);
        Bundle bundle;
        // With subTask "ashtami", the intent carries one Bundle extra with key "subTask" and value
        // "ashtami". With null, no Bundle is added, so the target activity sees no extras at all.
        if (subTask != null) {
            bundle = new Bundle();
            bundle.putString("subTask", subTask);
            this.intent.putExtras(bundle);
        }
        showAdIfAvailOrStartActivity(this.intent);
    }

    /**
     * Reassigned on every startCustomActivity call; article tiles and the rate link do not touch
     * it.
     */
    Intent intent = null;

    /**
     * The dialog is configured each time it is shown. The second setMessage replaces "Loading", so
     * users see the click-to-close text. It is cancelable, and its Cancel button only dismisses
     * it. Any failure, such as the owning activity no longer being valid, is recorded to
     * Crashlytics rather than thrown.
     */
    void showProgressDialog() {
        // Show a progress dialog
        try {
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(true);
            progressDialog.setTitle("One Second please. Loading");
            progressDialog
                    .setMessage("Click anywhere to close this message.");

            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            progressDialog.show();
        } catch (Exception e) {
            Fragment1.crashlytics.recordException(e);
        }

    }

    /**
     * Calling this before onCreateView has built a dialog is a no-op, and calling it again after a
     * dismiss does nothing. Exceptions from dismiss are recorded, not rethrown.
     */
    void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Fragment1.crashlytics.recordException(e);
        }
    }

    /**
     * A view-taking entry point with the same effect as the date and sun row tiles: it opens the
     * daily calendar with no subTask.
     */
    public void openDailyCalendar(View view) {
        startCustomActivity(DailyCalendatActivity.class, null);
    }

    /**
     * Initialize component
     */
    private void initComponent() {
        // Lays items out in three columns with 3dp spacing. It restores the scroll position kept
        // in MyCustomApplication, which therefore outlives this fragment's views.
        this.gridLayoutManager = new GridLayoutManager(root.getContext(), 3);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(root.getContext(), 3), true));
        this.recyclerView.setHasFixedSize(true);
        this.gridLayoutManager.scrollToPosition(MyCustomApplication.applicationHomeScreenCurrentPosition);
        // The drawable list and the title array come from separate DataGenerator calls. The
        // adapter receives them as two parallel collections.
        List<Integer> items_drawable = DataGenerator.gettHomeImg(root.getContext());
        String[] items_name = DataGenerator.gettHomeTitle(root.getContext());
        this.mAdapter = new AdapterGridSingleLine(root.getContext(), items_drawable, items_name);
        this.recyclerView.setAdapter(mAdapter);
        this.mAdapter.notifyDataSetChanged();
        // on item list clicked
        this.mAdapter.setOnItemClickListener(new AdapterGridSingleLine.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer viewModel, int pos) {
                // Only views that carry a tag are logged, and the event name holds the clicked
                // position. A click on position 4 logs "Fragment 1: Position 4".
                if (view.getTag() != null) {
                    String fragmentTag = "Fragment 1: Position " + pos;
                    firebaseAnalyticLog(fragmentTag);
                }

            }
        });

    }

    /**
     * Sends a select-content event whose item name is the given tag. mFirebaseAnalytics must
     * already be set by onCreateView.
     */
    private void firebaseAnalyticLog(String objTag) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, objTag);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Raises the application-wide interstitial counter by one and then starts the activity at
     * once. Nothing in this method shows an ad or waits for one, so the counter is the only link
     * to ad display.
     */
    private void showAdIfAvailOrStartActivity(Intent intent) {
        // Counts launches for the interstitial ad
        MyCustomApplication.setDisplayFbIntertitialAdCount(MyCustomApplication.getDisplayFbIntertitialAdCount() + 1);
        startFragmentActivity(this, intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the stored context after detach, so handlers that still fire afterwards must not
        // depend on it.
        context = null;
        // interstitialAd is only destroyed if something assigned it.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    public void openChromeTab(View view, String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        try {
            launchCustomTabUrl(customTabsIntent,
                    view.getContext(),
                    Uri.parse(url));
        } catch (Exception e) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            startContextActivity(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Logs a fixed message and then starts the intent from the given context. A null intent
     * returns quietly and nothing is started.
     */
    public static void startContextActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Logs a fixed message and then launches the Custom Tab. A null Uri returns before launchUrl,
     * so nothing opens and no exception reaches openChromeTab.
     */
    public static void launchCustomTabUrl(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        if (uri == null) {
            return;
        }
        customTabsIntent.launchUrl(context, uri);
    }

    /**
     * Logs a fixed message and then starts the intent from the fragment. A null intent is ignored.
     * Any ActivityNotFoundException from startActivity still reaches the caller, which the rate
     * handler depends on.
     */
    public static void startFragmentActivity(Fragment1 fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lapp/zaltanor/tamilastrology/mFragments/Fragment1;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    @Override
    public String toString() {
        // Returns a fixed Tamil label instead of the default class-and-hash text.
        return "ஜாதகம்";
    }
}
