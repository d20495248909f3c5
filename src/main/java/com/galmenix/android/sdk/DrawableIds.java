/*
 * Holds integer identifiers for drawable resources, one public static final int per drawable name,
 * grouped by name prefix. Nothing here computes or links values: callers read a field and pass the
 * int to whatever resource lookup they use. Each initializer is a literal, so each field is a
 * compile-time constant that javac copies into every class that reads it. Editing a value here
 * therefore reaches callers only once they are recompiled as well. The names are sorted by
 * character code and the values rise in the same order, mostly by one per line, with a few jumps
 * between runs.
 */
package com.galmenix.android.sdk;

/**
 * ids of drawable resources
 */
public final class DrawableIds {
  /**
   * Smallest value in the class. The run that starts here adds one per name with no jump through
   * btn_radio_on_to_off_mtrl_animation, so 2131165184 plus 93 lands on that field's 2131165277.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
  public static final int abc_action_bar_item_background_material = 2131165185;
  public static final int abc_btn_borderless_material = 2131165186;
  public static final int abc_btn_check_material = 2131165187;
  public static final int abc_btn_check_material_anim = 2131165188;
  /**
   * The _000 and _015 suffixes sort as plain text, so _000 comes first and takes the lower id,
   * 2131165189 against 2131165190.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
  public static final int abc_btn_colored_material = 2131165191;
  public static final int abc_btn_default_mtrl_shape = 2131165192;
  public static final int abc_btn_radio_material = 2131165193;
  public static final int abc_btn_radio_material_anim = 2131165194;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165195;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165196;
  /**
   * Suffixes compare character by character: _00001 and _00012 first differ at the fourth digit,
   * where 0 precedes 1, giving 2131165197 and then 2131165198.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165197;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165198;
  public static final int abc_cab_background_internal_bg = 2131165199;
  public static final int abc_cab_background_top_material = 2131165200;
  public static final int abc_cab_background_top_mtrl_alpha = 2131165201;
  public static final int abc_control_background_material = 2131165202;
  public static final int abc_dialog_material_background = 2131165203;
  public static final int abc_edit_text_material = 2131165204;
  public static final int abc_ic_ab_back_material = 2131165205;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165206;
  public static final int abc_ic_clear_material = 2131165207;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165208;
  public static final int abc_ic_go_search_api_material = 2131165209;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165210;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165211;
  public static final int abc_ic_menu_overflow_material = 2131165212;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165213;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165214;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165215;
  public static final int abc_ic_search_api_material = 2131165216;
  public static final int abc_ic_star_black_16dp = 2131165217;
  public static final int abc_ic_star_black_36dp = 2131165218;
  public static final int abc_ic_star_black_48dp = 2131165219;
  public static final int abc_ic_star_half_black_16dp = 2131165220;
  public static final int abc_ic_star_half_black_36dp = 2131165221;
  public static final int abc_ic_star_half_black_48dp = 2131165222;
  public static final int abc_ic_voice_search_api_material = 2131165223;
  public static final int abc_item_background_holo_dark = 2131165224;
  public static final int abc_item_background_holo_light = 2131165225;
  public static final int abc_list_divider_material = 2131165226;
  public static final int abc_list_divider_mtrl_alpha = 2131165227;
  public static final int abc_list_focused_holo = 2131165228;
  public static final int abc_list_longpressed_holo = 2131165229;
  public static final int abc_list_pressed_holo_dark = 2131165230;
  public static final int abc_list_pressed_holo_light = 2131165231;
  /**
   * The dark and light variants of one base name sit side by side because _dark sorts before
   * _light, so each such pair differs by exactly one, here 2131165232 and 2131165233.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
  public static final int abc_list_selector_background_transition_holo_light = 2131165233;
  public static final int abc_list_selector_disabled_holo_dark = 2131165234;
  public static final int abc_list_selector_disabled_holo_light = 2131165235;
  public static final int abc_list_selector_holo_dark = 2131165236;
  public static final int abc_list_selector_holo_light = 2131165237;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
  public static final int abc_popup_background_mtrl_mult = 2131165239;
  public static final int abc_ratingbar_indicator_material = 2131165240;
  public static final int abc_ratingbar_material = 2131165241;
  public static final int abc_ratingbar_small_material = 2131165242;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
  public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
  public static final int abc_seekbar_thumb_material = 2131165248;
  public static final int abc_seekbar_tick_mark_material = 2131165249;
  public static final int abc_seekbar_track_material = 2131165250;
  public static final int abc_spinner_mtrl_am_alpha = 2131165251;
  public static final int abc_spinner_textfield_background_material = 2131165252;
  public static final int abc_switch_thumb_material = 2131165253;
  public static final int abc_switch_track_mtrl_alpha = 2131165254;
  public static final int abc_tab_indicator_material = 2131165255;
  public static final int abc_tab_indicator_mtrl_alpha = 2131165256;
  public static final int abc_text_cursor_material = 2131165257;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131165258;
  public static final int abc_text_select_handle_left_mtrl_light = 2131165259;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165260;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131165261;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131165262;
  public static final int abc_text_select_handle_right_mtrl_light = 2131165263;
  public static final int abc_textfield_activated_mtrl_alpha = 2131165264;
  public static final int abc_textfield_default_mtrl_alpha = 2131165265;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165266;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165267;
  public static final int abc_textfield_search_material = 2131165268;
  /**
   * Last abc_ name. The next value, 2131165270, goes to the btn_ group and continues the run
   * without a gap.
   */
  public static final int abc_vector_test = 2131165269;
  /**
   * The btn_ names follow the abc_ ones directly in value because b sorts after a, so group
   * membership shows only in the name and never in the number.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165270;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165271;
  public static final int btn_checkbox_unchecked_mtrl = 2131165272;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165273;
  public static final int btn_radio_off_mtrl = 2131165274;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131165275;
  public static final int btn_radio_on_mtrl = 2131165276;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131165277;
  /**
   * First hh_ value. At 2131165300 it sits 23 above the previous field's 2131165277, so the ids
   * are not one continuous range and no code should derive one id by adding an offset to another
   * across groups.
   */
  public static final int hh_action_menu_icon_user = 2131165300;
  public static final int hh_audio_wave_bg = 2131165301;
  public static final int hh_av_accept_btn_bg = 2131165302;
  public static final int hh_av_bottom_bg = 2131165303;
  public static final int hh_av_btn_text_color = 2131165304;
  public static final int hh_av_change_front_disable = 2131165305;
  public static final int hh_av_change_front_normal = 2131165306;
  public static final int hh_av_change_front_press = 2131165307;
  public static final int hh_av_chat_accept_bg_normal = 2131165308;
  public static final int hh_av_chat_accept_bg_press = 2131165309;
  /**
   * Alphabetical order splits the three wave sizes apart: _max sits here, while the middle and min
   * names use the hh_avchat_ spelling and land at 2131165329 and 2131165330, after hh_av_tools_bg.
   */
  public static final int hh_av_chat_audio_wave_max = 2131165310;
  public static final int hh_av_chat_change_camera_bg = 2131165311;
  public static final int hh_av_chat_change_doctor_icon = 2131165312;
  public static final int hh_av_chat_photo_tablet = 2131165313;
  public static final int hh_av_chat_photos_for_pad = 2131165314;
  public static final int hh_av_chat_receive_bg_tv_n = 2131165315;
  public static final int hh_av_chat_receive_bg_tv_s = 2131165316;
  public static final int hh_av_chat_refuse_bg_normal = 2131165317;
  public static final int hh_av_chat_refuse_bg_normal_tv = 2131165318;
  public static final int hh_av_chat_refuse_bg_press = 2131165319;
  public static final int hh_av_chat_refuse_bg_select_tv = 2131165320;
  public static final int hh_av_chat_refuse_bg_tablet = 2131165321;
  public static final int hh_av_chat_refuse_bg_tv_n = 2131165322;
  public static final int hh_av_chat_refuse_bg_tv_s = 2131165323;
  public static final int hh_av_chat_voice = 2131165324;
  public static final int hh_av_chat_voice_bg = 2131165325;
  public static final int hh_av_chat_voice_press = 2131165326;
  public static final int hh_av_refuse_btn_bg = 2131165327;
  public static final int hh_av_tools_bg = 2131165328;
  /**
   * Sorts after every hh_av_ name because in hh_av_ versus hh_avc the underscore, code 95, comes
   * before the letter c, code 99.
   */
  public static final int hh_avchat_audio_wave_middle = 2131165329;
  public static final int hh_avchat_audio_wave_min = 2131165330;
  public static final int hh_btn_blue_border_white_bg = 2131165331;
  public static final int hh_call_dialog_bottom_bg = 2131165332;
  public static final int hh_chat_default_icon = 2131165333;
  public static final int hh_chat_time_bg = 2131165334;
  public static final int hh_checkout_bg_gray_pro = 2131165335;
  public static final int hh_close_icon_white = 2131165336;
  public static final int hh_comment_button_right_arrow = 2131165337;
  public static final int hh_comment_close = 2131165338;
  /**
   * Each comment face has three fields, the base name, _pressed and _selector, which take
   * consecutive ids in suffix order; the sad set repeats the pattern at 2131165342 to 2131165344.
   */
  public static final int hh_comment_face_happy = 2131165339;
  public static final int hh_comment_face_happy_pressed = 2131165340;
  public static final int hh_comment_face_happy_selector = 2131165341;
  public static final int hh_comment_face_sad = 2131165342;
  public static final int hh_comment_face_sad_pressed = 2131165343;
  public static final int hh_comment_face_sad_selector = 2131165344;
  public static final int hh_comment_happy_bg = 2131165345;
  public static final int hh_comment_icon_sad = 2131165346;
  public static final int hh_comment_item_bg = 2131165347;
  public static final int hh_comment_question_font = 2131165348;
  public static final int hh_comment_sad_bg = 2131165349;
  public static final int hh_comment_star_select = 2131165350;
  public static final int hh_comment_star_unselect = 2131165351;
  public static final int hh_divider = 2131165352;
  public static final int hh_divider_bottom_bitmap = 2131165353;
  public static final int hh_divider_top_bitmap = 2131165354;
  public static final int hh_doctor_info_simple_bg = 2131165355;
  public static final int hh_drug_add_count_icon = 2131165356;
  public static final int hh_edit_cursor_blue = 2131165357;
  public static final int hh_icon_checkmark = 2131165358;
  public static final int hh_list_item_bg = 2131165359;
  public static final int hh_list_item_bg_with_border_bottom = 2131165360;
  public static final int hh_list_item_bg_with_border_bottom_pressed = 2131165361;
  /**
   * The numbered spin names take 2131165362 to 2131165364, and hh_loading_spin_animation follows
   * at 2131165365 only because digits sort before letters; the values alone say nothing about how
   * the four are used together.
   */
  public static final int hh_loading_spin_1 = 2131165362;
  public static final int hh_loading_spin_2 = 2131165363;
  public static final int hh_loading_spin_3 = 2131165364;
  public static final int hh_loading_spin_animation = 2131165365;
  public static final int hh_multi_av_item_waiting_bg = 2131165366;
  public static final int hh_multi_item_hangup_icon = 2131165367;
  public static final int hh_multi_item_loading = 2131165368;
  /**
   * Spelled-out numbers sort as words, not as counts: one, three, two. So _three gets 2131165370
   * and _two gets 2131165371, and code that walks these ids in numeric order visits them in that
   * word order.
   */
  public static final int hh_multi_loading_icon_one = 2131165369;
  public static final int hh_multi_loading_icon_three = 2131165370;
  public static final int hh_multi_loading_icon_two = 2131165371;
  public static final int hh_point_shape_64 = 2131165372;
  public static final int hh_prescription_icon = 2131165373;
  public static final int hh_progress_bg = 2131165374;
  public static final int hh_real_name_error_icon = 2131165375;
  public static final int hh_real_name_normal_tips_icon = 2131165376;
  public static final int hh_rts_loading_icon = 2131165377;
  /**
   * The blue button has three separate ids, _bg, _normal and _press. Nothing in this class ties
   * the _bg id to the other two, so each value stands on its own.
   */
  public static final int hh_sdk_btn_blue_bg = 2131165378;
  public static final int hh_sdk_btn_blue_normal = 2131165379;
  public static final int hh_sdk_btn_blue_press = 2131165380;
  public static final int hh_sdk_comment_button_bg = 2131165381;
  public static final int hh_sdk_comment_button_bg_normal = 2131165382;
  public static final int hh_sdk_comment_button_bg_select = 2131165383;
  public static final int hh_sdk_comment_button_font_color = 2131165384;
  public static final int hh_sdk_dialog_normal_bg = 2131165385;
  public static final int hh_sdk_edit_cursor = 2131165386;
  public static final int hh_sdk_error_red_icon = 2131165387;
  public static final int hh_sdk_success_tips = 2131165388;
  public static final int hh_setting_icon_address = 2131165389;
  public static final int hh_setting_icon_code = 2131165390;
  public static final int hh_setting_icon_medic = 2131165391;
  public static final int hh_setting_icon_order = 2131165392;
  public static final int hh_setting_icon_vip = 2131165393;
  public static final int hh_update_phone_bg = 2131165394;
  public static final int hh_white_bg_top_radius = 2131165395;
  /**
   * The hhui_ group starts right after hh_white_bg_top_radius because hh_ followed by an
   * underscore sorts before hhu, and it continues the run at 2131165396.
   */
  public static final int hhui_dialog_bg = 2131165396;
  public static final int hhui_icon_notify_done = 2131165397;
  public static final int hhui_icon_notify_error = 2131165398;
  public static final int hhui_icon_notify_info = 2131165399;
  public static final int hhui_tip_dialog_bg = 2131165400;
  /**
   * The hp_ group runs from 2131165401 to 2131165440 with no jump inside it. Variants of one name
   * are adjacent, as with hp_doctor_job_icon and its _for_pad, _p, _s and _for_tv forms at
   * 2131165417 through 2131165423.
   */
  public static final int hp_arrow_right = 2131165401;
  public static final int hp_avchat_call_bg = 2131165402;
  public static final int hp_avchat_tools_bg = 2131165403;
  public static final int hp_avchat_tools_more = 2131165404;
  public static final int hp_avchat_tools_more_open = 2131165405;
  public static final int hp_avchat_tools_start_bg = 2131165406;
  public static final int hp_black_bg = 2131165407;
  public static final int hp_call_default_loading = 2131165408;
  public static final int hp_call_default_loading_for_pad = 2131165409;
  public static final int hp_call_icon_white = 2131165410;
  public static final int hp_card_arrow = 2131165411;
  public static final int hp_card_video_icon = 2131165412;
  public static final int hp_chat_card_bg = 2131165413;
  public static final int hp_checkout_bg_gray_selected_gray = 2131165414;
  public static final int hp_checkout_bg_gray_small = 2131165415;
  public static final int hp_dash_line = 2131165416;
  public static final int hp_doctor_job_icon = 2131165417;
  public static final int hp_doctor_job_icon_for_pad = 2131165418;
  public static final int hp_doctor_job_icon_for_pad_p = 2131165419;
  public static final int hp_doctor_job_icon_for_pad_s = 2131165420;
  public static final int hp_doctor_job_icon_for_tv = 2131165421;
  public static final int hp_doctor_job_icon_for_tv_p = 2131165422;
  public static final int hp_doctor_job_icon_for_tv_s = 2131165423;
  public static final int hp_doctor_receive_tv_btn = 2131165424;
  public static final int hp_doctor_refuse_tv_btn = 2131165425;
  public static final int hp_flash_close = 2131165426;
  public static final int hp_flash_open = 2131165427;
  public static final int hp_icon_close = 2131165428;
  public static final int hp_icon_close_bg = 2131165429;
  public static final int hp_icon_close_select = 2131165430;
  public static final int hp_job_icon = 2131165431;
  public static final int hp_job_tv_icon = 2131165432;
  public static final int hp_line_up_image = 2131165433;
  public static final int hp_line_up_image_for_pad = 2131165434;
  public static final int hp_sdk_code_number_item_select_bg = 2131165435;
  public static final int hp_sdk_number_code_item_bg = 2131165436;
  public static final int hp_sdk_number_code_item_notify_bg = 2131165437;
  public static final int hp_tips_bg = 2131165438;
  public static final int hp_video_doctor_cer_icon = 2131165439;
  public static final int hp_video_watermark = 2131165440;
  /**
   * The ic_ names follow hp_ with no jump, running from 2131165441 to 2131165450 and ending at
   * ic_preview_radio_on.
   */
  public static final int ic_arrow_drop_down_white_24dp = 2131165441;
  public static final int ic_check_white_18dp = 2131165442;
  public static final int ic_empty_dracula = 2131165443;
  public static final int ic_empty_zhihu = 2131165444;
  public static final int ic_gif = 2131165445;
  public static final int ic_launcher_background = 2131165446;
  public static final int ic_photo_camera_white_24dp = 2131165447;
  public static final int ic_play_circle_outline_white_48dp = 2131165448;
  public static final int ic_preview_radio_off = 2131165449;
  public static final int ic_preview_radio_on = 2131165450;
  /**
   * At 2131165452 this skips one value past ic_preview_radio_on's 2131165450. As with the jump
   * before hh_, these ids are labels to look up, not positions in an array.
   */
  public static final int notification_action_background = 2131165452;
  public static final int notification_bg = 2131165453;
  public static final int notification_bg_low = 2131165454;
  public static final int notification_bg_low_normal = 2131165455;
  public static final int notification_bg_low_pressed = 2131165456;
  public static final int notification_bg_normal = 2131165457;
  public static final int notification_bg_normal_pressed = 2131165458;
  public static final int notification_icon_background = 2131165459;
  public static final int notification_template_icon_bg = 2131165460;
  public static final int notification_template_icon_low_bg = 2131165461;
  public static final int notification_tile_bg = 2131165462;
  public static final int notify_panel_notification_icon_bg = 2131165463;
  /**
   * At 2131165464 this closes the run that began at 2131165452; the next field jumps six to
   * 2131165470.
   */
  public static final int photo_rotate_icon = 2131165464;
  /**
   * As a compile-time constant, any field here can serve as a case label in a switch over a
   * resource id, for example case DrawableIds.selector_pickerview_btn, and that use also fixes
   * 2131165470 into the caller when it is compiled.
   */
  public static final int selector_pickerview_btn = 2131165470;
  /**
   * After a jump of two from selector_pickerview_btn, the dark and light tooltip frames take
   * adjacent values, dark first because d sorts before l.
   */
  public static final int tooltip_frame_dark = 2131165472;
  /**
   * Highest id in the class. A range check from the first to the last field, 2131165184 to
   * 2131165473, would also accept values that no field holds, such as 2131165451.
   */
  public static final int tooltip_frame_light = 2131165473;
}
