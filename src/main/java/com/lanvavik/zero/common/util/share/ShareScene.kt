package com.lanvavik.zero.common.util.share

/**
 *  Description: 分享功能
 **/
sealed class ShareScene
