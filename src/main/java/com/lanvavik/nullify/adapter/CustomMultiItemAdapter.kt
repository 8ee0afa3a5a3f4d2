/*
 * Base RecyclerView adapter that routes each item to a provider chosen by the item's runtime
 * class. createProviders supplies the providers. initProviders registers each provider's view type
 * and layout, and getItemType2 caches the class-to-type lookup. Binding and clicks then look up
 * the provider by view type and forward the holder, item and position to it. Providers share the
 * adapter's data list, which setNewData re-points. They receive bind payloads through a field that
 * is set only while one bind runs.
 */
package com.lanvavik.nullify.adapter

import android.util.SparseArray
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate

abstract class CustomMultiItemAdapter<T : Any, V : BaseViewHolder>(
    list: List<T>?
) : BaseQuickAdapter<T, V>(list) {

    /**
     * Public hook for item events. This class stores it but never calls it itself.
     */
    var callback: ((entry: ItemEntry<Any>) -> Unit)? = null

    /**
     * Maps an item class to its view type, so the provider scan runs once per class.
     */
    private val itemTypeCache: MutableMap<Class<*>, Int> = hashMapOf()
    /**
     * Maps a view type to its provider, for lookups during binding and clicks.
     */
    private val providersByType = SparseArray<CustomMultiItemProvider<T, V>>()
    /**
     * Built on first access, which happens inside init. createProviders therefore runs while a
     * subclass is still being constructed and must not read subclass properties.
     */
    private val providers by lazy {
        createProviders()
    }
    private var payloads: List<Any>? = null

    init {
        initProviders()
    }

    /**
     * 绑定点击事件
     */
    private fun bindClicks(holder: V) {
        // Default listeners are installed only when that slot is empty. A listener set by the
        // caller before the first holder is created takes over, and providers then get none of
        // those clicks.
        if (onItemClickListener == null) {
            setOnItemClickListener { adapter, view, position ->
                val viewType = adapter.getItemViewType(position)
                val provider = providersByType.get(viewType)
                val item = adapter.getItem(position) as T
                provider.onClick(recyclerView.getChildViewHolder(view) as V, item, position)
            }
        }
        if (onItemLongClickListener == null) {
            setOnItemLongClickListener { adapter, view, position ->
                val viewType = adapter.getItemViewType(position)
                val provider = providersByType.get(viewType)
                val item = adapter.getItem(position) as T
                provider.onLongClick(recyclerView.getChildViewHolder(view) as V, item, position)
            }
        }
        if (onItemChildClickListener == null) {
            setOnItemChildClickListener { adapter, view, position ->
                val viewType = adapter.getItemViewType(position)
                val provider = providersByType.get(viewType)
                val item = adapter.getItem(position) as T
                provider.onClick(view, item, position)
            }
        }
        if (onItemChildLongClickListener == null) {
            setOnItemChildLongClickListener { adapter, view, position ->
                val viewType = adapter.getItemViewType(position)
                val provider = providersByType.get(viewType)
                val item = adapter.getItem(position) as T
                provider.onLongClick(view, item, position)
            }
        }
    }

    private fun initProviders() {
        multiTypeDelegate = object : MultiTypeDelegate<T>() {
            override fun getItemType(entity: T): Int {
                // An item with no supporting provider gets type -404. initProviders never
                // registers that type, so no provider or layout exists for it.
                return getItemType2(entity) ?: -404
            }
        }
        providers.forEach { provider ->
            val viewType = provider.viewType()
            // Providers receive the same list reference as the adapter, not a copy.
            provider.mData = mData
            multiTypeDelegate.registerItemType(viewType, provider.layout())
            providersByType.put(viewType, provider)
        }
    }

    override fun convert(helper: V, item: T) {
        val viewType = helper.itemViewType
        val provider = providersByType.get(viewType)
        provider.mContext = mContext
        provider.convert(
            helper,
            item,
            helper.layoutPosition - headerLayoutCount,
            payloads
        )
    }

    open fun getItemType2(data: T): Int? {
        val clazz: Class<*> = data.javaClass
        // A cache hit skips the provider scan. Classes with no provider are never cached, so they
        // are rescanned on every call.
        var itemType: Int? = itemTypeCache[clazz]
        if (itemType != null) {
            return itemType
        }
        // The first provider in list order that accepts the class wins, so provider order decides
        // overlaps.
        val provider = providers.firstOrNull { it.isSupportedType(clazz) }
        if (provider == null) {
            return null
        }
        itemType = provider.viewType()
        itemTypeCache[clazz] = itemType
        return itemType
    }

    /**
     * Supply providers
     */
    protected abstract fun createProviders(): List<CustomMultiItemProvider<T, V>>

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): V {
        // Runs for every new holder, but bindClicks sets a listener only where none exists yet, so
        // repeats change nothing.
        return super.onCreateDefViewHolder(parent, viewType).also {
            bindClicks(it)
        }
    }

    /**
     * 设置新的数据源
     */
    override fun setNewData(data: List<T>?) {
        // Providers are detached before the data is replaced. Afterwards mData may be a different
        // list, so each provider's reference is refreshed.
        providers.forEach { it.onDetached() }
        super.setNewData(data)
        providers.forEach { it.mData = mData }
    }

    override fun onBindViewHolder(holder: V, position: Int, payloads: List<Any>) {
        // Payloads are stored before delegating so that convert, reached during this bind, can
        // pass them to the provider. The two-argument overload clears them when binding ends.
        this.payloads = payloads
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Lets the owner detach providers, for example when the list goes away, in the same way
     * setNewData does before replacing data.
     */
    fun detachProviders() {
        providers.forEach { it.onDetached() }
    }

    override fun onBindViewHolder(holder: V, positions: Int) {
        super.onBindViewHolder(holder, positions)
        payloads = null
    }
}
