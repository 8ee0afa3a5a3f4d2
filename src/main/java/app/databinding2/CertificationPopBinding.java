/*
 * Binds the certification pop-up layout: a LinearLayout root with agree and disagree buttons, a
 * back ImageView, a title TextView and a FrameLayout web container. The inflate methods create the
 * tree and pass it to bind, which fetches the five children one after another. It builds the
 * binding only when every one is present. The first absent ID in lookup order stops the search and
 * is reported through a NullPointerException.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class CertificationPopBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button disagreeButton;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * All fields are final and set once here, so a binding refers to the same view objects for its
   * whole lifetime.
   */
  private CertificationPopBinding(@NonNull LinearLayout rootView, @NonNull Button agreeButton,
      @NonNull Button disagreeButton, @NonNull ImageView back, @NonNull TextView title,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.back = back;
    this.title = title;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificationPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificationPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater does not attach; parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_certification_pop, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificationPopBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: btn_agree, btn_disagree, iv_back, tv_title, web_container.
    // If btn_disagree and tv_title were both absent, the break at btn_disagree leaves id on that
    // view, so only btn_disagree is named.
    missingId: {
      id = R.id.btn_agree;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      Button disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_container;
      // The generic result is checked against the local's type, so a view under web_container that
      // is not a FrameLayout fails this assignment with ClassCastException.
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new CertificationPopBinding((LinearLayout) rootView, agreeButton, disagreeButton, back,
          title, webContainer);
    }
    // Reached only through a break, and each break follows an assignment to id, so id is always
    // set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
