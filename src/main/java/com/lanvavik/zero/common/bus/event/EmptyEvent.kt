/*
 * Event with no payload; the only information it carries is its type.
 */
package com.lanvavik.zero.common.bus.event

class EmptyEvent
