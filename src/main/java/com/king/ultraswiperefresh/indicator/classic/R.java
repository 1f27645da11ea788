package com.king.ultraswiperefresh.indicator.classic;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static final int usr_classic_arrow = 0x7f0804aa;
    public static final int usr_classic_refreshing = 0x7f0804ab;

    private drawable() {
    }
  }

  public static final class string {

    public static final int usr_last_load_time = 0x7f1207ed;
    public static final int usr_last_refresh_time = 0x7f1207ee;
    public static final int usr_load_completed = 0x7f1207ef;
    public static final int usr_loading = 0x7f1207f0;
    public static final int usr_pull_down_to_refresh = 0x7f1207f1;
    public static final int usr_pull_up_to_load = 0x7f1207f2;
    public static final int usr_refresh_completed = 0x7f1207f3;
    public static final int usr_refreshing = 0x7f1207f4;
    public static final int usr_release_to_load = 0x7f1207f5;
    public static final int usr_release_to_refresh = 0x7f1207f6;
    public static final int usr_time_format_pattern = 0x7f1207f7;

    private string() {
    }
  }
}
