/*
 * Builds its WebView in code and uses it as the activity's only content, so the activity needs no
 * layout resource.
 */
package com.talrevio.ussrradio;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web page ("KEY_SHOW_URL") under its title ("KEY_HEADER").
 */
public class ShowUrlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("KEY_HEADER"));
        String url = getIntent().getStringExtra("KEY_SHOW_URL");
        // If the URL extra is missing, the view stays blank.
        if (url != null) webView.loadUrl(url);
    }
}
