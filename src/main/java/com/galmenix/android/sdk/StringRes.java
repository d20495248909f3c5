/*
 * Republishes the string ids the code uses from the generated R.string, each equal to the R field
 * of the same name. The text itself lives in the string resources, so wording changes happen
 * there, not here.
 */
package com.galmenix.android.sdk;

/**
 * ids of string resources, under the names the code uses; aapt generates the values in R.
 */
public final class StringRes {
  /**
   * Entries are sorted by name, so related strings sit together under shared prefixes such as
   * hh_activate_, hh_alert_, hh_auth_ and hh_av_; new entries keep that order.
   */
  public static final int hh_activate_hint = R.string.hh_activate_hint;
  public static final int hh_activate_ok = R.string.hh_activate_ok;
  public static final int hh_activate_success = R.string.hh_activate_success;
  public static final int hh_activate_title = R.string.hh_activate_title;
  public static final int hh_alert_change_doctor_fail_tips = R.string.hh_alert_change_doctor_fail_tips;
  public static final int hh_alert_change_doctor_tips = R.string.hh_alert_change_doctor_tips;
  public static final int hh_alert_edit_confirm = R.string.hh_alert_edit_confirm;
  public static final int hh_alert_edit_member = R.string.hh_alert_edit_member;
  public static final int hh_alert_i_known = R.string.hh_alert_i_known;
  public static final int hh_auth_confirm = R.string.hh_auth_confirm;
  public static final int hh_auth_message = R.string.hh_auth_message;
  public static final int hh_auth_title = R.string.hh_auth_title;
  public static final int hh_av_accept_show_hint = R.string.hh_av_accept_show_hint;
  public static final int hh_av_waiting_accept = R.string.hh_av_waiting_accept;
  public static final int hh_av_waiting_connect = R.string.hh_av_waiting_connect;
  public static final int hh_call_protocol_alert = R.string.hh_call_protocol_alert;
  public static final int hh_call_protocol_str = R.string.hh_call_protocol_str;
  public static final int hh_cancel = R.string.hh_cancel;
  public static final int hh_change_doctor_ok = R.string.hh_change_doctor_ok;
  /**
   * The five hh_comment_result_ strings share their prefix with the hh_comment_result_view layout
   * in LayoutRes.
   */
  public static final int hh_comment_result_bad = R.string.hh_comment_result_bad;
  public static final int hh_comment_result_feedback = R.string.hh_comment_result_feedback;
  public static final int hh_comment_result_feedback_tip = R.string.hh_comment_result_feedback_tip;
  public static final int hh_comment_result_good = R.string.hh_comment_result_good;
  public static final int hh_comment_result_thanks = R.string.hh_comment_result_thanks;
  public static final int hh_drug_add_count_btn_title = R.string.hh_drug_add_count_btn_title;
  public static final int hh_multi_hearer_state_title_leave = R.string.hh_multi_hearer_state_title_leave;
  public static final int hh_multi_wait_doctor_join = R.string.hh_multi_wait_doctor_join;
  public static final int hh_permission_alert_setting = R.string.hh_permission_alert_setting;
  public static final int hh_permission_tips = R.string.hh_permission_tips;
  public static final int hh_rts_loading_failed = R.string.hh_rts_loading_failed;
  public static final int hh_rts_loading_text = R.string.hh_rts_loading_text;
  public static final int hh_video_connect_str = R.string.hh_video_connect_str;
  /**
   * The hp_ entries and net_poor_tip come after every hh_ entry because the order is plain
   * alphabetical.
   */
  public static final int hp_card_drug_but_btn_order = R.string.hp_card_drug_but_btn_order;
  public static final int hp_card_drug_buy_btn = R.string.hp_card_drug_buy_btn;
  public static final int hp_card_drug_title = R.string.hp_card_drug_title;
  public static final int hp_multi_error_tips = R.string.hp_multi_error_tips;
  public static final int net_poor_tip = R.string.net_poor_tip;
}
