// Stand-in for the pay SDK's web screen: a dialog with a WebView on the url.
package com.app.pay_ky.ui.web;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

public class KyWebActivity extends Dialog {
    public KyWebActivity(Activity activity, String url, boolean canceledOnTouchOutside) {
        super(activity);
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        setContentView(webView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
