/*
 * Event carrying a single Int position and nothing else.
 */
package com.lanvavik.zero.common.bus.event

class ScrollEvent(val position: Int)
