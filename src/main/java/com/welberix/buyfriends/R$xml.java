package com.welberix.buyfriends;

/**
 * XML resource IDs under type byte 0x14; Resources.getXml returns an XmlResourceParser for each.
 * There are fourteen entries, at indices 0x0000 to 0x000d, in name order.
 */
public final class R$xml {
  public static final int apk_updater_file_paths = 0x7f140000;
  public static final int cities = 0x7f140001;
  public static final int file_paths = 0x7f140002;
  public static final int jz_network_security_config = 0x7f140003;
  public static final int network_security_config = 0x7f140004;
  public static final int rc_file_path = 0x7f140005;
  public static final int spiderman_file_paths = 0x7f140006;
  public static final int standalone_badge = 0x7f140007;
  public static final int standalone_badge_gravity_bottom_end = 0x7f140008;
  public static final int standalone_badge_gravity_bottom_start = 0x7f140009;
  public static final int standalone_badge_gravity_top_start = 0x7f14000a;
  public static final int standalone_badge_offset = 0x7f14000b;
  public static final int util_code_provider_paths = 0x7f14000c;
  public static final int web_files_public = 0x7f14000d;

  private R$xml() {}
}
