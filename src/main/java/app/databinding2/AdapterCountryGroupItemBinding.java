/*
 * Binds the adapter_country_group_item layout, whose root is itself a TextView, so bind does no
 * child lookup and the single textView field refers to the same object as the root.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvavik.spoon.R;

public final class AdapterCountryGroupItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  /**
   * When built by bind, rootView and textView are the same view.
   */
  private AdapterCountryGroupItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCountryGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCountryGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_country_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCountryGroupItemBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the text view.
    TextView textView = (TextView) rootView;

    // The earlier cast throws ClassCastException when the root is not a TextView; here the same
    // object fills both constructor arguments.
    return new AdapterCountryGroupItemBinding((TextView) rootView, textView);
  }
}
