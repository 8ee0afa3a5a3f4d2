/*
 * Collects the views of a log screen: a header bar, a scroll container holding a text log, and a
 * recycler list. inflate builds the layout and passes it to bind. bind resolves the header, scroll
 * view, list and text view in that order and stops with an exception at the first one missing. The
 * root is a LinearLayoutCompat, so getRoot returns that type and not a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.device.R;
import com.lanvavik.device.view.TitleBar;

public final class LogActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ScrollView logContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLog;

  private LogActivityBinding(@NonNull LinearLayoutCompat rootView, @NonNull TitleBar titleBar,
      @NonNull ScrollView logContainer, @NonNull RecyclerView recyclerView, @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.logContainer = logContainer;
    this.recyclerView = recyclerView;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params are not derived from the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attachment; the root is added to it below only if
    // asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.device_activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      // The titleBar field is read from the header ID.
      id = R.id.header;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.log_container;
      ScrollView logContainer = ViewBindings.findChildViewById(rootView, id);
      if (logContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The lookup searches the whole tree under the root, so tv_log is found even if it sits
      // inside the scroll container.
      id = R.id.tv_log;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      // Any root type other than LinearLayoutCompat throws ClassCastException here.
      return new LogActivityBinding((LinearLayoutCompat) rootView, titleBar, logContainer,
          recyclerView, tvLog);
    }
    // Only the first missing ID in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
