package com.welberix.buyfriends;

/**
 * Raw IDs under type 0x10; openRawResource returns the bytes unparsed.
 */
public final class R$raw {
  public static final int picture_music = 0x7f100000;
  public static final int smssdk_pydb = 0x7f100001;

  private R$raw() {}
}
