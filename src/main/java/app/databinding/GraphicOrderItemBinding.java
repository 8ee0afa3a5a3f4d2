/*
 * Holds typed references to the views of the security_item_graphic_order row layout, rooted in a
 * FixContentPaddingShadowLayout. inflate creates the tree from that layout and passes its root to
 * bind. bind finds fourteen child views by id and gives them, with the cast root, to the private
 * constructor. All fields are final and non-null once the binding exists. A tree missing any id,
 * or with a different root type, fails in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;
import com.lanvavik.nullify.view.FixContentPaddingShadowLayout;

public final class GraphicOrderItemBinding implements ViewBinding {
  @NonNull
  private final FixContentPaddingShadowLayout rootView;

  @NonNull
  public final TextView doctorAttend;

  @NonNull
  public final TextView doctorName;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to the views it
   * references in the layout, so toggling it shows or hides those views together.
   */
  @NonNull
  public final Group groupOrderFree;

  @NonNull
  public final TextView orderAmount;

  /**
   * Plain View under order_line; any view class there satisfies the lookup.
   */
  @NonNull
  public final View orderLine;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderPay;

  @NonNull
  public final TextView orderRemarks;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTime;

  /**
   * Bound to tv_pay_fee. The separate fee field is bound to tv_fee, so the two must not be
   * confused when setting amounts.
   */
  @NonNull
  public final TextView payFee;

  @NonNull
  public final TextView fee;

  @NonNull
  public final TextView serviceType;

  @NonNull
  public final ImageView teamAvatar;

  /**
   * Parameter order differs from field order: serviceType comes before fee. Both are TextView, so
   * the compiler would not catch a mismatch with the call in bind, which passes them in this same
   * order.
   */
  private GraphicOrderItemBinding(@NonNull FixContentPaddingShadowLayout rootView,
      @NonNull TextView doctorAttend, @NonNull TextView doctorName,
      @NonNull Group groupOrderFree, @NonNull TextView orderAmount, @NonNull View orderLine,
      @NonNull TextView orderNumber, @NonNull TextView orderPay,
      @NonNull TextView orderRemarks, @NonNull TextView orderStatus,
      @NonNull TextView orderTime, @NonNull TextView payFee,
      @NonNull TextView serviceType, @NonNull TextView fee, @NonNull ImageView teamAvatar) {
    this.rootView = rootView;
    this.doctorAttend = doctorAttend;
    this.doctorName = doctorName;
    this.groupOrderFree = groupOrderFree;
    this.orderAmount = orderAmount;
    this.orderLine = orderLine;
    this.orderNumber = orderNumber;
    this.orderPay = orderPay;
    this.orderRemarks = orderRemarks;
    this.orderStatus = orderStatus;
    this.orderTime = orderTime;
    this.payFee = payFee;
    this.serviceType = serviceType;
    this.fee = fee;
    this.teamAvatar = teamAvatar;
  }

  @Override
  @NonNull
  public FixContentPaddingShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout_ attributes have no container to resolve against, and the
   * root is left unattached.
   */
  @NonNull
  public static GraphicOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added by hand, so bind always receives the layout root
   * rather than parent. Passing true with a null parent throws at addView.
   */
  @NonNull
  public static GraphicOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_item_graphic_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks go in alphabetical order of id names. For example, if order_pay and tv_fee are both
   * missing, the error names order_pay. A root that is not a FixContentPaddingShadowLayout fails
   * at the cast only after all lookups succeed.
   */
  @NonNull
  public static GraphicOrderItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported.
    int id;
    // A failed lookup breaks here with id still set to the id that was just tried.
    missingId: {
      id = R.id.doctor_attend;
      TextView doctorAttend = ViewBindings.findChildViewById(rootView, id);
      if (doctorAttend == null) {
        break missingId;
      }

      id = R.id.group_order_free;
      Group groupOrderFree = ViewBindings.findChildViewById(rootView, id);
      if (groupOrderFree == null) {
        break missingId;
      }

      id = R.id.order_amount;
      TextView orderAmount = ViewBindings.findChildViewById(rootView, id);
      if (orderAmount == null) {
        break missingId;
      }

      id = R.id.order_line;
      View orderLine = ViewBindings.findChildViewById(rootView, id);
      if (orderLine == null) {
        break missingId;
      }

      id = R.id.order_pay;
      TextView orderPay = ViewBindings.findChildViewById(rootView, id);
      if (orderPay == null) {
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

      id = R.id.service_type;
      TextView serviceType = ViewBindings.findChildViewById(rootView, id);
      if (serviceType == null) {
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

      id = R.id.tv_fee;
      TextView fee = ViewBindings.findChildViewById(rootView, id);
      if (fee == null) {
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

      id = R.id.tv_pay_fee;
      TextView payFee = ViewBindings.findChildViewById(rootView, id);
      if (payFee == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new GraphicOrderItemBinding((FixContentPaddingShadowLayout) rootView, doctorAttend,
          doctorName, groupOrderFree, orderAmount, orderLine, orderNumber, orderPay, orderRemarks,
          orderStatus, orderTime, payFee, serviceType, fee, teamAvatar);
    }
    // Converts the failed int id into its full resource name, such as package:id/tv_fee, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
