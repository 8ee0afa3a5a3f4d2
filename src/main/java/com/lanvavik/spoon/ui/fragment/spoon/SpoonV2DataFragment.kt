/*
 * Shows a meal report web page in an embedded WebView and keeps the parent SpoonFragment's
 * date-range title in step with the selected day. The shared calendar holds that day.
 * onDateChanged sets it from a date string. onInitPage, fired by the OnIntoPage annotation, either
 * loads the page or refreshes the calendar. Both paths push meal parameters through
 * MealParamsSender and then call updateTitle. initViews must run first, because webView and
 * handler are lateinit and mealParamsSender reads webView when it is first used.
 */
package com.lanvavik.spoon.ui.fragment.spoon

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvavik.lib.webview.bridge.BridgeWebView
import com.lanvavik.lib.webview.bridge.ResolvedEventConflictsWebView
import com.lanvavik.lib.webview.bridge.WebViewStatusListener
import com.lanvavik.spoon.App
import com.lanvavik.spoon.BuildConfig
import com.lanvavik.spoon.R
import com.lanvavik.spoon.databinding.SpFragmentSpoonDataBinding
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.base.BaseMvpFragment
import com.lanvavik.zero.common.util.DateUtils
import com.lanvavik.zero.common.util.PreferenceUtils
import com.lanvavik.zero.common.util.viewBinding.viewBinding
import com.lanvavik.zero.common.widget.OnIntoPage
import com.orhanobut.logger.Logger
import s1.SpoonV2DataPresenter
import s1.SpoonV2DataView
import java.util.Calendar
import java.util.Locale

class SpoonV2DataFragment : BaseMvpFragment<SpoonV2DataPresenter>(), SpoonV2DataView, SpoonDataListener,
    SwipeRefreshLayout.OnRefreshListener {
    companion object FACTORY {
        const val DATA_TYPE_KEY = "data_type"
        const val TYPE_MODE_PRIMARY = 0
        const val TYPE_MODE_SECONDARY = 1

        /**
         * The mode goes into the arguments Bundle, so the fragment can be rebuilt with it;
         * dataType reads it back lazily.
         */
        fun newInstance(dataType: Int): SpoonV2DataFragment {
            return SpoonV2DataFragment().apply {
                arguments = Bundle().apply {
                    putInt(DATA_TYPE_KEY, dataType)
                }
            }
        }
    }

    /**
     * The selected day: it is the end of the shown range, and it is what gets sent to the page.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * This is -1 when the argument is missing, and updateTitle treats every value other than
     * TYPE_MODE_PRIMARY as the 28-day range.
     */
    private val dataType by lazy { requireArguments().getInt(DATA_TYPE_KEY, -1) }
    private val token: String by lazy { PreferenceUtils.getString(AppContext.context, "key_user_system_token") }
    /**
     * A missing id becomes the string "0".
     */
    private val userId: String by lazy { PreferenceUtils.getInt(AppContext.context, "key_user_id", 0).toString() }
    /**
     * Because the value is lazy, it is computed once, on first load. Any later change to the
     * locale or to the stored host is not picked up. Release builds use a fixed host, and other
     * flavors read it from preferences. Locales whose language contains "zh" get the first
     * template, and all others get the _en page.
     */
    private val url: String by lazy {
        val host =
            if (BuildConfig.FLAVOR == "release") "https://h5.mealreport.example/" else PreferenceUtils.getString(
                App.instance,
                "environment_new_h5"
            )
        val template = if (Locale.getDefault().language.contains("zh")) {
            "views/APP/mealReportDetails.html"
        } else {
            "views/APP/mealReportDetails_en.html"
        }
        host + template
    }

    /**
     * This is created on first use and captures webView, so touching it before initWebView has run
     * throws.
     */
    private val mealParamsSender by lazy {
        MealParamsSender.create(dataType, token, userId, webView)
    }
    private lateinit var handler: Handler
    private lateinit var webView: BridgeWebView
    private val binding by viewBinding { fragment: Fragment ->
        SpFragmentSpoonDataBinding.bind(fragment.requireView())
    }

    override fun initPresenter() {
        presenter = SpoonV2DataPresenter(this, context)
    }

    override fun initViews(view: View?) {
        handler = Handler(Looper.getMainLooper())
        initWebView()
        setupListeners()
    }

    override fun getLayoutId(): Int {
        return R.layout.sp_fragment_spoon_data
    }

    private fun refreshCalendar() {
        // This only matters when the selected day is today. The time is then moved to now, and a
        // chosen past day keeps its stored time.
        if (DateUtils.toDateString(calendar.timeInMillis) == DateUtils.getTodayDate()) {
            calendar.timeInMillis = System.currentTimeMillis()
        }
    }

    private fun initWebView() {
        webView = ResolvedEventConflictsWebView(context)
        webView.settings.run {
            builtInZoomControls = false
            setSupportZoom(true)
            displayZoomControls = false
            domStorageEnabled = true
            databaseEnabled = true
            textZoom = 100
            javaScriptEnabled = true
            // With no cache, every loadUrl from onInitPage or onRefresh fetches the page again.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar shows while loading and hides once progress reaches 100.
                if (newProgress < 100) {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                } else {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
        webView.setOnWebViewStatusListener(object : WebViewStatusListener {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                binding.errorImage.isVisible = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {

            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only main-frame failures, or a null request, show the error image; failed
                // subresources are ignored. onPageStarted hides the image again on the next load.
                if (request == null || request.isForMainFrame) {
                    binding.errorImage.isVisible = true
                }
            }
        })
        binding.container.addView(
            webView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun setupListeners() {
    }

    private fun updateTitle() {
        val timeInMillis = calendar.timeInMillis
        val end = DateUtils.formatDate(timeInMillis)
        val dateToDisplay = if (dataType == TYPE_MODE_PRIMARY) {
            // The range is inclusive of the end day. For example, if the end day is the 10th,
            // going back 6 days starts at 00:00 on the 4th, giving 7 days. The other branch goes
            // back 27 days for a 28-day span.
            val start = DateUtils.formatDate(DateUtils.getStartOfDayMillisDaysBefore(timeInMillis, 6))
            "$start - $end"
        } else {
            val start = DateUtils.formatDate(DateUtils.getStartOfDayMillisDaysBefore(timeInMillis, 27))
            "$start - $end"
        }
        (parentFragment as? SpoonFragment)?.updateDay(end, dateToDisplay)
    }

    override fun onDateChanged(date: String) {
        // The parsed day replaces the whole timestamp, including the time of day.
        calendar.timeInMillis = DateUtils.parseDate(date)
        mealParamsSender.buildMealParams(calendar)
        updateTitle()
    }

    @Keep
    @OnIntoPage(justOneTime = false)
    fun onInitPage(isReport: Boolean) {
        if (isReport) {
            // use webview
            Logger.d("load URL: $url")
            webView.loadUrl(url)
            // The parameters are posted one second after loadUrl starts, on the main-thread
            // handler, so they are not sent the moment loading begins.
            handler.postDelayed({ mealParamsSender.buildMealParams(calendar) }, 1000)
        } else {
            // refresh calendar
            refreshCalendar()
        }
        // The title is updated on both branches, so it follows the refreshed calendar too.
        updateTitle()
    }

    override fun onRefresh() {
        Logger.d("refresh URL: $url")
        webView.loadUrl(url)
        // A pull-to-refresh reloads the page and sends the parameters again with the same delay.
        handler.postDelayed({ mealParamsSender.buildMealParams(calendar) }, 1000)
    }

    override fun onPause() {
        super.onPause()
        // When the activity is finishing, teardown happens here and onDestroyView skips it.
        // Pending handler posts are cleared so they cannot reach the destroyed WebView.
        if (activity?.isFinishing!!) {
            webView.destroy()
            binding.container.removeAllViews()
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onDestroyView() {
        // This is the non-finishing case, for example when the fragment's view alone is destroyed.
        // The WebView is detached from its parent before it is destroyed.
        if (activity?.isFinishing != true) {
            handler.removeCallbacksAndMessages(null)
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        super.onDestroyView()
    }
}
