/*
 * Shows the about screen and sends taps on its rows to the right place: agreement pages, the
 * website, the phone dialer, a certification dialog or the security checker. initViews sets row
 * visibility once, based on whether the device language is Chinese. Before the click handler opens
 * the security checker, it reads the stored user and passes it to NullifyManager. It also passes
 * two callbacks: logout, which clears the stored session, and releaseDevice, which calls
 * DeviceManager release.
 */
package com.lanvavik.spoon.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.device.helper.DeviceManager;
import com.lanvavik.nullify.NullifyManager;
import com.lanvavik.nullify.entity.Status;
import com.lanvavik.nullify.privacy.PrivacyActivity;
import com.lanvavik.nullify.security.SecurityCheckerActivity;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseActivity2;
import com.lanvavik.spoon.model.User;
import com.lanvavik.spoon.ui.widget.TitleBar;
import com.lanvavik.spoon.utils.CommonUtils;
import com.lanvavik.zero.common.db.DatabaseManager;
import com.lanvavik.zero.common.util.PreferenceUtils;

import java.util.List;

import kotlin.Unit;

public class AboutActivity extends BaseActivity2 {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWeChat;

    @BindView(R.id.rl_website)
    RelativeLayout rlWebsite;

    @BindView(R.id.rl_contact_phone)
    RelativeLayout rlContactPhone;

    @BindView(R.id.rl_certification_information)
    RelativeLayout rlCertificationInformation;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private void initViews() {
        titleBar.setTitle(R.string.about_us);
        titleBar.setTitleColor(R.color.colorAccent);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(this::onBackClick);

        // A Chinese locale shows the description and the rlWeChat row and hides the certification
        // row. Any other locale shows only the certification row of these three.
        tvDesc.setVisibility(CommonUtils.isChineseLanguage() ? View.VISIBLE : View.GONE);
        rlWeChat.setVisibility(CommonUtils.isChineseLanguage() ? View.VISIBLE : View.GONE);
        rlCertificationInformation.setVisibility(CommonUtils.isChineseLanguage() ? View.GONE : View.VISIBLE);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Removes the four stored session keys, then opens LoginActivity in a fresh task. CLEAR_TASK
     * drops this screen and the rest of the back stack, so the user cannot navigate back into the
     * signed-out session. It returns Kotlin's Unit type so it fits the callback that
     * NullifyManager.initialize takes.
     */
    private Unit logout() {
        PreferenceUtils.remove(AboutActivity.this, "key_user_system_token");
        PreferenceUtils.remove(AboutActivity.this, "key_user_id");
        PreferenceUtils.remove(AboutActivity.this, "key_user_name");
        PreferenceUtils.remove(AboutActivity.this, "key_user_account");
        startActivity(new Intent(AboutActivity.this, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        return null;
    }

    /**
     * Ignores the list it receives and only calls DeviceManager release. It is static because it
     * uses no activity state.
     */
    private static Unit releaseDevice(List list) {
        DeviceManager.INSTANCE.release();
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        initViews();
    }

    /**
     * One handler serves seven ids; the binding class routes each listed view here and the switch
     * chooses the action by id.
     */
    @OnClick({R.id.tv_personal, R.id.tv_privacy, R.id.rl_website, R.id.rl_contact_phone, R.id.rl_certification_information, R.id.tv_agreement, R.id.rl_security_center})
    void onViewClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_personal: {
                openPrivacyPage(PrivacyActivity.AgreementType.INFORMATION_AUTHORIZATION);
            }
                break;
            case R.id.rl_security_center: {
                // The stored account is used as the database name. The user row is looked up in
                // that database by the stored user id, which defaults to 0 when none is stored.
                String countryCode = PreferenceUtils.getString(this, "key_user_country_code");
                String userAccount = PreferenceUtils.getString(this, "key_user_account");
                User userInfo = DatabaseManager.getInstance().openDatabase(userAccount)
                        .queryById(PreferenceUtils.getInt(this, "key_user_id", 0), User.class);
                // Initialization runs before SecurityCheckerActivity starts, so the manager
                // already holds this user and both callbacks when that screen opens.
                NullifyManager.initialize(
                        "app",
                        new com.lanvavik.nullify.entity.User(userInfo.id, userInfo.name, userInfo.sex, userAccount, userInfo.headUrl, countryCode),
                        this::logout,
                        AboutActivity::releaseDevice);
                startActivity(new Intent(AboutActivity.this, SecurityCheckerActivity.class));
                break;
            }
            case R.id.tv_privacy: {
                openPrivacyPage(PrivacyActivity.AgreementType.PROTECTION_POLICY);
            }
                break;
            case R.id.rl_website: {
                Uri uri = Uri.parse(getString(R.string.website_url));
                startActivity(new Intent("android.intent.action.VIEW", uri));
                break;
            }

            case R.id.rl_contact_phone: {
                // ACTION_DIAL only fills the dialer with the number; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.about_link_number)));
                startActivity(intent);
                break;
            }
            case R.id.rl_certification_information: {
                new AlertDialog.Builder(AboutActivity.this)
                        .setView(R.layout.layout_ce)
                        .show();
                break;
            }

            case R.id.tv_agreement: {
                openPrivacyPage(PrivacyActivity.AgreementType.USER_AGREEMENT);
            }
                break;
        }
    }

    /**
     * Every agreement page opens with the SPOON2 device status; only the agreement type changes.
     */
    private void openPrivacyPage(PrivacyActivity.AgreementType noticeType) {
        PrivacyActivity.start(this, Status.Common.Device.SPOON2, noticeType);
    }
}
