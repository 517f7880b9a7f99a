package app.zaltanor.tamilastrology.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the local HTML page of the app's assets that the subTask extra names, e.g.
 * "numerology.html".
 */
public class WebViewLocalHTML extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("subTask"));
    }
}
