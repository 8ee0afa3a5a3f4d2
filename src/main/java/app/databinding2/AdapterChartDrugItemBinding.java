/*
 * Wraps the adapter_chart_drug_item layout, exposing its frame layout, two image views and two
 * time text views as non-null fields beside the LinearLayout root. Both inflate overloads inflate
 * that layout and pass the result to bind. bind finds the five children by id and either returns a
 * complete binding or throws, naming the first child it could not find.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class AdapterChartDrugItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDrug;

  @NonNull
  public final ImageView ivDrug1;

  @NonNull
  public final ImageView ivDrug2;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  private AdapterChartDrugItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDrug, @NonNull ImageView ivDrug1, @NonNull ImageView ivDrug2,
      @NonNull TextView tvTime1, @NonNull TextView tvTime2) {
    this.rootView = rootView;
    this.flDrug = flDrug;
    this.ivDrug1 = ivDrug1;
    this.ivDrug2 = ivDrug2;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChartDrugItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChartDrugItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_chart_drug_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChartDrugItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fl_drug;
      // ViewBindings.findChildViewById searches the views under rootView, so the root itself never
      // matches an id.
      FrameLayout flDrug = ViewBindings.findChildViewById(rootView, id);
      if (flDrug == null) {
        break missingId;
      }

      id = R.id.iv_drug_1;
      ImageView ivDrug1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrug1 == null) {
        break missingId;
      }

      id = R.id.iv_drug_2;
      ImageView ivDrug2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrug2 == null) {
        break missingId;
      }

      id = R.id.tv_time_1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time_2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      // Casting to LinearLayout means a view whose root is of another type fails with a
      // ClassCastException even when all five children are present.
      return new AdapterChartDrugItemBinding((LinearLayout) rootView, flDrug, ivDrug1, ivDrug2,
          tvTime1, tvTime2);
    }
    // id still holds the value set just before the failed lookup, so if fl_drug and iv_drug_1 are
    // found but iv_drug_2 is not, the exception names iv_drug_2; getResourceName turns that int id
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
