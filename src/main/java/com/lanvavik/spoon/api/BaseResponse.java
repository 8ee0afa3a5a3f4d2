package com.lanvavik.spoon.api;

/**
 * The envelope of the spoon API's answers: zero.common's code, message and data.
 */
public class BaseResponse<T> extends com.lanvavik.zero.common.http.entity.BaseResponse<T> {
}
