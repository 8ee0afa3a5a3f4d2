/*
 * Gson target for an error body holding a message and a nested error that names a field and gives
 * a description.
 */
package com.lanvavik.zero.common.http.entity;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
  @SerializedName("message")
  public String message;
  @SerializedName("error")
  public ErrorDetail error;

  class ErrorDetail {
    public String field;
    public String description;
  }
}
