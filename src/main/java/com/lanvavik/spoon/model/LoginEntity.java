/*
 * Login or registration result: a token, a numeric id read from a differently named JSON key, the
 * mobile and cc.
 */
package com.lanvavik.spoon.model;

import com.google.gson.annotations.SerializedName;

public class LoginEntity {

    public String token;

    @SerializedName("lanvavikId")
    public long id;
    public String mobile;
    public String cc;
}
