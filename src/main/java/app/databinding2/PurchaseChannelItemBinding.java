/*
 * Binds a purchase channel item: a ConstraintLayout root carrying arrow and logo ImageViews, a
 * nested RecyclerView and a channel TextView. bind looks up the four ID-bound children in order
 * and aborts with the first missing ID. container is not looked up but taken from the root, so
 * rootView and container in the result hold the same ConstraintLayout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class PurchaseChannelItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Always the same object as getRoot(), since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView channel;

  private PurchaseChannelItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView logo, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout container, @NonNull TextView channel) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.logo = logo;
    this.recyclerView = recyclerView;
    this.container = container;
    this.channel = channel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only sets layout parameters; the addView below requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.adapter_purchase_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseChannelItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_arrow, iv_logo, recycler_view, tv_channel; when several are absent, the
    // earliest in this order is reported.
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root layout doubles as the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      // container needed no lookup: findChildViewById searches the root's children and their
      // subtrees but not the root itself. Its cast cannot yield null and leaves id unchanged, but
      // a non-ConstraintLayout root fails there before tv_channel is looked up.
      id = R.id.tv_channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      // rootView and container receive the same view, so code that changes container changes the
      // root.
      return new PurchaseChannelItemBinding((ConstraintLayout) rootView, arrow, logo, recyclerView,
          container, channel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
