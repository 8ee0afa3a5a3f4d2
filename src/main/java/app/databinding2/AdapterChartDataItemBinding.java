/*
 * Holds typed references to the views of the adapter_chart_data_item layout: a LinearLayout root
 * with two data text views, two time text views and two frame layouts. Callers either inflate the
 * layout through one of the inflate overloads, which both end in bind, or pass an already inflated
 * view straight to bind. bind looks each child up by id in a fixed order and builds the binding
 * only when all six are found, so code holding an instance can use every public field without null
 * checks.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class AdapterChartDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvData1;

  @NonNull
  public final TextView tvData2;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final FrameLayout viewBottom;

  @NonNull
  public final FrameLayout viewTop;

  /**
   * Private, so the only way to get an instance is through bind, which has checked every argument
   * first.
   */
  private AdapterChartDataItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvData1,
      @NonNull TextView tvData2, @NonNull TextView tvTime1, @NonNull TextView tvTime2,
      @NonNull FrameLayout viewBottom, @NonNull FrameLayout viewTop) {
    this.rootView = rootView;
    this.tvData1 = tvData1;
    this.tvData2 = tvData2;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChartDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChartDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // inflater from attaching it; attaching is done separately below so the same root goes to bind
    // either way.
    View root = inflater.inflate(R.layout.adapter_chart_data_item, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChartDataItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_data_1;
      TextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvData1 == null) {
        break missingId;
      }

      id = R.id.tv_data_2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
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

      id = R.id.view_bottom;
      FrameLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      FrameLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; a view of another type passed to
      // bind fails here with a ClassCastException.
      return new AdapterChartDataItemBinding((LinearLayout) rootView, tvData1, tvData2, tvTime1,
          tvTime2, viewBottom, viewTop);
    }
    // Reached only by a break; id then holds the first id whose lookup returned null. For example,
    // if tv_data_1 is found but tv_data_2 is not, the message names tv_data_2, and the later ids
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
