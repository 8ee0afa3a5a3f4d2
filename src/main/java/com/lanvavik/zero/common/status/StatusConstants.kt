/*
 * Groups integer and string constants under nested objects, so callers compare against names
 * rather than literals. Several names share a value: Codes.ONE and Codes.UNIT are both 1, and
 * Level.TWO and Level.TWO_ALT are both 2. A comparison cannot tell such names apart.
 */
package com.lanvavik.zero.common.status

/**
 * 状态值定义
 */
object StatusConstants {
    /**
     * 医疗方案（运动方案，递减方案等）的状态
     */
    object Codes {
        const val ONE = 1

        //随访状态
        //暂存
        const val ZERO = 0
        const val UNIT = 1

        //发起
        const val TWO = 2

        //完成
        const val THREE = 3

        //关闭
        const val FOUR = 4

        //自动完成
        const val FIVE = 5

        //专注力维度
        const val COE_LABEL = "COE"

        //情绪维度
        const val SMES_LABEL = "SMES"

        //计划执行模式
        object Mode {
            //默认手动模式
            const val ZERO = 0

            //自动模式
            const val ONE = 1
        }

        /**
         * 历史最好成绩
         */
        object Result {
            //成绩
            const val ONE = 1
            const val THREE = 3
        }
    }

    object Level {
        const val ONE = 1
        const val TWO = 2

        //递减等级 2-5 , 3-15
        const val TWO_ALT = 2
    }
}
