/*
 * Drives a phone verification screen. The user picks a dialing code, enters a number, asks for a
 * code and then submits it, and each step is checked locally before it goes to
 * VerifyCodePresenter. The presenter calls back through CodesView to enable or relabel the send
 * button, to finish, or to open ResetPwdActivity with the phone, the code and the dialing code.
 * The dialing-code label is shared state: it starts from CommonUtils.getSimCountry and is replaced
 * by the CountryActivity result. Each change resets the phone field's length limit and hint.
 */
package com.lanvavik.spoon.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseActivity2;
import com.lanvavik.spoon.model.Country;
import com.lanvavik.spoon.presenter.VerifyCodePresenter;
import com.lanvavik.spoon.ui.widget.TitleBar;
import com.lanvavik.spoon.utils.CommonUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import contract.CodesView;

public class CodesActivity extends BaseActivity2<VerifyCodePresenter> implements CodesView {

  @BindView(R.id.title_bar)
  TitleBar titleBar;

  @BindView(R.id.et_phone)
  EditText etPhone;

  @BindView(R.id.btn_code)
  Button btnCode;

  @BindView(R.id.et_code)
  EditText etCode;

  @BindView(R.id.tv_country_code)
  TextView tvCountryCode;

  @BindView(R.id.btn_reset_pwd)
  Button btnResetPwd;

  @Override
  protected void initView() {
    presenter = new VerifyCodePresenter(this, this);
    presenter.start();
  }

  /**
   * Callers may pass a null title, and initViews then falls back to the forget-password string.
   */
  public static void start(Context context, String title) {
    Intent intent = new Intent(context, CodesActivity.class);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  @SuppressLint({"CheckResult", "SetTextI18n"})
  @Override
  public void initViews() {
    String title = getIntent().getStringExtra("title");
    if (title == null) {
      title = getString(R.string.forget_password);
    }
    titleBar.setTitle(title);
    titleBar.setTitleColor(R.color.colorAccent);
    titleBar.setLeftImageResource(R.mipmap.ic_back);
    titleBar.setLeftClickListener(this::onBackClick);

    CommonUtils.setHintWithSmallSize(etPhone, getString(R.string.hint_input_phone));
    CommonUtils.setHintWithSmallSize(etCode, getString(R.string.hint_input_code));

    //获取验证码
    RxView.clicks(btnCode)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(this::onSendCodeClick);

    // The text is set before the watcher below is attached, so the watcher does not fire for this
    // first value. The setFilters call after the watcher applies the matching length limit by
    // hand.
    tvCountryCode.setText("+" + CommonUtils.getSimCountry(this).code);
    tvCountryCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setFilters replaces every filter on the field. A +86 number is capped at 11 characters
        // and any other code at 20.
        etPhone.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(s.toString().equals("+86") ? 11 : 20)
        });
        // The other-country hint is shown only for a non-+86 code under a Chinese UI language.
        // Every other case keeps the plain phone hint.
        if (!s.toString().equals("+86") && CommonUtils.isChineseLanguage()) {
          CommonUtils.setHintWithSmallSize(etPhone, getString(R.string.hint_input_phone_other_country));
        } else {
          CommonUtils.setHintWithSmallSize(etPhone, getString(R.string.hint_input_phone));
        }
      }

      @Override
      public void afterTextChanged(Editable s) { }
    });
    etPhone.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(tvCountryCode.getText().toString().equals("+86") ? 11 : 20)
    });
  }

  /**
   * Declared to throw Exception so that it fits RxJava's Consumer. The one-second throttleFirst
   * upstream lets the first tap of each window through: for taps at 0 ms, 400 ms and 1200 ms,
   * sends happen at 0 and 1200.
   */
  private void onSendCodeClick(Object o) throws Exception {
    sendCode();
  }

  /**
   * 发送验证码到手机
   */
  public void sendCode() {
    // Both values are trimmed, and area keeps its leading plus sign, so the presenter receives a
    // value such as +86.
    String account = etPhone.getText().toString().trim();
    String area = tvCountryCode.getText().toString().trim();
    if (TextUtils.isEmpty(account)) {
      Logger.d("--------------------");
      Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_SHORT).show();
      return;
    }

    // An empty number and a malformed one show the same toast. The format check is given the
    // dialing code as well as the number.
    if (!CommonUtils.isValidPhoneNumberWithCode(account, area)) {
      Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_SHORT).show();
      return;
    }

    presenter.sendCheckCode(account, area);
  }


  @Override
  public void navigateToResetPwd(String account, String code, String countryCode) {
    Intent intent = new Intent(this, ResetPwdActivity.class);
    intent.putExtra("phone", account);
    intent.putExtra("code", code);
    intent.putExtra("cc", countryCode);
    startActivity(intent);
    finish();
  }

  @Override
  public void setSendCodeEnabled(boolean enabled) {
    btnCode.setEnabled(enabled);
  }

  @Override
  public void setSendCodeText(String text) {
    btnCode.setText(text);
  }

  @Override
  public void onFinish() {
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_phone_v2;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result for the country request code is handled. A back press in the picker leaves
    // the current code unchanged.
    if (resultCode == Activity.RESULT_OK && requestCode == CountryActivity.REQUEST_CODE_COUNTRY) {
      Country country = data.getParcelableExtra("country");
      // The picker returns a null country when no entry matched the tapped name. Setting the text
      // fires the watcher, which updates the length limit and the hint.
      if (country != null) {
        Logger.d("country: " + country.zh);
        tvCountryCode.setText("+" + country.code);
      }
    }
  }

  @OnClick(R.id.tv_country_code)
  void onRegion(View view) {
    if (view.getId() == R.id.tv_country_code) {
      Intent intent = new Intent(this, CountryActivity.class);
      // No extras are sent, so the picker uses its need_area_code default and posts to no
      // callback.
      startActivityForResult(intent, CountryActivity.REQUEST_CODE_COUNTRY);
    }
  }

  /**
   * 点击重置密码按钮操作
   */
  @OnClick(R.id.btn_reset_pwd)
  void onResetPasswordClick() {
    // The checks run in this order: phone empty, phone format, code empty. The first failure stops
    // the method and shows its own toast.
    String code = etCode.getText().toString().trim();
    String account = etPhone.getText().toString().trim();
    String area = tvCountryCode.getText().toString().trim();

    if (TextUtils.isEmpty(account)) {
      Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_SHORT).show();
      return;
    }

    if (!CommonUtils.isValidPhoneNumberWithCode(account, area)) {
      Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_SHORT).show();
      return;
    }

    if (TextUtils.isEmpty(code)) {
      Toast.makeText(this, R.string.empty_code, Toast.LENGTH_SHORT).show();
      return;
    }

    // The argument order here is account, code, area, unlike the account, area order of
    // sendCheckCode.
    presenter.verifyCode(account, code, area);
  }

}
