/*
 * Binds a snackbar content layout whose root is a Material SnackbarContentLayout with an action
 * Button and a message TextView. inflate builds the tree and hands it to bind, which fetches
 * snackbar_action and then snackbar_text. It returns the binding only if both exist and otherwise
 * throws with the first missing ID.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.lanvavik.spoon.R;

/**
 * @Description: snackbar样式
 */
public final class SnackbarContentBinding implements ViewBinding {

  @NonNull
  private final SnackbarContentLayout rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final TextView text;

  private SnackbarContentBinding(@NonNull SnackbarContentLayout rootView, @NonNull Button action,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.action = action;
    this.text = text;
  }

  @Override
  @NonNull
  public SnackbarContentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; parent only lends layout parameters, and attachToParent true requires it
    // to be non-null for the addView below.
    View root = inflater.inflate(R.layout.closeable_snackbar_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snackbar_action;
      // snackbar_action must resolve to a Button; another view type under that ID fails this
      // assignment with ClassCastException.
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      // Checked only after snackbar_action was found, so with both missing the message names
      // snackbar_action.
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a SnackbarContentLayout; a plain layout
      // root fails here with ClassCastException.
      return new SnackbarContentBinding((SnackbarContentLayout) rootView, action, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
