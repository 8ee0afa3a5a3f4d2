/*
 * Verifies a check code and sends codes, with a countdown on the send button. verifyCode checks
 * the code with the server. Only on a 200 reply does it send another check code with the same
 * parameters, then it asks the view to navigate on with account, code and cc. sendCheckCode goes
 * through the captcha dialog and starts a 120-second countdown once a code is sent.
 */
package com.lanvavik.spoon.presenter;

import android.content.Context;
import android.widget.Toast;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.base.BasePresenter;
import com.lanvavik.spoon.captcha.CaptchaDialog;
import com.lanvavik.spoon.ui.widget.ApiSubscriber;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import contract.VerifyCodeView;
import io.reactivex.Flowable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeView> {

    public VerifyCodePresenter(Context context, VerifyCodeView view) {
        super(context, view);
    }

    /**
     * Filter test: any code other than 200 completes verifyCode without onNext, so the view does
     * not move on.
     */
    private static boolean isSuccess(BaseResponse baseResponse) throws Exception {
        return baseResponse.code == 200;
    }

    /**
     * Seconds left for a tick: total 120 and tick 30 give 90.
     */
    private static Long countdownValue(int total, Long time) throws Exception {
        return (total - time);
    }

    private void disableButton(Subscription subscription) throws Exception {
        view.setSendCodeEnabled(false);
    }

    /**
     * Ignores the verification result and sends the check code again with the verifyCode params,
     * checkCode included.
     */
    private static Publisher sendCodeRequest(Map<String, Object> params, BaseResponse baseResponse) throws Exception {
        return ApiClient.getSpoonApi().sendCheckCode(params);
    }

    private void onCodeSent(BaseResponse baseResponse) throws Exception {
        Logger.d("---------doOnNext");
        startCountdown(120);
    }

    /**
     * 校验验证码
     */
    public void verifyCode(String account, String verifyCode, String cc) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", account);
        params.put("cc", cc);
        // 验证码种类
        params.put("categoryType", 14);
        // 验证码类型
        params.put("category", 53);
        params.put("role", "ROLE_PATIENT");
        params.put("checkCode", verifyCode);
        ApiClient.getSpoonApi().verifyCheckCode(params)
                .filter(VerifyCodePresenter::isSuccess)
                .flatMap((BaseResponse baseResponse) -> sendCodeRequest(params, baseResponse))
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new ApiSubscriber<BaseResponse>(context, context.getString(R.string.loading)) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        view.navigateToResetPwd(account, verifyCode, cc);
                    }
                });
    }


    /**
     * 发送验证码
     */
    public void sendCheckCode(String account, String cc) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cc", cc);
        params.put("mobile", account);
        params.put("role", "ROLE_PATIENT");
        params.put("categoryType", 14);
        params.put("category", 53);
        // doOnNext sits after ioToMain and runs before the subscriber's onNext, so the countdown
        // starts on the main thread before the Toast appears.
        CaptchaDialog.Companion
                .sendCode(view, account, params)
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(this::onCodeSent)
                .subscribeWith(new ApiSubscriber<BaseResponse>(context) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        Toast.makeText(context, R.string.code_tip, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The button is re-enabled on any error, because no countdown was started.
                        view.setSendCodeEnabled(true);
                    }
                });
    }

    /**
     * 开始倒计时
     *
     * @param countDown 倒计时时间
     */
    private void startCountdown(int countDown) {
        // For 120, this lets ticks 0 to 120 through: 121 values, from 120S down to 0S, with the
        // first emitted at once. doOnSubscribe disables the button before the first tick.
        int maxCount = countDown + 1;

        Flowable.interval(0l, 1l, TimeUnit.SECONDS)
                .take(maxCount)
                .map((Long time) -> countdownValue(countDown, time))
                .compose(RxSchedulers.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(VerifyCodePresenter.this::disableButton)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onComplete() {
                        // Reached after the final 0S tick, and also when the DESTROY binding cuts
                        // the stream short.
                        view.setSendCodeEnabled(true);
                        view.setSendCodeText(context.getString(R.string.again));
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting Long.MAX_VALUE is needed because a plain Subscriber receives
                        // nothing until it requests.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long time) {
                        view.setSendCodeText(String.format("%dS", time));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                    }
                });
    }

}
