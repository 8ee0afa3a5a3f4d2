package com.lantatix.flutterbridge

/**
 * 用于传递Flutter打开目标Activity的结果
 */
class ActivityResult<C : Any> : ValueHolder<C>() {
}
