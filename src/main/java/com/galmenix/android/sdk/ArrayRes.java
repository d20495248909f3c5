/*
 * Republishes the one array id the code uses from the generated R.array.
 */
package com.galmenix.android.sdk;

/**
 * ids of array resources, under the names the code uses; aapt generates the values in R.
 */
public final class ArrayRes {
  public static final int hp_sdk_select_photo = R.array.hp_sdk_select_photo;
}
