/*
 * Builds <scope>/<today>/<userId>/<name> key prefixes for public and private storage. toPublicFile
 * wraps a type so that its keys use the public prefix.
 */
package com.lanvavik.zero.common.oss

import com.lanvavik.zero.common.account.AccountManager
import com.lanvavik.zero.common.util.DateUtils

fun OssFileType.publicPath() =
    "public/${DateUtils.getTodayDate()}/${AccountManager.userInfo.userId}/$name"

fun OssFileType.privatePath() =
    "private/${DateUtils.getTodayDate()}/${AccountManager.userInfo.userId}/$name"

fun OssFileType.toPublicFile(): OssFileType {
    return OssFileType.PublicPathFileType(this)
}
