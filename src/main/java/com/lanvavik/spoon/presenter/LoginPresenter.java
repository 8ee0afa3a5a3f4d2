/*
 * Drives sign-in: a password login, an automatic login from cached preferences, and a role bind
 * used after the server rejects a login with status 451. The password login stores the returned
 * token and then fetches the current user. bindPatient binds the role and also fetches the current
 * user. Both paths end in loginWithUser, which upserts the user into a per-mobile LiteOrm
 * database, writes name, id and account to preferences, and starts MainActivity in a cleared task.
 * The 451 handler stores the token and id and hands a NullifyError to the view, which can pass it
 * back to bindPatient.
 */
package com.lanvavik.spoon.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavik.spoon.App;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.AuthInterceptor;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.api.HttpExceptionEntity;
import com.lanvavik.spoon.api.NullifyError;
import com.lanvavik.spoon.base.BasePresenter;
import com.lanvavik.spoon.model.LoginEntity;
import com.lanvavik.spoon.model.User;
import com.lanvavik.spoon.ui.activity.MainActivity;
import com.lanvavik.spoon.ui.widget.ApiSubscriber;
import com.lanvavik.spoon.utils.JsonUtils;
import com.lanvavik.zero.common.db.DatabaseManager;
import com.lanvavik.zero.common.util.PreferenceUtils;
import com.litesuits.orm.LiteOrm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

import retrofit2.HttpException;

import contract.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(Context context, LoginView view) {
        super(context, view);
    }

    /**
     * 自动登录
     * description: 如果 PreferenceUtils 已经缓存用户信息，那么直接进入主页面
     */
    public void autoLogin() {
        // Both values must be non-empty; otherwise the method returns without navigating.
        String account = PreferenceUtils.getString(context, "key_user_account");
        String token = PreferenceUtils.getString(context, "key_user_system_token");
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            Intent main = new Intent(context, MainActivity.class);
            // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK removes the
            // existing back stack, so back does not lead to the previous screens.
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(main);
        }
    }

    /**
     * Binds the patient role to the lanvavikId taken from the 451 login error. It then fetches the
     * current user and finishes exactly like a normal login.
     */
    public void bindPatient(@NonNull final NullifyError nullifyError) {
        final Map<String, Object> params = new HashMap<>();
        params.put("role", "ROLE_PATIENT");
        // The bind response body is ignored. fetchCurrentUser only uses it as the trigger for
        // getCurrentUser.
        ApiClient.getSpoonApi()
                .bindRole(nullifyError.getLanvavikId(), params)
                .flatMap(LoginPresenter::fetchCurrentUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<BaseResponse<User>>(context) {
                    @Override
                    public void onNext(BaseResponse<User> response) {
                        loginWithUser(response.data);
                    }
                });
    }

    public void login(final String account,
                      final String password,
                      final String cc) {


        final Map<String, Object> params = new HashMap<>();
        params.put("cc", cc);
        params.put("mobile", account);
        params.put("password", password);
        params.put("role", "ROLE_PATIENT");
        // signInChannel is sent as an integer; the other fields are strings.
        params.put("signInChannel", 7);

        ApiClient.getSpoonApi()
                .login(params)
                .subscribeOn(Schedulers.io())
                .flatMap(this::saveLoginToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<BaseResponse<User>>(context, context.getString(R.string.logging)) {

                    @Override
                    public void onNext(BaseResponse<User> response) {
                        User u = response.data;
                        loginWithUser(u);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            final int error = httpException.code();
                            // For 302 and 303 the loading indicator is dismissed, AuthInterceptor
                            // shows its password tips dialog with that code, and the default error
                            // handling is skipped.
                            if (error == 302 || error == 303) {
                                dismissLoading();
                                AuthInterceptor.showPasswordTipsDialog((AppCompatActivity) context, error);
                                return;
                            } else if (error == 451) {
                                dismissLoading();
                                String serverErrorMsg = httpException.message();
                                // If there is no error body, or reading it throws, serverErrorMsg
                                // keeps the HTTP status message, and that text is what gets parsed
                                // as JSON below.
                                if (httpException.response() != null && httpException.response().errorBody() != null) {
                                    //从errorBody中取，此处只能取一次，内部会做处理，不可多次取
                                    try {
                                        serverErrorMsg = httpException.response().errorBody().string();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                HttpExceptionEntity httpExceptionEntity =
                                        JsonUtils.fromJson(serverErrorMsg,
                                                HttpExceptionEntity.class);
                                // The NullifyError is JSON nested inside the error's field string,
                                // so it is parsed a second time. Its phone is then set from the
                                // account used for this login.
                                NullifyError nullifyError = JsonUtils.fromJson(httpExceptionEntity.error.field,
                                        NullifyError.class);
                                nullifyError.setPhone(account);

                                // The token and lanvavikId are stored before the view is asked to
                                // bind, so bindPatient can use them.
                                PreferenceUtils.putString(context,
                                        "key_user_system_token",
                                        nullifyError.getToken());
                                PreferenceUtils.putString(context,
                                        "key_user_id",
                                        nullifyError.getLanvavikId());
                                view.showNullifyDialog(nullifyError);
                                return;
                            }
                        }
                        // Every other status, and every non-HTTP error, falls through to the base
                        // handler.
                        super.onError(e);

                    }
                });
    }

    /**
     * Only the token is taken from the login response. The User that reaches onNext comes from the
     * chained getCurrentUser call.
     */
    private Publisher<BaseResponse<User>> saveLoginToken(BaseResponse<LoginEntity> response) throws Exception {
        PreferenceUtils.putString(context,
                "key_user_system_token",
                response.data.token);
        return ApiClient.getSpoonApi().getCurrentUser();
    }

    private void loginWithUser(User user) {
        // Each mobile number has its own LiteOrm database. The lookup by id decides between update
        // and save.
        LiteOrm jsonDatabase = DatabaseManager.getInstance().getDatabase(user.mobile);
        User dbUser = jsonDatabase.queryById(user.id, User.class);
        saveUserAndEnter(dbUser, jsonDatabase, user);
    }

    private void saveUserAndEnter(final User dbUser,
                                  final LiteOrm jsonDatabase,
                                  final User user) {
        // task.run() executes the block immediately on the calling thread. In both callers that is
        // the main thread set by observeOn, where startActivity and the view callback run.
        Runnable task = () -> {
            if (dbUser != null) {
                jsonDatabase.update(user);
            } else {
                jsonDatabase.save(user);
            }


            // Preferences are written before MainActivity starts, so the next autoLogin finds a
            // non-empty account. key_user_id is stored here as an int.
            App.initUmeng();
            PreferenceUtils.putString(context, "key_user_name", user.name);
            PreferenceUtils.putInt(context, "key_user_id", user.id);
            PreferenceUtils.putString(context, "key_user_account", user.mobile);
            Intent main = new Intent(context, MainActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(main);
            view.onLoginSuccess();
        };
        task.run();
    }

    /**
     * The parameter is not read; the bind result only triggers this fetch.
     */
    private static Publisher<BaseResponse<User>> fetchCurrentUser(BaseResponse response) throws Exception {
        return ApiClient.getSpoonApi().getCurrentUser();
    }
}
