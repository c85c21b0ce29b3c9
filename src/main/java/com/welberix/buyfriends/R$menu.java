package com.welberix.buyfriends;

/**
 * Menu IDs under type byte 0x0d; pass them to MenuInflater.inflate.
 */
public final class R$menu {
  public static final int example_menu = 0x7f0d0000;
  public static final int example_menu2 = 0x7f0d0001;
  public static final int menu_more = 0x7f0d0002;
  public static final int ucrop_menu_activity = 0x7f0d0003;

  private R$menu() {}
}
