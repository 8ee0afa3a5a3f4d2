/*
 * Gives typed access to the country screen's AssortView and ExpandableListView, found by id under
 * a LinearLayout root inflated from R.layout.activity_country. Every inflate call ends in bind,
 * which returns an instance only once both children are found and otherwise throws, naming the
 * missing id.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.utils.pinyin.AssortView;

public final class ActivityCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AssortView assort;

  @NonNull
  public final ExpandableListView elvCountry;

  private ActivityCountryBinding(@NonNull LinearLayout rootView, @NonNull AssortView assort,
      @NonNull ExpandableListView elvCountry) {
    this.rootView = rootView;
    this.assort = assort;
    this.elvCountry = elvCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout's own root; attaching, if
    // asked, is done by hand next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.assort;
      // The generic lookup result is cast to AssortView on assignment, so a view of another type
      // under this id throws ClassCastException here rather than reaching the null check.
      AssortView assort = ViewBindings.findChildViewById(rootView, id);
      if (assort == null) {
        break missingId;
      }

      id = R.id.elv_country;
      ExpandableListView elvCountry = ViewBindings.findChildViewById(rootView, id);
      if (elvCountry == null) {
        break missingId;
      }

      // assort is checked before elvCountry, so if both are absent the exception names assort.
      return new ActivityCountryBinding((LinearLayout) rootView, assort, elvCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
