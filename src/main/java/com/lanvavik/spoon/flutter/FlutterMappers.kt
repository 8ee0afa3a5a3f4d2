/*
 * Converts between the app's account and app-type models and the Flutter bridge models used in
 * FlutterBridgeInitializer.
 */
package com.lanvavik.spoon.flutter

import com.lanvavik.zero.common.account.AccountManager
import com.lanvavik.zero.common.account.BaseUserInfo
import com.lanvavik.zero.common.account.Gender
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.lib.flutter.model.FlutterAppType
import com.lanvavik.zero.lib.flutter.model.FlutterUserInfo

fun FlutterUserInfo.toAccountUser(): BaseUserInfo {
    // Copies the current account and overrides only the six fields Flutter carries, so the others
    // keep their stored values.
    val userInfo = AccountManager.userInfo
    return userInfo.copy(
        name = name,
        userId = userId,
        token = token,
        phone = phone,
        gender = Gender.valueToGender(gender),
        avatar = avatar,
    )
}

fun AppType.toFlutterAppType(): FlutterAppType {
    return FlutterAppType(getMobileType(), roleName, roleENName)
}

fun BaseUserInfo.toFlutterUserInfo(): FlutterUserInfo {
    // A null avatar becomes an empty string, and the two place strings are fixed literals.
    return FlutterUserInfo(
        name, userId, token, phone, avatar ?: "", gender.type,
        "城市", "地区", cc, chId,
    )
}
