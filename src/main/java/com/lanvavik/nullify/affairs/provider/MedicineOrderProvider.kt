/*
 * Binds one Medicine order row: prescription ID, drug count and payment amount, plus a Glide load
 * of the doctor avatar. It has no state mapping, status colour or remark.
 */
package com.lanvavik.nullify.affairs.provider

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.nullify.R
import com.lanvavik.nullify.adapter.CustomMultiItemAdapter
import com.lanvavik.nullify.adapter.CustomMultiItemProvider
import com.lanvavik.nullify.entity.Medicine
import java.lang.reflect.Type

class MedicineOrderProvider(adapter: CustomMultiItemAdapter<Medicine, BaseViewHolder>) :
    CustomMultiItemProvider<Medicine, BaseViewHolder>(adapter) {
    /**
     * This key is separate from the 8, 36 and 132 used by the other providers.
     */
    override fun viewType(): Int {
        return 303
    }

    override fun layout(): Int {
        return R.layout.security_item_medicine_order
    }

    /**
     * Only items whose class is exactly Medicine match.
     */
    override fun isSupportedType(type: Type): Boolean {
        return type == Medicine::class.java
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either shows "0个". A value such as
     * "3" is shown as-is, giving "3个".
     */
    override fun convert(helper: BaseViewHolder, medicine: Medicine, position: Int, payloads: List<Any?>?) {
        helper.setText(R.id.prescription_number, "ID:${medicine.parentTransNo}")
            .setText(
                R.id.drug_num, "${
                    when {
                        TextUtils.isEmpty(medicine.drugQuantity) -> 0
                        else -> medicine.drugQuantity
                    }
                }个"
            )
            .setText(R.id.order_money, medicine.getFormatPaymentMoney(mContext))
        Glide.with(mContext)
            .load(medicine.doctorImgUrl)
            .centerCrop()
            .into(helper.getView<ImageView>(R.id.doctor_avatar))
    }

}
