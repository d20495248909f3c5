/*
 * Republishes animation ids from the generated R.anim under the names the code uses; each field
 * equals the R field of the same name, so renaming a resource means changing both.
 */
package com.galmenix.android.sdk;

/**
 * ids of animation resources, under the names the code uses; aapt generates the values in R.
 */
public final class AnimRes {
  public static final int hh_comment_question_left = R.anim.hh_comment_question_left;
  public static final int hh_comment_question_left_no_alpha = R.anim.hh_comment_question_left_no_alpha;
  public static final int hh_comment_question_right = R.anim.hh_comment_question_right;
  public static final int hh_comment_question_right_no_alpha = R.anim.hh_comment_question_right_no_alpha;
  public static final int hh_scale_down = R.anim.hh_scale_down;
  public static final int hh_scale_up = R.anim.hh_scale_up;
}
