package com.welberix.buyfriends;

/**
 * Mipmap IDs under type byte 0x0e, five entries at indices 0 to 4.
 */
public final class R$mipmap {
  public static final int ic_launcher = 0x7f0e0000;
  public static final int ic_launcher_round = 0x7f0e0001;
  public static final int logo = 0x7f0e0002;
  public static final int qrcode_default_grid_scan_line = 0x7f0e0003;
  public static final int qrcode_default_scan_line = 0x7f0e0004;

  private R$mipmap() {}
}
