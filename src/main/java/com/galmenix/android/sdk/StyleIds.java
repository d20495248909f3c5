/*
 * Republishes three style ids the code uses from the generated R.style, each equal to the R field
 * of the same name.
 */
package com.galmenix.android.sdk;

/**
 * ids of style resources, under the names the code uses; aapt generates the values in R.
 */
public final class StyleIds {
  public static final int HHUI_BottomSheet = R.style.HHUI_BottomSheet;
  public static final int HH_PopupAnimation = R.style.HH_PopupAnimation;
  public static final int hh_sdk_dialog = R.style.hh_sdk_dialog;
}
