/*
 * Connects RegisterActivity's title bar, phone, code and password fields, buttons and text views
 * to their views, all as required lookups. Clicks on the register button go to
 * onRegisterButtonClick, clicks on the eye icon go to onShowOrHidePasswordClick, and clicks on the
 * country code and login texts go to a shared onClick(View). Views with listeners are also kept
 * here so unbind can detach them after the target's fields are cleared.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public final class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View btnRegisterView;
    private View tvCountryCodeView;
    private View ivEyeView;
    /**
     * The login text gets a listener but no target field, so this reference is the only handle
     * unbind has on it.
     */
    private View tvLoginView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // If any required view is missing from the layout, binding fails with an error naming the
        // field and method in this description.
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onRegisterButtonClick'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegisterButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onClick'");
        target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
        tvCountryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Shared with the login text below, so onClick must branch on the id of v.
                target.onClick(v);
            }
        });
        // The code button is bound as a field only; no click listener is attached to it here.
        target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", Button.class);
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onShowOrHidePasswordClick'");
        target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        ivEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowOrHidePasswordClick();
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.tvPwdTips = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tips, "field 'tvPwdTips'", TextView.class);
        // Only a lookup is done because no field is bound; the view is used solely for its click.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Throws on a second call because target is set to null after the first.
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.etPhone = null;
        target.etCode = null;
        target.etPassword = null;
        target.btnRegister = null;
        target.tvCountryCode = null;
        target.btnCode = null;
        target.ivEye = null;
        target.tvAgreement = null;
        target.tvPwdTips = null;

        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        tvCountryCodeView.setOnClickListener(null);
        tvCountryCodeView = null;
        ivEyeView.setOnClickListener(null);
        ivEyeView = null;
        // The login text's listener is removed even though the target never held that view.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
