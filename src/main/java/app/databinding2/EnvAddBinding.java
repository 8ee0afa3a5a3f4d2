/*
 * Inflates a layout that holds two EditText fields under a LinearLayout root and binds them. Both
 * inflate overloads route the inflated view through bind, which can also wrap a root inflated
 * elsewhere. bind looks for edit_env_address first and then edit_env_name, and throws naming
 * whichever is missing first.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class EnvAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEnvAddress;

  @NonNull
  public final EditText etEnvName;

  private EnvAddBinding(@NonNull LinearLayout rootView, @NonNull EditText etEnvAddress,
      @NonNull EditText etEnvName) {
    this.rootView = rootView;
    this.etEnvAddress = etEnvAddress;
    this.etEnvName = etEnvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means parent may be null
    // only when attachToParent is false. Otherwise addView throws.
    View root = inflater.inflate(R.layout.edittext_add_env, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvAddBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its resource name.
    int id;
    // If neither EditText exists, the block ends after the first lookup and only edit_env_address
    // is reported; the second ID is never tried.
    missingId: {
      id = R.id.edit_env_address;
      EditText etEnvAddress = ViewBindings.findChildViewById(rootView, id);
      if (etEnvAddress == null) {
        break missingId;
      }

      id = R.id.edit_env_name;
      EditText etEnvName = ViewBindings.findChildViewById(rootView, id);
      if (etEnvName == null) {
        break missingId;
      }

      return new EnvAddBinding((LinearLayout) rootView, etEnvAddress, etEnvName);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no entry in rootView's
    // resources, in which case that exception replaces the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
