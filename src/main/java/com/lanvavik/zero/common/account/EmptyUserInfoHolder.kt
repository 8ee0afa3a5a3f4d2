/*
 * Blank record standing for the logged-out user; isLoggedIn compares against it with data-class
 * equality.
 */
package com.lanvavik.zero.common.account

object EmptyUserInfoHolder {
    val emptyUserInfo: BaseUserInfo = BaseUserInfo("", "", "", "", "", "")
}
