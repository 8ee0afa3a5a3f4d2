package com.lanvavik.zero.common.util.softkeybord

import com.lanvavik.zero.common.util.DialogRegistrant

/**
 *  Description: 软键盘管理
 **/
object SoftKeyboardHelper : DialogRegistrant()
