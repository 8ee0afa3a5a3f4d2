/*
 * Resets a patient's password using a check code, then returns the user to a fresh login screen.
 * The password is digested with DigestUtils as MD5 before it joins the request parameters. Any
 * response that reaches onNext is handled as success.
 */
package com.lanvavik.spoon.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.base.BasePresenter;
import com.lanvavik.spoon.ui.activity.LoginActivity;
import com.lanvavik.spoon.ui.widget.ApiSubscriber;
import com.lanvavik.spoon.utils.DigestUtils;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import contract.ResetPasswordView;

/**
 * 重置密码
 */
public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {

    public ResetPasswordPresenter(Context context, ResetPasswordView view) {
        super(context, view);
    }

    /**
     * 重置密码
     * @param account 用户电话
     * @param password 密码
     * @param checkCode 验证码
     */
    public void resetPassword(String account, String password, String checkCode, String cc) {
        // Only this digest is put into params; the plain password never is.
        String newPassword = DigestUtils.digest(password, "MD5");

        Map<String, Object> params = new HashMap<>();
        params.put("cc", cc);
        params.put("mobile", account);
        params.put("password", newPassword);
        params.put("checkCode", checkCode);
        params.put("role", "ROLE_PATIENT");
        // "channel": 7
        params.put("channel", 7);

        // Kept for the login intent, so the account is passed on after the reset.
        final String mobile = account;
        ApiClient.getSpoonApi().resetPassword(params)
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new ApiSubscriber<BaseResponse>(context, context.getString(R.string.loading)) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The flags clear the reset flow from the task so Back cannot reopen it,
                        // and the login screen receives the account.
                        Toast.makeText(context, R.string.reset_password_success, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("account", mobile);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        view.onResetSuccess();
                    }
                });
    }
}
