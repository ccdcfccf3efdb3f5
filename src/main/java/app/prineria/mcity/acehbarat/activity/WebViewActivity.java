/*
 * Shows a WebView page whose title and content come from a Bundle stored under the "webView"
 * intent extra. An integer type key chooses the source: either a URL to load or raw markup loaded
 * directly. The toolbar becomes the action bar and shows an up button.
 */
package app.prineria.mcity.acehbarat.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.extend.mCityActivity;

public class WebViewActivity extends mCityActivity {
    /**
     * These are the values expected under the web_activity_source_type key of the bundle.
     */
    public static final int TYPE_SOURCE_URL = 0;
    public static final int TYPE_SOURCE_DATA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Bundle bundle = getIntent().getBundleExtra("webView");

        Toolbar toolbar = findViewById(R.id.toolbar);
        WebView webView = findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(bundle.getString("web_activity_title"));
        }

        // Bundle.getInt returns 0 for an absent key, so a bundle without a type is treated as
        // TYPE_SOURCE_URL. Any value other than 0 or 1 loads nothing.
        switch (bundle.getInt("web_activity_source_type")) {
            case TYPE_SOURCE_URL:
                webView.loadUrl(bundle.getString("web_activity_source"));
                break;
            case TYPE_SOURCE_DATA:
                // The mime type and encoding fall back to text/html and utf-8 when the bundle
                // lacks them.
                webView.loadData(
                        bundle.getString("web_activity_source"),
                        bundle.getString("web_activity_mimeType", "text/html"),
                        bundle.getString("web_activity_encoding", "utf-8")
                );
                break;
        }
    }
}
