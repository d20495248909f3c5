/*
 * Republishes the two menu ids the code uses from the generated R.menu, each equal to the R field
 * of the same name.
 */
package com.galmenix.android.sdk;

/**
 * ids of menu resources, under the names the code uses; aapt generates the values in R.
 */
public final class MenuRes {
  public static final int hh_menu_close = R.menu.hh_menu_close;
  public static final int hh_menu_home_user = R.menu.hh_menu_home_user;
}
