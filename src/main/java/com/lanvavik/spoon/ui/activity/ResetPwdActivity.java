/*
 * Screen for choosing a new password. It reads the phone, code and country code from the intent,
 * checks the two password fields when the reset button is tapped, and passes everything to
 * ResetPasswordPresenter, finishing once the presenter reports success.
 */
package com.lanvavik.spoon.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseActivity2;
import com.lanvavik.spoon.presenter.ResetPasswordPresenter;
import com.lanvavik.spoon.ui.widget.TipsDialog;
import com.lanvavik.spoon.ui.widget.TitleBar;
import com.lanvavik.spoon.utils.CommonUtils;
import com.lanvavik.spoon.utils.PasswordChecker;

import contract.ResetPasswordView;

/**
 * 重置密码页面
 */
public class ResetPwdActivity extends BaseActivity2<ResetPasswordPresenter> implements ResetPasswordView {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_pwd_tips)
    TextView tvPwdTips;
    @BindView(R.id.btn_reset_pwd)
    Button btnResetPwd;

    /**
     * Filled from the intent extras phone, code and cc in initViews and sent unchanged to
     * resetPassword; each is null when its extra is absent.
     */
    String phone;
    String code;
    String countryCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd_v2;
    }

    @Override
    protected void initView() {
        presenter = new ResetPasswordPresenter(this, this);
        presenter.start();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void initViews() {
        titleBar.setTitle(R.string.reset_password);
        titleBar.setTitleColor(R.color.colorAccent);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(this::onBackClick);

        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        countryCode = getIntent().getStringExtra("cc");

        CommonUtils.setHintWithSmallSize(etPassword, getString(R.string.hint_input_new_password));
        CommonUtils.setHintWithSmallSize(etConfirmPassword, getString(R.string.hint_input_new_password_confirm));

        // Constructed only for its effect on the views passed in; the instance is not kept.
        new PasswordChecker(etPassword, tvPwdTips, phone, null, btnResetPwd, etConfirmPassword);
    }

    @Override
    public void onResetSuccess() {
        finish();
    }

    /**
     * Every validation dialog shares the same title and button texts, only the message varies, and
     * OK just dismisses it.
     */
    private void showTipsDialog(@StringRes int resource) {
        TipsDialog tipsDialog = new TipsDialog();
        tipsDialog.show(getSupportFragmentManager(), "tips");
        tipsDialog.setBackText(getString(R.string.cancel));
        tipsDialog.setNextText(getString(R.string.sure));
        tipsDialog.setTitleText(getString(R.string.tips));
        tipsDialog.setMessageText(getString(resource));
        tipsDialog.setOKListener(view -> dismissTipsDialog(tipsDialog, view));
    }

    private static void dismissTipsDialog(TipsDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty password, empty
     * confirmation and a length outside 8 to 16 show a dialog, then a format failure or a mismatch
     * shows a toast. Example: a 7-character or a 17-character password fails on length, while 8 to
     * 16 characters go on to the format check.
     */
    @OnClick(R.id.btn_reset_pwd)
    void onResetPasswordClick() {
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            showTipsDialog(R.string.empty_password);
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            showTipsDialog(R.string.empty_confirm_password);
            return;
        }

        if (password.length() < 8 || password.length() > 16) {
            showTipsDialog(R.string.password_length_error);
            return;
        }

        if (!CommonUtils.isValidPassword(password)) {
            Toast.makeText(this, R.string.password_format_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Compared after trimming, so values that differ only in surrounding spaces count as
        // equal.
        if (!password.equals(confirmPassword)) {
            Toast.makeText(this, R.string.password_not_equal, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when every check passes; success comes back through onResetSuccess, which
        // closes the screen.
        presenter.resetPassword(phone, password, code, countryCode);
    }
}
