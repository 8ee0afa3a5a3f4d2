/*
 * Keeps a map from tag to StatePair for each register name; the outer map is created lazily on the
 * first add.
 */
package com.lanvavik.zero.common.util

/**
 * Used to manager [tag, [StatePair]] map
 */
internal object PairRegistry {

    private var registry: MutableMap<String, MutableMap<String, StatePair>>? = null

    fun remove(registerName: String) {
        registry?.remove(registerName)
    }

    fun clear() {
        registry?.clear()
    }

    /**
     * Returns null when nothing was ever added under that name; remove and clear likewise do
     * nothing before the first add.
     */
    fun getPairs(registerName: String) = registry?.get(registerName)

    /**
     * Creates inner maps on demand and rejects duplicate tags: adding tag "ok" twice under "login"
     * throws MessageException and keeps the first pair.
     */
    fun add(registerName: String, pairMark: StatePairMark) {
        if (registry == null) registry = mutableMapOf()
        val Pairs = registry!!.getOrElse(registerName) { mutableMapOf() }
        registry!![registerName] = Pairs
        if (Pairs.containsKey(pairMark.tag)) throw MessageException("[${registerName}]'s register tag [${pairMark.tag}] is already exist!")
        Pairs[pairMark.tag] = pairMark.statePair
    }

    fun removeTag(registerName: String, tag: String) {
        registry?.get(registerName)?.remove(tag)
    }
}
