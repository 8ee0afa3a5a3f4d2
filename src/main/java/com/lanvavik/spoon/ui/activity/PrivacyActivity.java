/*
 * Shows one of three legal documents in a WebView. The caller passes an AgreementType under the
 * "type" extra, and initData runs setupPage once the layout is bound. setupPage sets the title,
 * then loads a document chosen by both the type and whether the app language is "zh". The WebView
 * is created in code, so onBackPressed and onDestroy tear it down by hand, sharing the nullable
 * webView field. The two nested clients dismiss the loading dialog.
 */
package com.lanvavik.spoon.ui.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseActivity;
import com.lanvavik.spoon.util.LocaleUtils;
import com.lanvavik.spoon.ui.widget.LoadingDialog;
import com.lanvavik.spoon.ui.widget.TitleBar;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.wvContainer)
    FrameLayout wvContainer;
    WebView webView;
    /**
     * Read from the intent in setupPage; a missing or unrecognised value falls into the final else
     * branches, which show the sensitive personal information authorization.
     */
    private AgreementType agreementType;
    private LoadingDialog loadingDialog;

    public enum AgreementType {
        USER_AGREEMENT,
        PRIVACY_POLICY,
        PERSONAL_INFORMATION;
    }

    private void setupPage() {
        agreementType = (AgreementType) getIntent().getSerializableExtra("type");
        if (agreementType == AgreementType.USER_AGREEMENT) {
            titleBar.setTitle(R.string.spoon_user_agreement);
        } else if (agreementType == AgreementType.PRIVACY_POLICY) {
            titleBar.setTitle(R.string.spoon_privacy_policy);
        } else {
            titleBar.setTitle(R.string.sensitive_personal_information_authorization);
        }
        titleBar.setTitleColor(R.color.actionSheetHighColor);
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setLeftClickListener(this::onLeftClick);
        loadingDialog = new LoadingDialog(this);
        // Built on the application context and attached to wvContainer here, so its whole lifetime
        // is managed by this class.
        webView = new WebView(getApplicationContext());
        wvContainer.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // Only the exact language "zh" gets the zh-cn folder, and every other language gets en-us;
        // all six choices go through the same PDF viewer page, with the PDF location in its file
        // parameter.
        if (LocaleUtils.getLanguage(this).equals("zh")) {
            if (agreementType == AgreementType.USER_AGREEMENT) {
                webView.loadUrl("https://h5.vendor.example/views/APP/common/loadPdf.html?file=https://files.vendor.example/pub/agreement/zh-cn/睿餐用户协议_欧盟版.pdf");
            } else if (agreementType == AgreementType.PRIVACY_POLICY) {
                webView.loadUrl("https://h5.vendor.example/views/APP/common/loadPdf.html?file=https://files.vendor.example/pub/agreement/zh-cn/睿餐个人信息保护政策_欧盟版.pdf");
            } else {
                webView.loadUrl("https://h5.vendor.example/views/APP/common/loadPdf.html?file=https://files.vendor.example/pub/agreement/zh-cn/睿餐敏感个人信息授权书.pdf");
            }
        } else {
            if (agreementType == AgreementType.USER_AGREEMENT) {
                webView.loadUrl("https://h5.vendor.example/views/APP/common/loadPdf.html?file=https://files.vendor.example/pub/agreement/en-us/vendor_spoon_app_user_agreement_eu.pdf");
            } else if (agreementType == AgreementType.PRIVACY_POLICY) {
                webView.loadUrl("https://h5.vendor.example/views/APP/common/loadPdf.html?file=https://files.vendor.example/pub/agreement/en-us/vendor_spoon_app_personal_information_protection_policy_eu.pdf");
            } else {
                webView.loadUrl("https://h5.vendor.example/views/APP/common/loadPdf.html?file=https://files.vendor.example/pub/agreement/en-us/vendor_spoon_app_sensitive_personal_information_authorization.pdf");
            }
        }
    }

    private void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ud_terms;
    }

    @Override
    protected void initData() {
        setupPage();
    }

    /**
     * Destroys the WebView after the superclass back handling and nulls the field, so onDestroy's
     * null check then skips a second teardown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onDestroy() {
        // Covers the case where onBackPressed has not already torn the view down; it removes the
        // view from its container before destroying it.
        if (webView != null) {
            wvContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingDialog.dismiss();
        }

        /**
         * Loads each navigated link in this same WebView and returns true to mark it handled, so
         * link taps stay in this activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("PrivacyActivity", " url:" + url);
            view.loadUrl(url);
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Fills text_progress with the current percentage, so 45 shows the progress string
            // with 45. At 100 it also dismisses the dialog, like onPageFinished does.
            loadingDialog.setMessage(getString(R.string.text_progress, newProgress));
            if (newProgress == 100) {
                loadingDialog.dismiss();
            }
        }
    }

}
