/*
 * A single fixed share destination, one case of the sealed ShareScene hierarchy.
 */
package com.lanvavik.zero.common.util.share

object SessionScene : ShareScene() //聊天界面
