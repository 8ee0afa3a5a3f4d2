/*
 * Single-field holder wrapping one token string.
 */
package com.lanvavik.spoon.model;

public class Token {

    public String token;
}
