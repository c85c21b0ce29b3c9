package com.welberix.buyfriends;

/**
 * Single plurals ID; getQuantityString picks a form by count.
 */
public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0f0000;

  private R$plurals() {}
}
