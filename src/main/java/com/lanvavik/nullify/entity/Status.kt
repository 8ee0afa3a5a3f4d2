/*
 * Collects the app's numeric and string codes for commodity types, devices, report sending, calls
 * and service states as constants in nested Keep-annotated objects. Small lookup functions map a
 * code to a string resource id, to another code, or to a Device entry. Every lookup ends in a
 * fallback branch, so unknown input yields service_processing, report_pending,
 * SERVICE_TYPE_PROCESSING or Device.NONE instead of throwing. Reports reuses CommodityType
 * constants directly, while AdviceTemplate repeats some of the same numbers as literals.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.lanvavik.nullify.R

@Keep
class Status {
    @Keep
    object Common {
        /**
         * Values are sparse (0 to 12, 20, 21, 200, 201, 302, 303, 999), so each must stay unique.
         * Reports below and ServiceDetailsDeserializer depend on several of these numbers.
         */
        @Keep
        object CommodityType {
            /**
             * 通用服务类型
             */
            const val COMMON = 0

            /**
             * 远程随访
             */
            const val FOLLOW_UP = 1

            /**
             * 线下服务
             */
            const val FACE_TO_FACE_CONSULTATION = 2

            /**
             * 诊断
             */
            const val DIAGNOSIS = 3

            /**
             * 音频
             */
            const val AUDIO_CONSULTATION = 4

            /**
             * SMES
             */
            const val SMES = 5

            /**
             * SPOON
             */
            const val SPOON = 6

            /**
             * 疗效
             */
            const val MEDICAL_EFFECT = 7

            /**
             * 图文
             */
            const val GRAPHIC_CONSULTATION = 8

            /**
             * 视频
             */
            const val VIDEO_CONSULTATION = 9

            /**
             * 远程随访（图文）
             */
            const val REMOTE_FOLLOW_UP_GRAPHIC = 10

            /**
             * 远程随访（语音）
             */
            const val REMOTE_FOLLOW_UP_AUDIO = 11

            /**
             * 远程随访（视频）
             */
            const val REMOTE_FOLLOW_UP_VIDEO = 12

            /**
             * 问诊服务
             */
            const val CONSULTATION_SERVICE = 201

            /**
             * 报告服务
             */
            const val REPORT_SERVICE = 200

            /**
             * 用药指导
             */
            const val MED_ADVICE = 302

            /**
             * 在线买药
             */
            const val BUY_MEDICINE_ONLINE = 303

            /**
             * 远程随访报告
             */
            const val FOLLOW_UP_REPORT = 20

            /**
             * 线下随访报告
             */
            const val OFFLINE_FOLLOW_UP_REPORT = 21

            /**
             * 其他类型的服务
             */
            const val OTHER_SERVICE = 999
        }

        /**
         * 设备
         * @property deviceName 设备名称（具体值）
         * @property deviceType 设备类型（键值）
         */
        @Keep
        enum class Device(@StringRes val deviceName: Int, val deviceType: Int) {
            /** 未详 */
            NONE(R.string.unknown, -1),

            /** SPOON 1 */
            SPOON1(R.string.lanvavik_spoon_one, 1),

            /** SPOON 2 */
            SPOON2(R.string.lanvavik_spoon_two, 2),

            /** 运动设备 */
            FOG(R.string.lanvavik_fog, 3),

            /** SMES 设备 */
            SMES(R.string.smes, 4);

            /**
             * Compares only the numeric key, e.g. SPOON2.isInstanceOf(2) is true and NONE matches
             * -1.
             */
            fun isInstanceOf(deviceType: Int) = this.deviceType == deviceType

            /**
             * 设备的键和值的查找表
             *
             * 通过规范的设备键拿到与其对应的值
             */
            companion object {
                /**
                 * 根据设备类型的键找到对应的设备，找不到时返回 [NONE]
                 */
                @JvmStatic
                fun typeOfDevice(type: Int): Device {
                    // Scans entries in declaration order and returns the first with this key; keys
                    // are distinct, so at most one can match.
                    for (item in values()) {
                        if (item.deviceType == type) return item
                    }
                    // Any unlisted key, e.g. 0 or 5, falls back to NONE, whose deviceType is -1.
                    return NONE
                }
            }
        }

        /**
         * 复诊报告的分类
         */
        @Keep
        object Reports {
            /** SMES复诊报告 */
            const val REPORTS_TYPE_SMES =
                CommodityType.SMES

            /** Spoon复诊报告 */
            const val REPORTS_TYPE_SPOON =
                CommodityType.SPOON

            /** 疗效报告 */
            const val REPORTS_TYPE_MEDICAL_EFFECT =
                CommodityType.MEDICAL_EFFECT

            /** 远程随访服务报告 */
            const val REPORTS_FOLLOW_UP =
                CommodityType.FOLLOW_UP_REPORT

            /** 线下随访服务报告 */
            const val REPORTS_OFFLINE_FOLLOW_UP =
                CommodityType.OFFLINE_FOLLOW_UP_REPORT
        }
    }

    /**
     * Doctor-side codes; CALL_TYPE 2 here is the value the Patient call-type mappers treat as a
     * doctor call.
     */
    @Keep
    object Doctor {
        /**
         * 呼叫类型：呼叫医生
         */
        const val CALL_TYPE = 2

        /**
         * 报告状态：已发出
         */
        const val SEND_TYPE_SENT = 1

        /**
         * 报告状态：待发出
         */
        const val SEND_TYPE_PENDING = 2

        @JvmStatic
        fun reportsSendType2StrIds(type: Int): Int {
            // Only SEND_TYPE_SENT (1) yields report_sent; SEND_TYPE_PENDING and every unknown
            // value yield report_pending.
            val resultId = when (type) {
                SEND_TYPE_SENT -> R.string.report_sent
                SEND_TYPE_PENDING -> R.string.report_pending
                else -> R.string.report_pending
            }
            return resultId
        }

        @Keep
        object AdviceTemplate {
            /**
             * These values equal CommodityType COMMON, SMES, SPOON and MEDICAL_EFFECT but are
             * written as literals, so a change to one side is not picked up by the other.
             */
            const val COMMON = 0
            const val SMES = 5
            const val SPOON = 6
            const val MEDICAL_EFFECT = 7
        }
    }

    @Keep
    object Patient {

        /**
         * Patient call type 1, which the mappers below tell apart from Doctor.CALL_TYPE 2.
         */
        const val CALL_TYPE = 1

        /**
         * 根据服务状态类别修改对应的字符
         * When the service status is completed, it updates the string to be "COMPLETED".
         */
        @JvmStatic
        fun serviceType2StrIds(serviceType: Int): Int {
            // Only SERVICE_TYPE_COMPLETED (3) maps to service_completed; unpaid, about-to-start,
            // cancel, timeout and unknown values all show service_processing.
            val stringId: Int = when (serviceType) {
                SERVICE_TYPE_PROCESSING -> R.string.service_processing
                SERVICE_TYPE_COMPLETED -> R.string.service_completed
                else -> R.string.service_processing
            }
            return stringId
        }

        /**
         * 根据呼叫类型设置服务完成状态
         */
        @JvmStatic
        fun sendType2ServiceType(type: Int): Int {
            // Doctor.CALL_TYPE (2) gives SERVICE_TYPE_PROCESSING (2), Patient CALL_TYPE (1) gives
            // SERVICE_TYPE_COMPLETED (3), and any other value gives PROCESSING.
            return when (type) {
                Doctor.CALL_TYPE -> SERVICE_TYPE_PROCESSING
                CALL_TYPE -> SERVICE_TYPE_COMPLETED
                else -> {
                    SERVICE_TYPE_PROCESSING
                }
            }
        }

        /**
         * 根据呼叫类型选择对应服务描述的文字信息
         *
         * 呼叫医生
         * > 该场景选择文字为 "进行中"
         *
         * 呼叫求助
         * > 该场景选择文字为 "已完成"
         */
        @JvmStatic
        fun sendType2ServiceTypeStrIds(type: Int): Int {
            // Same branches as sendType2ServiceType, so the result always equals
            // serviceType2StrIds(sendType2ServiceType(type)); e.g. 1 gives 3, which gives
            // service_completed.
            return when (type) {
                Doctor.CALL_TYPE -> R.string.service_processing
                CALL_TYPE -> R.string.service_completed
                else -> R.string.service_processing
            }
        }

        /**
         * 项目服务类型：未付款
         */
        const val SERVICE_TYPE_UNPAID = 0

        /**
         * 即将开始服务项目
         */
        const val SERVICE_TYPE_ABOUT_TO_START = 1

        /**
         * 服务进行中
         */
        const val SERVICE_TYPE_PROCESSING = 2

        /** 某项服务完成  */
        const val SERVICE_TYPE_COMPLETED = 3

        /**
         * 某项服务取消
         */
        const val SERVICE_TYPE_CANCEL = 4

        /** 某项服务超时  */
        const val SERVICE_TYPE_TIMEOUT = 5

        /**
         * 项目编码对应的设备类型
         * 根据 COE/SMES 项目编码来判断设备对应的类型
         */
        @JvmStatic
        fun projectCode2DeviceType(code: String?): Int {
            // The when compares strings by equality, so only an exact "COE" (SPOON2, key 2) or
            // "SMES" (key 4) matches. Null, lowercase or other codes give NONE's -1.
            return when (code) {
                PROJECT_CODE_COE -> Common.Device.SPOON2.deviceType
                PROJECT_CODE_SMES -> Common.Device.SMES.deviceType
                else -> Common.Device.NONE.deviceType
            }
        }

        @Keep
        object BaselineTestType {
            /** 基线检测 */
            const val BASELINE_TEST = 1

            /** 即时检测 **/
            const val SPECIAL_TEST = 0
        }

        @Keep
        object TestStatus {
            const val BEFORE = 1
            const val TWO_HOURS_AFTER = 3
        }

        /**
         * Exact, case-sensitive key that projectCode2DeviceType maps to Device.SPOON2.
         */
        const val PROJECT_CODE_COE = "COE"

        /**
         * Matched by projectCode2DeviceType to Device.SMES.
         */
        const val PROJECT_CODE_SMES = "SMES"
    }
}
