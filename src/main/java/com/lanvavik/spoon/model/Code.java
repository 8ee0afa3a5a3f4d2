/*
 * Plain data holder pairing a check code with a mobile number and expiredAd.
 */
package com.lanvavik.spoon.model;

/**
 * 验证码实体类
 */

public class Code {

    public String checkCode;
    public String mobile;
    public String expiredAd;
}
