/*
 * Republishes three dimension ids from the generated R.dimen, each equal to the R field of the
 * same name, so renaming a resource means changing both.
 */
package com.galmenix.android.sdk;

/**
 * ids of dimension resources, under the names the code uses; aapt generates the values in R.
 */
public final class DimenRes {
  public static final int hh_comment_horizontal_spacing = R.dimen.hh_comment_horizontal_spacing;
  public static final int hh_comment_vertical_spacing = R.dimen.hh_comment_vertical_spacing;
  public static final int hh_feedback_content_height_l = R.dimen.hh_feedback_content_height_l;
}
