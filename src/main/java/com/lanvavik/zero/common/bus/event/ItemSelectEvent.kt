/*
 * Event carrying the index of a selected item and no other state.
 */
package com.lanvavik.zero.common.bus.event

class ItemSelectEvent(val index: Int)
