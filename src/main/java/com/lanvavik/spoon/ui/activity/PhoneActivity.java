/*
 * Screen that takes a phone number and, once it passes a length check, opens CodesActivity with
 * it. A MinimalPresenter is created and started when the view is initialised, and the title bar's
 * back icon goes back.
 */
package com.lanvavik.spoon.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseActivity2;
import com.lanvavik.spoon.presenter.MinimalPresenter;
import com.lanvavik.spoon.ui.widget.TitleBar;

import contract.PhoneView;

@Deprecated
public class PhoneActivity extends BaseActivity2<MinimalPresenter> implements PhoneView {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_reset_pwd)
    Button btnObtainCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    protected void initView() {
        presenter = new MinimalPresenter(this, this);
        presenter.start();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void initViews() {
        titleBar.setTitle(R.string.forget_password);
        titleBar.setTitleColor(R.color.colorAccent);
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(this::onBackClick);
    }

    @OnClick(R.id.btn_reset_pwd)
    void onCodeButtonClick() {
        // Trimmed before the checks, so surrounding spaces neither count toward the length nor
        // reach CodesActivity.
        String account = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, R.string.empty_phone, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only a minimum length is checked: a 10-character entry such as 1380013800 is rejected,
        // while any entry of 11 or more characters passes.
        if (account.length() < 11) {
            Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, CodesActivity.class);
        // The number is passed to the next screen under the extra key account.
        intent.putExtra("account", account);
        startActivity(intent);
    }
}
