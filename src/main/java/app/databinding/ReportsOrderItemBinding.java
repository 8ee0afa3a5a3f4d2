/*
 * Holds typed references to the thirteen child views of the security_item_reports_order layout,
 * whose root is a FixContentPaddingShadowLayout. inflate creates the tree and hands its root to
 * bind. bind finds each child by id and passes them, with the cast root, to the private
 * constructor. The binding is built only if every view is present and castable to its field type;
 * otherwise bind throws, naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.nullify.R;
import com.lanvavik.nullify.view.FixContentPaddingShadowLayout;

public final class ReportsOrderItemBinding implements ViewBinding {
  @NonNull
  private final FixContentPaddingShadowLayout rootView;

  /**
   * A LinearLayout found under ll_doctor, with patientLayout found under ll_patient. Hiding either
   * container hides every view inside it.
   */
  @NonNull
  public final LinearLayout doctorLayout;

  @NonNull
  public final TextView doctorName;

  @NonNull
  public final TextView fee;

  @NonNull
  public final TextView feeTitle;

  /**
   * Bound to tv_order, a separate view from orderNumber, which is bound to tv_order_number.
   */
  @NonNull
  public final TextView order;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView patientInfo;

  @NonNull
  public final LinearLayout patientLayout;

  /**
   * Bound to tv_service_duration. Its lookup comes last in bind, so it is reported only when every
   * other view is present.
   */
  @NonNull
  public final TextView serviceDuration;

  @NonNull
  public final TextView serviceType;

  /**
   * Bound to tv_data_sources; it is the last constructor argument even though its lookup runs
   * sixth.
   */
  @NonNull
  public final TextView dataSources;

  /**
   * Twelve of the thirteen arguments are TextView or LinearLayout and are matched by position
   * only, so this parameter list and the call in bind must stay in the same order.
   */
  private ReportsOrderItemBinding(@NonNull FixContentPaddingShadowLayout rootView,
      @NonNull LinearLayout doctorLayout, @NonNull TextView doctorName, @NonNull TextView fee,
      @NonNull TextView feeTitle, @NonNull TextView order, @NonNull TextView orderNumber,
      @NonNull TextView orderStatus, @NonNull TextView orderTime,
      @NonNull TextView patientInfo, @NonNull LinearLayout patientLayout,
      @NonNull TextView serviceDuration, @NonNull TextView serviceType,
      @NonNull TextView dataSources) {
    this.rootView = rootView;
    this.doctorLayout = doctorLayout;
    this.doctorName = doctorName;
    this.fee = fee;
    this.feeTitle = feeTitle;
    this.order = order;
    this.orderNumber = orderNumber;
    this.orderStatus = orderStatus;
    this.orderTime = orderTime;
    this.patientInfo = patientInfo;
    this.patientLayout = patientLayout;
    this.serviceDuration = serviceDuration;
    this.serviceType = serviceType;
    this.dataSources = dataSources;
  }

  @Override
  @NonNull
  public FixContentPaddingShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no container to resolve
   * against, and the root stays unattached.
   */
  @NonNull
  public static ReportsOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and then added if asked, so bind receives the layout
   * root rather than parent. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static ReportsOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_item_reports_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow alphabetical order of the id names. For example, if fee_title and tv_fee are
   * both missing, the error names fee_title, since it is checked first. A root of another type
   * fails at the cast after all lookups.
   */
  @NonNull
  public static ReportsOrderItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported.
    int id;
    // Each failed check breaks out of this block with id still holding the id just tried.
    missingId: {
      id = R.id.fee_title;
      TextView feeTitle = ViewBindings.findChildViewById(rootView, id);
      if (feeTitle == null) {
        break missingId;
      }

      id = R.id.ll_doctor;
      LinearLayout doctorLayout = ViewBindings.findChildViewById(rootView, id);
      if (doctorLayout == null) {
        break missingId;
      }

      id = R.id.ll_patient;
      LinearLayout patientLayout = ViewBindings.findChildViewById(rootView, id);
      if (patientLayout == null) {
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

      id = R.id.tv_data_sources;
      TextView dataSources = ViewBindings.findChildViewById(rootView, id);
      if (dataSources == null) {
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

      id = R.id.tv_order;
      TextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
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

      id = R.id.tv_patient_info;
      TextView patientInfo = ViewBindings.findChildViewById(rootView, id);
      if (patientInfo == null) {
        break missingId;
      }

      id = R.id.tv_service_duration;
      TextView serviceDuration = ViewBindings.findChildViewById(rootView, id);
      if (serviceDuration == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new ReportsOrderItemBinding((FixContentPaddingShadowLayout) rootView, doctorLayout,
              doctorName, fee, feeTitle, order, orderNumber, orderStatus, orderTime, patientInfo,
              patientLayout, serviceDuration, serviceType, dataSources);
    }
    // Turns the failed int id into its full name, such as package:id/tv_order, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
