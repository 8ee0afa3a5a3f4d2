/*
 * String constants naming entries in the shared preferences store: keys for login tokens, user
 * identity, the current and stored environment choices, NIM account data and app flags, plus
 * several environment keys. Two constants hold values rather than key names: a list of environment
 * entries and the "app-test2" environment value.
 */
package com.lanvavik.zero.common.util;

public class PreferenceKeys {


    public static final String KEY_USER_SYSTEM_TOKEN = "key_user_system_token";
    /**
     * Stores when the token held under KEY_USER_SYSTEM_TOKEN was last refreshed, judging only by
     * the shared prefix of the two keys.
     */
    public static final String KEY_TOKEN_REFRESH_TIME = "key_user_system_token_refresh_time";
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_USER_ACCOUNT = "key_user_account";

    public static final String KEY_MEDLINKER_TOKEN = "medlinker_token";
    /**
     * 环境相关
     */
    public static final String ENV_YDL = "environment_ydl";
    public static final String ENV_RY = "environment_ry";
    public static final String ENV_H5 = "environment_h5";
    public static final String ENV_NEW_H5 = "environment_new_h5";
    public static final String ENV_IH_H5 = "environment_ih_h5";
    public static final String ENV_MEDLINKER_AUTH_H5 = "environment_medlinker_auth_h5";
    public static final String ENV_MEDLINKER_H5 = "environment_medlinker_h5";

    /**
     * 当前环境标识
     */
    public static final String KEY_CURRENT_ENVIRONMENT = "current_environment";

    public static final String ENV_ADMIN = "environment_admin";

    // key:云信账号id
    public static final String KEY_NIM_ACCID = "key_nim_accid";
    public static final String KEY_NIM_TOKEN = "key_nim_token";
    // key:云信环境
    public static final String KEY_NIM_ENVIRONMENT = "nim_environment";
    public static final String KEY_SHOW_PRIVACY_AGREEMENT = "showUserPrivacyAgreement";
    public static final String KEY_SSL_CHECK_TRUSTED = "ssl_check_trusted";
    public static final String KEY_OSS_ACCESS = "oss_access";
    public static final String KEY_DELETED_NIM_DB = "deletedNimDb";
    public static final String KEY_VERSION_CODE = "key_version_code";
    public static final String KEY_STORED_ENVIRONMENTS = "stored_environments";
    /**
     * Holds a comma-separated list in which each entry is a label and a value joined by "|". The
     * first entry's value equals ENV_TEST2_APP.
     */
    public static final String KEY_ENVIRONMENT_LIST = "Test2|app-test2," + "现网|app";


    public static final String KEY_SELECTED_ENV = "selected_env";
    /**
     * This is a stored value, not a key; it matches the value part of the first entry in
     * KEY_ENVIRONMENT_LIST.
     */
    public static final String ENV_TEST2_APP = "app-test2";
}
