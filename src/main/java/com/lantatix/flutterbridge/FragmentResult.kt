package com.lantatix.flutterbridge

/**
 * 用于传递Flutter打开目标Fragment的结果
 */
class FragmentResult<F, C : Any> constructor(
    var fragment: F
) : ValueHolder<C>() {
}
