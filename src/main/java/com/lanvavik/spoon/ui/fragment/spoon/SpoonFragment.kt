/*
 * Hosts three data pages (daily, left hand, right hand) in a tabbed view pager, with a toolbar
 * whose subtitle shows the chosen day and whose title opens a calendar. onViewReady builds the
 * pager before the toolbar because setupToolbar immediately sends today's date to the current
 * page. When the device observer reports no paired device, onLoadData starts a prompt chain:
 * tremor detection unless its preference is stored true, then pairing. A prompt requested while
 * the fragment is hidden is recorded in a pending flag and replayed from onHiddenChanged. A paired
 * report clears both flags and reloads the current page for chooseDay.
 */
package com.lanvavik.spoon.ui.fragment.spoon

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvavik.device.helper.DeviceManager
import com.lanvavik.spoon.R
import com.lanvavik.spoon.base.BaseFragment
import com.lanvavik.spoon.databinding.FragmentSpoonDataBinding
import com.lanvavik.spoon.model.SupportModel
import com.lanvavik.spoon.presenter.DeviceBindPresenter
import com.lanvavik.spoon.ui.activity.CalendarActivity
import com.lanvavik.spoon.ui.activity.MainActivity
import com.lanvavik.spoon.ui.activity.TremorDetectActivity
import com.lanvavik.spoon.ui.scan.ScannerActivity
import com.lanvavik.spoon.ui.widget.TipsDialog
import com.lanvavik.spoon.ui.widget.TitleBar
import com.lanvavik.spoon.utils.DateUtils
import com.lanvavik.zero.common.account.AccountManager
import com.lanvavik.zero.common.util.PreferenceUtils
import com.lanvavik.zero.common.util.viewBinding.viewBinding
import com.prolificinteractive.materialcalendarview.CalendarDay
import contract.SpoonView
import java.util.Date

class SpoonFragment : BaseFragment<DeviceBindPresenter>(), SpoonView {

    companion object {
        /**
         * Preference key for the "never remind" checkbox state. Once it is stored true, onLoadData
         * skips the detection prompt and goes straight to pairing.
         */
        private const val tremorDetectionKey = "key_tremor_detection"
        fun newInstance() = SpoonFragment()
    }

    private lateinit var pageAdapter: TabPagerAdapter
    private lateinit var subTitle: TextView
    private lateinit var chooseDay: String
    private lateinit var action: TitleBar.Action
    /**
     * Position last reported by onPageSelected. The scroll listener reads it so that the
     * medication action shows only on page 0.
     */
    private var currentPage = 0

    /**
     * These flags are set when a prompt is requested while the fragment is not visible. They are
     * cleared when the prompt is shown or when the device reports as paired.
     */
    private var pendingDetection = false
    private var pendingPairing = false

    private var detectionDialog: TipsDialog? = null
    private var pairDialog: TipsDialog? = null

    private val binding: FragmentSpoonDataBinding by viewBinding {
        FragmentSpoonDataBinding.inflate(layoutInflater)
    }

    /**
     * Filled by setupViewPager in pager order, so a pager index maps directly to its page;
     * getCurrentFragment relies on this.
     */
    private val fragments: MutableList<SpoonDataListener> = mutableListOf()

    /**
     * If isVisible fails, the prompt is not shown. pendingDetection is set instead, and onHiddenChanged(false) shows
     * it again when the fragment becomes visible.
     */
    private fun showDetectionDialog() {
        if (isVisible) {
            setMainInteractive()
            pendingDetection = false
            // The checkbox listener captures this value and both buttons store it. If the box is
            // unchecked, false is stored and the prompt returns next time.
            var isNeverRemind = false
            (childFragmentManager.findFragmentByTag("detectionDialog") as? DialogFragment)?.dismiss()
            // Any earlier dialog under the same tag has just been dismissed, so repeated calls
            // leave only one detection prompt on screen.
            detectionDialog = TipsDialog().apply {
                setMessageText(this@SpoonFragment.getString(R.string.recommend_to_do_tremor_detection))
                setBackText(this@SpoonFragment.getString(R.string.later))
                // Choosing "later" still leads into the pairing prompt, so pairing follows
                // detection whichever button is pressed.
                setCancelListener {
                    PreferenceUtils.putBoolean(context, tremorDetectionKey, isNeverRemind)
                    detectionDialog?.dismiss()
                    showPairDialog()
                }
                setNextText(this@SpoonFragment.getString(R.string.to_detect))
                setOKListener {
                    PreferenceUtils.putBoolean(context, tremorDetectionKey, isNeverRemind)
                    startActivity(Intent(requireContext(), TremorDetectActivity::class.java))
                    dismiss()
                    // Pairing is requested 200 ms after the detection activity starts. If the
                    // fragment is no longer visible by then, showPairDialog only sets
                    // pendingPairing.
                    binding.root.postDelayed({ showPairDialog() }, 200)
                }
                setOnCheckedChangeListener { _, isChecked -> isNeverRemind = isChecked }
                show(this@SpoonFragment.childFragmentManager, "detectionDialog")
            }
        } else {
            pendingDetection = true
        }
    }

    /**
     * Uses the same visibility deferral as showDetectionDialog. Only the bind button has a
     * listener here, and it opens the scanner.
     */
    private fun showPairDialog() {
        if (isVisible) {
            setMainInteractive()
            pendingPairing = false
            (childFragmentManager.findFragmentByTag("pairDialog") as? DialogFragment)?.dismiss()
            pairDialog = TipsDialog().apply {
                setMessageText(this@SpoonFragment.getString(R.string.no_bind_spoon_v2_tip))
                setNextText(this@SpoonFragment.getString(R.string.bind_spoon))
                setBackText(this@SpoonFragment.getString(R.string.cancel))
                setOKListener {
                    startActivity(Intent(requireContext(), ScannerActivity::class.java))
                    dismiss()
                }
                show(this@SpoonFragment.childFragmentManager, "pairDialog")
            }
        } else {
            pendingPairing = true
        }
    }

    /**
     * 设置 mainActivity 上的 tab 为不可交互
     */
    private fun setMainInteractive() {
        (activity as? MainActivity)?.setTabsClickable(false)
        // The tabs are re-enabled after 200 ms, so the lock lasts only briefly while the prompt
        // opens.
        binding.root.postDelayed({
            (activity as? MainActivity)?.setTabsClickable(true)
        }, 200)
    }

    /**
     * Indexes fragments by the pager's current item. It throws if called before setupViewPager has
     * filled the list.
     */
    private fun getCurrentFragment(): SpoonDataListener =
        fragments[binding.viewPager.currentItem]

    /**
     * The view comes from the binding root returned in onCreateView, so no layout id is supplied
     * here.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Chooses where the prompt chain starts. A stored true skips detection. A missing or false
     * value (the default) starts with detection, which then leads into pairing.
     */
    override fun onLoadData() {
        if (PreferenceUtils.getBoolean(requireContext(), tremorDetectionKey, false)) {
            showPairDialog()
        } else {
            showDetectionDialog()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Both flags may be set, so detection is shown before pairing. The view is made visible
        // after this call returns, so isVisible is checked once it is.
        if (!hidden) binding.root.post {
            if (pendingDetection) {
                showDetectionDialog()
            }
            if (pendingPairing) {
                showPairDialog()
            }
        }
    }

    override fun initData() {
        // onViewReady calls loadBoundDevice on this presenter, so it depends on initData having
        // run first.
        presenter = DeviceBindPresenter(context, this)
        presenter.start()
    }

    override fun onViewReady() {
        setupViewPager()
        setupToolbar()
        presenter.loadBoundDevice()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the startActivityForResult call in setupToolbar. A result without
        // data or without "selectDate" is ignored.
        if (requestCode == 1) {
            data?.getParcelableExtra<CalendarDay>("selectDate")?.apply {
                val dateMillis = date.time
                // Only the current page is told about the picked day. chooseDay and the subtitle
                // change only through updateDay.
                getCurrentFragment().onDateChanged(DateUtils.millisToYYYYMMdd(dateMillis))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        DeviceManager.observeDevice(viewLifecycleOwner.lifecycle) {
            // Pairing clears any deferred prompts so onHiddenChanged will not replay them. The page is then
            // reloaded with chooseDay, which setupToolbar must already have set.
            if (it.isPaired) {
                pendingDetection = false
                pendingPairing = false
                getCurrentFragment().onDateChanged(chooseDay)
            } else {
                // An unpaired report clears the user's chId before restarting the prompt chain.
                AccountManager.userInfo.chId = ""
                onLoadData()
            }
        }

        // Opens the user manual each time the "key_user_manual" event is delivered.
        DeviceManager.observeEvent(viewLifecycleOwner.lifecycle, "key_user_manual") {
            SupportModel.UserManual.toUserManual()
        }
        return binding.root
    }

    /**
     * Only updates the stored day and the subtitle; it does not reload any page. subTitle is
     * lateinit, so setupToolbar must have run before this is called.
     */
    fun updateDay(chooseDay: String, title: String) {
        this.chooseDay = chooseDay
        subTitle.text = title
    }

    private fun setupViewPager() {
        // Pages are created in the order 0 daily, 1 left hand, 2 right hand. The fragments list
        // and the adapter list share this order, and tab titles are matched to pages by the same
        // index.
        val dailyFragment = SpoonDataV2DailyFragment.newInstance()
        val leftHandDataFragment = SpoonV2DataFragment.FACTORY.newInstance(0)
        val rightHandDataFragment = SpoonV2DataFragment.FACTORY.newInstance(1)

        fragments.add(dailyFragment)
        fragments.add(leftHandDataFragment)
        fragments.add(rightHandDataFragment)

        val titles = resources.getStringArray(R.array.spoon_data_activity_tab_title)

        binding.viewPager.visibility = View.VISIBLE
        binding.tabLayout.visibility = View.VISIBLE

        // The adapter is attached only when activity is non-null.
        activity?.let {
            pageAdapter = TabPagerAdapter(
                listOf(dailyFragment, leftHandDataFragment, rightHandDataFragment),
                titles, childFragmentManager
            )
            binding.viewPager.adapter = pageAdapter
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // The initial -2 differs from every page index, so the first idle state always applies
            // the action visibility.
            private var lastPage = -2

            override fun onPageScrollStateChanged(state: Int) {
                // Waits until scrolling settles. For example, swiping from page 0 to 1 hides the
                // medication action once the pager is idle, and returning to 0 shows it again.
                if (state == ViewPager.SCROLL_STATE_IDLE
                    && currentPage != lastPage
                ) {
                    binding.toolbar.titleBar
                        .findActionView(action)
                        ?.visibility = if (currentPage == 0) View.VISIBLE else View.GONE
                }
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
    }

    private fun setupToolbar() {
        // Inflated with binding.root as parent but attachToRoot false, so the view gets layout
        // params from the root without being added to it. It is then handed to the title bar
        // below.
        val titleLayout = LayoutInflater.from(context).inflate(
            R.layout.toolbar_main,
            binding.root,
            false
        )
        subTitle = titleLayout.findViewById(R.id.toolbar_subtitle)
        val title = titleLayout.findViewById<LinearLayout>(R.id.title)
        subTitle.text = DateUtils.getToday()
        // Sets chooseDay, which the pairing observer and the calendar launch read, and loads the
        // current page for today.
        chooseDay = DateUtils.getToday()
        getCurrentFragment().onDateChanged(chooseDay)
        title.setOnClickListener {
            val intent = Intent(context, CalendarActivity::class.java)
            // The calendar opens on the selected day: chooseDay is converted to millis and passed
            // as a CalendarDay under "currentDay". Request code 1 is matched in onActivityResult.
            val time = DateUtils.yyyyMMddToMillis(chooseDay)
            intent.putExtra("currentDay", CalendarDay.from(Date(time)))
            startActivityForResult(intent, 1)
        }
        binding.toolbar.titleBar.setCustomTitle(titleLayout)
        binding.toolbar.titleBar.setActionTextColor(R.color.colorAccent)
        // Clicks go to whichever page is current, but the pager listener keeps the action visible
        // only on page 0.
        action = object : TitleBar.Action {
            override fun onClick(view: View) {
                getCurrentFragment().onAddDrug()
            }

            override fun text(): String = getString(R.string.use_medication)

            override fun iconRes(): Int = R.mipmap.ic_medicine
        }
        binding.toolbar.titleBar.addAction(action)
    }

    private inner class TabPagerAdapter(val fragmentList: List<Fragment>,
                                        val tabTitles: Array<String>?,
                                        val fragmentManager: FragmentManager
    ) : FragmentPagerAdapter(fragmentManager) {

        /**
         * The page count follows the title array, not fragmentList. A null array gives zero pages.
         */
        override fun getCount(): Int = tabTitles?.size ?: 0

        override fun getPageTitle(position: Int): CharSequence? = tabTitles?.get(position)

        override fun getItem(position: Int): Fragment = fragmentList[position]
    }

}
