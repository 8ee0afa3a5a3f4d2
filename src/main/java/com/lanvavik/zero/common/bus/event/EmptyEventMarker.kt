/*
 * Class with no payload; instances carry no state beyond their type.
 */
package com.lanvavik.zero.common.bus.event

class EmptyEventMarker
