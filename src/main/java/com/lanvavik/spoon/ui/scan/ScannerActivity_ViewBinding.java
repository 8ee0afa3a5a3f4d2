/*
 * Connects a ScannerActivity to its layout. The constructor looks up the preview, the animation
 * image and the flash and photo labels by id, and stores them in the activity's fields. It also
 * routes clicks from five views (the two labels plus the close, flash and photo icons) to the
 * activity's single onViewClickListener, which tells them apart by the view passed in. The binding
 * keeps its own references to the clicked views so unbind can detach their listeners. unbind can
 * succeed only once.
 */
package com.lanvavik.spoon.ui.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;

public final class ScannerActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; once it is null the bindings count as cleared.
     */
    private ScannerActivity target;

    private View tvFlashView;

    private View tvPhotoView;

    private View ivCloseView;

    private View ivFlashView;

    private View ivPhotoView;

    @UiThread
    public ScannerActivity_ViewBinding(ScannerActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set, otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the field from the description string when
        // the id is absent or the view has another type.
        target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", PreviewView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_flash, "field 'tvFlash' and method 'onViewClickListener'");
        target.tvFlash = Utils.castView(view, R.id.tv_flash, "field 'tvFlash'", TextView.class);
        tvFlashView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap reaches
        // onViewClickListener only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onViewClickListener'");
        target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
        tvPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickListener(p0);
            }
        });
        // The close, flash and photo icons are not stored on the activity; only their click
        // listeners are set, and the binding keeps the views for unbind.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClickListener'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flash, "method 'onViewClickListener'");
        ivFlashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo, "method 'onViewClickListener'");
        ivPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScannerActivity target = this.target;
        // A second unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewView = null;
        target.animationView = null;
        target.tvFlash = null;
        target.tvPhoto = null;

        // Detaching each listener drops the anonymous classes' hold on the activity through the
        // final target parameter.
        tvFlashView.setOnClickListener(null);
        tvFlashView = null;
        tvPhotoView.setOnClickListener(null);
        tvPhotoView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivFlashView.setOnClickListener(null);
        ivFlashView = null;
        ivPhotoView.setOnClickListener(null);
        ivPhotoView = null;
    }
}
