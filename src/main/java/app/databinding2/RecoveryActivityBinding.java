/*
 * Inflates the recovery screen layout and binds a Button, a RecyclerView and a TitleBar under a
 * LinearLayout root. Both inflate overloads end in bind, which finds btn_add, rv_en and title_bar
 * in that order. bind either returns an instance with all three set or throws naming the first one
 * it could not find.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.ui.widget.TitleBar;

public final class RecoveryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  /**
   * bind only locates this RecyclerView. Nothing in this class sets an adapter or a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView rvEn;

  @NonNull
  public final TitleBar titleBar;

  private RecoveryActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull RecyclerView rvEn, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.rvEn = rvEn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecoveryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecoveryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters, since attaching is left to the check below. A
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecoveryActivityBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its resource name.
    int id;
    // If btn_add and rv_en are found but title_bar is not, id still holds title_bar after the
    // break, and the message names it.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rv_en;
      RecyclerView rvEn = ViewBindings.findChildViewById(rootView, id);
      if (rvEn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new RecoveryActivityBinding((LinearLayout) rootView, btnAdd, rvEn, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
