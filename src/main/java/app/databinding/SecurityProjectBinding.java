/*
 * Wraps the fragment_security_nullify_project layout, holding its LinearLayoutCompat root, a
 * Button, two AppCompatTextViews, a RecyclerView, a Space and an included toolbar. The toolbar is
 * wrapped in a nested SecurityToolbarBinding, built in bind from the view with id toolbar. Both
 * inflate overloads delegate to bind, which checks the six ids in order and throws a
 * NullPointerException naming the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class SecurityProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnQuitProject;

  @NonNull
  public final AppCompatTextView medicineOrders;

  @NonNull
  public final RecyclerView rvPendingProject;

  /**
   * Uses the id space, the same resource name SecurityPendingAffairsBinding looks up; each lookup
   * searches only its own root, so the shared id does not clash.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView teamOrgExplains;

  @NonNull
  public final SecurityToolbarBinding toolbar;

  private SecurityProjectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnQuitProject, @NonNull AppCompatTextView medicineOrders,
      @NonNull RecyclerView rvPendingProject, @NonNull Space space,
      @NonNull AppCompatTextView teamOrgExplains, @NonNull SecurityToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnQuitProject = btnQuitProject;
    this.medicineOrders = medicineOrders;
    this.rvPendingProject = rvPendingProject;
    this.space = space;
    this.teamOrgExplains = teamOrgExplains;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root has no parent and no container-generated layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_security_nullify_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityProjectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups go btn_quit_project, medicine_orders, rv_pending_project, space, team_org_explains,
    // then toolbar; if medicine_orders and toolbar are both missing, id stops at medicine_orders
    // and only that name is reported.
    missingId: {
      id = R.id.btn_quit_project;
      Button btnQuitProject = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitProject == null) {
        break missingId;
      }

      id = R.id.medicine_orders;
      AppCompatTextView medicineOrders = ViewBindings.findChildViewById(rootView, id);
      if (medicineOrders == null) {
        break missingId;
      }

      id = R.id.rv_pending_project;
      RecyclerView rvPendingProject = ViewBindings.findChildViewById(rootView, id);
      if (rvPendingProject == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.team_org_explains;
      AppCompatTextView teamOrgExplains = ViewBindings.findChildViewById(rootView, id);
      if (teamOrgExplains == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is handed to SecurityToolbarBinding.bind only once every other required
      // view has been found, so a nested failure can only come last.
      SecurityToolbarBinding binding_toolbar = SecurityToolbarBinding.bind(toolbar);

      return new SecurityProjectBinding((LinearLayoutCompat) rootView, btnQuitProject,
          medicineOrders, rvPendingProject, space, teamOrgExplains, binding_toolbar);
    }
    // id holds the last value assigned before the break, which is the missing one; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
