/*
 * Binds sp_activity_base_line: under a LinearLayout root it exposes a start Button, a
 * RecyclerView, a tip TextView, a FrameLayout and a VideoView through final fields. inflate builds
 * the tree, optionally adds it to a parent by hand, and passes the root to bind. All of bind's
 * lookups must succeed before the private constructor runs.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class SpActivityBaseLineBinding implements ViewBinding {
  /**
   * The view bind searched; getRoot returns it as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final VideoView vvVideo;

  /**
   * Private; bind is the only caller and supplies each view already found.
   */
  private SpActivityBaseLineBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTip,
      @NonNull FrameLayout videoContainer, @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.recyclerView = recyclerView;
    this.tvTip = tvTip;
    this.videoContainer = videoContainer;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpActivityBaseLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container layout params and no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpActivityBaseLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own root; attaching here would make inflate
    // return parent, and bind would then cast parent.
    View root = inflater.inflate(R.layout.sp_activity_base_line, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in field order. A null from findChildViewById ends the block, and the id last
   * assigned names the missing view in the exception.
   */
  @NonNull
  public static SpActivityBaseLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.video_container;
      // videoContainer and vvVideo are looked up independently by id; bind does not check that one
      // contains the other.
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.vv_video;
      VideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast comes last.
      return new SpActivityBaseLineBinding((LinearLayout) rootView, btnStart, recyclerView, tvTip,
          videoContainer, vvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
