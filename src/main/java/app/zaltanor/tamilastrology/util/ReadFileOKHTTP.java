/*
 * Downloads an article file over HTTPS with OkHttp and hands its lines to ArticleActivity. The
 * call is enqueued, so both callbacks run on an OkHttp worker thread, and all UI work is posted
 * with runOnUiThread. A non-2xx response takes the same path as a network error: a toast plus a
 * Crashlytics record. On success, lines that are empty or only whitespace are dropped, and the
 * rest go, untrimmed, to getDataFromAsych with month, year and resourceName passed through
 * unchanged.
 */
package app.zaltanor.tamilastrology.util;

import android.widget.Toast;

import app.zaltanor.tamilastrology.activity.ArticleActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches an article file from the backend off the main thread and hands its non-empty lines back
 * to ArticleActivity.getDataFromAsych on the main thread.
 */
public class ReadFileOKHTTP {
    /**
     * A single static instance is shared by every download.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    private final ArticleActivity activity;

    public ReadFileOKHTTP(ArticleActivity activity) {
        this.activity = activity;
    }

    public void execute(final String fileName, final String month, final String year, final String resourceName) {
        // addPathSegments splits on '/', so "articles/a.txt" becomes two path segments and the
        // slash is not escaped.
        HttpUrl url = new HttpUrl.Builder().scheme("https")
                .host("backend.example")
                .addPathSegments(fileName)
                .build();
        Request request = new Request.Builder().url(url).build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "The article could not be loaded. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                });
                crashlytics.recordException(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Releases the connection here, since the body is never read on this path.
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code() + " for " + fileName));
                    return;
                }
                final List<String> lines = new ArrayList<>();
                // string() reads the whole body into memory and closes it. A "\r\n" file keeps a
                // trailing '\r' on each line.
                for (String line : response.body().string().split("\n")) {
                    if (!line.trim().isEmpty()) {
                        lines.add(line);
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is fully built on the worker thread before this post, and only
                        // read afterwards on the main thread.
                        activity.getDataFromAsych(lines, fileName, month, year, resourceName);
                    }
                });
            }
        });
    }
}
