package com.lanvavik.spoon.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.lanvavik.spoon.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog of {@link #getLayoutId()} (a title, a body container and one or two buttons) with the view
 * of {@link #createExtraView()} as its body. Both buttons close it unless {@link #onDialogCreated}
 * gives them other listeners.
 */
public abstract class BaseDialog extends DialogFragment {
    protected TextView title;
    protected LinearLayout llContainer;
    protected Button btnBack;
    protected Button btnNext;
    protected View.OnClickListener nextClickListener;
    protected View.OnClickListener backClickListener;
    private Unbinder unbinder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(requireContext(), R.style.BaseAlertDialogTheme_NoPadding);
        View root = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null, false);
        LinearLayout container = root.findViewById(R.id.ll_container);
        View extra = createExtraView();
        if (container != null && extra != null) container.addView(extra);
        // Before the binding, so that a subclass's @OnClick on a button takes its place.
        View back = root.findViewById(R.id.btn_back);
        View next = root.findViewById(R.id.btn_next);
        if (back != null) back.setOnClickListener(v -> dismiss());
        if (next != null) next.setOnClickListener(v -> dismiss());
        unbinder = ButterKnife.bind(this, root);
        dialog.setContentView(root);
        onDialogCreated(dialog);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    public abstract int getLayoutId();

    /** The body put into the container, or null. */
    public abstract View createExtraView();

    protected abstract void onDialogCreated(Dialog dialog);
}
