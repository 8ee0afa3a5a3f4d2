/*
 * Wraps the fragment_security_pending_processing_services layout: a LinearLayoutCompat root
 * holding a Button, two AppCompatTextViews, a RecyclerView and an included toolbar. Unlike the
 * other views, the toolbar is exposed as a nested SecurityToolbarBinding built from the toolbar's
 * root view, so its children are reached through that object. Both inflate methods end in bind,
 * which resolves the ids in declaration order and stops at the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class SecurityPendingServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnQuitServices;

  @NonNull
  public final AppCompatTextView pendingServiceExplains;

  @NonNull
  public final AppCompatTextView pendingServiceTitle;

  @NonNull
  public final RecyclerView rvPendingServices;

  /**
   * Holds a nested binding rather than a View, created in bind from the view with id toolbar.
   */
  @NonNull
  public final SecurityToolbarBinding toolbar;

  private SecurityPendingServicesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnQuitServices, @NonNull AppCompatTextView pendingServiceExplains,
      @NonNull AppCompatTextView pendingServiceTitle, @NonNull RecyclerView rvPendingServices,
      @NonNull SecurityToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnQuitServices = btnQuitServices;
    this.pendingServiceExplains = pendingServiceExplains;
    this.pendingServiceTitle = pendingServiceTitle;
    this.rvPendingServices = rvPendingServices;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityPendingServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityPendingServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, happens before bind, so if a view is missing the root is already
    // added to parent when the exception is thrown.
    View root = inflater.inflate(R.layout.fragment_security_pending_processing_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityPendingServicesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_quit_services;
      Button btnQuitServices = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitServices == null) {
        break missingId;
      }

      id = R.id.pending_service_explains;
      AppCompatTextView pendingServiceExplains = ViewBindings.findChildViewById(rootView, id);
      if (pendingServiceExplains == null) {
        break missingId;
      }

      id = R.id.pending_service_title;
      AppCompatTextView pendingServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (pendingServiceTitle == null) {
        break missingId;
      }

      id = R.id.rv_pending_services;
      RecyclerView rvPendingServices = ViewBindings.findChildViewById(rootView, id);
      if (rvPendingServices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Read as a plain View because only its presence is checked here; its contents are handed to
      // SecurityToolbarBinding.bind on the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to exist and is the last step before
      // construction, so any failure raised inside it comes after all four other views were found.
      SecurityToolbarBinding binding_toolbar = SecurityToolbarBinding.bind(toolbar);

      // Requires the layout root to be a LinearLayoutCompat.
      return new SecurityPendingServicesBinding((LinearLayoutCompat) rootView, btnQuitServices,
          pendingServiceExplains, pendingServiceTitle, rvPendingServices, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
