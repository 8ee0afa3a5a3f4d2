/*
 * Gson-mapped pair of a "type" string and an integer "status", with each field marked by
 * FieldMarker.
 */
package com.lanvavik.zero.common.http.entity;

import com.google.gson.annotations.SerializedName;

import marker.FieldMarker;

public class TypeStatus {
  @SerializedName("type")
  @FieldMarker
  public String type;

  @SerializedName("status")
  @FieldMarker
  public int status;
}
