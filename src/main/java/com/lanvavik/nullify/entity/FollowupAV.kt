package com.lanvavik.nullify.entity

import androidx.annotation.Keep

/**
 *
 * @Description: 复诊及线上服务详情音频相关的数据
 */
@Keep
class FollowupAV : Audio()
