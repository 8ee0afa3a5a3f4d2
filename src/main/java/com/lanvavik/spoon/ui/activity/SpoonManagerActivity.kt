/*
 * Shows the binding details of one spoon device and lets the user unbind it or open its release
 * notes. The presenter loads the bind info from either a Device extra or a chId extra and returns
 * it through showBindInfo. showBindInfo fills the views, keeps the info for the version click and
 * saves a derived SSID under key_spoon_ssid. Unbinding goes through a confirmation dialog whose OK
 * action asks the presenter to unbind and removes that saved SSID.
 */
package com.lanvavik.spoon.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.lanvavik.spoon.R
import com.lanvavik.spoon.arch.view.SpoonManagerView
import com.lanvavik.spoon.base.BaseActivity
import com.lanvavik.spoon.conn.helper.ConnHelper
import com.lanvavik.spoon.presenter.SpoonManagerPresenter
import com.lanvavik.spoon.utils.DateUtils
import com.lanvavik.spoon.utils.SpUtils
import com.lanvavik.spoon.model.Device
import com.lanvavik.spoon.model.DeviceBindInfo
import com.lanvavik.spoon.ui.widget.TipsDialog
import com.lanvavik.spoon.ui.widget.TitleBar

class SpoonManagerActivity : BaseActivity<SpoonManagerPresenter>(), SpoonManagerView {
    @JvmField
    @BindView(R.id.tv_spoon_device_id)
    var tvSpoonDeviceId: TextView? = null

    @JvmField
    @BindView(R.id.tv_spoon_user_id)
    var tvSpoonUserId: TextView? = null

    @JvmField
    @BindView(R.id.tv_spoon_bind_time)
    var tvSpoonBindTime: TextView? = null

    @JvmField
    @BindView(R.id.iv_image)
    var ivImage: ImageView? = null

    @JvmField
    @BindView(R.id.tv_spoon_version)
    var tvSpoonVersion: TextView? = null

    @JvmField
    @BindView(R.id.iv_version_arrow)
    var ivVersionArrow: ImageView? = null

    @JvmField
    @BindView(R.id.titleBar)
    var titleBar: TitleBar? = null

    private var bindInfo: DeviceBindInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_spoon_manager
    }

    /**
     * Finishing happens here, through the view callback, because back navigation below never calls
     * finish.
     */
    override fun close() {
        finish()
    }

    override fun initPresenter() {
        presenter = SpoonManagerPresenter(this, this)
        presenter!!.initialize()
    }

    override fun initViews() {
        titleBar!!.setTitle(R.string.spoon_manager)
        titleBar!!.setTitleColor(R.color.color_text_title)
        titleBar!!.setLeftImageResource(R.mipmap.back_arrow_left)
        titleBar!!.setLeftClickListener(fun (it: View) { return onBackClick(it)})
        val devi = intent
            .getParcelableExtra<Device>("device")
        // With a Device extra, bind info is loaded only when bindStatus is 1. Any other status
        // loads nothing, so bindInfo stays null and the version row stays inactive.
        if (devi != null) {
            val chId = devi.chId
            if (devi.bindStatus == 1) {
                presenter!!.loadBindInfo(chId)
            }
        } else {
            // Without a Device extra the chId extra is used, which is null if the caller did not
            // set it.
            val chId = intent.getStringExtra("chId")
            presenter!!.loadBindInfoByChId(chId)
        }
    }

    private fun onBackClick(it: View?) {
        onBackPressed()
    }

    /**
     * Does not call super, so back opens MainActivity while this activity is not finished here.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    @OnClick(R.id.btnUnBind, R.id.cslVersion)
    fun onClick(v: View) {
        when (v.id) {
            R.id.btnUnBind -> {
                // The chId is read back from the displayed text, which showBindInfo sets to
                // bindInfo.chId.
                val chId = tvSpoonDeviceId!!.text.toString()
                val dialog = TipsDialog()
                dialog.setTitleText(getString(R.string.unbind_dialog_title))
                dialog.setContentText(getString(R.string.clear_bind_dialog_cont))
                dialog.setCancelText(getString(R.string.spoon_cancel))
                dialog.setOKText(getString(R.string.spoon_ok))
                dialog.setOKListener(fun (view: View) { return onOkClick(chId, view)})
                dialog.v2(supportFragmentManager, "")
            }
            // This uses the same connectable check that shows the arrow in showBindInfo. Before
            // bind info arrives, bindInfo is null and the click does nothing.
            R.id.cslVersion -> if (bindInfo != null && ConnHelper.isConnectable(bindInfo!!)) {
                DeviceReleaseNotesActivity.start(this,
                    bindInfo!!.chId, bindInfo!!.softwareVersion)
            }
        }
    }

    /**
     * The stored SSID is removed right after the unbind request is handed to the presenter,
     * whatever that request's outcome.
     */
    private fun onOkClick(chId: String, view: View) {
        presenter!!.unbind(chId)
        SpUtils.remove(this, "key_spoon_ssid")
    }

    override fun showBindInfo(bindInfo: DeviceBindInfo) {
        this.bindInfo = bindInfo
        val str = bindInfo.softwareVersion
                .substringBefore(".")
        tvSpoonVersion!!.text = "V$str"
        if (ConnHelper.isConnectable(bindInfo)) {
            // The arrow is only ever made visible. The other branch leaves its visibility as the
            // layout set it.
            ivVersionArrow?.visibility = View.VISIBLE
            tvSpoonVersion?.setTextColor(ContextCompat
                .getColor(this, R.color.color_AA9068))
        } else {
            tvSpoonVersion?.setTextColor(ContextCompat
                .getColor(this, R.color.color_text_content))
        }
        tvSpoonUserId!!.text = bindInfo.userId.toString()
        tvSpoonDeviceId!!.text = bindInfo.chId
        tvSpoonBindTime!!.text = DateUtils.formatDate(bindInfo.boundAt)

        // 保存勺子的 SSID
        val spoonSSID = "TC20-" + bindInfo.chId.substring(8, 12)
        SpUtils.put(this, "key_spoon_ssid", spoonSSID)
    }
}
