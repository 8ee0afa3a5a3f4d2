package com.lanvavik.spoon.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog;

public class TipsDialog extends BaseDialog {

    public String backText;

    public String nextText;

    public String messageText;

    public String titleText;

    protected kotlin.jvm.functions.Function0<Void> backPressedCallback;
    private Spanned spannedMessage;
    /**
     * Integer.MIN_VALUE means no gravity was set, which selects automatic alignment from the line
     * count.
     */
    private int gravity = Integer.MIN_VALUE;
    private int textColorRes = R.color.colorAccent;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.cb_remind)
    CheckBox cbRemind;


    /**
     * Line count is only known after layout, so this is run through post(). Multi-line text is
     * start-aligned, a single line is centered.
     */
    private void updateGravity() {
        if (tvTips.getLineCount() > 1)
            tvTips.setGravity(Gravity.START);
        else
            tvTips.setGravity(Gravity.CENTER);
    }

    public void setBackPressedCallback(kotlin.jvm.functions.Function0<Void> backPressedCallback) {
        this.backPressedCallback = backPressedCallback;
    }

    public void setNextText(String nextText) {
        this.nextText = nextText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // appcompat 1.3's AppCompatDialog has no back dispatcher: the back key is taken here.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && backPressedCallback != null)
                backPressedCallback.invoke();
            return true;
        });
        return dialog;
    }

    @Override
    public View createExtraView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tips, null, false);
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        // A null or empty button text hides that button.
        if (backText != null && !backText.isEmpty()) {
            btnBack.setText(backText);
        } else {
            btnBack.setVisibility(View.GONE);
        }

        if (nextText != null && !nextText.isEmpty()) {
            btnNext.setText(nextText);
        } else {
            btnNext.setVisibility(View.GONE);
        }

        title.setText(titleText);
        if (messageText != null && !messageText.isEmpty())
            tvTips.setText(messageText);

        // Applied after messageText, so a non-empty spanned message wins when both are set.
        if (spannedMessage != null && spannedMessage.length() != 0) {
            tvTips.setText(spannedMessage);
        }

        if (gravity == Integer.MIN_VALUE) {
            tvTips.post(() -> TipsDialog.this.updateGravity());
        } else {
            tvTips.setGravity(gravity);
        }

        tvTips.setTextColor(getActivity().getColor(textColorRes));

        // A null listener leaves whatever click handling the button already has.
        if (nextClickListener != null)
            btnNext.setOnClickListener(nextClickListener);
        if (backClickListener != null)
            btnBack.setOnClickListener(backClickListener);

        // The checkbox is only made visible when a listener is set; otherwise its visibility is
        // whatever the layout gives.
        if (checkedChangeListener != null) {
            cbRemind.setVisibility(View.VISIBLE);
            cbRemind.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    public void setCancelListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setOKListener(View.OnClickListener nextClickListener) {
        this.nextClickListener = nextClickListener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setBackText(String backText) {
        this.backText = backText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setTextColorRes(@ColorRes int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setSpannedMessage(Spanned message) {
        this.spannedMessage = message;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_container_two_button;
    }
}
