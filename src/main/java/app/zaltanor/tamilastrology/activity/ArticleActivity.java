/*
 * Shows one horoscope or blog article. onCreate reads the module, type, sign and date extras,
 * chooses a loader by moduleType (Daily, Tomorrow, Monthly or Blog) and starts ReadFileOKHTTP with
 * a file name built from the position or the page. The loaded text comes back through
 * getDataFromAsych, which hands the list to setContentInTextView to fill up to three HTML text
 * views. The toolbar back icon opens the listing activity that matches moduleType. The options
 * menu handles order, home, rating and sharing.
 */
package app.zaltanor.tamilastrology.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.zaltanor.tamilastrology.MainActivity;
import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.util.DBUtil;
import app.zaltanor.tamilastrology.util.ReadFileOKHTTP;
import app.zaltanor.tamilastrology.util.Util;

import java.util.Calendar;
import java.util.List;

public class ArticleActivity extends BaseActivity {
    Context context;

    Toolbar toolbar;

    TextView module = null;
    TextView subModule = null;
    String moduleStr = null;
    String moduleType = null;

    String todayDateStr = null;
    String tomorrowDate = "";

    String page=null;
    String rasiName=null;
    String rasiNameTamil = null;
    String position = null;
    DBUtil dbUtil = null;
    ImageView imageView =null;
    TextView content1=null;
    TextView content2=null;
    TextView content3=null;
    TextView date=null;
    List articleList = null;

    /**
     * One loader per activity instance. Each onCreate path calls execute on it at most once.
     */
    ReadFileOKHTTP readFileOKHTTP = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_article_big_header);

        dbUtil = new DBUtil(this);
        module = findViewById(R.id.module);
        subModule= findViewById(R.id.submodule);
        imageView = findViewById(R.id.image);
        content1 = findViewById(R.id.Content1);
        content2 = findViewById(R.id.Content2);
        content3 = findViewById(R.id.Content3);
        toolbar = findViewById(R.id.toolbar);
        date = findViewById(R.id.date);


        Intent intent = getIntent();
        // getExtras must not be null, so this activity has to be started with extras. Any key that
        // is missing comes back as null.
        moduleStr = intent.getExtras().getString("module");
        moduleType = intent.getExtras().getString("moduleType");
        this.rasiName = intent.getExtras().getString("rasiName");
        this.rasiNameTamil = intent.getExtras().getString("rasiNameTamil");
        this.position = intent.getExtras().getString("position");
        this.todayDateStr = intent.getExtras().getString("todayDate");
        this.tomorrowDate = intent.getExtras().getString("tomorrowDate");
        this.page=intent.getExtras().getString("page");

        // Page "appa" swaps the header image. The same page value also names the file that
        // blogFunction reads.
        if(page!=null && page.equals("appa")) {
            imageView.setImageResource(R.drawable.appa);
        }
        readFileOKHTTP = new ReadFileOKHTTP(this);

        module.setText(moduleStr);
        subModule.setText(rasiNameTamil);
        String currentMonth = Integer.toString(2);
        String currentYear = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));

        // Without a connection, onCreate returns here, so the toolbar navigation and both ad slots
        // below are never set up for this instance.
        if (!Util.isInternetAvailable(this)) {
            Toast.makeText(getApplicationContext(),"Please check Internet Connection.", Toast.LENGTH_LONG).show();
            return;
        } else {
            // When the internet check passes, moduleType must be present, because it is compared
            // with equals. A type other than these four loads nothing.
            if(moduleType.equals("Daily")){
                dailyFunction(currentMonth, currentYear);
            } else if(moduleType.equals("Tomorrow")){
                tomorrowFunction(currentMonth, currentYear);
            } else if(moduleType.equals("Monthly")){
                monthlyFunction(currentMonth, currentYear);
            } else if(moduleType.equals("Blog")) {
                blogFunction(page);
            }
        }



        toolbar.setNavigationIcon(R.drawable.previous);
        // Each tap starts a new activity without finishing this one. Blog, and any other type,
        // goes to MainActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(moduleType.equals("Daily")){
                    Intent intent = new Intent(getApplicationContext(), RasiDailyActivity.class);
                    ArticleActivity.this.startActivity(intent);
                } else if(moduleType.equals("Tomorrow")){
                    Intent intent = new Intent(getApplicationContext(), RasiTomorrowActivity.class);
                    ArticleActivity.this.startActivity(intent);
                } else if(moduleType.equals("Monthly")){
                    Intent intent = new Intent(getApplicationContext(), RasiMonthlyActivity.class);
                    ArticleActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    ArticleActivity.this.startActivity(intent);
                }
            }
        });



        showFBNativeAd("FBNativeId","fbnativeadmobLinear","native_ad_container",400);
        showFBNativeAd("FBNativeIdBottom","fbnativeadmobLinearBottom","native_ad_container_bottom",800);
    }


    public void tomorrowFunction(String month, String year) {
        // Position "3" gives the key "rasi_3". The string found under that key becomes both the
        // file prefix (prefix plus _Tomorrow.txt) and the fourth argument to the loader.
        String resourceName = Util.getStringResourceByName("rasi_"+ position,context);
        String assetFileName = resourceName+"_Tomorrow.txt";
        this.readFileOKHTTP.execute(assetFileName, month, year, resourceName);
        // The Tamil date is looked up for the tomorrowDate extra, and the date view is set only
        // when a value is found.
        String tomorrowDateNew = dbUtil.getTodayTamilDate(tomorrowDate);
        if(tomorrowDateNew!=null)
            date.setText(Html.fromHtml(tomorrowDateNew));
    }

    public void dailyFunction(String month, String year) {
        // Uses the same naming as tomorrowFunction with the _Today.txt suffix. The Tamil date
        // comes from the todayDate extra.
        String resourceName = Util.getStringResourceByName("rasi_"+ position,context);
        String assetFileName = resourceName+"_Today.txt";
        this.readFileOKHTTP.execute(assetFileName, month, year, resourceName);
        String todayDateTamil = dbUtil.getTodayTamilDate(todayDateStr);
        date.setText(Html.fromHtml(todayDateTamil));
    }

    public void monthlyFunction(String month, String year) {
        // Here the position itself is the prefix, so "5" gives 5_Monthly.txt, and rasiName is
        // passed as the fourth argument instead of a resource string.
        String resourceName = position+"_Monthly.txt";
        this.readFileOKHTTP.execute(resourceName, month, year, rasiName);
    }

    public void blogFunction(String blogName){
        // Page "appa" reads blog/appa.txt. Month, year and name are passed as empty strings.
        String resourceName = "blog/"+blogName+".txt";
        this.readFileOKHTTP.execute(resourceName, "", "", "");
    }

    /**
     * Receives the loaded article list. Only the list is used, and the file name, month, year and
     * resource name are ignored.
     */
    public void getDataFromAsych(List articleList,String assetFileName, String month, String year, String resourceName){
        setContentInTextView(articleList);
    }

    /**
     * Maps list entries to text views by count. Three entries fill all three views. Two entries
     * fill the first two and leave content3 as it was. One entry is split as shown below. A null
     * list, an empty list, or one with four or more entries changes nothing.
     */
    public void setContentInTextView(List articleList) {
        if(articleList!=null) {
            if (articleList.size() == 3) {
                // The fromHtml overload that takes FROM_HTML_MODE_COMPACT exists from API 24 (N).
                // Older devices fall back to the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content1.setText(Html.fromHtml(articleList.get(0).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content1.setText(Html.fromHtml(articleList.get(0).toString()));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content2.setText(Html.fromHtml(articleList.get(1).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content2.setText(Html.fromHtml(articleList.get(1).toString()));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content3.setText(Html.fromHtml(articleList.get(2).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content3.setText(Html.fromHtml(articleList.get(2).toString()));
                }
            } else if (articleList.size() == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content1.setText(Html.fromHtml(articleList.get(0).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content1.setText(Html.fromHtml(articleList.get(0).toString()));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content2.setText(Html.fromHtml(articleList.get(1).toString(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content2.setText(Html.fromHtml(articleList.get(1).toString()));
                }
            } else if (articleList.size() == 1) {
                // long single articles are split in half across two text views
                String article = articleList.get(0).toString();
                String article0[] = {"", ""};
                // A 1000-character article splits into characters 0-499 for content1 and 500-999
                // for content2. At 900 characters or fewer, all of it goes to content1 and
                // content2 is set to an empty string.
                if (article.length() > 900) {
                    article0[0] = article.substring(0, article.length() / 2);
                    article0[1] = article.substring(article.length() / 2);
                } else {
                    article0[0] = article;
                    article0[1] = "";
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content1.setText(Html.fromHtml(article0[0], Html.FROM_HTML_MODE_COMPACT));
                    content2.setText(Html.fromHtml(article0[1], Html.FROM_HTML_MODE_COMPACT));
                } else {
                    content1.setText(Html.fromHtml(article0[0]));
                    content2.setText(Html.fromHtml(article0[1]));
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.article_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.order:
                startActivity(new Intent(getApplicationContext(), OrderDetailActivity.class));
                return true;
            case R.id.home:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                return true;
            case R.id.rateusPopup:
                RateItDialogFragment.show(getApplicationContext(), getSupportFragmentManager(),true);
                return true;

            case R.id.shareActionBar:
                try {
                    // Shares the app name and its store link as plain text through a chooser. Any
                    // exception is reported to Crashlytics, and the item still counts as handled.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = getString(R.string.app_name);
                    String shareSub = shareBody + " \nhttps://play.google.com/store/apps/details?id="+ getPackageName();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    // The toast appears as soon as the chooser opens, whether or not the user
                    // actually shares.
                    Toast.makeText(this, "Huge Thanks, for your care and affection",Toast.LENGTH_LONG).show();
                }catch (Exception ex) {
                    crashlytics.recordException(ex);
                }
                return true;
            case R.id.rate:
                Toast.makeText(this, "Huge Thanks, for your care and affection. Please rate 5 Star if you like our App.",Toast.LENGTH_LONG).show();
                try {
                    // Tries the market scheme first. If no installed app handles it, the
                    // ActivityNotFoundException branch opens the same store page over https.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;

            // Runs the same share action as shareActionBar, reached from a different menu item.
            case R.id.share:
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = getString(R.string.app_name);
                    String shareSub = shareBody + " \nhttps://play.google.com/store/apps/details?id="+ getPackageName();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    Toast.makeText(this, "Huge Thanks, for your care and affection",Toast.LENGTH_LONG).show();
                }catch (Exception ex) {
                    crashlytics.recordException(ex);
                }
                return true;
        }

        // Item ids not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
