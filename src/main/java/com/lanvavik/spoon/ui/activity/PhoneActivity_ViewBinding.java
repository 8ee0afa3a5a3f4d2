/*
 * Connects PhoneActivity's title bar, phone field and code button to their views, and routes
 * button clicks to onCodeButtonClick through a debouncing listener; unbind clears the fields and
 * removes that listener.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public class PhoneActivity_ViewBinding implements Unbinder {
private PhoneActivity target;

/**
 * Held apart from the target's field so unbind can still remove the click listener after it sets
 * target.btnObtainCode to null.
 */
private View btnObtainCodeView;

@UiThread
public PhoneActivity_ViewBinding(PhoneActivity target) {
        this(target, target.getWindow().getDecorView());
        }

@UiThread
public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etPhone = Utils.findRequiredViewAsType(source,  R.id.et_phone, "field 'etPhone'", EditText.class);
        // One lookup serves both the field and the click method, so the view is found first and
        // only then cast to Button.
        view = Utils.findRequiredView(source, R.id.btn_reset_pwd, "field 'btnObtainCode' and method 'onCodeButtonClick'");
        target.btnObtainCode = Utils.castView(view, R.id.btn_reset_pwd, "field 'btnObtainCode'", Button.class);
        btnObtainCodeView = view;
        // The debouncing listener drops taps that follow too closely on a previous one, so a quick
        // double tap does not run onCodeButtonClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View v) {
        target.onCodeButtonClick();
        }
        });
        }

@CallSuper
@Override
public void unbind() {
        PhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.etPhone = null;
        target.btnObtainCode = null;

        btnObtainCodeView.setOnClickListener(null);
        btnObtainCodeView = null;
        }
        }
