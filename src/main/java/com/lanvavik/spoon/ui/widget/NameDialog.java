/*
 * Two-button dialog that asks for a name in an EditText and passes the entered text to
 * NameListener when confirm is pressed. Its setters only store values and onDialogCreated reads
 * them, so they must be called before the dialog is created.
 */
package com.lanvavik.spoon.ui.widget;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.base.BaseDialog;
import com.lanvavik.spoon.utils.CommonUtils;

public class NameDialog extends BaseDialog {

    @BindView(R.id.et_name)
    public EditText etName;

    public String nameText;

    public String backText;

    public String nextText;

    public String messageText;

    public String titleText;

    private NameListener nameListener;



    public interface NameListener {
        void onNameConfirmed(String name);
    }

    @Override
    public View createExtraView() {
        // Inflated without a parent, so its layout params are set here: full size with weight 1 in
        // the container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_name, null, false);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Set directly here as well as by NameDialog_ViewBinding, both from R.id.et_name.
        etName = v.findViewById(R.id.et_name);
        return v;
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        btnBack.setText(backText);
        btnNext.setText(nextText);
        title.setText(titleText);

        // A null or empty preset leaves the field blank; otherwise the cursor goes after the
        // preset text.
        if (!TextUtils.isEmpty(nameText)) {
            etName.setText(nameText);
            etName.setSelection(nameText.length());
        }
        CommonUtils.addSpecialCharFilter(getContext(),etName);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses only when a listener is set; without one confirm does
                // nothing. The text is passed as typed, empty included.
                if (nameListener != null) {
                    nameListener.onNameConfirmed(etName.getText().toString());
                    dismiss();
                }
            }
        });

    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public void setBackText(String backText) {
        this.backText = backText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setNameListener(NameListener nameListener) {
        this.nameListener = nameListener;
    }

    public void setNextText(String nextText) {
        this.nextText = nextText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_container_two_button;
    }
}
