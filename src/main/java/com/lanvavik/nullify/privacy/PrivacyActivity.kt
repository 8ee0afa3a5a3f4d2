/*
 * Displays one agreement document in a WebView, chosen by the device type and agreement type
 * carried in the launch intent. onCreate inflates the layout and calls initWebView. initWebView
 * builds the WebView in code, picks the AgreementUrls subclass for the device, chooses the Chinese
 * or English address by UI language, and loads it. The two inner clients update the loading
 * dialog's text as the page progresses and then dismiss it. onDestroy detaches the WebView and
 * destroys it.
 */
package com.lanvavik.nullify.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.databinding.SecurityPrivacyBinding
import com.lanvavik.nullify.R
import com.lanvavik.nullify.entity.Status
import com.lanvavik.nullify.progress.LoadingDialog
import java.io.Serializable

class PrivacyActivity : AppCompatActivity() {

    companion object {
        private const val DEVICE_TYPE_KEY = "key_device_type"
        private const val AGREEMENT_TYPE_KEY = "key_agreement_type"

        /**
         * Returns the companion itself, so LAUNCHER.launch(...) ends in the same start() call.
         */
        val LAUNCHER get() = this

        fun launch(context: Context, status: Status.Common.Device, agreement: AgreementType) =
            start(context, status, agreement)

        @JvmStatic
        fun start(
            context: Context,
            deviceType: Status.Common.Device,
            agreementType: AgreementType
        ) {
            context.startActivity(Intent(context, PrivacyActivity::class.java).apply {
                putExtra(DEVICE_TYPE_KEY, deviceType)
                putExtra(AGREEMENT_TYPE_KEY, agreementType)
            })
        }
    }

    /**
     * In initWebView, any value other than the first three, including a missing extra, falls
     * through to the authorization document.
     */
    enum class AgreementType {
        CANCELLATION_NOTICE,
        USER_AGREEMENT,
        PROTECTION_POLICY,
        INFORMATION_AUTHORIZATION
    }

    private lateinit var binding: SecurityPrivacyBinding
    private lateinit var webView: WebView
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Kept as Serializable? and only compared with ==, so a missing extra gives null and no
     * document loads instead of failing on a cast.
     */
    private val deviceType: Serializable? by lazy {
        intent.getSerializableExtra(
            DEVICE_TYPE_KEY
        )
    }

    private val agreementType: Serializable? by lazy {
        intent.getSerializableExtra(
            AGREEMENT_TYPE_KEY
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.header.toolbarTitle.setText(R.string.policy_statement)
        binding.header.toolbarLeft.visibility = View.VISIBLE
        binding.header.toolbarLeft.setOnClickListener {
            onBackClick(it)
        }

        loadingDialog = LoadingDialog(this)
        // Built with the application context and added to wvContainer in code; onDestroy removes
        // it from there before destroying it.
        webView = WebView(applicationContext)
        webView.webViewClient = PrivacyWebViewClient()
        webView.webChromeClient = PrivacyWebChromeClient()
        webView.settings.javaScriptEnabled = true
        binding.wvContainer.addView(webView)

        // For example, SPOON2 selects SpoonAgreementUrls; any other device value gives null, run
        // is skipped, and the page stays empty.
        val agreementUrls = when (deviceType) {
            Status.Common.Device.FOG -> SkywalkAgreementUrls()
            Status.Common.Device.SPOON2 -> SpoonAgreementUrls()
            Status.Common.Device.SMES -> HypnosAgreementUrls()
            else -> null
        }

        // Only a language code of "zh" picks Chinese documents; zh-TW also reports "zh" and goes
        // Chinese, while de or en get English.
        val isNotOverseas = resources.configuration.locale.language == "zh"
        agreementUrls?.run {
            val url = if (isNotOverseas) {
                // With PROTECTION_POLICY and a Chinese UI, this yields protectionPolicyZh() of the
                // subclass chosen above.
                when (agreementType) {
                    AgreementType.CANCELLATION_NOTICE -> cancellationNoticeZh()
                    AgreementType.USER_AGREEMENT -> userAgreementZh()
                    AgreementType.PROTECTION_POLICY -> protectionPolicyZh()
                    else -> authorizationZh()
                }
            } else {
                when (agreementType) {
                    AgreementType.CANCELLATION_NOTICE -> cancellationNoticeEn()
                    AgreementType.USER_AGREEMENT -> userAgreementEn()
                    AgreementType.PROTECTION_POLICY -> protectionPolicyEn()
                    else -> authorizationEn()
                }
            }
            webView.loadUrl(url)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        webView.destroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SecurityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWebView()
    }

    /**
     * The view is taken out of wvContainer first and then destroyed, before the activity's own
     * teardown.
     */
    override fun onDestroy() {
        binding.wvContainer.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

    private inner class PrivacyWebViewClient : WebViewClient() {
        /**
         * The dialog is dismissed here and also at progress 100, so it closes on whichever event
         * arrives first.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            loadingDialog.dismiss()
        }

        /**
         * Loading the URL in the same view and returning true keeps every followed link inside
         * this WebView rather than handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.d("PrivacyActivity", " url:$url")
            view.loadUrl(url)
            return true
        }
    }

    private inner class PrivacyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // The privacy_loading_web string is formatted with the current percentage, from 0 to
            // 100.
            loadingDialog.setLoadingText(getString(R.string.privacy_loading_web, newProgress))
            if (newProgress == 100) {
                loadingDialog.dismiss()
            }
        }
    }
}
