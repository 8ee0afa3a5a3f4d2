package com.lanvavik.cloud.logan;

public final class R {
  private R() {
    // Private constructor
  }

  public static final class id {
    private id() {
      // Private constructor
    }

    public static final int view_tree_lifecycle_owner = 2131297330;
  }

  public static final class string {
    private string() {
      // Private constructor
    }

    public static final int androidx_startup = 2131886128;
    public static final int app_name = 2131886129;
  }
}
