package com.lanvavik.zero.common.http.entity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The base bean for list or pagination data.
 */
public class BasePagination<T> extends BaseResponse<BasePagination.Data<T>> {
  @Keep
  public static class Data<T> {
    public int pageSum;

    // current page.
    public int pageIndex;

    // number of records per page
    public int pageSize;

    // 0: No more data now. 1: more data
    public int more;

    @Nullable public List<T> list;

    /**
     * Indicate whether there is more content.
     */
    public boolean anyMore() {
      // Only 1 means more pages. 0 or any other value counts as the end.
      return more == 1;
    }
  }
}
