/*
 * Binds layout_tremor_detect_indicator, whose children are four ImageViews, four TextViews and
 * three separator Views, into typed fields. Unlike the other bindings, inflate adds the inflated
 * views straight into a caller-supplied parent and binds that parent, so the binding's root is the
 * parent and no cast is made. bind may also be called directly on any View already holding these
 * eleven ids.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class LayoutTremorDetectIndicatorBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent or view the caller passed, not a node
   * created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final View separation1;

  @NonNull
  public final View separation2;

  @NonNull
  public final View separation3;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  private LayoutTremorDetectIndicatorBinding(@NonNull View rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull View separation1, @NonNull View separation2, @NonNull View separation3,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.separation1 = separation1;
    this.separation2 = separation2;
    this.separation3 = separation3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTremorDetectIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this explicit check throws
    // NullPointerException with message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become parent's
    // descendants; the returned View, which is parent itself, is not needed.
    inflater.inflate(R.layout.layout_tremor_detect_indicator, parent);
    // parent, not a detached tree, is bound, which is why the lookups beneath it find the eleven
    // ids.
    return bind(parent);
  }

  @NonNull
  public static LayoutTremorDetectIndicatorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.separation_1;
      // Separators are typed as plain View, so any view class under these ids passes.
      View separation1 = ViewBindings.findChildViewById(rootView, id);
      if (separation1 == null) {
        break missingId;
      }

      id = R.id.separation_2;
      View separation2 = ViewBindings.findChildViewById(rootView, id);
      if (separation2 == null) {
        break missingId;
      }

      id = R.id.separation_3;
      View separation3 = ViewBindings.findChildViewById(rootView, id);
      if (separation3 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // rootView is passed as-is because the root may be any View the caller chose.
      return new LayoutTremorDetectIndicatorBinding(rootView, iv1, iv2, iv3, iv4, separation1,
          separation2, separation3, tv1, tv2, tv3, tv4);
    }
    // For example, if every lookup before tv_4 succeeded and tv_4 is absent, id is R.id.tv_4 and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
