/*
 * Logs per module through the Logan library: each subclass fixes a LogType, and its level methods
 * add a level prefix and write the text with that type's number as the business type. The
 * companion holds the shared state. init must run first, because it stores the Application that
 * later path, version and preference reads depend on, configures Logan and flushes whenever the
 * process stops. upload sends every stored day file to the configured server and has
 * handleUploadResponse delete the sent ones. uploadIfDue calls upload only when more than six
 * hours have passed since the stored time.
 */
package com.lanvavik.cloud.logan.module

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig
import com.lanvavik.cloud.logan.LogType
import com.lanvavik.cloud.logan.trace.ActivityTraceLogger
import com.lanvavik.cloud.logan.util.DeviceInfo
import java.io.File
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Each level method writes under this instance's module. The Safely variants build the message
 * only inside runCatching and report success as a Boolean.
 */
open class ModuleLogan(
    private val module: LogType
) {

    /**
     * With no argument msg is null, and the concatenation in writeLog turns it into the text
     * "null" after the prefix.
     */
    @JvmOverloads
    fun logWarning(msg: String? = null) = logForModule(module, Log.WARN, msg)

    /**
     * Exceptions from the builder or from the write are caught. The result is true only when both
     * finish, so a builder that throws gives false and nothing is logged.
     */
    fun warnSafely(messageBuilder: () -> String) = runCatching { logWarning(messageBuilder()) }.isSuccess

    @JvmOverloads
    fun logDebug(msg: String? = null) = logForModule(module, Log.DEBUG, msg)

    fun debugSafely(messageBuilder: () -> String) = runCatching { logDebug(messageBuilder()) }.isSuccess

    @JvmOverloads
    fun logException(msg: String? = null) = logForModule(module, Log.ERROR, msg)

    fun exceptionSafely(messageBuilder: () -> String) = runCatching { logException(messageBuilder()) }.isSuccess

    @JvmOverloads
    fun logInfo(msg: String? = null) = logForModule(module, Log.INFO, msg)

    fun infoSafely(messageBuilder: () -> String) = runCatching { logInfo(messageBuilder()) }.isSuccess

    /**
     * Verbose has no prefix of its own: levelPrefix falls through to else, so logVerbose("x")
     * writes "[Info]: x".
     */
    @JvmOverloads
    fun logVerbose(msg: String? = null) = logForModule(module, Log.VERBOSE, msg)

    fun verboseSafely(messageBuilder: () -> String) = runCatching { logVerbose(messageBuilder()) }.isSuccess

    companion object {
        private const val PREFERENCE_NAME = "preference_cloud"
        private const val KEY_USER_ACCOUNT = "key_user_account"
        private const val KEY_AUTHOR_ACCOUNT = "key_author_user_account"
        private const val KEY_UPLOAD_URL = "key_upload_url"
        private const val LOG_FILE_TYPE = "7"
        /**
         * Default server, used when the preferences hold no KEY_UPLOAD_URL value.
         */
        private const val UPLOAD_URL = "https://logan-server.example/logan/logan/upload.json"

        /**
         * Its output is compared with the day keys from getAllFilesInfo, and those keys are parsed
         * back with it to rebuild file names.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        private val DATE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

        /**
         * Set once by init. Any member that reads it, directly or through the lazy values, needs
         * init to have run first.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var application: Application

        /**
         * Computed on first use and passed as both version arguments of Logan.s.
         */
        private val appVersion by lazy { application.packageManager.getPackageInfo(application.packageName, 0).versionName!! }
        /**
         * Evaluated once, on its first access during init, as the external cache directory plus a
         * logan folder.
         */
        private val logDirPath by lazy { application.externalCacheDir?.absolutePath + File.separator + "logan" }

        private val logDirectory: String get() = logDirPath

        /**
         * Maps the android.util.Log level constants to a text prefix. VERBOSE, INFO and any other
         * value all get "[Info]: ".
         */
        private val Int.levelPrefix: String
            get() = when (this) {
                Log.DEBUG -> "[Debug]: "
                Log.WARN -> "[Warning]: "
                Log.ERROR -> "[Exception]: "
                else -> "[Info]: "
            }

        @JvmStatic
        fun flush() = Logan.f()

        @JvmStatic
        fun init(application: Application) {
            // Later calls return here, so only the first Application and the first configuration
            // take effect.
            if (this::application.isInitialized) return
            this.application = application

            // Logan keeps its working cache in internal files storage and writes its day files
            // under logDirectory.
            val config = LoganConfig.Builder()
                .setCachePath(application.filesDir.absolutePath)
                .setPath(logDirectory)
                .setEncryptKey16("YOUR_KEY_16BYTES".toByteArray())
                .setEncryptIV16("YOUR_IV_16_BYTES".toByteArray())
                .build()
            Logan.init(config)
            Logan.setDebug(false)

            application.registerActivityLifecycleCallbacks(ActivityTraceLogger)
            // Flushing when the whole process leaves the foreground puts buffered entries on disk.
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) = Logan.f()
            })
        }

        @JvmStatic
        fun upload(forceUpload: Boolean = false, onUploadCompleted: ((status: Int, response: String) -> Unit)? = null) {
            // Preferences are read on every call. A missing account becomes "unknown", and a
            // missing author account becomes empty.
            val sp = application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            val account = sp.getString(KEY_USER_ACCOUNT, "unknown")
            val authorAccount = sp.getString(KEY_AUTHOR_ACCOUNT, "")
            // The address can be set in the same preferences, e.g. to a server on this machine.
            val uploadUrl = sp.getString(KEY_UPLOAD_URL, UPLOAD_URL)
            // Written before the flushes in the loop, so this device line can go out in today's
            // upload.
            CommonLogan.logInfo("""
                系统版本： ${DeviceInfo.getRelease()}/level${DeviceInfo.getSdkInt()}， 厂商： ${DeviceInfo.getBoard()}， 产品名称： ${DeviceInfo.getProduct()},
                Model: ${DeviceInfo.getModel()}， Manufacturer: ${DeviceInfo.getManufacturer()}
             """.trimIndent())

            // Sends one request per stored day. onUploadCompleted therefore runs once per day
            // file, and never runs when getAllFilesInfo returns null or nothing.
            Logan.getAllFilesInfo()?.forEach { (date, _) ->
                Logan.f()
                Logan.s(
                    uploadUrl,
                    date,
                    LOG_FILE_TYPE,
                    account,
                    authorAccount,
                    appVersion,
                    appVersion
                ) { status, data ->
                    handleUploadResponse(forceUpload, date, status, data, onUploadCompleted)
                }
            }
        }

        @JvmStatic
        fun uploadIfDue() {
            val sp = application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            val lastUploadTime = sp.getLong("logan_last_upload_time", 0)
            when {
                // On the first run only the time is stored, so the first periodic upload waits six
                // hours.
                lastUploadTime == 0L -> {
                    sp.edit().putLong("logan_last_upload_time", System.currentTimeMillis()).apply()
                }

                // 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours.
                System.currentTimeMillis() - lastUploadTime > 6 * 60 * 60 * 1000L -> {
                    CommonLogan.logInfo("周期上传日志： 上次上传时间为： ${DATE_TIME_FORMAT.format(lastUploadTime)}")
                    // Any day file answering 200 stores a new time. If every day fails, the old
                    // time stays and the next call tries again.
                    upload(false) { status, _ ->
                        if (status == 200) {
                            sp.edit().putLong("logan_last_upload_time", System.currentTimeMillis()).apply()
                        }
                    }
                }
            }
        }

        // After a successful upload the local file is deleted, except today's file unless the upload was forced
        private fun handleUploadResponse(forceUpload: Boolean, date: String, status: Int, data: ByteArray?, onUploadCompleted: ((status: Int, response: String) -> Unit)?) {
            if (status == 200) {
                // A key equal to today's formatted date with forceUpload false keeps its file. Any
                // earlier day, or any day when forced, is deleted.
                val shouldDeleteLogFile = forceUpload || !date.equals(DATE_FORMAT.format(System.currentTimeMillis()))
                if (shouldDeleteLogFile) {
                    runCatching {
                        // The file name is rebuilt as the key's start-of-day epoch milliseconds in
                        // the default time zone. Parse or delete errors are swallowed by
                        // runCatching.
                        val fileName = DATE_FORMAT.parse(date)?.time.toString()
                        File(logDirectory, fileName).delete()
                    }
                }
            }

            // Null data gives an empty response, and other data is decoded as UTF-8. The callback
            // gets every status, not only 200.
            val response = if (data == null) "" else String(data, StandardCharsets.UTF_8)
            onUploadCompleted?.invoke(status, response)
        }

        /**
         * Prefixes the text by level and hands it to Logan with bizType as the log type.
         */
        fun writeLog(bizType: Int, level: Int, msg: String?) = Logan.w(level.levelPrefix + msg, bizType)

        /**
         * Turns a module into its numeric type. Every level method of every instance reaches Logan
         * through here.
         */
        fun logForModule(module: LogType, level: Int, msg: String?) = writeLog(module.type, level, msg)
    }
}
