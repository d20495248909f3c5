/*
 * Republishes the colour ids the code uses from the generated R.color, each equal to the R field
 * of the same name.
 */
package com.galmenix.android.sdk;

/**
 * ids of colour resources, under the names the code uses; aapt generates the values in R.
 */
public final class ColorRes {
  public static final int hp_black_33 = R.color.hp_black_33;
  public static final int hp_black_96 = R.color.hp_black_96;
  public static final int hp_sdk_blue = R.color.hp_sdk_blue;
}
