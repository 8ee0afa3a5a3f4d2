/*
 * Holds typed references to the views of the security_item_audio_order row layout, whose root is a
 * FixContentPaddingShadowLayout. inflate builds the view tree from that layout and hands its root
 * to bind. bind looks up fifteen child views by resource id and passes them, with the cast root,
 * to the private constructor; bind can also be called directly on a tree inflated elsewhere. Every
 * field is final and non-null once a binding exists. A tree that lacks any required id, or whose
 * root is another type, fails inside bind, so no partial binding is ever returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;
import com.lanvavik.nullify.view.FixContentPaddingShadowLayout;

public final class AudioOrderItemBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns the concrete
   * FixContentPaddingShadowLayout type so callers can use its own methods without a cast.
   */
  @NonNull
  private final FixContentPaddingShadowLayout rootView;

  @NonNull
  public final TextView callDuration;

  @NonNull
  public final TextView callDurationTitle;

  /**
   * Bound to the view with id tv_doctor_name, not doctor_name; the other tv_-prefixed ids map the
   * same way to orderMoney, orderNumber and orderTime.
   */
  @NonNull
  public final TextView doctorName;

  @NonNull
  public final TextView doctorNameTitle;

  @NonNull
  public final TextView orderMoney;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderRemarks;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView serviceDuration;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final TextView serviceTimeTitle;

  @NonNull
  public final TextView serviceType;

  /**
   * Typed as plain View, so any view class declared under split_line satisfies the lookup, and
   * only View methods are available on it.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final ImageView teamAvatar;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null. Arguments are
   * positional and almost all TextView, so reordering parameters here without matching the call in
   * bind would attach the wrong views to fields with no compile error.
   */
  private AudioOrderItemBinding(@NonNull FixContentPaddingShadowLayout rootView,
      @NonNull TextView callDuration, @NonNull TextView callDurationTitle,
      @NonNull TextView doctorName, @NonNull TextView doctorNameTitle,
      @NonNull TextView orderMoney, @NonNull TextView orderNumber,
      @NonNull TextView orderRemarks, @NonNull TextView orderStatus,
      @NonNull TextView orderTime, @NonNull TextView serviceDuration,
      @NonNull TextView serviceTime, @NonNull TextView serviceTimeTitle,
      @NonNull TextView serviceType, @NonNull View splitLine, @NonNull ImageView teamAvatar) {
    this.rootView = rootView;
    this.callDuration = callDuration;
    this.callDurationTitle = callDurationTitle;
    this.doctorName = doctorName;
    this.doctorNameTitle = doctorNameTitle;
    this.orderMoney = orderMoney;
    this.orderNumber = orderNumber;
    this.orderRemarks = orderRemarks;
    this.orderStatus = orderStatus;
    this.orderTime = orderTime;
    this.serviceDuration = serviceDuration;
    this.serviceTime = serviceTime;
    this.serviceTimeTitle = serviceTimeTitle;
    this.serviceType = serviceType;
    this.splitLine = splitLine;
    this.teamAvatar = teamAvatar;
  }

  @Override
  @NonNull
  public FixContentPaddingShadowLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout_ attributes are dropped and the root stays unattached.
   */
  @NonNull
  public static AudioOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root. The root is always
   * inflated unattached and added afterwards, because inflating with attach set returns the parent
   * rather than the layout root, and bind would then cast the wrong view. When attachToParent is
   * true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static AudioOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_item_audio_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the id names, not field order. For example, if both
   * service_time and order_status are missing, the error names order_status, because it is checked
   * first. A root of another type passes every lookup and then fails at the cast with
   * ClassCastException.
   */
  @NonNull
  public static AudioOrderItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, while id still holds the
    // id just tried; the message below reports that value.
    missingId: {
      id = R.id.call_duration;
      TextView callDuration = ViewBindings.findChildViewById(rootView, id);
      if (callDuration == null) {
        break missingId;
      }

      id = R.id.call_duration_title;
      TextView callDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (callDurationTitle == null) {
        break missingId;
      }

      id = R.id.doctor_name_title;
      TextView doctorNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (doctorNameTitle == null) {
        break missingId;
      }

      id = R.id.order_remarks;
      TextView orderRemarks = ViewBindings.findChildViewById(rootView, id);
      if (orderRemarks == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.service_duration;
      TextView serviceDuration = ViewBindings.findChildViewById(rootView, id);
      if (serviceDuration == null) {
        break missingId;
      }

      id = R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      id = R.id.service_time_title;
      TextView serviceTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTimeTitle == null) {
        break missingId;
      }

      id = R.id.service_type;
      TextView serviceType = ViewBindings.findChildViewById(rootView, id);
      if (serviceType == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.team_avatar;
      ImageView teamAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teamAvatar == null) {
        break missingId;
      }

      id = R.id.tv_doctor_name;
      TextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.tv_order_money;
      TextView orderMoney = ViewBindings.findChildViewById(rootView, id);
      if (orderMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view.
      return new AudioOrderItemBinding((FixContentPaddingShadowLayout) rootView, callDuration,
          callDurationTitle, doctorName, doctorNameTitle, orderMoney, orderNumber, orderRemarks,
          orderStatus, orderTime, serviceDuration, serviceTime, serviceTimeTitle, serviceType,
          splitLine, teamAvatar);
    }
    // getResourceName turns the int id into its full name, of the form package:id/call_duration,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
