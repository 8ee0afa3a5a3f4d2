/*
 * Holds which app build is running, patient or doctor, plus its name and icon ids, in process-wide
 * companion fields that init sets. The getters for the app type and icon ids throw
 * UninitializedPropertyAccessException until init has run, and so do isPatient, isDoctor and
 * another, which read current. This means init must be called before any of them. appName and
 * appLabel instead return an empty string until init runs.
 */
package com.lanvavik.zero.common.status

/**
 * app类型
 */
enum class AppType(val type: Int, val roleName: String, val roleENName: String) {
    PATIENT(1, "患者","patient"),//患者版
    DOCTOR(2, "医生","doctor");//医生版

    /**
     * 获取当前移动端app类型：app类型 | (平台类型 << 2)
     */
    fun getMobileType(): Int {
        // Packs the app type into the low two bits and the platform above them. PATIENT gives 1 or
        // (2 shl 2) = 9, and DOCTOR gives 2 or 8 = 10. The platform is always ANDROID here,
        // whatever the caller.
        return type or (Platform.ANDROID.type shl 2)
    }

    /**
     * Platform types 0 to 3 fit in two bits, which is why getMobileType shifts them by 2 before
     * combining.
     */
    enum class Platform(val type: Int, val channelName: String) {
        H5(0, "H5"),//H5
        IOS(1, "IOS"),//ios
        ANDROID(2, "Android"),//android
        MINI_PROGRAM(3, "小程序")//小程序
    }

    companion object {
        private var _current: AppType? = null//当前app类型
        private var _appName: String = ""//app名称
        private var _appIcon: Int? = null//app图标
        private var _notificationSmallIconId: Int? = null//通知栏小图标

        /**
         * Calling init again overwrites all four values.
         */
        @JvmStatic
        fun init(current: AppType, appName: String, appIconId: Int, notificationIconId: Int) {
            _appName = appName
            _current = current
            _appIcon = appIconId
            _notificationSmallIconId = notificationIconId
        }

        /**
         * 当前是否为患者版app
         * @return 是：true 否：false
         */
        @JvmStatic
        val isPatient: Boolean
            get() = current == PATIENT

        /**
         * 当前是否为医生版版app
         * @return 是：true 否：false
         */
        @JvmStatic
        val isDoctor: Boolean
            get() = current == DOCTOR

        /**
         * 获取另一类型的app
         */
        @JvmStatic
        val another: AppType
            get() = if (isDoctor) PATIENT else DOCTOR

        /**
         * 当前app类型
         */
        @JvmStatic
        val current: AppType
            get() = _current ?: throw UninitializedPropertyAccessException("请先调用[AppType.init]设置当前app的类型")

        /**
         * 当前app的名称
         */
        @JvmStatic
        val appName: String
            get() = _appName

        /**
         *  当前app的label
         */
        @JvmStatic
        val appLabel: String
            get() = _appName

        /**
         * 获取当前app的图标
         */
        @JvmStatic
        val appIcon: Int
            get() = _appIcon ?: throw UninitializedPropertyAccessException("请先调用[AppType.init]设置当前app的类型")

        @JvmStatic
        val notificationSmallIconId: Int
            get() = _notificationSmallIconId ?: throw UninitializedPropertyAccessException("请先调用[AppType.init]设置当前app的类型")
    }
}
