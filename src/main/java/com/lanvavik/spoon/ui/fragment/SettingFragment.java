/*
 * Settings screen that shows the signed-in user's name and round avatar plus a version label, and
 * routes taps to other screens, a toast, a logout confirmation or the permission screen. The
 * presenter is built in initData, and initView then asks it for user info. setUserInfo is the view
 * callback that fills the name and avatar. A UserUpdateEvent on the app's EventBus triggers a
 * fresh loadUserInfo, so edits made elsewhere show up here without rebuilding the fragment.
 */
package com.lanvavik.spoon.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanvavik.nullify.entity.Status;
import com.lanvavik.nullify.privacy.DangerousPermissionActivity;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseFragment;
import com.lanvavik.spoon.model.User;
import com.lanvavik.spoon.presenter.AccountPresenter;
import com.lanvavik.spoon.ui.activity.AboutActivity;
import com.lanvavik.spoon.ui.activity.ChangePwdActivity;
import com.lanvavik.spoon.ui.activity.ProfileActivity;
import com.lanvavik.spoon.ui.activity.SupportActivity;
import com.lanvavik.spoon.ui.activity.TremorDetectActivity;
import com.lanvavik.spoon.ui.widget.TipsDialog;
import com.lanvavik.spoon.utils.EventBus;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.lanvavik.zero.common.glide.GlideApp;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle3.android.FragmentEvent;

import contract.SettingView;
import event.UserUpdateEvent;

public class SettingFragment extends BaseFragment<AccountPresenter> implements SettingView {

    /**
     * The bound view fields are filled by SettingFragment_ViewBinding and set back to null by its
     * unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.rl_modify_pwd)
    RelativeLayout rlModifyPwd;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * presenter is only assigned in initData, so loadUserInfo here needs initData to have run
     * first, or it throws a NullPointerException.
     */
    @Override
    public void initView() {
        presenter.loadUserInfo();

        // bindUntilEvent(DESTROY_VIEW) disposes this subscription when the view is destroyed, so a
        // recreated view does not keep stacking listeners on the shared bus.
        EventBus.getDefault().toObservable(UserUpdateEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(this::onUserUpdated);

        // The label is a fixed literal with a "V" prefix, not read from the package info.
        tvVersionName.setText(String.format("V%s", "1.4.7"));
    }

    /**
     * Reloads rather than reading the event, so the screen always reflects what the presenter
     * returns.
     */
    private void onUserUpdated(UserUpdateEvent e) throws Exception {
        Logger.d("user update");
        presenter.loadUserInfo();
    }

    @Override
    protected void initData() {
        // The fragment itself is passed as the view, which is how setUserInfo gets called back.
        presenter = new AccountPresenter(context, this);
        presenter.start();
    }

    /**
     * user must be non-null, since name, headUrl and sex are read directly.
     */
    @Override
    public void setUserInfo(User user) {
        tvName.setText(user.name);

        // sex == 1 picks the man icon and any other value the woman icon (e.g. sex 2 gives
        // patient_icon_woman). The same icon serves while loading and if loading fails, and
        // CircleCrop makes the image round.
        GlideApp.with(getContext())
                .load(user.headUrl)
                .placeholder(user.sex == 1 ? R.mipmap.patient_icon_man : R.mipmap.patient_icon_woman)
                .error(user.sex == 1 ? R.mipmap.patient_icon_man : R.mipmap.patient_icon_woman)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivAvatar);
    }

    /**
     * Covers eight ids. Three of them (rl_support, rl_tremor_check, rl_privacy_and_permission)
     * have no bound field and exist here only as click targets.
     */
    @OnClick({R.id.rl_modify_pwd, R.id.rl_about_us, R.id.btn_logout, R.id.rl_clear, R.id.tv_edit, R.id.rl_support, R.id.rl_tremor_check, R.id.rl_privacy_and_permission})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_support:
                Intent iSupport = new Intent(getContext(), SupportActivity.class);
                startActivity(iSupport);
                break;
            case R.id.rl_tremor_check:
                Intent iTremorCheck = new Intent(getContext(), TremorDetectActivity.class);
                startActivity(iTremorCheck);
                break;
            case R.id.tv_edit:
                Intent i = new Intent(getContext(), ProfileActivity.class);
                startActivity(i);
                break;
            case R.id.rl_modify_pwd:
                Intent iChange = new Intent(getContext(), ChangePwdActivity.class);
                startActivity(iChange);
                break;
            case R.id.rl_about_us:
                Intent iAbout = new Intent(getContext(), AboutActivity.class);
                startActivity(iAbout);
                break;

            // Only shows a toast; nothing is removed in this branch.
            case R.id.rl_clear:
                Toast.makeText(getContext(), R.string.clear_cache, Toast.LENGTH_SHORT).show();
                break;
            // Logout is not done on the tap itself; it waits for the dialog's OK button, which
            // calls onLogoutConfirmed.
            case R.id.btn_logout:
                TipsDialog dialog = new TipsDialog();
                dialog.setMessageText(getString(R.string.logout_confirm));
                dialog.setNextText(getString(R.string.sure));
                dialog.setBackText(getString(R.string.cancel));
                dialog.setTitleText(getString(R.string.tips));
                dialog.setOKListener(this::onLogoutConfirmed);
                dialog.show(getChildFragmentManager(), "");
                break;
            case R.id.rl_privacy_and_permission:
                // requireContext throws if the fragment is detached, unlike the getContext calls
                // in the other branches.
                DangerousPermissionActivity.start(requireContext(), Status.Common.Device.SPOON2);
                break;
            default:
                break;
        }
    }

    /**
     * Reached only through the TipsDialog OK listener, never directly from a view tap.
     */
    private void onLogoutConfirmed(View v) {
        presenter.logout();
    }

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        // An empty Bundle makes getArguments non-null even though no arguments are passed.
        fragment.setArguments(new Bundle());

        return fragment;
    }
}
