/*
 * Drives sign-up for a patient account: it sends the registration code, runs a countdown on the
 * code button and completes registration. register chains the sign-up call, token storage and a
 * profile fetch, then saves the profile and session keys before opening the main screen.
 * sendRegisterCode reads a 200 reply as an already-registered number and stops there. It falls
 * back to the captcha dialog when the send call fails with HTTP 404. Every chain is bound to the
 * activity's DESTROY event.
 */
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
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import contract.RegisterView;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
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
        // role and signUpChannel are fixed for every sign-up from here; the password goes into
        // params as entered.
        params.put("role", "ROLE_PATIENT");
        params.put("signUpChannel", 7);
        params.put("checkCode", checkCode);
        final String mobile = account;
        // saveToken stores the token and passes the response on only for code 200. Any other code
        // completes the chain without onNext, so nothing changes on screen. The profile request
        // starts only after the token is stored.
        ApiClient.getSpoonApi().register(params)
                .filter(RegisterPresenter.this::saveToken)
                .flatMap(RegisterPresenter::fetchUserInfo)
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new ApiSubscriber<BaseResponse<User>>(context) {
                    @Override
                    public void onNext(BaseResponse<User> baseResponse) {
                        User user = baseResponse.data;
                        // The profile is saved in the LiteOrm instance returned for this mobile
                        // number.
                        DatabaseManager.getInstance().getLiteOrm(mobile).save(user);
                        App.initUmeng();
                        // These are the preference keys that AccountPresenter.logout later removes
                        // or reads; the country name is not stored here.
                        PreferenceUtils.putString(context, "key_user_name", user.name);
                        PreferenceUtils.putInt(context, "key_user_id", user.id);
                        PreferenceUtils.putString(context, "key_user_account", mobile);
                        PreferenceUtils.putString(context, "key_user_country_code", cc);
                        AppInitProvider.Companion.initialize(context);
                        // The register extra marks this launch as coming from sign-up, and the
                        // flags drop the sign-up screens from Back navigation.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("register", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        view.finishPage();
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
        // observeOn(main) lets the Toast in checkNotRegistered run on the main thread, and work
        // then returns to IO. onErrorResumeNext turns only an HTTP 404 from the send call into the
        // captcha flow; every other error reaches onError.
        ApiClient.getSpoonApi().sendCheckCode(params)
                /*先判断传入的手机号是否已经注册*/
                .observeOn(AndroidSchedulers.mainThread())
                .filter(RegisterPresenter.this::checkNotRegistered)
                .observeOn(Schedulers.io())
                /*获取验证码*/
                .onErrorResumeNext((Throwable throwable) -> fallbackToCaptcha(mobile, params, throwable))
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new ApiSubscriber<BaseResponse>(context, context.getString(R.string.getting_verify_code)) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        Toast.makeText(context, R.string.code_tip, Toast.LENGTH_SHORT).show();
                        // Only replies that passed checkNotRegistered, or that came from the
                        // captcha flow, arrive here, and each one starts a fresh 120-second
                        // countdown.
                        startCountdown(120);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Hands the button back after a failure, because no countdown was started.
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
        // Waits five seconds, then logs only the first code in the list; it changes no view state.
        ApiClient.getSpoonApi().getCheckCode(params)
                .delay(5l, TimeUnit.SECONDS)
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new ApiSubscriber<BaseResponse<List<Code>>>(context) {
                    @Override
                    public void onNext(BaseResponse<List<Code>> baseResponse) {
                        Logger.d("code:" + baseResponse.data.get(0).checkCode);
                    }
                });
    }

    /**
     * Turns an interval tick into seconds left: with total 120, tick 0 gives 120 and tick 120
     * gives 0.
     */
    private static Long countdownValue(int total, Long time) throws Exception {
        return (total - time);
    }

    /**
     * Runs when the countdown is subscribed, so the button is disabled before the first tick.
     */
    private void disableButton(Subscription subscription) throws Exception {
        view.setCodeButtonEnabled(false);
    }

    /**
     * An HttpException with code 404 hands the same params to CaptchaDialog, whose Publisher
     * replaces the failed stream. Any other error is emitted again unchanged.
     */
    private Publisher fallbackToCaptcha(String account, Map<String, Object> params, Throwable throwable) throws Exception {
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
            return CaptchaDialog.Companion.sendCode(view, account, params);
        }
        return Flowable.error(throwable);
    }

    /**
     * A 200 reply to the send call is read as an already-registered number. The user gets a Toast,
     * and returning false drops the reply, so no countdown starts.
     */
    private boolean checkNotRegistered(BaseResponse baseResponse) throws Exception {
        if (baseResponse.code == 200) {
            Toast.makeText(context, R.string.register_already, Toast.LENGTH_SHORT).show();
        }
        return baseResponse.code != 200;
    }

    private static Flowable fetchUserInfo(BaseResponse baseResponse) throws Exception {
        return ApiClient.getSpoonApi().getUserInfo();
    }

    /**
     * Stores the token first, then reports whether the code was 200 so that filter can drop failed
     * sign-ups.
     */
    private boolean saveToken(BaseResponse<LoginEntity> baseResponse) throws Exception {
        PreferenceUtils.putString(context, "key_user_system_token", baseResponse.data.token);
        return baseResponse.code == 200;
    }

    /**
     * 开始倒计时
     *
     * @param countDown 倒计时时间
     */
    private void startCountdown(int countDown) {
        // take(countDown + 1) keeps ticks 0 through countDown. For 120 that is 121 values, shown
        // from 120S down to 0S over 120 seconds, because the first tick comes at once.
        int maxCount = countDown + 1;

        Flowable.interval(0l, 1l, TimeUnit.SECONDS)
                .take(maxCount)
                .map((Long time) -> countdownValue(countDown, time))
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(RegisterPresenter.this::disableButton)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onComplete() {
                        // Runs after the last tick, and also when the DESTROY binding ends the
                        // stream early.
                        view.setCodeButtonEnabled(true);
                        view.setCodeButtonText(context.getString(R.string.again));
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // A plain Subscriber gets nothing until it requests, so asking for
                        // Long.MAX_VALUE lets every tick through.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long time) {
                        view.setCodeButtonText(String.format("%dS", time));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                    }
                });
    }

}
