/*
 * Shows a two-button dialog whose middle area holds the title and message views inflated from
 * dialog_agreement. onCreate binds the buttons and container, then inflates that content into the
 * container and keeps the title and message views. The title and message setters therefore work
 * only after onCreate, and the button setters need the binding. The back button runs the cancel
 * listener and then closes; the next button closes first and then runs the ok listener, and both
 * listeners receive this dialog.
 */
package com.lanvavik.spoon.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavik.spoon.R;
import com.lanvavik.zero.common.widget.ScreenWidthDialog;

public class AgreementDialog extends ScreenWidthDialog {
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_next)
    Button btnNext;

    public AgreementDialog(Context context) {
        super(context, R.layout.dialog_container_two_button);
    }

    public void setBackText(@StringRes int resId) {
        // btnBack is set only when onCreate binds the views.
        btnBack.setText(resId);
    }

    public void setBackText(String text) {
        btnBack.setText(text);
    }

    private TextView titleView, messageView;
    private OnOkClickListener okListener;
    private OnCancelClickListener cancelListener;

    public void setMessage(@StringRes int resId) {
        messageView.setText(resId);
    }

    public void setMessage(String text) {
        messageView.setText(text);
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public void setNextBackground(@DrawableRes int resId) {
        btnNext.setBackgroundResource(resId);
    }

    public void setNextText(@StringRes int resId) {
        btnNext.setText(resId);
    }

    public void setNextText(String text) {
        btnNext.setText(text);
    }

    public void setMessageColor(@ColorInt int color) {
        messageView.setTextColor(color);
    }

    public void setMessageIcon(@DrawableRes int resId) {
        // Prefixes the current message with one space and covers that space with the drawable,
        // aligned to the text baseline. Call it after setMessage, since a later setMessage
        // replaces the span, and each call adds another prefix.
        String prefix = " ";
        String res = prefix + messageView.getText().toString();

        // 图片
        ImageSpan imageSpan = new ImageSpan(getContext(), resId, ImageSpan.ALIGN_BASELINE);
        SpannableString span = new SpannableString(res);
        span.setSpan(imageSpan, 0, prefix.length(), 0);
        messageView.setText(span);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the inflate, which needs llContainer. The true flag attaches
        // the content and returns the container, and the title and message views are looked up
        // from that container.
        ButterKnife.bind(this);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement, llContainer, true);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
    }

    @OnClick({R.id.btn_next, R.id.btn_back})
    void onViewClickListener(View view) {
        if (view.getId() == R.id.btn_back) {
            if (cancelListener != null)
                cancelListener.onClick(this);
            dismiss();
        } else if (view.getId() == R.id.btn_next) {
            dismiss();
            if (okListener != null)
                okListener.onClick(this);
        }
    }

    public void setOnCancelClickListener(OnCancelClickListener l) {
        cancelListener = l;
    }

    public void setOnOkClickListener(OnOkClickListener l) {
        okListener = l;
    }

    @Override
    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    public interface OnOkClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnCancelClickListener {
        void onClick(Dialog dialog);
    }
}
