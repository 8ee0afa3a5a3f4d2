/*
 * Binds an environment list item: a LinearLayout root holding an address TextView and a name shown
 * in a CheckedTextView. The inflate methods create the root and call bind, which resolves
 * tv_address and then tv_name. It returns the binding only when both exist; otherwise it throws
 * with the first missing ID.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class EnvironmentItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final CheckedTextView name;

  private EnvironmentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull CheckedTextView name) {
    this.rootView = rootView;
    this.address = address;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvironmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvironmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent is used only for layout parameters and must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_environment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvironmentItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips construction; id then holds the ID whose lookup returned
    // null.
    missingId: {
      id = R.id.tv_address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // The view under tv_name must be a CheckedTextView or a subclass; a plain TextView there
      // fails this assignment with ClassCastException.
      CheckedTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new EnvironmentItemBinding((LinearLayout) rootView, address, name);
    }
    // getResourceName expands the ID to package:type/entry, for example ending in id/tv_address if
    // the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
