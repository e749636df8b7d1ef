package com.cyrovo.android.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvPaypal;
import com.cyrovo.android.utils.Log;
import com.cyrovo.android.utils.Utility;

/**
 * Pays an advertising proposal: posts the AdvPaypal form to its pp_url in a WebView and closes
 * when the billing page goes to returnurl or _return (paid, RESULT_OK) or to cancel_return (not
 * paid, RESULT_CANCELED). Only that redirect of the billing page marks the payment paid.
 */
public class PayPalActivity extends AppCompatActivity {

    public static final String EXTRA_IS_FOR_ADV = "EXTRA_IS_FOR_ADV";

    private final String LOG_TAG = getClass().getSimpleName();

    private AdvPaypal advPaypal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        advPaypal = (AdvPaypal) getIntent().getSerializableExtra(EXTRA_IS_FOR_ADV);
        if (advPaypal == null || Utility.isNullOrEmpty(advPaypal.getPp_url())) {
            Log.e(LOG_TAG, "No payment request to send");
            finish();
            return;
        }

        byte[] postData;
        try {
            postData = advPaypal.getPaypalPostParams().getBytes("UTF-8");
        } catch (Exception e) {
            // getPaypalPostParams needs all its fields non-null
            Log.e(LOG_TAG, "Cannot build the payment form", e);
            finish();
            return;
        }

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PayPalWebViewClient());
        setContentView(webView);

        webView.postUrl(advPaypal.getPp_url(), postData);
    }

    /**
     * Finishes when the url is one of the billing page's answers.
     *
     * @return true when the url was an answer and the activity is finishing
     */
    private boolean handleUrl(String url) {
        // The billing page itself is never an answer.
        if (isFinishing() || isAt(url, advPaypal.getPp_url())) {
            return false;
        }
        if (isAt(url, advPaypal.getCancel_return())) {
            Log.d(LOG_TAG, "Payment cancelled");
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        if (isAt(url, advPaypal.getReturnurl()) || isAt(url, advPaypal.get_return())) {
            Log.d(LOG_TAG, "Payment done");
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

    /**
     * @return true when url is target, or target followed by its query or fragment part. An empty
     * target matches nothing.
     */
    private static boolean isAt(String url, String target) {
        if (url == null || Utility.isNullOrEmpty(target)) {
            return false;
        }
        target = target.trim();
        if (!url.startsWith(target)) {
            return false;
        }
        if (url.length() == target.length()) {
            return true;
        }
        char next = url.charAt(target.length());
        return next == '?' || next == '&' || next == '#';
    }

    private class PayPalWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Redirects answered by the server do not always pass shouldOverrideUrlLoading.
            if (!handleUrl(url)) {
                super.onPageStarted(view, url, favicon);
            }
        }
    }

}
