/*
 * Describes the kinds of file sent to OSS. Each has a name, a MIME type, an extension and a
 * pathConverter that turns an index into an object key. The default key is
 * private/<today>/<userId>/<name>/<millis>_<index><extension>, and it is built again on each call.
 * CustomPathFileType keeps the wrapped type's name, MIME type and extension but replaces how the
 * key is made. PublicPathFileType puts the key under the public prefix.
 */
package com.lanvavik.zero.common.oss

import com.lanvavik.zero.common.account.AccountManager
import com.lanvavik.zero.common.util.DateUtils

sealed class OssFileType(
    val name: String,
    val mimeType: String,
    val extension: String,
    val pathConverter: (Int) -> String = {
        "private/${DateUtils.getTodayDate()}/${AccountManager.userInfo.userId}/" +
                "$name/${System.currentTimeMillis()}_${it}${extension}"
    }
) {
    object ImageFileType : OssFileType("image", "image/jpg", ".png")

    object VideoFileType : OssFileType("video", "video/mp4", ".mp4")

    object AudioFileType : OssFileType("audio", "audio/aac", ".aac")

    class ZipFileType : OssFileType("zip", "application/zip", ".zip")

    object PdfFileType : OssFileType("pdf", "application/pdf", ".pdf")

    object DocFileType : OssFileType("doc", "application/msword", ".doc")

    object DocxFileType :
        OssFileType("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", ".docx")

    // convertFilePath runs with the wrapped type as its receiver.
    open class CustomPathFileType(
        realFile: OssFileType,
        convertFilePath: OssFileType.(Int) -> String
    ) : OssFileType(realFile.name, realFile.mimeType, realFile.extension, pathConverter = {
        realFile.convertFilePath(it)
    })

    class PublicPathFileType(realFile: OssFileType) : CustomPathFileType(
        realFile, convertFilePath = {
            "${realFile.publicPath()}/${System.currentTimeMillis()}_${it}${realFile.extension}"
        }
    )
}
