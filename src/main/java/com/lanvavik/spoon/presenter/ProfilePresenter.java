/*
 * Loads, edits and saves the signed-in user's profile. fetchProfile shows the server copy, and
 * when the request fails it falls back to the local database row for the stored user id.
 * uploadAndUpdateProfile optionally uploads an avatar as a multipart request with a JSON file
 * list, then sends the profile update with the uploaded file's id. On success it updates the local
 * User row and notifies the view. The user id is read from the key_user_id preference, defaulting
 * to 0.
 */
package com.lanvavik.spoon.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.base.BasePresenter;
import com.lanvavik.spoon.model.FileInfo;
import com.lanvavik.spoon.model.User;
import com.lanvavik.spoon.ui.widget.ApiSubscriber;
import com.lanvavik.spoon.utils.DigestUtils;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.lanvavik.zero.common.util.PreferenceUtils;
import com.litesuits.orm.LiteOrm;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import contract.ProfileView;

public class ProfilePresenter extends BasePresenter<ProfileView> {

    public ProfilePresenter(Context context, ProfileView view) {
        super(context, view);
    }

    /**
     * Exposes the LiteOrm instance held by BasePresenter.
     */
    public LiteOrm getDatabase() {
        return database;
    }

    /**
     * Success and failure are handled by the two method references. No loading dialog is shown,
     * and errors never reach an ApiSubscriber.
     */
    @SuppressLint("CheckResult")
    public void fetchProfile() {
        ApiClient.getSpoonApi()
                .getCurrentUser()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::cacheUser,this::cacheLocalUser);

    }

    /**
     * The server user is passed to the view without being written to the local database.
     */
    private void cacheUser(BaseResponse<User> response) throws Exception {
        final User user = response.data;
        view.showUser(user);
    }

    // falls back to the locally stored user when the request fails
    private void cacheLocalUser(Throwable throwable) throws Exception {
        // With no stored id the lookup uses 0. When no row matches, the view is left unchanged.
        int userId = PreferenceUtils.getInt(context, "key_user_id", 0);
        User user = database.queryById(userId, User.class);
        if (user != null) {
            view.showUser(user);
        }
    }

    public void uploadAndUpdateProfile(final String name,
                                       final int sex,
                                       final int age,
                                       final long birthedAt,
                                       final String province,
                                       final String city,
                                       final String country,
                                       File file) {
        if (file != null) {
            // The image goes in the multipart part named fileUpload. A second text part carries a
            // one-element JSON array holding an object with fileName and md5.
            final RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            final MultipartBody.Part body = MultipartBody.Part.createFormData("fileUpload", file.getName(), requestFile);
            final List<Map<String, Object>> paramList = new ArrayList<>();
            final Map<String, Object> params = new HashMap<>();
            params.put("fileName", file.getName());
            // The md5 is computed on the calling thread before any request is built.
            params.put("md5", DigestUtils.md5(file));
            paramList.add(params);
            final Gson gson = new Gson();
            final RequestBody fileList = RequestBody.create(MediaType.parse("text/plain"), gson.toJson(paramList));

            ApiClient
                    .getSpoonApi()
                    .uploadFile(body, fileList)
                    .compose(RxSchedulers.applySchedulers())
                    .filter(ProfilePresenter::isSuccess)
                    .map(ProfilePresenter::extractFileInfo)
                    .subscribeWith(new ApiSubscriber<FileInfo>(context, context.getString(R.string.updating)) {
                        @Override
                        public void onNext(FileInfo fileInfo) {
                            updateProfile(name, sex, age, birthedAt, province, city, country, fileInfo);
                        }
                    });
        } else {
            // Without a file the update is sent directly, and headFileId is left out.
            updateProfile(name, sex, age, birthedAt, province, city, country, null);
        }

    }

    private static boolean isSuccess(BaseResponse response) throws Exception {
        return response.code == 200;
    }

    private static FileInfo extractFileInfo(BaseResponse<List<FileInfo>> response) throws Exception {
        return response.data.get(0);
    }

    private void updateProfile(final String name,
                               final int sex,
                               final int age,
                               final long birthedAt,
                               final String province,
                               final String city,
                               final String country,
                               final FileInfo fileInfo) {
        // age is not put into the request map; it is only copied into the local User below.
        // country is sent but not copied locally.
        int userId = PreferenceUtils.getInt(context, "key_user_id", 0);
        final Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("sex", sex);
        params.put("birthedAt", birthedAt);
        params.put("province", province);
        params.put("city", city);
        params.put("country", country);
        if (fileInfo != null) {
            params.put("headFileId", fileInfo.id);
        }
        // Bound to the activity's DESTROY event, so the success handling is skipped if the
        // activity is destroyed first.
        ApiClient.getSpoonApi()
                .updateUser(userId, params)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilActivityEvent(ActivityEvent.DESTROY))
                .subscribeWith(new ApiSubscriber<BaseResponse>(context, context.getString(R.string.loading)) {

                    @Override
                    public void onNext(BaseResponse response) {
                        Toast.makeText(context,
                                R.string.modify_profile_success,
                                Toast.LENGTH_SHORT)
                                .show();
                        // The local row is built from the submitted values plus the stored id
                        // rather than from the server's reply. headUrl is set only when a new
                        // avatar was uploaded.
                        final User user = new User();
                        user.id = userId;
                        user.name = name;
                        user.age = age;
                        user.birthedAt = birthedAt;
                        user.sex = sex;
                        user.city = city;
                        user.province = province;
                        if (fileInfo != null) {
                            user.headUrl = fileInfo.fileUrl;
                        }
                        database.update(user);
                        view.onSaveSuccess(user);
                    }
                });
    }
}
