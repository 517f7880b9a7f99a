/*
 * Reads the saved phone number and asks the backend for its orders with an asynchronous OkHttp
 * call. Each returned JSON object becomes one row of type, status and transaction id. Both
 * callbacks run off the main thread, so the toast and the list are posted back with runOnUiThread.
 */
package app.zaltanor.tamilastrology.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltanor.tamilastrology.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The orders that the backend keeps for the phone number saved at submit; with the extra
 * Payment=Success it also says that the payment succeeded.
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_list);
        TextView title = findViewById(R.id.listTitle);
        title.setText("Success".equals(getIntent().getStringExtra("Payment")) ? R.string.paymentSuccess : R.string.order);

        // If no phone number was saved, the request goes out with an empty phoneNumber value.
        String phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("phoneGlobal", "");
        HttpUrl url = new HttpUrl.Builder().scheme("https")
                .host("backend.example")
                .addPathSegment("getOrderDetail")
                .addQueryParameter("phoneNumber", phone)
                .build();

        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts must be shown on the UI thread. The exception is recorded after the toast
                // is posted.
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
                final List<String> rows = new ArrayList<>();
                try {
                    // A body that is not a JSON array throws here, which leaves rows empty.
                    JSONArray orders = new JSONArray(response.body().string());
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.getJSONObject(i);
                        // getString throws when any of the three keys is missing. That stops the
                        // loop, so the rows built before the bad order are still shown.
                        rows.add(order.getString("horoscopeType") + "  " + order.getString("transactionStatus")
                                + "\n" + order.getString("transactionId"));
                    }
                } catch (JSONException e) {
                    crashlytics.recordException(e);
                }
                // showList runs even when rows is empty, so a failed parse shows an empty list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showList(rows);
                    }
                });
            }
        });
    }
}
