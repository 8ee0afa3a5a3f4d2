/*
 * Relative endpoint path for the upload request that carries extra parameters.
 */
package com.lanvavik.zero.common.http.api;

public final class UploadApi {
  public static final String UPLOAD_WITH_PARAMS = "file/upload/withParams2";
}
