package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.applibrary.ui.view.CenterBaseDialog;
import com.android.applibrary.utils.DisplayUtil;
import com.wlzl.dongjianchuxing.R;

/**
 * A dialog showing a web page. The page starts loading at once; the listener is told whether it
 * loaded (a failed main page counts as not loaded), and the caller shows the dialog.
 */
public class WebDialog extends CenterBaseDialog {
    /**
     * Set by the error callback and read by onPageFinished; nothing here clears it once set.
     */
    private boolean failed;

    public WebDialog(Context context, String url, final OnPageLoadListener onPageLoadListener) {
        super(context, R.style.custom_dialog, com.android.applibrary.R.style.NavigatePopupDialog);
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoadListener.onPageLoaded(!failed);
            }
        });
        // Loading starts before the dialog is shown, so the listener may be told before the caller
        // shows it.
        webView.loadUrl(url);
        // Fills the dialog's width; the height is fixed from 400 via dip2px and does not follow
        // the page.
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 400)));
    }

    public interface OnPageLoadListener {
        void onPageLoaded(boolean loaded);
    }
}
