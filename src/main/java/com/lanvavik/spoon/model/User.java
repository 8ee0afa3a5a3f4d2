package com.lanvavik.spoon.model;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 用户信息
 */

@Table("user")
public class User {

    /**
     * 用户ID
     */
    @SerializedName("lanvavikId")
    @PrimaryKey(AssignType.BY_MYSELF)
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
