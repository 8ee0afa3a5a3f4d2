/*
 * A single fixed share destination, one case of the sealed ShareScene hierarchy.
 */
package com.lanvavik.zero.common.util.share

object FavoriteScene : ShareScene() //收藏
