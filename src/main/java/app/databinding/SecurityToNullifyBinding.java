/*
 * Wraps the fragment_security_to_nullify layout, holding its LinearLayout root, a Button, three
 * TextViews and an ImageView. Both inflate overloads inflate the tree, optionally attach it, and
 * call bind, which looks up the five ids in declaration order. The first id that cannot be found
 * is turned into its resource name and thrown in a NullPointerException; otherwise the private
 * constructor stores all five views in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class SecurityToNullifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  /**
   * Bound to exception_result; exceptionResultAccount below uses a separate id and holds a
   * separate TextView.
   */
  @NonNull
  public final TextView exceptionResult;

  @NonNull
  public final TextView exceptionResultAccount;

  @NonNull
  public final ImageView ivExceptionResult;

  @NonNull
  public final TextView tvNullifyTip;

  private SecurityToNullifyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull TextView exceptionResult, @NonNull TextView exceptionResultAccount,
      @NonNull ImageView ivExceptionResult, @NonNull TextView tvNullifyTip) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.exceptionResult = exceptionResult;
    this.exceptionResultAccount = exceptionResultAccount;
    this.ivExceptionResult = ivExceptionResult;
    this.tvNullifyTip = tvNullifyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityToNullifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityToNullifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent, if requested, before bind checks its children, so a bind
    // failure can leave it attached.
    View root = inflater.inflate(R.layout.fragment_security_to_nullify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityToNullifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checks run btn_action, exception_result, exception_result_account, iv_exception_result,
    // tv_nullify_tip; with only iv_exception_result and tv_nullify_tip missing, the message names
    // iv_exception_result.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.exception_result;
      TextView exceptionResult = ViewBindings.findChildViewById(rootView, id);
      if (exceptionResult == null) {
        break missingId;
      }

      id = R.id.exception_result_account;
      TextView exceptionResultAccount = ViewBindings.findChildViewById(rootView, id);
      if (exceptionResultAccount == null) {
        break missingId;
      }

      id = R.id.iv_exception_result;
      ImageView ivExceptionResult = ViewBindings.findChildViewById(rootView, id);
      if (ivExceptionResult == null) {
        break missingId;
      }

      id = R.id.tv_nullify_tip;
      TextView tvNullifyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNullifyTip == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new SecurityToNullifyBinding((LinearLayout) rootView, btnAction, exceptionResult,
          exceptionResultAccount, ivExceptionResult, tvNullifyTip);
    }
    // getResourceName yields a name of the form package:id/entry for the id held when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
