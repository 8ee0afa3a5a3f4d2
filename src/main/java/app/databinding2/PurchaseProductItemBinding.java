/*
 * Binds a purchase product item: a ConstraintLayout root with one product TextView. bind takes the
 * root itself as container and then looks up tv_product. As a result rootView and container are
 * always the same object, and only tv_product can be reported missing.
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

public final class PurchaseProductItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot(), not a separate child view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView product;

  private PurchaseProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView product) {
    this.rootView = rootView;
    this.container = container;
    this.product = product;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; parent only supplies layout parameters and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_purchase_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseProductItemBinding bind(@NonNull View rootView) {
    int id;
    // The container cast runs first, so a root of the wrong type fails with ClassCastException
    // before any lookup, while id is still unassigned. Only the tv_product break can reach the
    // error path.
    missingId: {
      // The root layout doubles as the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_product;
      TextView product = ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      return new PurchaseProductItemBinding((ConstraintLayout) rootView, container, product);
    }
    // Here id is always tv_product, so the message ends in id/tv_product.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
