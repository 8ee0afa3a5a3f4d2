/*
 * Binds the dialog_container_two_button layout: a LinearLayout root with a title TextView, back
 * and next Buttons and two inner LinearLayouts, reached through typed final fields. inflate
 * creates the tree and passes its root to bind. bind checks the five children in field order and
 * throws NullPointerException naming the first one absent; otherwise it builds the instance with
 * all five set.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class DialogContainerTwoButtonBinding implements ViewBinding {
  /**
   * Returned by getRoot; the lookups in bind search beneath this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llBtnTwo;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup succeeded, so none of the five public fields is null.
   */
  private DialogContainerTwoButtonBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull LinearLayout llBtnTwo, @NonNull LinearLayout llContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.llBtnTwo = llBtnTwo;
    this.llContainer = llContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContainerTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContainerTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated view; with attach the inflater would return
    // parent instead, and bind would then search parent.
    View root = inflater.inflate(R.layout.dialog_container_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContainerTwoButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ll_btn_two;
      // Looked up by id like the buttons; a view of another type under ll_btn_two makes the
      // assignment throw ClassCastException.
      LinearLayout llBtnTwo = ViewBindings.findChildViewById(rootView, id);
      if (llBtnTwo == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is only cast once every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new DialogContainerTwoButtonBinding((LinearLayout) rootView, btnBack, btnNext,
          llBtnTwo, llContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
