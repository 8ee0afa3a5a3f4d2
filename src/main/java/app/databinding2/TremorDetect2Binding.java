/*
 * Gives typed access to the views of the fragment_tremor_detect2 layout, whose root is a
 * ScrollView: a button, two placeholder views, three image views, two constraint layouts and two
 * video views. inflate builds that layout, optionally adds it to a parent, then passes it to bind.
 * bind finds all ten children by id in a set order and builds the binding only if every one
 * exists, so code holding the binding can use each field directly. A missing child ends the lookup
 * with a NullPointerException that names it.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.spoon.R;

public final class TremorDetect2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Typed as plain View, so any view class under iv_placeholder1 is accepted, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View ivPlaceholder1;

  @NonNull
  public final View ivPlaceholder2;

  @NonNull
  public final ImageView ivPlayBack1;

  @NonNull
  public final ImageView ivPlayBack2;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ConstraintLayout videoContainer1;

  @NonNull
  public final ConstraintLayout videoContainer2;

  @NonNull
  public final VideoView vvVideo1;

  @NonNull
  public final VideoView vvVideo2;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private TremorDetect2Binding(@NonNull ScrollView rootView, @NonNull Button btnNext,
      @NonNull View ivPlaceholder1, @NonNull View ivPlaceholder2, @NonNull ImageView ivPlayBack1,
      @NonNull ImageView ivPlayBack2, @NonNull ImageView ivResult,
      @NonNull ConstraintLayout videoContainer1, @NonNull ConstraintLayout videoContainer2,
      @NonNull VideoView vvVideo1, @NonNull VideoView vvVideo2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivPlaceholder1 = ivPlaceholder1;
    this.ivPlaceholder2 = ivPlaceholder2;
    this.ivPlayBack1 = ivPlayBack1;
    this.ivPlayBack2 = ivPlayBack2;
    this.ivResult = ivResult;
    this.videoContainer1 = videoContainer1;
    this.videoContainer2 = videoContainer2;
    this.vvVideo1 = vvVideo1;
    this.vvVideo2 = vvVideo2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TremorDetect2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TremorDetect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; false keeps it from attaching, and
    // the addView below attaches when asked, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tremor_detect2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TremorDetect2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_placeholder1;
      // findChildViewById is generic and its result is cast to the assigned variable's type, so a
      // found view of the wrong class would raise ClassCastException at the assignment; declaring
      // View here accepts any class.
      View ivPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.iv_placeholder2;
      View ivPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.iv_play_back1;
      ImageView ivPlayBack1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBack1 == null) {
        break missingId;
      }

      id = R.id.iv_play_back2;
      ImageView ivPlayBack2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBack2 == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.video_container1;
      ConstraintLayout videoContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer1 == null) {
        break missingId;
      }

      id = R.id.video_container2;
      ConstraintLayout videoContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer2 == null) {
        break missingId;
      }

      id = R.id.vv_video1;
      VideoView vvVideo1 = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo1 == null) {
        break missingId;
      }

      id = R.id.vv_video2;
      VideoView vvVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo2 == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; all ten children were checked
      // above, so none of the arguments is null.
      return new TremorDetect2Binding((ScrollView) rootView, btnNext, ivPlaceholder1,
          ivPlaceholder2, ivPlayBack1, ivPlayBack2, ivResult, videoContainer1, videoContainer2,
          vvVideo1, vvVideo2);
    }
    // id holds the last value assigned before the break. For example, if btn_next through
    // iv_result are found but video_container1 is not, the message names video_container1, and
    // video_container2 onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
