/*
 * Uploads lists of local files and remote URLs to OSS and returns a map from each input path to
 * its remote URL, with remote URLs passed through unchanged. upload and uploadAsync both call
 * uploadInternal, which takes credentials from memory, from preferences or from the server, and
 * then calls uploadAll. uploadAll builds one task per path, calls run() on each, awaits them in
 * list order, and maps any failure to a message, refreshing credentials and retrying once on a
 * 403. The object lock guards accessHolder, and cancelableTasks holds cancel hooks per task id.
 * isBlocked fires every hook and blocks new transfers until execute() clears the cached
 * credentials and resets the flag.
 */
package com.lanvavik.zero.common.oss

import androidx.annotation.l0_2
import androidx.annotation.m1_2
import api.OssAccessApi
import com.alibaba.sdk.android.oss.b_2
import com.alibaba.sdk.android.oss.f_2
import com.alibaba.sdk.android.oss.model.c1_2
import com.alibaba.sdk.android.oss.model.f1_2
import com.alibaba.sdk.android.oss.model.h1_2
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.http.entity.BaseResponse
import com.lanvavik.zero.common.oss.api.entity.OssAccess
import com.lanvavik.zero.common.util.MainThreadScheduler
import com.lanvavik.zero.common.util.PendingTask
import com.lanvavik.zero.common.util.PreferenceUtils
import com.lanvavik.zero.common.util.getString2
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.SSLHandshakeException

/**
 * Receives a fraction of work done: reportProgress passes one file's written/total bytes, and
 * ProgressTracker passes the size-weighted share of the whole batch to the caller.
 */
typealias OssProgressListener = (Float) -> Unit

/**
 * 跟踪多文件上传的总体进度。
 * [completedProgress] 中包含每个文件的已完成进度，
 * [getTotalSize] 返回所有文件的总大小。
 *
 * @param index 文件的下标
 */
private class ProgressTracker(
    private val index: Int,
    private val completedProgress: ConcurrentHashMap<Int, FileProgress>,
    private val listener: OssProgressListener?
) {

    /**
     * Computed once, on this tracker's first callback; by then uploadAll has filled
     * completedProgress for every index, so the map is never empty and the sum covers the whole
     * batch.
     */
    private val totalSizeLazy by lazy {
        completedProgress.values.map { it.size }.reduce { total, size -> total + size }
    }

    private fun getTotalSize() = totalSizeLazy

    /**
     * Stores this file's fraction, then returns the sum of progress times size over all files,
     * divided by total bytes. Example: files of 100 and 300 bytes at 1.0 and 0.5 give (100 + 150)
     * / 400 = 0.625.
     */
    var progressListener: OssProgressListener = callBack@ { progress ->
        completedProgress[index]?.also {
            it.progress = progress
        }

        var totalWeightedProgress = 0F

        for (elem in completedProgress.entries) {
            totalWeightedProgress += elem.value.weightedProgress
        }

        listener?.invoke(totalWeightedProgress / getTotalSize())
    }
}

/**
 * 跟踪上传队列中单个文件的已完成进度。
 */
private class FileProgress(
    private val filePath: String
) {

    /**
     * Volatile so that a sum taken in one file's callback sees the latest value written by another
     * file's callback.
     */
    @JvmField
    @Volatile
    var progress = 0F

    /**
     * File.length() returns 0 for a path that does not exist, so a remote URL in the list adds no
     * weight to the total.
     */
    private val sizeLazy by lazy {
        File(filePath).length()
    }

    val size: Long
        get() = sizeLazy

    /**
     * Bytes done for this file, for example 0.5 * 300 = 150.
     */
    val weightedProgress: Float
        get() = progress * size
}

/**
 * 基于 OSS（阿里云对象存储）的文件上传管理工具。
 * 支持单文件和多文件上传，自动获取上传凭证并缓存，并在凭证过期时自动刷新。
 */
object OssUploader : PendingTask {

    /**
     * 缓存的 OSS 凭证与客户端。
     */
    @Volatile
    private var accessHolder: OssRequestInfo? = null

    /**
     * Registers the object with MainThreadScheduler the first time OssUploader is accessed;
     * fetchAccess's cancel hook unregisters it while that scheduler is running.
     */
    init {
        MainThreadScheduler.register(this)
    }

    /**
     * 存储进行中上传的可取消句柄。
     * key = taskId，value 是该任务的 [Cancelable] 回调列表。
     * 每次 [uploadAsync] 调用使用唯一 taskId 避免并发上传间的键冲突。
     */
    private val cancelableTasks: ConcurrentHashMap<Long, CopyOnWriteArrayList<Cancelable>> =
        ConcurrentHashMap()

    /**
     * 同步上传 [upload] 使用的固定任务 id。
     */
    private val defaultTimeout = Long.MAX_VALUE

    /** 并发 taskId 生成器。从 [Long.MAX_VALUE] 递减以避免与 [defaultTimeout] 冲突。 */
    private val taskIdCounter = AtomicLong(Long.MAX_VALUE)

    /** [uploadAsync] 产生的异步任务专用线程池。 */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /** 标记当前是否正在获取凭证。 */
    private val accessRefreshing = AtomicBoolean(false)

    /** 标记上传已取消，阻止新的上传启动。 */
    private val cancelled = AtomicBoolean(false)

    /**
     * [upload] 或 [uploadAsync] 返回的上传句柄。
     *
     * 通过此句柄可查询任务状态并执行取消操作。
     */
    interface UploadHandle {

        /**
         * 取消上传任务。
         *
         * 若任务已完成或已取消，则不做任何操作。
         */
        fun cancel()

        /**
         * 阻塞当前线程直到上传完成并获取 [OssResponse]。
         *
         * 所有异常（包括取消）均被捕获并转换为 [OssFailure]。
         *
         * @return 带有文件 URL 映射的 [OssSuccess] 或描述失败原因的 [OssFailure]
         */
        fun get(): OssResponse

        /**
         * 阻塞当前线程最多 [timeout] 时间段以获取上传结果。
         *
         * @param timeout 等待时间量
         * @param unit [timeout] 的时间单位
         * @return 上传的 [OssResponse]；超时时返回 [OssFailure]
         */
        fun get(timeout: Long, unit: TimeUnit): OssResponse

        /**
         * 检查任务是否被取消。
         *
         * 任务在调用 [cancel] 或从外部取消时被标记为取消。
         */
        fun isCancelled(): Boolean

        /**
         * 检查任务是否已完成（无论完成、取消还是异常）。
         */
        fun isDone(): Boolean
    }

    /**
     * 上传任务的取消钩子接口。
     *
     * 当用户或系统需要取消上传时，会调用 [onCancel] 来中断相关的 OSS 操作。
     */
    private interface Cancelable {
        /**
         * Implementations abort one HTTP call or one upload task; they are fired by isBlocked and
         * by CancellableUploadTask.cancel.
         */
        fun onCancel()
    }

    /**
     * 当 OSS SDK 调用失败时，记录已完成任务的远程地址，
     * 并取消其余尚未完成的任务。
     *
     * @param startIndex 第一个可能尚未完成的任务索引
     * @param tasks 所有 [OssAsyncTaskWrapper] 实例（包括已完成和待处理）
     * @param urlMap 将本地文件路径映射到远程 URL 的收集器
     * @param deleteLocalFile 如果为 true，在确认远程上传完成后删除本地文件
     */
    private fun finishUploads(
        startIndex: Int,
        tasks: List<OssAsyncTaskWrapper>,
        urlMap: LinkedHashMap<String, String?>,
        deleteLocalFile: Boolean
    ) {
        // uploadAll has already filled the entries before startIndex. Example: with three tasks
        // failing at index 1, a finished task keeps its URL, and an unfinished one is cancelled
        // and mapped to null.
        for (index in startIndex until tasks.size) {
            val task = tasks[index]
            val file = task.localPath
            val url = if (task.isFinished) {
                // A local file is deleted only once its own task reports isFinished, so nothing is
                // removed for a transfer that did not end.
                if (deleteLocalFile && File(file).exists()) {
                    File(file).delete()
                }
                task.remoteUrl
            } else {
                task.cancel()
                null
            }
            urlMap.put(file, url)
        }
    }

    /**
     * 构建用于上传单个文件到 OSS 的 [OssAsyncTaskWrapper]。
     *
     * 对远程 URL 不执行上传，创建的任务直接以原地址作为结果。
     *
     * @param fileType 上传内容的分类，决定远程路径的命名规则
     * @param localPath 本地文件路径或现有远程 URL
     * @param index 批量上传中，该文件的索引，用于远程路径命名
     * @param progressListener 上传进度回调（0.0–1.0）
     */
    @Synchronized
    private fun createUploadItem(
        fileType: OssFileType,
        localPath: String,
        index: Int,
        progressListener: OssProgressListener? = null
    ): OssAsyncTaskWrapper {
        // The caller holds the object lock and has checked accessHolder, so these non-null reads
        // cannot race with execute() clearing it.
        return if (isLocalFile(localPath)) {
            val bucket = accessHolder!!.ossAccess.ossBucket
            val objectName = accessHolder!!.ossAccess.ossObjectName
            val ossClient = accessHolder!!.ossClient

            // Each file's object key is the credential's object-name prefix plus the name fileType
            // gives for this index, so files in one batch get distinct keys.
            val path = "${objectName}/${fileType.pathConverter(index)}"
            val request = c1_2(bucket, path, localPath).apply {
                c(f1_2.a_2.YES)
                q(h1_2().apply {
                    v(fileType.mimeType)
                })
                // The lambda passed here forwards the byte counts to reportProgress, so this
                // item's listener gets its own file's fraction.
                t(f0.b_2<c1_2<*>> { request, currentSize, totalSize ->
                    reportProgress(progressListener, request, currentSize, totalSize)
                })
            }
            // The URL is computed before any transfer and stored in the wrapper; uploadAll and
            // finishUploads read it back as remoteUrl.
            val url = ossClient.K(bucket, path)
            OssAsyncTaskWrapper(
                localPath,
                url,
                { ossClient.X(request, null) }
            )
        } else {
            // A remote URL maps to itself. Its action only reports 1 and returns null, so it adds
            // no transfer and still completes the tracker for its index.
            OssAsyncTaskWrapper(localPath, localPath, {
                progressListener?.invoke(1f)
                null
            })
        }
    }

    /** 将每块上传进度转发给用户的监听器。 */
    private fun reportProgress(
        listener: OssProgressListener?,
        request: c1_2<*>,
        writtenBytes: Long,
        totalBytes: Long
    ) {
        // Multiplying by 1f makes the division floating point; 512 of 2048 bytes gives 0.25 rather
        // than an integer 0.
        val progress = writtenBytes * 1f / totalBytes
        listener?.invoke(progress)
    }

    private fun isLocalFile(path: String): Boolean {
        // "https" also starts with "http", so both schemes count as remote; any other string is
        // treated as a local path.
        return !path.startsWith("http")
    }

    /**
     * 从服务器获取新 OSS 凭证并缓存。
     *
     * 请求期间通过 [taskId] 在 [cancelableTasks] 中注册一个 [Cancelable]，
     * 用于取消该 HTTP 调用。
     *
     * 网络异常被捕获并转换为带有错误提示的 [OssFailure]。
     *
     * @return 成功时返回 [OssSuccess]，失败时返回 [OssFailure]
     */
    @Synchronized
    private fun fetchAccess(taskId: Long): OssResponse {
        var response: BaseResponse<OssAccess>? = null
        // Runs under the object lock, so credential fetches are serialized with each other and
        // with execute().
        try {
            val call = OssAccessApi.requestOssAccess()
            // Lets isBlocked() or cancelling the handle abort this HTTP call. Within a scheduler
            // run, unregistering lets the run go on.
            val cancel = object : Cancelable {
                override fun onCancel() {
                    call.cancel()
                    if (MainThreadScheduler.isRunning()) MainThreadScheduler.unregister(OssUploader)
                }
            }
            // The hook is added under the caller's task id and removed in the finally below, so it
            // can only cancel this call while it is in flight.
            val cancelables = cancelableTasks.getOrPut(taskId) {
                CopyOnWriteArrayList<Cancelable>()
            }.also {
                it.add(cancel)
            }
            try {
                response = call.W().a()
            } finally {
                cancelables.remove(cancel)
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
            // Only these three IOException types produce a specific message; any other leaves
            // response null and falls through to the generic failure below.
            val message = when (ex) {
                is UnknownHostException -> getString2(R.string.error_no_network)
                is SocketTimeoutException -> getString2(R.string.error_server_connect_timeout)
                is SSLHandshakeException -> getString2(R.string.network_security_risks)
                else -> null
            }
            if (message != null) {
                return OssFailure(400, message)
            }
        }

        // Both code 200 and non-null data are required. The JSON is saved under "oss_access" so
        // that uploadInternal can rebuild the client after execute() clears memory.
        if (response?.code == 200 && response.data != null) {
            val access = response.data!!
            PreferenceUtils.putString(
                AppContext.context,
                "oss_access",
                com.google.gson.f_2().z(access)
            )
            accessHolder =
                OssRequestInfo(access, OssClientFactory.createClient(AppContext.context, access))
            return OssSuccess()
        }

        // Example: an IOException that is not one of the three mapped types leaves response null,
        // giving code 400 with the network_error string.
        return OssFailure(
            response?.code ?: 400,
            response?.message ?: getString2(R.string.network_error)
        )
    }

    /**
     * 执行实际的文件上传。
     *
     * 每个本地文件由 [createUploadItem] 创建为异步任务，
     * 然后按顺序等待每个任务的结果。
     * 上传失败被捕获并根据错误类型
     * 映射到用户友好的错误信息。
     *
     * 当服务端返回 403 且 [refreshAccess] 为 true 时，
     * 通过 [fetchAccess] 刷新一次凭证后重新尝试整个上传。
     *
     * @param urlMap 预初始化的 map：远程 URL 映射到自身，本地文件映射为 null
     */
    private fun uploadAll(
        fileType: OssFileType,
        uploadFilePaths: List<String>,
        deleteLocalFile: Boolean,
        urlMap: LinkedHashMap<String, String?>,
        onProgressUpdate: OssProgressListener?,
        refreshAccess: Boolean,
        taskId: Long
    ): OssResponse {

        // One FileProgress per input index, shared by every tracker in this batch so each can sum
        // all the files.
        val completedProgress: ConcurrentHashMap<Int, FileProgress> =
            ConcurrentHashMap(uploadFilePaths.size)
        val tasks = ArrayList<OssAsyncTaskWrapper>()
        // Credentials are checked and every task is built under one lock hold, so execute() cannot
        // null accessHolder partway through the batch.
        synchronized(this@OssUploader) {
            val access = accessHolder
            // Reached when execute() cleared the credentials after uploadInternal loaded them.
            if (access == null) {
                return OssFailure(
                    400,
                    getString2(R.string.account_exit_abnormally),
                    urlMap
                )
            }

            //为每个文件添加进度上报器
            uploadFilePaths.forEachIndexed { index, it ->
                completedProgress[index] = FileProgress(it)
                val progressTracker = ProgressTracker(index, completedProgress, onProgressUpdate)
                tasks.add(
                    createUploadItem(
                        fileType,
                        it,
                        index,
                        progressTracker.progressListener
                    )
                )
            }
        }

        // run() is called on every task first, and only then is each one awaited in list order.
        tasks.forEach {
            it.run()
        }

        return try {
            for (index in tasks.indices) {
                val task = tasks[index]
                try {
                    val cancel = object : Cancelable {
                        override fun onCancel() {
                            task.cancel()
                        }
                    }
                    // The hook is registered under taskId only while this task is awaited, so
                    // isBlocked or a handle cancel stops the task currently being waited on.
                    val cancelables = cancelableTasks.getOrPut(taskId) {
                        CopyOnWriteArrayList<Cancelable>()
                    }.also {
                        it.add(cancel)
                    }
                    // The hook stays registered under taskId only while waiting, so isBlocked() or
                    // cancelling the handle can stop this task. It is removed once await returns
                    // or throws.
                    try {
                        task.await()
                    } finally {
                        cancelables.remove(cancel)
                    }
                } catch (ex: b_2) {
                    // Before rethrowing, the entries from the failing index onward are settled, so
                    // urlMap in the returned failure still lists finished uploads and cancels the
                    // rest.
                    finishUploads(index, tasks, urlMap, deleteLocalFile)
                    throw ex
                } catch (ex: f_2) {
                    finishUploads(index, tasks, urlMap, deleteLocalFile)
                    throw ex
                }

                // Reached only after await returned normally; the local file is deleted at this
                // point when deleteLocalFile is set.
                urlMap[task.localPath] = task.remoteUrl
                if (deleteLocalFile && File(task.localPath).exists()) {
                    File(task.localPath).delete()
                }
            }
            OssSuccess(remoteUrlMap = urlMap)
        } catch (ex: b_2) {
            ex.printStackTrace()
            // Only the cause is inspected: a certificate or handshake error, a timeout, or
            // anything else selects one of the three messages.
            val cause = ex.cause
            val message = if (
                cause is SSLHandshakeException || cause is CertPathValidatorException
            ) {
                getString2(R.string.network_security_risks)
            } else if (cause is SocketTimeoutException || cause is TimeoutException) {
                getString2(R.string.error_server_connect_timeout)
            } else {
                getString2(R.string.network_is_not_available)
            }
            OssFailure(400, message, urlMap)
        } catch (ex: f_2) {
            ex.printStackTrace()
            // The retry passes refreshAccess = false, so a call refreshes credentials at most
            // once, and a second 403 ends with code 500.
            if (ex.statusCode == 403 && refreshAccess) {
                fetchAccess(taskId).let {
                    // When fetchAccess's result has isError() false, its code and message are
                    // returned with urlMap; otherwise the whole batch is rebuilt and run again
                    // with the same urlMap and taskId.
                    if (!it.isError())
                        OssFailure(it.code, it.message, urlMap)
                    else
                        uploadAll(
                            fileType,
                            uploadFilePaths,
                            deleteLocalFile,
                            urlMap,
                            onProgressUpdate,
                            false,
                            taskId
                        )
                }

            } else {
                OssFailure(500, ex.message, urlMap)

            }
        }
    }

    /**
     * Adapts a future to UploadHandle so callers get an OssResponse instead of checked exceptions.
     */
    private fun wrapFuture(future: Future<OssResponse>): UploadHandle {
        return object : UploadHandle {
            override fun cancel() {
                future.cancel(true)
            }

            override fun get(): OssResponse = try {
                future.get()
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A cancel through the handle makes get throw CancellationException, which becomes
                // a 400 with the fixed cancel message; an interrupt while waiting does the same.
                when (ex) {
                    is InterruptedException, is java.util.concurrent.CancellationException -> {
                        OssFailure(400, "已取消上传")
                    }

                    else -> {
                        OssFailure(400, ex.message ?: getString2(R.string.unknown_error))
                    }
                }
            }

            /**
             * On timeout CancellableUploadTask has already cancelled the upload before the
             * exception arrives, so a timed-out wait also stops the work and ends as a 500.
             */
            override fun get(timeout: Long, unit: TimeUnit): OssResponse = try {
                future.get(timeout, unit)
            } catch (ex: Exception) {
                ex.printStackTrace()
                when (ex) {
                    is InterruptedException, is java.util.concurrent.CancellationException -> {
                        OssFailure(400, "已取消上传")
                    }

                    is java.util.concurrent.TimeoutException -> {
                        OssFailure(500, getString2(R.string.error_server_connect_timeout))
                    }

                    else -> {
                        OssFailure(400, ex.message ?: getString2(R.string.unknown_error))
                    }
                }
            }

            override fun isCancelled(): Boolean = future.isCancelled

            override fun isDone(): Boolean = future.isDone
        }
    }

    /**
     * Shared body of upload and uploadAsync: it builds the initial urlMap, returns at once when
     * nothing is local, and otherwise makes sure credentials exist before it calls uploadAll.
     */
    private fun uploadInternal(
        fileType: OssFileType,
        uploadFilePaths: List<String>,
        deleteLocalFile: Boolean = false,
        beforeUpload: (() -> Unit)? = null,
        onProgressUpdate: OssProgressListener? = null,
        taskId: Long
    ): OssResponse {
        val urlMap = LinkedHashMap<String, String?>(uploadFilePaths.size)
        var noNeedUpload = true
        for (path in uploadFilePaths) {
            if (isLocalFile(path)) {
                urlMap[path] = null
                noNeedUpload = false
            } else {
                urlMap[path] = path
            }
        }

        when {
            // An empty list or a list of only remote URLs succeeds without credentials: onStart
            // runs, then progress 1 is reported.
            noNeedUpload -> {
                beforeUpload?.invoke()
                onProgressUpdate?.invoke(1f)
                return OssSuccess(remoteUrlMap = urlMap)
            }

            else -> {
                synchronized(this@OssUploader) {
                    // Set by isBlocked and cleared by execute(); in between, any list with a local
                    // file fails here before touching the network.
                    if (cancelled.get()) {
                        return OssFailure(
                            400,
                            getString2(R.string.account_exit_abnormally),
                            urlMap
                        )
                    }

                    // Falls back to the JSON that fetchAccess stored, so a credential survives
                    // execute() clearing memory as long as it still passes isValid().
                    val access = accessHolder?.ossAccess
                        ?: PreferenceUtils.getString(AppContext.context, "oss_access")
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { com.google.gson.f_2().n(it, OssAccess::class.java) }

                    // Only a credential whose isValid() is true is reused; a client is built only
                    // when memory holds none.
                    if (access != null && access.isValid()) {
                        if (accessHolder == null) {
                            accessHolder = OssRequestInfo(
                                access,
                                OssClientFactory.createClient(AppContext.context, access)
                            )
                        }
                    } else {
                        // isBlocked returns this flag, which stays set while fetchAccess runs
                        // here.
                        accessRefreshing.set(true)
                        val result = fetchAccess(taskId)
                        accessRefreshing.set(false)

                        // Mirrors the 403 retry branch: a result whose isError() is false is
                        // returned as a failure with urlMap.
                        if (!result.isError()) {
                            return OssFailure(result.code, result.message, urlMap)
                        }
                    }
                }
            }
        }
        // onStart runs outside the lock, after credentials are ready and before any task is built.
        beforeUpload?.invoke()
        return uploadAll(
            fileType,
            uploadFilePaths,
            deleteLocalFile,
            urlMap,
            onProgressUpdate,
            true,
            taskId
        )
    }

    /**
     * 将一组文件上传到 OSS。
     *
     * 远程 URL（http/https）被透明跳过；
     * 本地文件被上传，并可选地在成功后删除。
     * 如果任何上传步骤失败，
     * 已成功的上传记录在 [OssSuccess] 或 [OssFailure] 的 [urlMap] 中。
     *
     * 调用 [isBlocked] 时，当前待处理的 HTTP 或 OSS 操作会被取消。
     *
     * @param uploadFilePaths 要上传的文件本地路径或远程 URL 列表
     * @param deleteLocalFile 远程上传成功后删除本地文件
     * @param onStart 在文件准备上传（凭证就绪）前立即调用
     * @param onProgressUpdate 上传进度回调（0.0–1.0）
     * @return 成功时返回 [OssSuccess]，或失败时返回 [OssFailure]，带有已处理文件的部分 [urlMap]
     */
    @m1_2
    fun upload(
        fileType: OssFileType,
        uploadFilePaths: List<String>,
        deleteLocalFile: Boolean = false,
        onStart: (() -> Unit)? = null,
        onProgressUpdate: OssProgressListener? = null
    ): OssResponse {
        // Every synchronous call passes the same id, so concurrent upload() calls share one hook
        // list under that key.
        return uploadInternal(
            fileType,
            uploadFilePaths,
            deleteLocalFile,
            onStart,
            onProgressUpdate,
            defaultTimeout
        )
    }

    /**
     * 将文件上传到 OSS 异步提交到线程池，立即返回可取消句柄。
     *
     * @param fileType 上传内容的分类
     * @param uploadFilePaths [upload] 相同
     * @param deleteLocalFile [upload] 相同
     * @param onStart [upload] 相同
     * @param onProgressUpdate [upload] 相同
     * @return 可通过 [UploadHandle.cancel] 取消的 [UploadHandle]
     */
    @Suppress("unused")
    fun uploadAsync(
        fileType: OssFileType,
        uploadFilePaths: List<String>,
        deleteLocalFile: Boolean = false,
        onStart: (() -> Unit)? = null,
        onProgressUpdate: OssProgressListener? = null
    ): UploadHandle {
        // The first call gets Long.MAX_VALUE - 1, so async ids stay below the fixed id used by
        // upload().
        val taskId = taskIdCounter.decrementAndGet()
        val callable = Callable<OssResponse> {
            try {
                uploadInternal(
                    fileType,
                    uploadFilePaths,
                    deleteLocalFile,
                    onStart,
                    onProgressUpdate,
                    taskId
                )
            } finally {
                // Drops this id's hook list however the upload ends, so cancelableTasks does not
                // keep entries for finished async tasks.
                cancelableTasks.remove(taskId)
            }
        }
        // The custom task fires this id's hooks when it is cancelled, which a plain thread
        // interrupt would not do.
        val task = CancellableUploadTask(taskId, callable)
        executor.execute(task)
        return wrapFuture(task)
    }

    @r4.l_2
    @Suppress("UNUSED")
    private fun reserved() {
    }

    /**
     * 清除内存中缓存的凭证与客户端。
     */
    @l0_2
    override fun execute() {
        synchronized(this@OssUploader) {
            // Cleared under the lock so no batch being built sees it change; the next upload
            // reloads credentials from preferences or the server.
            accessHolder = null
            // The uploads that isBlocked() cancelled are over; later ones run again.
            cancelled.set(false)
        }
    }

    override fun isBlocked(): Boolean {
        run {
            // Only this method sets cancelled, and execute() clears it. Until then, every upload
            // that needs a transfer fails at the check in uploadInternal, while remote-only lists
            // still succeed.
            cancelled.set(true)
            // Hooks are copied into a separate list first, so they fire after the map has been
            // read and not while its values are being iterated.
            val cancelables = ArrayList<Cancelable>()
            for (item in cancelableTasks.values) {
                cancelables.addAll(item)
            }
            cancelables.forEach {
                it.onCancel()
            }
            // The result is true only while uploadInternal is fetching credentials.
            return accessRefreshing.get()
        }
    }

    /**
     * 自定义 [FutureTask]：在取消或 [get] 超时时，
     * 调用该任务注册的 [Cancelable.onCancel]。
     */
    private class CancellableUploadTask(
        private val taskId: Long,
        callable: Callable<OssResponse>,
    ) : FutureTask<OssResponse>(callable) {

        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        override fun get(timeout: Long, unit: TimeUnit?): OssResponse {
            return try {
                super.get(timeout, unit)
            } catch (ex: TimeoutException) {
                // A timed-out wait also cancels the upload, firing its hooks, before the timeout
                // is rethrown.
                this.cancel(true)
                throw ex
            }
        }

        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            // Hooks fire first so the current HTTP call or upload task is aborted; super.cancel
            // then marks the future cancelled and interrupts the worker when asked.
            cancelableTasks[taskId]?.forEach {
                it.onCancel()
            }
            return super.cancel(mayInterruptIfRunning)
        }
    }
}
