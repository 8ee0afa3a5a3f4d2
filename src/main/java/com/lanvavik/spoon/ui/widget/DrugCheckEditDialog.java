/*
 * Dialog built on BaseDialog that shows a medication time, two text actions and a bottom button
 * relabeled as cancel. drugTime must be set through setDrugTime or setTimeText before
 * onDialogCreated runs, because that is where it is formatted into the text. Tapping the delete
 * text calls DrugEditListener.onEdit, and tapping the time text calls onDelete. The bottom button
 * dismisses and then calls DrugOkListener.onOk.
 */
package com.lanvavik.spoon.ui.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog;

public class DrugCheckEditDialog extends BaseDialog {
    public String drugId;
    public String drugName;
    public String drugTime;
    @BindView(R.id.tv_drug_time)
    TextView tvDrugTime;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private DrugEditListener editListener;
    private DrugOkListener okListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_container;
    }

    @Override
    public View createExtraView() {
        // Inflates a new view on every call, sized to match its parent with weight 1.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_drug_edit,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
        return view;
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        btnNext.setText(R.string.cancel);
        // drugTime is substituted into the use_drug_time format string; if none was set, null is
        // what gets formatted.
        tvDrugTime.setText(getContext().getString(R.string.use_drug_time,drugTime));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
        p.gravity = Gravity.CENTER;
        createExtraView().setLayoutParams(p);
        // The lambdas hand the Dialog received here on to the edit listener.
        tvDelete.setOnClickListener(v -> {
            onDeleteClick(dialog,v);
        });
        tvTime.setOnClickListener(v -> {
            onTimeClick(dialog,v);
        });
    }

    private void onDeleteClick(Dialog dialog, View view) {
        if(this.editListener != null) {
            editListener.onEdit(dialog);
        }
    }

    private void onTimeClick(Dialog dialog, View view) {
        if(this.editListener != null) {
            editListener.onDelete(dialog);
        }
    }

    /**
     * Calls dismiss before notifying the listener, and passes the listener the dialog from
     * getDialog.
     */
    @OnClick(R.id.btn_next)
    void onOkButtonClick() {
        this.dismiss();
        if (this.okListener != null) {
            this.okListener.onOk(this.getDialog());
        }
    }

    public interface DrugOkListener {
        void onOk(Dialog dialog);
    }

    public void setOnEditClickListener(DrugEditListener listener) {
        this.editListener = listener;
    }

    public void setOnOkClickListener(DrugOkListener listener) {
        this.okListener = listener;
    }

    public interface DrugEditListener {
        void onEdit(Dialog dialog);
        void onDelete(Dialog dialog);
    }

    /**
     * Same effect as setTimeText: both only store the text, which onDialogCreated later reads.
     */
    public void setDrugTime(String timeText) {
        this.drugTime = timeText;
    }

    public void setTimeText(String time) {
        this.drugTime = time;
    }
}
