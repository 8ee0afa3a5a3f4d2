/*
 * Stores dialog tags with positive and negative actions in PairRegistry under the subclass's class
 * name, so all instances of one subclass share one entry. register clears that entry, showDialog
 * adds a tag and dismissDialog removes one.
 */
package com.lanvavik.zero.common.util

abstract class DialogRegistrant {

    private val registerName = javaClass.name


    open fun register() {
        PairRegistry.remove(registerName)
    }

    fun getCallbacks(): Collection<StatePair>? {
        return PairRegistry
                .getPairs(registerName)?.values
    }

    open fun showDialog(tag: String, onPositive: () -> Unit, onNegative: () -> Unit) {
        PairRegistry.add(registerName, StatePairMark(tag, onPositive pairOf onNegative))
    }

    open fun dismissDialog(tag:String){
        PairRegistry.removeTag(registerName,tag)
    }
}
