/*
 * Connects ProfileActivity's fields to its views and its handlers to user input. Display views
 * such as the title bar, the avatar image and the name, birthday and location texts are looked up
 * as optional, while the clickable rows, the two sex radio buttons and the OK button are required.
 * Every row and the OK button send clicks to a single onClick(View), and the radio buttons report
 * checked changes to onSexSelected. Each view that gets a listener is also kept in its own field,
 * so unbind can remove the listener after the target's fields are cleared.
 */
package com.lanvavik.spoon.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public final class ProfileActivity_ViewBinding implements Unbinder {
    private ProfileActivity target;

    /**
     * One field per view that receives a listener, seven in all, so unbind can detach each one.
     */
    private View llAvatarView;
    private View llNameView;
    private View rbMaleView;
    private View rbFemaleView;
    private View llBirthdayView;
    private View llLocationView;
    private View btnOkView;

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // Uses the activity window's decor view as the root, so it must run after the content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        // Optional lookups leave the field null instead of failing when the layout has no view
        // with that id, so ProfileActivity must handle null in these fields.
        target.titleBar = Utils.findOptionalViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // Required lookup: a layout without ll_avatar makes binding fail, because this row carries
        // the onClick handler.
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
        target.llAvatar = Utils.castView(view, R.id.ll_avatar, "field 'llAvatar'", RelativeLayout.class);
        llAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The avatar, name, birthday and location rows and the OK button all reach
                // onClick, which therefore has to tell them apart by the id of v.
                target.onClick(v);
            }
        });
        target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClick'");
        target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", ConstraintLayout.class);
        llNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The radio buttons get a checked-change listener, cast through CompoundButton, which
        // fires when a button is cleared as well as when it is checked, so onSexSelected also
        // receives isChecked false.
        view = Utils.findRequiredView(source, R.id.rb_male, "method 'onSexSelected'");
        target.rbMale = Utils.castView(view, R.id.rb_male, "field 'rbMale'", RadioButton.class);
        rbMaleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onSexSelected(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_female, "method 'onSexSelected'");
        target.rbFemale = Utils.castView(view, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
        rbFemaleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onSexSelected(buttonView, isChecked);
            }
        });
        target.rgSex = Utils.findOptionalViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
        target.tvBirthday = Utils.findOptionalViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
        target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        llBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLocation = Utils.findOptionalViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_location, "method 'onClick'");
        target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        llLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the target's fields first and then detaches each listener through the stored views,
     * which stay reachable after those fields are null; a second call throws because target is
     * already null.
     */
    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ivAvatar = null;
        target.llAvatar = null;
        target.tvName = null;
        target.llName = null;
        target.rbMale = null;
        target.rbFemale = null;
        target.rgSex = null;
        target.tvBirthday = null;
        target.llBirthday = null;
        target.tvLocation = null;
        target.llLocation = null;
        target.btnOk = null;

        llAvatarView.setOnClickListener(null);
        llAvatarView = null;
        llNameView.setOnClickListener(null);
        llNameView = null;
        ((CompoundButton) rbMaleView).setOnCheckedChangeListener(null);
        rbMaleView = null;
        ((CompoundButton) rbFemaleView).setOnCheckedChangeListener(null);
        rbFemaleView = null;
        llBirthdayView.setOnClickListener(null);
        llBirthdayView = null;
        llLocationView.setOnClickListener(null);
        llLocationView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
