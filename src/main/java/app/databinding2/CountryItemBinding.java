/*
 * Binds one country list item: a ConstraintLayout root with TextViews for a country code and a
 * country name. inflate produces the root and passes it to bind, which looks up both children in
 * order. It creates the binding only if both are found; otherwise the first missing ID is named in
 * a NullPointerException.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class CountryItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView countryName;

  private CountryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countryCode,
      @NonNull TextView countryName) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.countryName = countryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached; a non-null parent only contributes layout parameters, and
    // attachToParent true needs that parent for the addView below.
    View root = inflater.inflate(R.layout.adapter_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryItemBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup so that the error path after this block can name the view that was
    // not found.
    missingId: {
      id = R.id.tv_country_code;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      // If both TextViews are missing, the break above already fired for tv_country_code, so that
      // ID is the one reported.
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CountryItemBinding((ConstraintLayout) rootView, countryCode, countryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
