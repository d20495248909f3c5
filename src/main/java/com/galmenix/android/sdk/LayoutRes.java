/*
 * Republishes the layout ids the code uses from the generated R.layout, one field per layout, each
 * equal to the R field of the same name. A layout the code needs must exist both as a resource and
 * as a field here, and a field whose resource is removed no longer compiles.
 */
package com.galmenix.android.sdk;

/**
 * ids of layout resources, under the names the code uses; aapt generates the values in R.
 */
public final class LayoutRes {
  /**
   * Entries are in plain alphabetical order, activity_ first, then hh_ and hp_; a new entry
   * belongs at its sorted place.
   */
  public static final int activity_create_rx_layout = R.layout.activity_create_rx_layout;
  public static final int activity_hh_browser_layout = R.layout.activity_hh_browser_layout;
  public static final int activity_hh_drug_update_count_layout = R.layout.activity_hh_drug_update_count_layout;
  public static final int activity_hh_home_layout = R.layout.activity_hh_home_layout;
  public static final int activity_hh_real_name_layout = R.layout.activity_hh_real_name_layout;
  public static final int activity_hh_setting_layout = R.layout.activity_hh_setting_layout;
  public static final int activity_hh_upload_list_layout = R.layout.activity_hh_upload_list_layout;
  public static final int activity_hh_video_layout = R.layout.activity_hh_video_layout;
  public static final int activity_member_update_layout = R.layout.activity_member_update_layout;
  public static final int activity_photo_browser_layout = R.layout.activity_photo_browser_layout;
  public static final int hh_av_upload_photo_layout = R.layout.hh_av_upload_photo_layout;
  public static final int hh_call_dialog_layout = R.layout.hh_call_dialog_layout;
  public static final int hh_call_home_dialog_layout = R.layout.hh_call_home_dialog_layout;
  public static final int hh_call_member_item_layout = R.layout.hh_call_member_item_layout;
  public static final int hh_calling_layout = R.layout.hh_calling_layout;
  /**
   * The hh_card_ and hh_card_list_ ids come in pairs over the same five names: drug, summary,
   * third_service, video and vip_success.
   */
  public static final int hh_card_drug_layout = R.layout.hh_card_drug_layout;
  public static final int hh_card_list_drug_layout = R.layout.hh_card_list_drug_layout;
  public static final int hh_card_list_summary_layout = R.layout.hh_card_list_summary_layout;
  public static final int hh_card_list_third_service_layout = R.layout.hh_card_list_third_service_layout;
  public static final int hh_card_list_video_layout = R.layout.hh_card_list_video_layout;
  public static final int hh_card_list_vip_success_layout = R.layout.hh_card_list_vip_success_layout;
  public static final int hh_card_summary_layout = R.layout.hh_card_summary_layout;
  public static final int hh_card_third_service_layout = R.layout.hh_card_third_service_layout;
  public static final int hh_card_video_layout = R.layout.hh_card_video_layout;
  /**
   * vip_success alone has an item layout besides its card and list layouts.
   */
  public static final int hh_card_vip_success_item_layout = R.layout.hh_card_vip_success_item_layout;
  public static final int hh_card_vip_success_layout = R.layout.hh_card_vip_success_layout;
  public static final int hh_certificate_layout = R.layout.hh_certificate_layout;
  /**
   * Three controller layouts share one name pattern and differ only in mobile, tablet and tv.
   */
  public static final int hh_chat_mobile_controller_layout = R.layout.hh_chat_mobile_controller_layout;
  public static final int hh_chat_tablet_controller_layout = R.layout.hh_chat_tablet_controller_layout;
  public static final int hh_chat_tip_layout = R.layout.hh_chat_tip_layout;
  public static final int hh_chat_tools_layout = R.layout.hh_chat_tools_layout;
  public static final int hh_chat_tv_controller_layout = R.layout.hh_chat_tv_controller_layout;
  public static final int hh_chat_video_layout = R.layout.hh_chat_video_layout;
  /**
   * The hh_comment_ ids cover feedback, item, question, rating and result.
   */
  public static final int hh_comment_feedback_layout = R.layout.hh_comment_feedback_layout;
  public static final int hh_comment_item_view = R.layout.hh_comment_item_view;
  public static final int hh_comment_question_view = R.layout.hh_comment_question_view;
  public static final int hh_comment_rating_view = R.layout.hh_comment_rating_view;
  public static final int hh_comment_result_view = R.layout.hh_comment_result_view;
  /**
   * The calling layouts differ by prefix: doctor, expert, line_up and the plain hh_calling above.
   */
  public static final int hh_doctor_calling_layout = R.layout.hh_doctor_calling_layout;
  public static final int hh_doctor_comment_layout = R.layout.hh_doctor_comment_layout;
  public static final int hh_drug_item_info_layout = R.layout.hh_drug_item_info_layout;
  public static final int hh_expert_calling_layout = R.layout.hh_expert_calling_layout;
  public static final int hh_line_up_calling_layout = R.layout.hh_line_up_calling_layout;
  public static final int hh_list_section_layout = R.layout.hh_list_section_layout;
  /**
   * These two share their prefix with the NumberCodeView styleable in Styleable.
   */
  public static final int hh_numbercode_input = R.layout.hh_numbercode_input;
  public static final int hh_numbercode_item = R.layout.hh_numbercode_item;
  public static final int hh_setting_item_arrow_view = R.layout.hh_setting_item_arrow_view;
  public static final int hh_setting_item_read_layout = R.layout.hh_setting_item_read_layout;
  public static final int hh_upload_item_layout = R.layout.hh_upload_item_layout;
  public static final int hp_card_title_layout = R.layout.hp_card_title_layout;
  public static final int hp_photos_item_layout = R.layout.hp_photos_item_layout;
}
