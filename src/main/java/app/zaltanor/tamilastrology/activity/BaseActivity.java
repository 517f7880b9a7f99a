/*
 * Base screen that other activities extend for shared ad handling and a paid-horoscope lookup. On
 * the first onStart of each instance it requests an AdMob interstitial. onBackPressed then shows a
 * loaded Facebook interstitial if a subclass requested one through loadFBIntertitailAd, or else
 * the AdMob one if it loaded, and goes back in every case. getPaidHoroscopeInventoryDetailById
 * fetches one inventory record over HTTPS on an OkHttp worker thread and, if the JSON parses,
 * opens PaidHoroscopeActivity with the record packed into the intent. The native-ad helpers
 * request Facebook native ads and render them into containers of the current layout, and network
 * and JSON failures go to the shared static Crashlytics instance.
 */
package app.zaltanor.tamilastrology.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.classes.InventoryBean;
import app.zaltanor.tamilastrology.util.Util;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    /**
     * Set to true when the AdMob request starts and never reset in this class. As a result, only
     * the first onStart of an instance loads an interstitial, and later starts, such as returning
     * from another screen, keep whatever ad is already held.
     */
    private boolean isAdLoadedInThisCall = false;

    /**
     * Null until the load callback delivers an ad, and set back to null when a load fails.
     * onBackPressed treats non-null as ready to show.
     */
    private InterstitialAd admobInterstitialAd;

    /**
     * Assigned only by loadFBIntertitailAd, so it stays null on screens that never call it. When
     * it is set, onBackPressed prefers it over AdMob once the SDK reports it loaded.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialAd = null;

    /**
     * Static, so every subclass and instance reports through the same Crashlytics object.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    static int intertitialAdDisplayCount = 0;

    /**
     * Takes a View so it can serve as a layout onClick handler. The view itself is ignored.
     */
    public void paidCollectDate(View view) {
        Intent intent = new Intent(this, PaidInventoryViewActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is set inside loadAdmobInterstitialAd before the asynchronous load begins, so
        // restarting the screen while a load is in flight does not send a second request.
        if (!isAdLoadedInThisCall) {
            Log.d("AD", "Calling Ad Load as it satify  %2=0");
            loadAdmobInterstitialAd();
        }
    }

    @Override
    public void onBackPressed() {

        // The Facebook ad must report isAdLoaded, while the AdMob ad only needs to be non-null,
        // because onAdLoaded is the only place that assigns it. Every branch ends in
        // super.onBackPressed, so back navigation never waits on an ad.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
            super.onBackPressed();
        } else if (admobInterstitialAd != null) {
            admobInterstitialAd.show(this);
            super.onBackPressed();
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            super.onBackPressed();
        }

    }

    private void loadAdmobInterstitialAd() {
        // Raised before the request is sent, which is what keeps onStart from requesting again.
        isAdLoadedInThisCall = true;
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the admobInterstitial string resource. The result arrives
        // later through the callback, not as a return value.
        InterstitialAd.load(this, getString(R.string.admobInterstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The admobInterstitialAd reference will be null until
                        // an ad is loaded.
                        admobInterstitialAd = interstitialAd;
                        // Logs which mediation adapter served the ad.
                        Log.i("Admob onAdLoaded ===>", interstitialAd.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("Admob", "Admob Intetitial ad load Failed " + loadAdError.toString());
                        // Clearing the field makes onBackPressed skip AdMob and go straight back.
                        admobInterstitialAd = null;
                    }
                });
    }

    /**
     * Requests one inventory record by id and, on a 2xx reply with well-formed JSON, starts
     * PaidHoroscopeActivity. The extras are paid_called_from_screen, astroDetailSelected and
     * horoscopeType. Nothing is returned; every outcome happens later in the OkHttp callback.
     */
    void getPaidHoroscopeInventoryDetailById(String calledFromScreen, String inventoryId) {
        OkHttpClient client = new OkHttpClient();
        // Declared final so the anonymous callback can fill the bundle and launch the intent after
        // the response arrives.
        final Intent intent = new Intent(this, PaidHoroscopeActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("paid_called_from_screen", calledFromScreen);

        HttpUrl.Builder builder = new HttpUrl.Builder().scheme("https")
                .host("inventory-server.example")
                .addPathSegment("getSingleAstroInventoryById")
                .addQueryParameter("id", inventoryId);

        HttpUrl url = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, not the UI
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts must be shown from the UI thread, so the message is posted there while
                // the exception is reported directly from the worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check Internet Connection. Reopen the App after connection is fixed", Toast.LENGTH_LONG).show();
                    }
                });
                crashlytics.recordException(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response does nothing but close the response: no toast, no navigation
                // and no Crashlytics report.
                if (response.isSuccessful()) {
                    try {
                        // Reads the whole body as text. A body that is not a JSON object throws
                        // here and is caught by the outer handler.
                        JSONObject jsonObj = new JSONObject(response.body().string());

                        InventoryBean ib = new InventoryBean();

                        try {
                            // The inner try covers a missing properties object or any missing
                            // field among the five read below. In either case the record is only
                            // reported and no screen opens.
                            JSONObject c = jsonObj.getJSONObject("properties");

                            String summary = c.getString("summary");
                            String detail = c.getString("detail");
                            String id = c.getString("id");
                            String price = c.getString("price");
                            // order is not passed on, but getString still throws when the field is
                            // absent, so a record without it never opens the screen.
                            String order = c.getString("order");
                            // The four fields are joined with ~~ in a fixed order: id, summary,
                            // detail, price. For example, id p1, summary S, detail D and price 99
                            // give p1~~S~~D~~99.
                            String astroDetailSelected = id + "~~" + summary + "~~" + detail + "~~" + price;

                            bundle.putString("astroDetailSelected", astroDetailSelected);

                            // inventoryId doubles as the key for Util.getStringResourceByName.
                            String horoscopeType = Util.getStringResourceByName(inventoryId, getApplicationContext());

                            bundle.putString("horoscopeType", horoscopeType);
                            intent.putExtras(bundle);
                            // The qualified this is needed because inside the anonymous Callback a
                            // bare this would be the callback, not the activity.
                            BaseActivity.this.startActivity(intent);
                        } catch (JSONException je) {
                            crashlytics.recordException(je);
                        }


                    } catch (JSONException e) {
                        crashlytics.recordException(e);
                    }

                }
                // Reached for both successful and unsuccessful status codes, releasing the
                // response's connection.
                response.close();
            }
        });

    }

    /**
     * Shows rows of text in the list of the simple_list layout.
     */
    void showList(List<String> rows) {
        // Each call installs a new adapter, so rows must hold the full list, not just additions.
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Does no work in the background. doInBackground returns the fixed string success, and
     * onPostExecute only calls super.
     */
    private class MTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            return "success";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }

    /**
     * Loads a Facebook native ad whose placement id is looked up from nativeAdKey. On success it
     * renders the ad into native_ad_container at a fixed height; on error it hides
     * fbnativeadmobLinear. Media caching is set to ALL, so assets are fetched along with the ad.
     */
    void initFBNativeAd(String nativeAdKey) {
        // This local shadows the MaxAd field of the same name, and the listener's onAdLoaded
        // renders this local.
        NativeAd nativeAd = new NativeAd(this, Util.getStringResourceByName(nativeAdKey, getApplicationContext()));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.i(" BaseActivity", "FB Native Ad onMediaDownloaded ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(" BaseActivity", "FB Native Ad not loaded  " + adError.getErrorMessage() + adError);
                try {
                    // Avoid huge whitespace by hiding  the ad area instead.
                    LinearLayout ad_layout = findViewById(R.id.fbnativeadmobLinear);
                    // findViewById returns null when the current layout has no such id, so screens
                    // without that wrapper skip the hiding.
                    if (ad_layout != null) {
                        ad_layout.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                    crashlytics.recordException(ignored);
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.i(" BaseActivity", "FB Native Ad Loaded  ");
                // Inflate Native Ad into Container
                NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
                // Rendered with the activity as context.
                View adView = NativeAdView.render(BaseActivity.this, nativeAd);
                // ViewGroup.LayoutParams sizes are in pixels, so the ad is 500 px tall whatever
                // the screen density.
                nativeAdLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.i(" BaseActivity", "FB Native Ad Clicked  ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.i(" BaseActivity", "FB Native Ad onLoggingImpression ");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }

    /**
     * A configurable form of initFBNativeAd. The placement key, container resource names and
     * height are parameters, and view ids are resolved by name at run time. On error it only logs,
     * leaving the container as it is.
     */
    void showFBNativeAd(String fbNativeCommunicationKey, String fbNativeCommunicationContainerKey, String fbNativeCommunicationContainerIdKey, int adHeight) {
        final NativeAd nativeAd = new NativeAd(this, Util.getStringResourceByName(fbNativeCommunicationKey, getApplicationContext()));

        // getIdentifier returns 0 when no id resource has the given name.
        @IdRes final int nativeCommunicationContainerId = getResources().getIdentifier(fbNativeCommunicationContainerKey, "id", getPackageName());
        final int native_ad_container_id = getResources().getIdentifier(fbNativeCommunicationContainerIdKey, "id", getPackageName());

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.i(" BaseActivity", "FB Native Ad onMediaDownloaded ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(" BaseActivity", "FB Native Ad not loaded  " + adError.getErrorMessage() + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.i(" BaseActivity", "FB Native Ad Loaded  ");
                // Inflate Native Ad into Container
                NativeAdLayout nativeAdLayout = findViewById(native_ad_container_id);
                // Rendered with the application context, unlike initFBNativeAd, which passes the
                // activity.
                View adView = NativeAdView.render(getApplicationContext(), nativeAd);
                // adHeight is in pixels.
                nativeAdLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.i(" BaseActivity", "FB Native Ad Clicked  ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.i(" BaseActivity", "FB Native Ad onLoggingImpression ");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }

    /**
     * Creates a new Facebook interstitial on every call and replaces the field, so only the latest
     * request can be shown by onBackPressed. The placement id is looked up under the key
     * FBInterstitialId.
     */
    public void loadFBIntertitailAd() {

        // Create listeners for the Interstitial Ad

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FBAds Displayed", "Interstitial ad displayed.");
            }

            // Dismissal does not request a new ad.
            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FBAds Displayed", "FB Ads Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBAds Displayed", "Interstitial ad is onAdLoaded loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FBAds Displayed", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FBAds Displayed", "Interstitial ad impression logged!");
            }
        };

        // For an ad load the ad request via loadAd:
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, Util.getStringResourceByName("FBInterstitialId", this));

        // The listener only logs; showing happens in onBackPressed once isAdLoaded reports true.
        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
}
