/*
 * Binds the shared toolbar layout whose root is a Toolbar; other bindings here wrap their toolbar
 * or header child with its bind method. bind checks bottom_split_line, casts the root to Toolbar,
 * then finds six more children in order. It throws with the first missing id. The toolbar field
 * and getRoot return the same Toolbar.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;

public final class SecurityToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final View bottomSplitLine;

  /**
   * The same object as rootView; bind passes the cast root into both parameters.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLeft;

  @NonNull
  public final TextView toolbarLeftText;

  @NonNull
  public final TextView toolbarRight;

  @NonNull
  public final ImageView toolbarRightIcon;

  @NonNull
  public final EditText toolbarSearch;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so every instance comes from bind with all nine views checked for null.
   */
  private SecurityToolbarBinding(@NonNull Toolbar rootView, @NonNull View bottomSplitLine,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarLeft,
      @NonNull TextView toolbarLeftText, @NonNull TextView toolbarRight,
      @NonNull ImageView toolbarRightIcon, @NonNull EditText toolbarSearch,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.bottomSplitLine = bottomSplitLine;
    this.toolbar = toolbar;
    this.toolbarLeft = toolbarLeft;
    this.toolbarLeftText = toolbarLeftText;
    this.toolbarRight = toolbarRight;
    this.toolbarRightIcon = toolbarRightIcon;
    this.toolbarSearch = toolbarSearch;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent supplies only layout parameters; attachToParent with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.security_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityToolbarBinding bind(@NonNull View rootView) {
    // On the first missing child, id names it for the exception below.
    int id;
    missingId: {
      id = R.id.bottom_split_line;
      // Checked before the root cast, so a root without bottom_split_line reports the missing id
      // even when it is not a Toolbar.
      View bottomSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitLine == null) {
        break missingId;
      }

      // Throws ClassCastException if a root that has bottom_split_line is not a Toolbar; no lookup
      // is needed, because the root is the toolbar itself.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_left;
      // The remaining six lookups run in order, so if both toolbar_left and toolbar_title are
      // absent, toolbar_left is the one reported.
      ImageView toolbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeft == null) {
        break missingId;
      }

      id = R.id.toolbar_left_text;
      TextView toolbarLeftText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftText == null) {
        break missingId;
      }

      id = R.id.toolbar_right;
      TextView toolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRight == null) {
        break missingId;
      }

      id = R.id.toolbar_right_icon;
      ImageView toolbarRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      EditText toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as toolbar, so both fields point to one
      // object.
      return new SecurityToolbarBinding(toolbar, bottomSplitLine, toolbar, toolbarLeft,
          toolbarLeftText, toolbarRight, toolbarRightIcon, toolbarSearch, toolbarSubtitle,
          toolbarTitle);
    }
    // When this binding was called from another binding's bind, this exception ends that call too,
    // naming the toolbar child rather than the parent layout's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
