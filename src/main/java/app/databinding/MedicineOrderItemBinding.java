/*
 * Holds typed references to the seven child views of the security_item_medicine_order layout,
 * whose root is a FixContentPaddingShadowLayout. inflate creates the tree and hands its root to
 * bind. bind finds each child by id, casts the root and calls the private constructor, so a
 * binding exists only when every view is present and of the declared type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;
import com.lanvavik.nullify.view.CircleImageView;
import com.lanvavik.nullify.view.FixContentPaddingShadowLayout;

public final class MedicineOrderItemBinding implements ViewBinding {
  @NonNull
  private final FixContentPaddingShadowLayout rootView;

  /**
   * A CircleImageView from the app's view package. If the view under doctor_avatar is another
   * class, bind fails with ClassCastException at the assignment of the lookup result.
   */
  @NonNull
  public final CircleImageView doctorAvatar;

  @NonNull
  public final TextView drugNum;

  @NonNull
  public final TextView drugNumberDes;

  @NonNull
  public final TextView orderMoney;

  @NonNull
  public final TextView orderMoneyDesc;

  @NonNull
  public final TextView prescriptionNumber;

  @NonNull
  public final TextView serviceType;

  /**
   * Only bind calls this, after every lookup has succeeded. Six of the arguments are TextView, so
   * their order must match the call in bind exactly.
   */
  private MedicineOrderItemBinding(@NonNull FixContentPaddingShadowLayout rootView,
      @NonNull CircleImageView doctorAvatar, @NonNull TextView drugNum,
      @NonNull TextView drugNumberDes, @NonNull TextView orderMoney,
      @NonNull TextView orderMoneyDesc, @NonNull TextView prescriptionNumber,
      @NonNull TextView serviceType) {
    this.rootView = rootView;
    this.doctorAvatar = doctorAvatar;
    this.drugNum = drugNum;
    this.drugNumberDes = drugNumberDes;
    this.orderMoney = orderMoney;
    this.orderMoneyDesc = orderMoneyDesc;
    this.prescriptionNumber = prescriptionNumber;
    this.serviceType = serviceType;
  }

  @Override
  @NonNull
  public FixContentPaddingShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static MedicineOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and, if asked, added afterwards, so bind receives the layout
   * root itself. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static MedicineOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_item_medicine_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id names sort in the same order as the fields, so lookups follow field order. A tree with
   * none of these views reports doctor_avatar, because it is checked first.
   */
  @NonNull
  public static MedicineOrderItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.doctor_avatar;
      CircleImageView doctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (doctorAvatar == null) {
        break missingId;
      }

      id = R.id.drug_num;
      TextView drugNum = ViewBindings.findChildViewById(rootView, id);
      if (drugNum == null) {
        break missingId;
      }

      id = R.id.drug_number_des;
      TextView drugNumberDes = ViewBindings.findChildViewById(rootView, id);
      if (drugNumberDes == null) {
        break missingId;
      }

      id = R.id.order_money;
      TextView orderMoney = ViewBindings.findChildViewById(rootView, id);
      if (orderMoney == null) {
        break missingId;
      }

      id = R.id.order_money_desc;
      TextView orderMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (orderMoneyDesc == null) {
        break missingId;
      }

      id = R.id.prescription_number;
      TextView prescriptionNumber = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionNumber == null) {
        break missingId;
      }

      id = R.id.service_type;
      TextView serviceType = ViewBindings.findChildViewById(rootView, id);
      if (serviceType == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException for any
      // other root type.
      return new MedicineOrderItemBinding((FixContentPaddingShadowLayout) rootView, doctorAvatar,
          drugNum, drugNumberDes, orderMoney, orderMoneyDesc, prescriptionNumber, serviceType);
    }
    // Builds the message from the full resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
