/*
 * Gson-mapped response envelope with a status code, a message and a typed payload. The helper
 * methods treat code 200 as success, can also require a non-null payload, and can accept extra
 * codes. hasData goes further and treats an empty collection, map or array payload as no data.
 */
package com.lanvavik.zero.common.http.entity;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvavik.zero.common.util.ArrayUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * The basic bean: a response code, a message and the data.
 */
public class BaseResponse<T> {
  /**
   * The only code counted as success.
   */
  private static final int SUCCESS_CODE = 200;
  /**
   * Response code, 200 means success.
   */
  @Expose
  @SerializedName("code")
  public int code;
  /**
   * A message, in particular , can be a description of the error.
   */
  @Expose
  @SerializedName(value = "msg", alternate = "message")

  public String message;
  /**
   * Nullable; the needData variants and hasData check it before any use.
   */
  @Expose
  @Nullable
  @SerializedName("data")
  public T data;

  private boolean hasCode(int code) {
    return this.code == code;
  }

  public boolean isFailure() {
    return isFailure(false);
  }

  public boolean isFailure(boolean needData) {
    // With needData, a response with code 200 but no data counts as failure. Without needData,
    // only the code is checked.
    return needData ? data == null || code != SUCCESS_CODE : code != SUCCESS_CODE;
  }

  public boolean isSuccess() {
    return isSuccess(false);
  }

  public boolean isSuccess(boolean needData) {
    // Gives exactly the opposite of isFailure for the same needData value.
    return needData ? code == SUCCESS_CODE && data != null : code == SUCCESS_CODE;
  }

  public boolean isSuccessOrCode(int... codes) {
    return isSuccessOrCodeIn(false, codes);
  }

  public boolean isSuccessOrCodeIn(boolean needData, int... codes) {
    // For example, isSuccessOrCode(401) is true for code 200 or 401. With no codes given, it gives
    // the same result as isSuccess(needData).
    return isSuccess(needData) || Arrays.stream(codes).anyMatch(this::hasCode);
  }

  public boolean hasData() {
    // isFailure(true) rules out null data, so the getClass calls below are safe from a null
    // receiver.
    if (isFailure(true)) return false;
    if (Collection.class.isAssignableFrom(data.getClass())) {
      return !((Collection<?>) data).isEmpty();
    }
    if (Map.class.isAssignableFrom(data.getClass())) {
      return !((Map<?, ?>) data).isEmpty();
    }
    // Arrays, including primitive ones, are turned into a list so their emptiness can be checked.
    if (data.getClass().isArray()) {
      return !ArrayUtils.asList(data).isEmpty();
    }
    return true;
  }

  @Override public String toString() {
    return "BaseResp{" +
        "code=" + code +
        ", msg='" + message + '\'' +
        ", t=" + data +
        '}';
  }
}
