package com.lanvavik.device.viewmodel

//配网结果
enum class ConfigResult {
    /**
     * Every value except SUCCESS is a failure; OTHER_ERROR covers anything not listed.
     */
    NOT_ON_BASE,                     //设备未在基座
    NETWORK_UNAVAILABLE,             //网络不可用
    DEVICE_WIFI_CONNECT_ERROR,       //设备wifi连接错误
    NON_LAN_IP,                      //非局域网地址
    SOCKET_CONNECT_FAIL,             //Socket 连接失败
    SOCKET_DISCONNECTION,            //socket 断开
    SOCKET_TIMEOUT,                  //socket 超时
    DEVICE_BUSY,                     //设备忙
    PASSWORD_ERROR,
    WIFI_FREQUENCY_NOT_SUPPORT,      //wifi频段不支持
    OTHER_ERROR,                     //其他错误
    SUCCESS,
}
