/*
 * Lists the client channels, each pairing a numeric type code with a display name.
 */
package com.lanvavik.zero.common.http.params

enum class Channel(val type: Int, val channelName: String) {
    YDL(1, "医动力"),
    H5(2, "前驱期H5"),
    WC_OA(3, "微信公众号"),
    WC_APP(4, "第三方登录(微信)"),
    CLOUND(5, "睿云"),
    SERVER(6, "后台"),
    SPOON(7, "睿餐APP"),
    FOG(8, "睿行APP"),
}
