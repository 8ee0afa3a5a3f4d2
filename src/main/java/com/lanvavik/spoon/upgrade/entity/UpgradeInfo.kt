package com.lanvavik.spoon.upgrade.entity

import androidx.annotation.Keep

import com.lanvavik.zero.common.b_2

import q2.c_2

@Keep
data class UpgradeInfo(
    /**
     * 目标版本的app新版本号
     *
     * 支持两种风格,如 100009 或 1.0.9
     */
    @c_2("versionsCode")
    val newVersionCode: String,
    /**
     * 升级文案说明
     */
    val versionDesc: String?,
    /**
     * 目标版本最低支持app的版本code
     *
     * 支持两种风格,如 100009 或 1.0.9
     */
    val versionsCodeMin: String?,
    /**
     * 可能为空
     * 下载地址
     */
    val versionsUrl: String?,
    /**
     * 可能为空
     * 用于校验文件的md5字符串
     */
    @c_2("versionsMd5")
    val apkMD5: String?
) {

    // 1.是否有新版本
    val upgradeEnable: Boolean
        get() = if (newVersionCode.toIntOrNull() != null) {
            // Only a plain integer like 100009 is compared as a code; "1.0.9" goes to name
            // comparison.
            Integer.parseInt(newVersionCode) > b_2.i()
        } else {
            compareVersionName(b_2.k(), newVersionCode) < 0
        }

    // 2.是否强制升级
    val forceUpgrade: Boolean
        get() = upgradeEnable && !isSupportCurrentAppVersion()

    /**
     * 判断当前版本是否能更新目标版本
     *
     * 如果目标版本不能从当前版本更新，返回false
     */
    private fun isSupportCurrentAppVersion(): Boolean {
        return versionsCodeMin?.let {
            if (it.toIntOrNull() != null) {
                // The minimum is inclusive: a value equal to b_2.i() still counts as supported.
                Integer.parseInt(it) <= b_2.i()
            } else {
                compareVersionName(b_2.k(), it) >= 0
            }
        }.let {
            // A missing minimum version counts as supported, so the upgrade is not forced.
            it ?: true
        }
    }

    /**
     * 比较两个版本大小
     * 注意两个版本号都会格式化，去掉-后面的内容
     *
     * @param currentBaseVersion 当前版本号字符串
     * @param versionNameStr 版本号字符串
     * @return  负表示当前版本小于versionNameStr，0表示相等，正表示大于
     */
    private fun compareVersionName(currentBaseVersion: String, versionNameStr: String): Int {
        // Text from the first "-" onward is dropped from both sides, so "1.0.9-beta" is compared
        // as "1.0.9".
        return com.lanvavik.spoon.upgrade.e_2.f.a(
            currentBaseVersion.substringBefore("-")
        ).compareTo(
            com.lanvavik.spoon.upgrade.e_2.f.a(
                versionNameStr.substringBefore("-")
            )
        )
    }

}
