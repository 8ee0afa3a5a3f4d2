/*
 * Shows a bottom sheet that lists purchase channels, each row holding a nested list of that
 * channel's products. Tapping a product opens its URL with an ACTION_VIEW intent. ChannelAdapter
 * keeps one ProductAdapter per row position and tracks a single expanded position, so expanding
 * one channel empties the product list of the channel expanded before it. When there is exactly
 * one channel, its products show from the first bind, its arrow is hidden and taps do nothing.
 */
package com.lanvavik.spoon.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.net.Uri
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvavik.spoon.R
import com.lanvavik.spoon.model.PurchaseChannel
import com.lanvavik.zero.common.glide.GlideApp
import com.lanvavik.zero.common.util.dpIntToPx
import databinding.DialogPurchaseChannelBinding

class PurchaseChannelDialog(
    context: Context,
    private val channels: MutableList<PurchaseChannel>
) : BottomSheetDialog(context) {

    init {
        val binding = DialogPurchaseChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.close.setOnClickListener {
            dismissDialog()
        }
        binding.recyclerView.adapter = ChannelAdapter(channels)
        // This runs after setContentView, so the sheet container exists to be found; clearing its
        // background leaves only the inflated layout's background visible. If the id is not found,
        // the safe call skips it.
        findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
    }

    private fun dismissDialog() {
        dismiss()
    }

    private class ChannelAdapter(data: MutableList<PurchaseChannel>) :
        BaseQuickAdapter<PurchaseChannel, BaseViewHolder>(R.layout.adapter_purchase_channel_item, data) {

        /**
         * This is the arrow of the expanded row, so it can be turned back to 0 when another row
         * expands. It is null while no row is expanded.
         */
        private var expandedArrow: ImageView? = null

        /**
         * This holds one product adapter per channel position, created on the first bind of that
         * position. toggleExpand swaps data on these adapters instead of making new ones.
         */
        val productAdapters = HashMap<Int, ProductAdapter>()
        /**
         * Int.MIN_VALUE means no row is expanded. It never equals a real position, and looking it
         * up in productAdapters gives null, so clearing the previous row does nothing.
         */
        private var expandedPosition = Int.MIN_VALUE

        override fun convert(holder: BaseViewHolder, item: PurchaseChannel) {
            val position = holder.adapterPosition
            val itemView = holder.itemView

            itemView.outlineProvider = ChannelOutlineProvider()
            itemView.clipToOutline = true

            GlideApp.with(mContext)
                .load(item.icon)
                .into(holder.getView<ImageView>(R.id.iv_logo))
            holder.setText(R.id.tv_channel, item.name)
            val productRv = holder.getView<RecyclerView>(R.id.recycler_view)
            // With a single channel, the new adapter gets its products at once. Otherwise it
            // starts empty until the row is expanded.
            if (productAdapters[position] == null) {
                val productAdapter = ProductAdapter(if (data.size == 1) {
                    item.products
                } else {
                    emptyList()
                })
                productAdapter.openLoadAnimation()
                productAdapters[position] = productAdapter
                productRv.adapter = productAdapters[position]
            }
            val arrowIv = holder.getView<ImageView>(R.id.iv_arrow)
            // When there is more than one channel, the arrow's rotation is recomputed on every
            // bind, so a rebound row shows 180 only if it is the expanded one.
            if (data.size == 1) {
                arrowIv.visibility = View.GONE
            } else {
                arrowIv.visibility = View.VISIBLE
                if (expandedPosition == position) {
                    arrowIv.rotation = 180f
                } else {
                    arrowIv.rotation = 0f
                }
            }

            // The listener captures this bind's position and arrow, so the toggle acts on the row
            // as it was bound.
            holder.itemView.setOnClickListener {
                toggleExpand(position, arrowIv, item, it)
            }
        }

        /**
         * Tapping the expanded row collapses it and resets the state. Tapping another row
         * collapses the previous one first. For example, with row 0 expanded, tapping row 2 turns
         * row 0's arrow to 0 and clears adapter 0, then fills adapter 2 and sets expandedPosition
         * to 2.
         */
        private fun toggleExpand(position: Int, arrow: ImageView, item: PurchaseChannel, itemView: View) {
            if (data.size == 1) {
                return
            }
            if (expandedPosition == position) {
                arrow.rotation = 0f
                productAdapters[position]?.setNewData(emptyList())
                expandedPosition = Int.MIN_VALUE
                expandedArrow = null
            } else {
                expandedArrow?.rotation = 0f
                arrow.rotation = 180f

                productAdapters[expandedPosition]?.setNewData(emptyList())
                productAdapters[position]?.setNewData(item.products)

                expandedPosition = position
                expandedArrow = arrow
            }
        }

        /**
         * This clips each channel row to a rectangle with 16dp rounded corners, sized from the
         * view's current width and height.
         */
        private class ChannelOutlineProvider : ViewOutlineProvider() {

            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 16.dpIntToPx().toFloat())
            }

        }

    }

    private class ProductAdapter(data: List<PurchaseChannel.Companion.Product>) :
        BaseQuickAdapter<PurchaseChannel.Companion.Product, BaseViewHolder>(R.layout.adapter_purchase_product_item, data) {

        override fun convert(holder: BaseViewHolder, item: PurchaseChannel.Companion.Product) {
            val itemView = holder.itemView

            itemView.outlineProvider = ProductOutlineProvider()
            itemView.clipToOutline = true

            itemView.setOnClickListener {
                openProductUrl(itemView, item, it)
            }

            holder.setText(R.id.tv_product, item.name)

        }

        /**
         * runCatching swallows any failure, such as a URL that cannot be parsed or no app to
         * handle it, so the tap then does nothing. FLAG_ACTIVITY_NEW_TASK lets the start work from
         * a non-Activity context.
         */
        private fun openProductUrl(v: View, item: PurchaseChannel.Companion.Product, itemView: View) {
            runCatching {
                val uri = Uri.parse(item.url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                v.context.startActivity(intent)
            }
        }

        /**
         * This clips product rows to 8dp corners, smaller than the 16dp used for channel rows.
         */
        private class ProductOutlineProvider : ViewOutlineProvider() {

            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 8.dpIntToPx().toFloat())
            }

        }


    }

}
