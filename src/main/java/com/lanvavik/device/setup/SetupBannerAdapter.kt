/*
 * Feeds a list of setup pages to a banner. onCreateHolder inflates one row layout for each holder,
 * and onBindView passes each page's entity to its holder, which sets the image and caption.
 */
package com.lanvavik.device.setup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SetupItemBinding
import com.youth.banner.adapter.BannerAdapter

class SetupBannerAdapter(data: List<SetUpEntity>) :
    BannerAdapter<SetUpEntity, SetupBannerAdapter.SetupViewHolder>(data) {

    /**
     * The private constructor means holders can only be built through create, which inflates the
     * binding against the parent.
     */
    class SetupViewHolder private constructor(private val binding: SetupItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SetUpEntity) {
            binding.image.setImageResource(item.imageRes)
            binding.text.text = item.description
        }

        companion object {
            fun create(parent: ViewGroup): SetupViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToParent is false because the RecyclerView attaches the row view itself.
                val item = SetupItemBinding.inflate(inflater, parent, false)
                return SetupViewHolder(item)
            }
        }
    }

    override fun onBindView(holder: SetupViewHolder, data: SetUpEntity, position: Int, size: Int) {
        holder.bind(data)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = SetupViewHolder.create(parent)

}
