/*
 * Exposes the views of a setup screen: a banner with its indicator, two guidelines, a header bar
 * and a start text view. inflate builds the layout and calls bind. bind resolves six children by
 * ID and takes the root itself as the container field, so container and the root from getRoot are
 * the same ConstraintLayout. Any missing child makes bind throw a NullPointerException naming its
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;
import com.lanvavik.device.view.NormalCircleAndSelectedRoundLinesIndicator;
import com.lanvavik.device.view.TitleBar;
import com.youth.banner.Banner;

public final class SetupActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * container refers to the same object as rootView; it is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NormalCircleAndSelectedRoundLinesIndicator bannerIndicator;

  @NonNull
  public final Guideline guildLine;

  @NonNull
  public final Guideline guildLineBottom;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvStart;

  private SetupActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout container,
      @NonNull NormalCircleAndSelectedRoundLinesIndicator bannerIndicator,
      @NonNull Guideline guildLine, @NonNull Guideline guildLineBottom, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvStart) {
    this.rootView = rootView;
    this.banner = banner;
    this.container = container;
    this.bannerIndicator = bannerIndicator;
    this.guildLine = guildLine;
    this.guildLineBottom = guildLineBottom;
    this.titleBar = titleBar;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens below when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.device_activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Child lookups search only under the root, so the root is taken by cast instead of by ID.
      // The cast runs after the banner check, which means a missing banner is reported before a
      // wrong root type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.banner_indicator;
      NormalCircleAndSelectedRoundLinesIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      // The guideline fields keep the IDs' own spelling, guild_line and guild_line_bottom.
      id = R.id.guild_line;
      Guideline guildLine = ViewBindings.findChildViewById(rootView, id);
      if (guildLine == null) {
        break missingId;
      }

      id = R.id.guild_line_bottom;
      Guideline guildLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guildLineBottom == null) {
        break missingId;
      }

      // The header ID fills the titleBar field.
      id = R.id.header;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_start;
      AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already stored as container.
      return new SetupActivityBinding((ConstraintLayout) rootView, banner, container, bannerIndicator,
          guildLine, guildLineBottom, titleBar, tvStart);
    }
    // The message names the first ID in lookup order whose view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
