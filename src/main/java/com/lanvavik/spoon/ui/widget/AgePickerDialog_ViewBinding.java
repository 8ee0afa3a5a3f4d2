/*
 * Extends the BaseDialog binding so that clicks on btn_next reach AgePickerDialog's
 * onOkButtonClick. The base constructor binds the shared views first, and unbind removes this
 * listener before running the base unbind.
 */
package com.lanvavik.spoon.ui.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog_ViewBinding;

public class AgePickerDialog_ViewBinding extends BaseDialog_ViewBinding {
    private AgePickerDialog target2;

    private View btnNextView;

    @UiThread
    public AgePickerDialog_ViewBinding(final AgePickerDialog target, View source) {
        super(target, source);
        this.target2 = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onOkButtonClick'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here, so the base unbind runs only after this class's listener
        // has been removed.
        if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
        target2 = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;

        super.unbind();
    }
}
