/*
 * Binds the four optional views of a BaseDialog's root to the dialog's fields and clears them
 * again. The constructor looks each id up under the given root and stores the result, or null when
 * it is absent. unbind nulls the same four fields and drops the target, so each binding can be
 * cleared only once.
 */
package com.lanvavik.spoon.base;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.lanvavik.spoon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The ButterKnife binding of {@link BaseDialog}: the title, the container and the buttons, each
 * optional because the one-button layout lacks some.
 */
public class BaseDialog_ViewBinding implements Unbinder {
    private BaseDialog target;

    @UiThread
    public BaseDialog_ViewBinding(BaseDialog target, View source) {
        this.target = target;
        target.title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.llContainer = Utils.findOptionalViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.btnBack = Utils.findOptionalViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.btnNext = Utils.findOptionalViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseDialog target = this.target;
        // A second call finds target already null from the first call and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title = null;
        target.llContainer = null;
        target.btnBack = null;
        target.btnNext = null;
    }
}
