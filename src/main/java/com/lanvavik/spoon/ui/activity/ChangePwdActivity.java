/*
 * Lets a signed-in user change the password. The screen has fields for the old, new and confirmed
 * password, each with a checkbox that toggles masking, plus a reset button. On click, the input is
 * checked locally and both passwords are hashed and sent with the stored user id. On success, the
 * returned token replaces the stored session token and the screen closes.
 */
package com.lanvavik.spoon.ui.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.base.BaseActivity2;
import com.lanvavik.spoon.model.Token;
import com.lanvavik.spoon.ui.widget.ApiSubscriber;
import com.lanvavik.spoon.ui.widget.TitleBar;
import com.lanvavik.spoon.utils.CommonUtils;
import com.lanvavik.spoon.utils.DigestUtils;
import com.lanvavik.spoon.utils.PasswordChecker;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.lanvavik.zero.common.util.PreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdActivity extends BaseActivity2 {

	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.et_original_password)
	EditText etOriginalPassword;
	@BindView(R.id.iv_original_eye)
	AppCompatCheckBox ivOriginalEye;
	@BindView(R.id.et_password)
	EditText etPassword;
	@BindView(R.id.iv_eye)
	AppCompatCheckBox ivEye;
	@BindView(R.id.tv_pwd_tips)
	TextView tvPwdTips;
	@BindView(R.id.et_confirm_password)
	EditText etConfirmPassword;
	@BindView(R.id.iv_confirm_eye)
	AppCompatCheckBox ivConfirmEye;
	@BindView(R.id.btn_reset_pwd)
	TextView btnResetPwd;
	private void initViews() {
		titleBar.setTitle(R.string.item_modify_password);
		titleBar.setTitleColor(R.color.colorAccent);
		titleBar.setLeftImageResource(R.mipmap.ic_back);
		titleBar.setLeftClickListener(this::onBackClick);

		CommonUtils.setHintWithSmallSize(etOriginalPassword, getString(R.string.input_original_password));
		CommonUtils.setHintWithSmallSize(etPassword, getString(R.string.input_new_password));
		CommonUtils.setHintWithSmallSize(etConfirmPassword, getString(R.string.input_new_confirm_password));
		ivOriginalEye.setOnCheckedChangeListener(this::onOriginalEyeChanged);
		ivEye.setOnCheckedChangeListener(this::onNewEyeChanged);
		ivConfirmEye.setOnCheckedChangeListener(this::onConfirmEyeChanged);

		// The checker receives the new-password field, its tips view, the stored account, the
		// reset button and the other two fields; it is not kept in a field here.
		new PasswordChecker(etPassword, tvPwdTips, PreferenceUtils.getString(this, "key_user_account"), null,
				btnResetPwd, etOriginalPassword, etConfirmPassword);
	}


	private void onBackClick(View view) {
		onBackPressed();
	}

	private void onOriginalEyeChanged(CompoundButton button, boolean checked) {
		setPasswordVisible(etOriginalPassword, checked);
	}

	private void onNewEyeChanged(CompoundButton button, boolean checked) {
		setPasswordVisible(etPassword, checked);
	}

	private void onConfirmEyeChanged(CompoundButton button, boolean checked) {
		setPasswordVisible(etConfirmPassword, checked);
	}

	private void showToast(@StringRes int strRes) {
		Toast.makeText(this, getString(strRes), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 设置EditText文本为可见的或者不可见的
	 *
	 * @param b          是否隐藏
	 */
	private void setPasswordVisible(EditText text, Boolean b) {
		// A checked box masks the text and an unchecked box shows it, so the checked state means
		// hidden.
		if (b) {
			// 隐藏密码
			text.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		// 让光标在文本末端
		text.setSelection(text.length());
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_pwd;
	}

	@Override
	protected void initView() {
		initViews();
	}

	@OnClick(R.id.btn_reset_pwd)
	void onChangePasswordClick() {
		// All three values are trimmed, so surrounding spaces are not part of a password and an
		// all-space field counts as empty.
		String oldPwd = etOriginalPassword.getText().toString().trim();
		String newPwd = etPassword.getText().toString().trim();
		String confirmPwd = etConfirmPassword.getText().toString().trim();
		// Checks stop at the first failure and show one toast, in this order: empty fields, then
		// new-password length, then match.
		if (TextUtils.isEmpty(oldPwd)) {
			showToast(R.string.empty_original_password);
			return;
		}

		if (TextUtils.isEmpty(newPwd)) {
			showToast(R.string.empty_new_password);
			return;
		}

		if (TextUtils.isEmpty(confirmPwd)) {
			showToast(R.string.empty_confirm_password);
			return;
		}

		// After trimming, the new password must be 8 to 16 characters: 8 and 16 pass, 7 and 17
		// fail. The old password gets no length check.
		if (newPwd.length() < 8 || newPwd.length() > 16) {
			showToast(R.string.password_length_error);
			return;
		}

		if (!newPwd.equals(confirmPwd)) {
			showToast(R.string.password_not_equal);
			return;
		}

		// Falls back to -1 when no user id is stored.
		final int userId = PreferenceUtils.getInt(this, "key_user_id", -1);
		// The old and new passwords are sent only as MD5 digests from DigestUtils.
		String newPwd_md5 = DigestUtils.digest(newPwd, "MD5");
		String old_md5 = DigestUtils.digest(oldPwd, "MD5");
		final Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("newPassword", newPwd_md5);
		paramsMap.put("password", old_md5);

		// Network work runs on the schedulers from RxSchedulers. The subscriber overrides only
		// onNext and leaves errors to ApiSubscriber.
		ApiClient.getSpoonApi().changePassword(userId, paramsMap)
				.compose(RxSchedulers.applySchedulers())
				.subscribeWith(new ApiSubscriber<BaseResponse<Token>>(this) {
					@Override
					public void onNext(BaseResponse<Token> tokenBaseResponse) {
						Logger.d("resp" + tokenBaseResponse.data.token);
						Toast.makeText(ChangePwdActivity.this, R.string.modify_success, Toast.LENGTH_SHORT).show();
						// The server returns a new token, which replaces the stored one so later
						// requests use it.
						PreferenceUtils.putString(ChangePwdActivity.this, "key_user_system_token", tokenBaseResponse.data.token);
						ChangePwdActivity.this.finish();
					}
				});

	}
}
