/*
 * Wraps the change-password screen's view tree so code can reach its button, three text fields,
 * three check boxes and tip text through typed final fields. Both inflate overloads build the tree
 * from R.layout.activity_change_pwd and hand the root to bind. bind resolves every child by id
 * before the private constructor runs. An instance therefore exists only when all eight children
 * were found, and getRoot returns the same LinearLayout the lookups searched.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class ActivityChangePwdBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows ViewBinding's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnResetPwd;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etOriginalPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final AppCompatCheckBox ivConfirmEye;

  @NonNull
  public final AppCompatCheckBox ivEye;

  @NonNull
  public final AppCompatCheckBox ivOriginalEye;

  @NonNull
  public final TextView tvPwdTips;

  /**
   * Private, so the only way in is bind, which passes a view already found for each parameter.
   */
  private ActivityChangePwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnResetPwd,
      @NonNull EditText etConfirmPassword, @NonNull EditText etOriginalPassword,
      @NonNull EditText etPassword, @NonNull AppCompatCheckBox ivConfirmEye,
      @NonNull AppCompatCheckBox ivEye, @NonNull AppCompatCheckBox ivOriginalEye,
      @NonNull TextView tvPwdTips) {
    this.rootView = rootView;
    this.btnResetPwd = btnResetPwd;
    this.etConfirmPassword = etConfirmPassword;
    this.etOriginalPassword = etOriginalPassword;
    this.etPassword = etPassword;
    this.ivConfirmEye = ivConfirmEye;
    this.ivEye = ivEye;
    this.ivOriginalEye = ivOriginalEye;
    this.tvPwdTips = tvPwdTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, because inflating with
    // attach would return parent rather than the new root; parent here only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in field order and throws on the first whose findChildViewById result is null.
   * rootView must be a LinearLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_reset_pwd;
      Button btnResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPwd == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_original_password;
      EditText etOriginalPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOriginalPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_confirm_eye;
      AppCompatCheckBox ivConfirmEye = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmEye == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      AppCompatCheckBox ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_original_eye;
      AppCompatCheckBox ivOriginalEye = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalEye == null) {
        break missingId;
      }

      id = R.id.tv_pwd_tips;
      TextView tvPwdTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTips == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new ActivityChangePwdBinding((LinearLayout) rootView, btnResetPwd, etConfirmPassword,
          etOriginalPassword, etPassword, ivConfirmEye, ivEye, ivOriginalEye, tvPwdTips);
    }
    // Converts the numeric id left by the failed step into its package:type/entry name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
