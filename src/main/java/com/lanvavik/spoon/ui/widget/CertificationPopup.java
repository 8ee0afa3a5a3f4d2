/*
 * Full-screen popup that shows an authorization agreement page in a WebView and reports the user's
 * choice. The constructor inflates the layout, binds views and starts loading the page, choosing
 * the Chinese address when the system language is "zh" and the English one otherwise. Agree and
 * disagree notify their listener, if one is set, and then dismiss; the back icon dismisses without
 * notifying. A LoadingDialog's text follows the page load progress, and that dialog is dismissed
 * when loading ends.
 */
package com.lanvavik.spoon.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavik.nullify.privacy.SpoonAgreementUrls;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.utils.CommonUtils;

public class CertificationPopup extends PopupWindow {
    private Context context;
    @BindView(R.id.web_container)
    FrameLayout container;
    LoadingDialog loadingDialog;
    public AgreeListener agreeListener;
    public DisagreeListener disagreeListener;

    public CertificationPopup(Context context) {
        // The final false makes the popup non-focusable; the resize input mode lets the window
        // shrink when the keyboard appears.
        super(LayoutInflater.from(context).inflate(R.layout.layout_certification_pop, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.context = context;
        // Binding happens inside setupWebView, so container is usable only after this call.
        setupWebView(context);
    }

    /**
     * On agree and disagree the listener runs before the popup is dismissed.
     */
    @OnClick({R.id.iv_back,R.id.btn_disagree,R.id.btn_agree})
    void onClick(View view) {
        if(view.getId() == R.id.iv_back) {
            dismiss();
        } else  if(view.getId() == R.id.btn_disagree) {
            if(disagreeListener != null) {
                disagreeListener.onDisagree(this);
            }
            dismiss();
        } else if(view.getId() == R.id.btn_agree) {
            if(agreeListener != null) {
                agreeListener.onAgree(this);
            }
            dismiss();
        }
    }

    private void setupWebView(Context context) {
        // Binds against the content view because a PopupWindow is not itself a view; this must
        // come first, since container is used below.
        ButterKnife.bind(this, getContentView());
        loadingDialog = new LoadingDialog(context);
        // Created with the application context and added to the container in code, not declared in
        // the layout.
        WebView web = new WebView(context.getApplicationContext());
        container.addView(web);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        web.setWebViewClient(new PrivacyWebViewClient());
        web.setWebChromeClient(new ProgressChromeClient());
        SpoonAgreementUrls urls = new SpoonAgreementUrls();
        // Exact match on "zh"; every other language gets the English page.
        if (CommonUtils.getSystemLanguage(context).equals("zh")) {
            web.loadUrl(urls.authorizationZh());
        } else {
            web.loadUrl(urls.authorizationEn());
        }
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public void setDisagreeListener(DisagreeListener disagreeListener) {
        this.disagreeListener = disagreeListener;
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Shows the percentage through the loading_web format string; at 100 the loading
            // dialog is dismissed.
            loadingDialog.setLoadingText(context.getString(R.string.loading_web, newProgress));
            if (newProgress == 100) {
                loadingDialog.dismiss();
            }
        }
    }

    private class PrivacyWebViewClient extends WebViewClient {

        /**
         * Loads every requested URL in this same WebView and returns true, so navigation stays
         * inside the popup.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("PrivacyActivity", " url:" + url);
            view.loadUrl(url);
            return true;
        }

        /**
         * Also dismisses the loading dialog, so it closes even if progress never reports 100.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingDialog.dismiss();
        }
    }


    public interface AgreeListener {
        void onAgree(CertificationPopup certificationPopup);
    }

    public interface DisagreeListener {
        void onDisagree(CertificationPopup certificationPopup);
    }
}
