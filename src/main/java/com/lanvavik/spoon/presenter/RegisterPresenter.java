package com.lanvavik.spoon.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanvavik.spoon.App;
import com.lanvavik.spoon.AppInitProvider;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.base.BasePresenter;
import com.lanvavik.spoon.captcha.CaptchaDialog;
import com.lanvavik.spoon.model.Code;
import com.lanvavik.spoon.model.LoginEntity;
import com.lanvavik.spoon.model.User;
import com.lanvavik.spoon.ui.activity.MainActivity;
import com.lanvavik.spoon.ui.widget.ApiSubscriber;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.lanvavik.zero.common.db.DatabaseManager;
import com.lanvavik.zero.common.util.PreferenceUtils;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import contract.RegisterView;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import k6.d_2;
import retrofit2.HttpException;

/**
 * 主要实现注册逻辑
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(Context context, RegisterView view) {
        super(context, view);
    }


    public void register(String account, String password, String checkCode, String cc) {
        Map<String, Object> params = new HashMap<>();
        params.put("cc", cc);
        params.put("mobile", account);
        params.put("password", password);
        params.put("role", "ROLE_PATIENT");
        params.put("signUpChannel", 7);
        params.put("checkCode", checkCode);
        final String mobile = account;
        ApiClient.getSpoonApi().register(params)
                .j2(RegisterPresenter.this::saveToken)
                .n2(RegisterPresenter::fetchUserInfo)
                .t0(RxSchedulers.ioToMain())
                .t0(bindUntilEvent(a_2.DESTROY))
                .f6(new ApiSubscriber<BaseResponse<User>>(context) {
                    @Override
                    public void onNext(BaseResponse<User> baseResponse) {
                        User user = baseResponse.data;
                        DatabaseManager.getInstance().getLiteOrm(mobile).u0(user);
                        App.initUmeng();
                        PreferenceUtils.putString2(context, "key_user_name", user.name);
                        PreferenceUtils.putInt2(context, "key_user_id", user.id);
                        PreferenceUtils.putString2(context, "key_user_account", mobile);
                        AppInitProvider.Companion.initialize(context);
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("register", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        view.close();
                    }
                });
    }

    /**
     * 发送注册验证码
     *
     * @param account 账号
     */
    public void sendRegisterCode(String account, String cc) {
        Map<String, Object> params = new HashMap<>();
        params.put("cc", cc);
        params.put("mobile", account);
        params.put("role", "ROLE_PATIENT");
        params.put("categoryType", 14);
        params.put("category", 13);
        final String mobile = account;
        ApiClient.getSpoonApi().sendCheckCode(params)
                /*先判断传入的手机号是否已经注册*/
                .h4(AndroidSchedulers.mainThread())
                .j2(RegisterPresenter.this::checkNotRegistered)
                .h4(Schedulers.d())
                /*获取验证码*/
                .w4((Throwable throwable) -> fallbackToCaptcha(mobile, params, throwable))
                .t0(RxSchedulers.ioToMain())
                .t0(bindUntilEvent(a_2.DESTROY))
                .f6(new ApiSubscriber<BaseResponse>(context, context.getString(R.string.getting_verify_code)) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        Toast.makeText(context, R.string.code_tip, Toast.LENGTH_SHORT).show();
                        startCountdown(120);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.setCodeButtonEnabled(true);
                    }
                });
    }

    /**
     * 获取验证码并输出到日志
     *
     * @param account 账号
     */
    public void fetchCheckCode(String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", account);
        params.put("categoryType", 12);
        params.put("category", 13);
        ApiClient.getSpoonApi().getCheckCode(params)
                .y1(5l, TimeUnit.SECONDS)
                .t0(RxSchedulers.ioToMain())
                .t0(bindUntilEvent(a_2.DESTROY))
                .f6(new ApiSubscriber<BaseResponse<List<Code>>>(context) {
                    @Override
                    public void onNext(BaseResponse<List<Code>> baseResponse) {
                        Logger.c("code:" + baseResponse.data.get(0).checkCode);
                    }
                });
    }

    private static Long countdownValue(int total, Long time) throws Exception {
        return (total - time);
    }

    private void disableButton(d_2 subscription) throws Exception {
        view.setCodeButtonEnabled(false);
    }

    private k6.b_2 fallbackToCaptcha(String account, Map<String, Object> params, Throwable throwable) throws Exception {
        HttpException exception = (HttpException) throwable;
        return exception.code() == 404 ? CaptchaDialog.Companion.sendWithCaptcha(view, account, params) : null;
    }

    private boolean checkNotRegistered(BaseResponse baseResponse) throws Exception {
        if (baseResponse.code == 200) {
            Toast.makeText(context, R.string.register_already, Toast.LENGTH_SHORT).show();
        }
        return baseResponse.code != 200;
    }

    private static Flowable fetchUserInfo(BaseResponse baseResponse) throws Exception {
        return ApiClient.getSpoonApi().getUserInfo();
    }

    private boolean saveToken(BaseResponse<LoginEntity> baseResponse) throws Exception {
        PreferenceUtils.putString2(context, "key_user_system_token", baseResponse.data.token);
        return baseResponse.code == 200;
    }

    /**
     * 开始倒计时
     *
     * @param countDown 倒计时时间
     */
    private void startCountdown(int countDown) {
        int maxCount = countDown + 1;

        Flowable.interval(0l, 1l, TimeUnit.SECONDS)
                .A6(maxCount)
                .G3((Long time) -> countdownValue(countDown, time))
                .t0(RxSchedulers.ioToMain())
                .t0(bindUntilEvent(a_2.DESTROY))
                .b2(RegisterPresenter.this::disableButton)
                .subscribe(new k6.c_2<Long>() {
                    @Override
                    public void onComplete() {
                        view.setCodeButtonEnabled(true);
                        view.setCodeButtonText(context.getString(R.string.again));
                    }

                    @Override
                    public void onSubscribe(d_2 s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long time) {
                        view.setCodeButtonText(String.format("%dS", time));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.c(e.getMessage());
                    }
                });
    }

}
