/*
 * Loads the signed-in user's profile for the settings view and signs the user out. loadUserInfo
 * asks the server first. On any error it falls back to the user row stored locally under the id
 * kept in preferences. logout removes the stored session keys, passes the last account and country
 * details to a fresh login screen, and calls clear on a DetectionRecordRepository before starting
 * that screen.
 */
package com.lanvavik.spoon.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.base.BasePresenter;
import com.lanvavik.spoon.model.User;
import com.lanvavik.spoon.ui.activity.LoginActivity;
import com.lanvavik.spoon.ui.fragment.DetectionRecordRepository;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.lanvavik.zero.common.util.PreferenceUtils;

import contract.SettingView;

/**
 * 用户信息获取及退出登录
 */
public class AccountPresenter extends BasePresenter<SettingView> {

    public AccountPresenter(Context context, SettingView view) {
        super(context, view);
    }

    @SuppressLint("CheckResult")
    public void loadUserInfo() {
        ApiClient.getSpoonApi().getUserInfo()
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onUserLoaded, this::onUserLoadFailed);
    }

    private void onUserLoaded(BaseResponse<User> baseResponse) throws Exception {
        User user = baseResponse.data;
        view.setUserInfo(user);
    }

    /**
     * 请求失败时改用本地保存的用户信息
     */
    private void onUserLoadFailed(Throwable throwable) throws Exception {

        // With no stored id, the default 0 is used as the lookup key.
        int userId = PreferenceUtils.getInt(context, "key_user_id", 0);
        User user = database.queryById(userId, User.class);
        view.setUserInfo(user);
    }

    /**
     * 退出登录
     */
    public void logout() {
        PreferenceUtils.remove(context, "key_user_system_token");
        PreferenceUtils.remove(context, "key_user_id");
        PreferenceUtils.remove(context, "key_user_name");
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK drops every activity of the current task, so Back cannot return
        // into the signed-out session.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The account is read here, before it is removed at the end, so the login screen still
        // receives it. logout does not remove the country name or code.
        intent.putExtra("account", PreferenceUtils.getString(context, "key_user_account"));
        intent.putExtra("countryName", PreferenceUtils.getString(context, "key_user_country_name"));
        intent.putExtra("countryCode", PreferenceUtils.getString(context, "key_user_country_code"));
        new DetectionRecordRepository().clear();
        context.startActivity(intent);
        PreferenceUtils.remove(context, "key_user_account");
    }
}
