package com.lanvavik.spoon.model;

import com.litesuits.orm.db.enums.AssignType;

import i1.c_2;

import r2.j_2;
import r2.k_2;

/**
 * 用户信息
 */

@k_2("user")
public class User {

    /**
     * 用户ID
     */
    @c_2("lanvavikId")
    @j_2(AssignType.BY_MYSELF)
    public int id;

    /**
     * 用户昵称
     */
    public String name;

    /**
     * 性别
     */
    public int sex;

    /**
     * 头像地址
     */
    public String headUrl;
    /**
     * 省
     */
    public String province;
    /**
     * 市
     */
    public String city;
    /**
     * 国家
     */
    public String country;

    /**
     * 出生日期
     */
    public long birthedAt;

    /**
     * 年龄
     */
    public int age;

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 令牌
     */
    public String token;

    /**
     * 认证情况
     */
    public int authStatus;
}
