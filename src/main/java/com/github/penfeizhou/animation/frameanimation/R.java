package com.github.penfeizhou.animation.frameanimation;

public final class R {

  private R() {}

  public static final class string {

    public static final int app_name = 0x7f12009d;

    private string() {}
  }
}
