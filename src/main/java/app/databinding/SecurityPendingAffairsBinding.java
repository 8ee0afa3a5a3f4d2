/*
 * Wraps the fragment_security_pending_affairs layout, holding its LinearLayoutCompat root and
 * eight required descendants: two AppCompatTextViews, a CircleImageView, a Button, a TextView, two
 * RecyclerViews and a Space. Both inflate methods end in bind, and bind is the only caller of the
 * private constructor, so every instance has all eight fields resolved. bind checks ids in a fixed
 * order and reports only the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;
import com.lanvavik.nullify.view.CircleImageView;

public final class SecurityPendingAffairsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView accountName;

  /**
   * Looked up under R.id.iv_avatar, so the field name and the id differ; any search for this view
   * in the layout must use iv_avatar.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final Button nullifyAccount;

  @NonNull
  public final TextView nullifyAccountHeadTitle;

  /**
   * Both RecyclerViews are only located here; this class sets no adapter or layout manager on
   * either.
   */
  @NonNull
  public final RecyclerView rvAccountRecords;

  @NonNull
  public final RecyclerView rvAccountServices;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvRedAlert;

  private SecurityPendingAffairsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView accountName, @NonNull CircleImageView avatar,
      @NonNull Button nullifyAccount, @NonNull TextView nullifyAccountHeadTitle,
      @NonNull RecyclerView rvAccountRecords, @NonNull RecyclerView rvAccountServices,
      @NonNull Space space, @NonNull AppCompatTextView tvRedAlert) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.avatar = avatar;
    this.nullifyAccount = nullifyAccount;
    this.nullifyAccountHeadTitle = nullifyAccountHeadTitle;
    this.rvAccountRecords = rvAccountRecords;
    this.rvAccountServices = rvAccountServices;
    this.space = space;
    this.tvRedAlert = tvRedAlert;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityPendingAffairsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityPendingAffairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached, when asked, before bind runs, so a missing view throws only after the
    // root has already been added to parent.
    View root = inflater.inflate(R.layout.fragment_security_pending_affairs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityPendingAffairsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field order from account_name through tv_red_alert; if both nullify_account
    // and space are missing, the break at nullify_account leaves id there and only that name
    // appears in the message.
    missingId: {
      id = R.id.account_name;
      AppCompatTextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nullify_account;
      Button nullifyAccount = ViewBindings.findChildViewById(rootView, id);
      if (nullifyAccount == null) {
        break missingId;
      }

      id = R.id.nullify_account_head_title;
      TextView nullifyAccountHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (nullifyAccountHeadTitle == null) {
        break missingId;
      }

      id = R.id.rv_account_records;
      RecyclerView rvAccountRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountRecords == null) {
        break missingId;
      }

      id = R.id.rv_account_services;
      RecyclerView rvAccountServices = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountServices == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_red_alert;
      AppCompatTextView tvRedAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvRedAlert == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here, after all eight views were found.
      return new SecurityPendingAffairsBinding((LinearLayoutCompat) rootView, accountName, avatar,
          nullifyAccount, nullifyAccountHeadTitle, rvAccountRecords, rvAccountServices, space,
          tvRedAlert);
    }
    // getResourceName turns the numeric id into a name such as package:id/tv_red_alert for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
