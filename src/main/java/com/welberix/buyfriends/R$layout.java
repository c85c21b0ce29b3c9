package com.welberix.buyfriends;

/**
 * Maps each layout file name to its resource ID, one int per file. IDs follow the platform's
 * 0xPPTTEEEE form: the package byte is 0x7f, every layout here has type byte 0x0c, and a 16-bit
 * entry index follows. For example, 0x7f0c002d is package 0x7f, type 0x0c and entry 0x002d, which
 * is index 45. Each value must match the ID the packaged resource table gives that name. If the
 * two differ, inflating the constant loads another layout or throws Resources.NotFoundException.
 * The fields are compile-time constants, so Java copies their values into every class that reads
 * them, and a change here reaches only classes that are compiled again. IDs can shift from one
 * build to the next, so do not store one in saved state, a file or a network message and expect it
 * to name the same layout later. Store the name instead and resolve it with
 * Resources.getIdentifier.
 */
public final class R$layout {
  /**
   * Entry indices start at 0x0000 and rise by one per field in byte-wise name order, with no gaps,
   * up to 0x017b. A leading underscore sorts before any lowercase letter and is legal in a Java
   * name. That is why these _xpopup fields keep their names as they are and take the lowest
   * indices. Logs and stack traces print IDs in decimal, and 0x7f0c0000 there is 2130706432 +
   * 786432 = 2131492864.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;
  public static final int _xpopup_adapter_text_match = 0x7f0c0001;
  public static final int _xpopup_attach_impl_list = 0x7f0c0002;
  public static final int _xpopup_attach_popup_view = 0x7f0c0003;
  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;
  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;
  public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;
  public static final int _xpopup_center_impl_confirm = 0x7f0c0007;
  public static final int _xpopup_center_impl_list = 0x7f0c0008;
  public static final int _xpopup_center_impl_loading = 0x7f0c0009;
  public static final int _xpopup_center_popup_view = 0x7f0c000a;
  public static final int _xpopup_divider = 0x7f0c000b;
  public static final int _xpopup_drawer_popup_view = 0x7f0c000c;
  public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;
  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;
  public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;
  public static final int _xpopup_position_popup_view = 0x7f0c0010;
  /**
   * Every listed name holds a slot in the index run whether or not anything inflates it. Each ID
   * therefore depends on the full set of layout names, not only on the ones in use.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0011;
  public static final int abc_action_bar_up_container = 0x7f0c0012;
  public static final int abc_action_menu_item_layout = 0x7f0c0013;
  public static final int abc_action_menu_layout = 0x7f0c0014;
  public static final int abc_action_mode_bar = 0x7f0c0015;
  public static final int abc_action_mode_close_item_material = 0x7f0c0016;
  public static final int abc_activity_chooser_view = 0x7f0c0017;
  public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;
  public static final int abc_alert_dialog_material = 0x7f0c001a;
  public static final int abc_alert_dialog_title_material = 0x7f0c001b;
  public static final int abc_cascading_menu_item_layout = 0x7f0c001c;
  public static final int abc_dialog_title_material = 0x7f0c001d;
  public static final int abc_expanded_menu_layout = 0x7f0c001e;
  public static final int abc_list_menu_item_checkbox = 0x7f0c001f;
  public static final int abc_list_menu_item_icon = 0x7f0c0020;
  public static final int abc_list_menu_item_layout = 0x7f0c0021;
  public static final int abc_list_menu_item_radio = 0x7f0c0022;
  public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;
  public static final int abc_popup_menu_item_layout = 0x7f0c0024;
  public static final int abc_screen_content_include = 0x7f0c0025;
  public static final int abc_screen_simple = 0x7f0c0026;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;
  public static final int abc_screen_toolbar = 0x7f0c0028;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;
  public static final int abc_search_view = 0x7f0c002a;
  public static final int abc_select_dialog_material = 0x7f0c002b;
  public static final int abc_tooltip = 0x7f0c002c;
  /**
   * Field names follow the file names exactly. Renaming activity_about.xml renames this field, and
   * any setContentView or inflate call that names the old field then fails to compile instead of
   * failing at run time.
   */
  public static final int activity_about = 0x7f0c002d;
  public static final int activity_buy = 0x7f0c002e;
  public static final int activity_change_pass = 0x7f0c002f;
  public static final int activity_chat = 0x7f0c0030;
  public static final int activity_city_selection = 0x7f0c0031;
  public static final int activity_crash = 0x7f0c0032;
  public static final int activity_feedback = 0x7f0c0033;
  public static final int activity_forget = 0x7f0c0034;
  public static final int activity_goods_detail = 0x7f0c0035;
  public static final int activity_goods_edit = 0x7f0c0036;
  public static final int activity_goods_list = 0x7f0c0037;
  public static final int activity_info = 0x7f0c0038;
  public static final int activity_login = 0x7f0c0039;
  public static final int activity_main = 0x7f0c003a;
  public static final int activity_make_order = 0x7f0c003b;
  public static final int activity_map = 0x7f0c003c;
  public static final int activity_pingji = 0x7f0c003d;
  public static final int activity_profile_edit = 0x7f0c003e;
  public static final int activity_scan = 0x7f0c003f;
  public static final int activity_search = 0x7f0c0040;
  public static final int activity_search_result = 0x7f0c0041;
  public static final int activity_setting = 0x7f0c0042;
  public static final int activity_splash = 0x7f0c0043;
  public static final int activity_web = 0x7f0c0044;
  public static final int activity_web_image = 0x7f0c0045;
  public static final int agentweb_error_page = 0x7f0c0046;
  public static final int brvah_quick_view_load_more = 0x7f0c0047;
  public static final int custom_dialog = 0x7f0c0048;
  public static final int default_none = 0x7f0c0049;
  public static final int default_recycle = 0x7f0c004a;
  public static final int default_recycle_with_head = 0x7f0c004b;
  public static final int default_refresh = 0x7f0c004c;
  public static final int default_refresh_with_head = 0x7f0c004d;
  public static final int design_bottom_navigation_item = 0x7f0c004e;
  public static final int design_bottom_sheet_dialog = 0x7f0c004f;
  public static final int design_layout_snackbar = 0x7f0c0050;
  public static final int design_layout_snackbar_include = 0x7f0c0051;
  public static final int design_layout_tab_icon = 0x7f0c0052;
  public static final int design_layout_tab_text = 0x7f0c0053;
  public static final int design_menu_item_action_area = 0x7f0c0054;
  public static final int design_navigation_item = 0x7f0c0055;
  public static final int design_navigation_item_header = 0x7f0c0056;
  public static final int design_navigation_item_separator = 0x7f0c0057;
  public static final int design_navigation_item_subheader = 0x7f0c0058;
  public static final int design_navigation_menu = 0x7f0c0059;
  public static final int design_navigation_menu_item = 0x7f0c005a;
  public static final int design_text_input_end_icon = 0x7f0c005b;
  public static final int design_text_input_start_icon = 0x7f0c005c;
  public static final int dialog_kelin_apk_updater_def_update = 0x7f0c005d;
  public static final int fragment_buy = 0x7f0c005e;
  public static final int fragment_chat = 0x7f0c005f;
  public static final int fragment_home = 0x7f0c0060;
  public static final int fragment_profile = 0x7f0c0061;
  public static final int include_pickerview_topbar = 0x7f0c0062;
  /**
   * When a layout is inflated as a list row, pass LayoutInflater.inflate the parent ViewGroup with
   * attachToRoot false. Otherwise the root's layout_width and layout_height are dropped.
   */
  public static final int item_banner = 0x7f0c0063;
  public static final int item_brand_select = 0x7f0c0064;
  public static final int item_cate = 0x7f0c0065;
  public static final int item_color = 0x7f0c0066;
  public static final int item_dialog_item = 0x7f0c0067;
  public static final int item_flow = 0x7f0c0068;
  public static final int item_goods = 0x7f0c0069;
  public static final int item_goods_detail = 0x7f0c006a;
  public static final int item_goods_detail_banner = 0x7f0c006b;
  public static final int item_goods_sku = 0x7f0c006c;
  public static final int item_image_select = 0x7f0c006d;
  public static final int item_nav = 0x7f0c006e;
  public static final int item_pingji = 0x7f0c006f;
  public static final int item_sku_item = 0x7f0c0070;
  public static final int item_user = 0x7f0c0071;
  public static final int jz_dialog_brightness = 0x7f0c0072;
  public static final int jz_dialog_progress = 0x7f0c0073;
  public static final int jz_dialog_volume = 0x7f0c0074;
  public static final int jz_layout_clarity = 0x7f0c0075;
  public static final int jz_layout_clarity_item = 0x7f0c0076;
  public static final int jz_layout_std = 0x7f0c0077;
  public static final int layout_address_item = 0x7f0c0078;
  public static final int layout_basepickerview = 0x7f0c0079;
  public static final int layout_cities_list_item = 0x7f0c007a;
  public static final int layout_privacy_dialog = 0x7f0c007b;
  public static final int layout_tab = 0x7f0c007c;
  public static final int layout_tab_bottom = 0x7f0c007d;
  public static final int layout_tab_left = 0x7f0c007e;
  public static final int layout_tab_right = 0x7f0c007f;
  public static final int layout_tab_segment = 0x7f0c0080;
  public static final int layout_tab_top = 0x7f0c0081;
  public static final int material_chip_input_combo = 0x7f0c0082;
  public static final int material_clock_display = 0x7f0c0083;
  public static final int material_clock_display_divider = 0x7f0c0084;
  public static final int material_clock_period_toggle = 0x7f0c0085;
  public static final int material_clock_period_toggle_land = 0x7f0c0086;
  public static final int material_clockface_textview = 0x7f0c0087;
  public static final int material_clockface_view = 0x7f0c0088;
  public static final int material_radial_view_group = 0x7f0c0089;
  public static final int material_textinput_timepicker = 0x7f0c008a;
  public static final int material_time_chip = 0x7f0c008b;
  public static final int material_time_input = 0x7f0c008c;
  public static final int material_timepicker = 0x7f0c008d;
  public static final int material_timepicker_dialog = 0x7f0c008e;
  public static final int material_timepicker_textinput_display = 0x7f0c008f;
  public static final int mtrl_alert_dialog = 0x7f0c0090;
  public static final int mtrl_alert_dialog_actions = 0x7f0c0091;
  public static final int mtrl_alert_dialog_title = 0x7f0c0092;
  public static final int mtrl_alert_select_dialog_item = 0x7f0c0093;
  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c0094;
  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c0095;
  public static final int mtrl_calendar_day = 0x7f0c0096;
  public static final int mtrl_calendar_day_of_week = 0x7f0c0097;
  public static final int mtrl_calendar_days_of_week = 0x7f0c0098;
  public static final int mtrl_calendar_horizontal = 0x7f0c0099;
  public static final int mtrl_calendar_month = 0x7f0c009a;
  public static final int mtrl_calendar_month_labeled = 0x7f0c009b;
  public static final int mtrl_calendar_month_navigation = 0x7f0c009c;
  public static final int mtrl_calendar_months = 0x7f0c009d;
  public static final int mtrl_calendar_vertical = 0x7f0c009e;
  public static final int mtrl_calendar_year = 0x7f0c009f;
  public static final int mtrl_layout_snackbar = 0x7f0c00a0;
  public static final int mtrl_layout_snackbar_include = 0x7f0c00a1;
  public static final int mtrl_navigation_rail_item = 0x7f0c00a2;
  public static final int mtrl_picker_actions = 0x7f0c00a3;
  public static final int mtrl_picker_dialog = 0x7f0c00a4;
  public static final int mtrl_picker_fullscreen = 0x7f0c00a5;
  public static final int mtrl_picker_header_dialog = 0x7f0c00a6;
  public static final int mtrl_picker_header_fullscreen = 0x7f0c00a7;
  public static final int mtrl_picker_header_selection_text = 0x7f0c00a8;
  public static final int mtrl_picker_header_title_text = 0x7f0c00a9;
  public static final int mtrl_picker_header_toggle = 0x7f0c00aa;
  public static final int mtrl_picker_text_input_date = 0x7f0c00ab;
  public static final int mtrl_picker_text_input_date_range = 0x7f0c00ac;
  /**
   * my_rc_conversationlist_fragment (0x7f0c00ae) and rc_conversationlist_fragment (0x7f0c00e3) are
   * separate entries with separate IDs, 0x35 = 53 apart. Passing one where the other is meant
   * inflates the other file with no compile error.
   */
  public static final int my_rc_conversation_list_item = 0x7f0c00ad;
  public static final int my_rc_conversationlist_fragment = 0x7f0c00ae;
  public static final int notification_action = 0x7f0c00af;
  public static final int notification_action_tombstone = 0x7f0c00b0;
  public static final int notification_media_action = 0x7f0c00b1;
  public static final int notification_media_cancel_action = 0x7f0c00b2;
  public static final int notification_template_big_media = 0x7f0c00b3;
  public static final int notification_template_big_media_custom = 0x7f0c00b4;
  public static final int notification_template_big_media_narrow = 0x7f0c00b5;
  public static final int notification_template_big_media_narrow_custom = 0x7f0c00b6;
  public static final int notification_template_custom_big = 0x7f0c00b7;
  public static final int notification_template_icon_group = 0x7f0c00b8;
  public static final int notification_template_lines_media = 0x7f0c00b9;
  public static final int notification_template_media = 0x7f0c00ba;
  public static final int notification_template_media_custom = 0x7f0c00bb;
  public static final int notification_template_part_chronometer = 0x7f0c00bc;
  public static final int notification_template_part_time = 0x7f0c00bd;
  public static final int pickerview_options = 0x7f0c00be;
  public static final int pickerview_time = 0x7f0c00bf;
  public static final int picture_activity_external_preview = 0x7f0c00c0;
  public static final int picture_activity_video_play = 0x7f0c00c1;
  public static final int picture_album_folder_item = 0x7f0c00c2;
  public static final int picture_alert_dialog = 0x7f0c00c3;
  public static final int picture_audio_dialog = 0x7f0c00c4;
  public static final int picture_bottom_bar = 0x7f0c00c5;
  public static final int picture_camera_view = 0x7f0c00c6;
  public static final int picture_dialog_camera_selected = 0x7f0c00c7;
  public static final int picture_empty = 0x7f0c00c8;
  public static final int picture_image_grid_item = 0x7f0c00c9;
  public static final int picture_image_preview = 0x7f0c00ca;
  public static final int picture_item_camera = 0x7f0c00cb;
  public static final int picture_new_bottom_bar = 0x7f0c00cc;
  public static final int picture_new_title_bar = 0x7f0c00cd;
  public static final int picture_play_audio = 0x7f0c00ce;
  public static final int picture_preview = 0x7f0c00cf;
  public static final int picture_prompt_dialog = 0x7f0c00d0;
  public static final int picture_selector = 0x7f0c00d1;
  public static final int picture_title_bar = 0x7f0c00d2;
  public static final int picture_wechat_preview_gallery = 0x7f0c00d3;
  public static final int picture_wechat_style_preview = 0x7f0c00d4;
  public static final int picture_wechat_style_selector = 0x7f0c00d5;
  public static final int picture_wind_base_dialog = 0x7f0c00d6;
  public static final int picture_window_folder = 0x7f0c00d7;
  public static final int rc_ac_file_download = 0x7f0c00d8;
  public static final int rc_ac_file_preview_content = 0x7f0c00d9;
  public static final int rc_ac_webview = 0x7f0c00da;
  public static final int rc_activity_forward_select = 0x7f0c00db;
  /**
   * rc_base_activity and rc_base_activity_layout are two distinct entries at indices 0xdc and
   * 0xdd, which are 220 and 221. Their names differ only by the suffix, so check which one a call
   * site means.
   */
  public static final int rc_base_activity = 0x7f0c00dc;
  public static final int rc_base_activity_layout = 0x7f0c00dd;
  public static final int rc_combine_webview = 0x7f0c00de;
  public static final int rc_conversation_activity = 0x7f0c00df;
  public static final int rc_conversation_fragment = 0x7f0c00e0;
  public static final int rc_conversationlist_activity = 0x7f0c00e1;
  public static final int rc_conversationlist_empty_view = 0x7f0c00e2;
  public static final int rc_conversationlist_fragment = 0x7f0c00e3;
  public static final int rc_conversationlist_item = 0x7f0c00e4;
  public static final int rc_conversationlist_notice_view = 0x7f0c00e5;
  public static final int rc_cs_alert_human_evaluation = 0x7f0c00e6;
  public static final int rc_cs_alert_robot_evaluation = 0x7f0c00e7;
  public static final int rc_cs_alert_warning = 0x7f0c00e8;
  public static final int rc_cs_evaluate = 0x7f0c00e9;
  public static final int rc_cs_item_single_choice = 0x7f0c00ea;
  public static final int rc_cs_leave_message = 0x7f0c00eb;
  public static final int rc_cs_single_choice_layout = 0x7f0c00ec;
  public static final int rc_destruct_input_panel = 0x7f0c00ed;
  public static final int rc_dialog_bottom = 0x7f0c00ee;
  public static final int rc_dialog_bottom_select = 0x7f0c00ef;
  public static final int rc_dialog_destruct_hint = 0x7f0c00f0;
  public static final int rc_dialog_destruct_image = 0x7f0c00f1;
  public static final int rc_dialog_popup_options = 0x7f0c00f2;
  public static final int rc_dialog_popup_options_item = 0x7f0c00f3;
  public static final int rc_dialog_popup_prompt = 0x7f0c00f4;
  public static final int rc_dialog_popup_prompt_warning = 0x7f0c00f5;
  public static final int rc_ext_emoji_grid_view = 0x7f0c00f6;
  public static final int rc_ext_emoji_item = 0x7f0c00f7;
  public static final int rc_ext_emoji_pager = 0x7f0c00f8;
  public static final int rc_ext_emoticon_pager_item = 0x7f0c00f9;
  public static final int rc_ext_emoticon_tab_container = 0x7f0c00fa;
  public static final int rc_ext_emoticon_tab_item = 0x7f0c00fb;
  public static final int rc_ext_indicator = 0x7f0c00fc;
  public static final int rc_ext_menu_item = 0x7f0c00fd;
  public static final int rc_ext_plugin_grid_view = 0x7f0c00fe;
  public static final int rc_ext_plugin_item = 0x7f0c00ff;
  public static final int rc_ext_plugin_pager = 0x7f0c0100;
  public static final int rc_ext_public_service_menu = 0x7f0c0101;
  public static final int rc_ext_quick_reply_icon = 0x7f0c0102;
  public static final int rc_ext_quick_reply_list = 0x7f0c0103;
  public static final int rc_ext_quick_reply_list_item = 0x7f0c0104;
  public static final int rc_ext_sub_menu_container = 0x7f0c0105;
  public static final int rc_ext_sub_menu_item = 0x7f0c0106;
  public static final int rc_extension_board = 0x7f0c0107;
  public static final int rc_extension_input_panel = 0x7f0c0108;
  public static final int rc_fr_image = 0x7f0c0109;
  public static final int rc_fr_photo = 0x7f0c010a;
  public static final int rc_fr_public_service_inf = 0x7f0c010b;
  public static final int rc_fr_public_service_sub_list = 0x7f0c010c;
  public static final int rc_gif_preview = 0x7f0c010d;
  public static final int rc_image_message_item = 0x7f0c010e;
  public static final int rc_item_combine_message = 0x7f0c010f;
  public static final int rc_item_destruct_hq_voice_message = 0x7f0c0110;
  public static final int rc_item_destruct_image_message = 0x7f0c0111;
  public static final int rc_item_destruct_sight_message = 0x7f0c0112;
  public static final int rc_item_destruct_text_message = 0x7f0c0113;
  public static final int rc_item_destruct_voice_message = 0x7f0c0114;
  public static final int rc_item_file_message = 0x7f0c0115;
  public static final int rc_item_gif_message = 0x7f0c0116;
  public static final int rc_item_group_information_notification_message = 0x7f0c0117;
  public static final int rc_item_hq_voice_message = 0x7f0c0118;
  public static final int rc_item_information_notification_message = 0x7f0c0119;
  public static final int rc_item_location_message = 0x7f0c011a;
  public static final int rc_item_new_message_divider = 0x7f0c011b;
  public static final int rc_item_public_service_list = 0x7f0c011c;
  public static final int rc_item_public_service_message = 0x7f0c011d;
  public static final int rc_item_public_service_multi_rich_content_message = 0x7f0c011e;
  public static final int rc_item_public_service_rich_content_message = 0x7f0c011f;
  public static final int rc_item_reference_message = 0x7f0c0120;
  public static final int rc_item_rich_content_message = 0x7f0c0121;
  public static final int rc_item_sight_message = 0x7f0c0122;
  public static final int rc_item_voice_message = 0x7f0c0123;
  public static final int rc_listitem_forward_select_member = 0x7f0c0124;
  public static final int rc_location_2d_activity = 0x7f0c0125;
  public static final int rc_location_map_nearby_info_item = 0x7f0c0126;
  public static final int rc_location_marker_info_window = 0x7f0c0127;
  public static final int rc_location_nearby_info_item = 0x7f0c0128;
  public static final int rc_location_preview_activity = 0x7f0c0129;
  public static final int rc_location_preview_activity_2d = 0x7f0c012a;
  public static final int rc_location_real_time_activity = 0x7f0c012b;
  public static final int rc_location_real_time_activity_2d = 0x7f0c012c;
  public static final int rc_location_realtime_marker_icon = 0x7f0c012d;
  public static final int rc_location_search_activity = 0x7f0c012e;
  public static final int rc_location_search_item = 0x7f0c012f;
  public static final int rc_location_search_title_bar = 0x7f0c0130;
  public static final int rc_mention_list_item = 0x7f0c0131;
  public static final int rc_mention_select_activity = 0x7f0c0132;
  public static final int rc_message_item = 0x7f0c0133;
  public static final int rc_more_input_panel = 0x7f0c0134;
  public static final int rc_notification_message_item = 0x7f0c0135;
  public static final int rc_notification_realtime_location = 0x7f0c0136;
  public static final int rc_picture_activity_video_play = 0x7f0c0137;
  public static final int rc_picture_album_folder_item = 0x7f0c0138;
  public static final int rc_picture_alert_dialog = 0x7f0c0139;
  public static final int rc_picture_camera_pop_layout = 0x7f0c013a;
  public static final int rc_picture_empty = 0x7f0c013b;
  public static final int rc_picture_image_grid_item = 0x7f0c013c;
  public static final int rc_picture_image_preview = 0x7f0c013d;
  public static final int rc_picture_item_camera = 0x7f0c013e;
  public static final int rc_picture_preview = 0x7f0c013f;
  public static final int rc_picture_selector = 0x7f0c0140;
  public static final int rc_picture_wind_base_dialog_xml = 0x7f0c0141;
  public static final int rc_picture_window_folder = 0x7f0c0142;
  public static final int rc_plugin_location_activity = 0x7f0c0143;
  public static final int rc_reference_ext_attach_view = 0x7f0c0144;
  public static final int rc_reference_popupwindow = 0x7f0c0145;
  public static final int rc_refresh_header = 0x7f0c0146;
  public static final int rc_share_location_message = 0x7f0c0147;
  public static final int rc_subconversationlist_activity = 0x7f0c0148;
  public static final int rc_text_message_item = 0x7f0c0149;
  public static final int rc_title_bar = 0x7f0c014a;
  public static final int rc_voice_record_popup = 0x7f0c014b;
  public static final int rc_widget_setting_item = 0x7f0c014c;
  public static final int select_dialog_item_material = 0x7f0c014d;
  public static final int select_dialog_multichoice_material = 0x7f0c014e;
  public static final int select_dialog_singlechoice_material = 0x7f0c014f;
  public static final int smssdk_authorize_dialog = 0x7f0c0150;
  public static final int smssdk_avatar_page = 0x7f0c0151;
  public static final int smssdk_avatar_picker_item = 0x7f0c0152;
  public static final int smssdk_avatar_picker_page = 0x7f0c0153;
  public static final int smssdk_personal_info = 0x7f0c0154;
  public static final int smssdk_popup_dialog = 0x7f0c0155;
  public static final int smssdk_titlebar = 0x7f0c0156;
  public static final int srl_classics_footer = 0x7f0c0157;
  public static final int support_simple_spinner_dropdown_item = 0x7f0c0158;
  public static final int test_action_chip = 0x7f0c0159;
  public static final int test_chip_zero_corner_radius = 0x7f0c015a;
  public static final int test_design_checkbox = 0x7f0c015b;
  public static final int test_design_radiobutton = 0x7f0c015c;
  public static final int test_navigation_bar_item_layout = 0x7f0c015d;
  public static final int test_reflow_chipgroup = 0x7f0c015e;
  public static final int test_toolbar = 0x7f0c015f;
  public static final int test_toolbar_custom_background = 0x7f0c0160;
  public static final int test_toolbar_elevation = 0x7f0c0161;
  public static final int test_toolbar_surface = 0x7f0c0162;
  public static final int text_view_with_line_height_from_appearance = 0x7f0c0163;
  public static final int text_view_with_line_height_from_layout = 0x7f0c0164;
  public static final int text_view_with_line_height_from_style = 0x7f0c0165;
  public static final int text_view_with_theme_line_height = 0x7f0c0166;
  public static final int text_view_without_line_height = 0x7f0c0167;
  public static final int ucrop_activity_photobox = 0x7f0c0168;
  public static final int ucrop_aspect_ratio = 0x7f0c0169;
  public static final int ucrop_controls = 0x7f0c016a;
  public static final int ucrop_layout_rotate_wheel = 0x7f0c016b;
  public static final int ucrop_layout_scale_wheel = 0x7f0c016c;
  public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0c016d;
  public static final int ucrop_view = 0x7f0c016e;
  public static final int utils_toast_view = 0x7f0c016f;
  public static final int view_chat_goods = 0x7f0c0170;
  public static final int view_dialog_address = 0x7f0c0171;
  public static final int view_dialog_brand_select = 0x7f0c0172;
  public static final int view_dialog_cate = 0x7f0c0173;
  public static final int view_dialog_evaluation = 0x7f0c0174;
  public static final int view_dialog_filter_distance = 0x7f0c0175;
  public static final int view_dialog_filter_goods = 0x7f0c0176;
  public static final int view_dialog_select_photo = 0x7f0c0177;
  public static final int view_footer = 0x7f0c0178;
  public static final int view_head = 0x7f0c0179;
  public static final int view_radio = 0x7f0c017a;
  /**
   * This is the last entry, at index 0x017b = 379, so the table holds 380 layouts.
   * Resources.getResourceEntryName turns an ID back into its name, for example 2131493243 into
   * view_status.
   */
  public static final int view_status = 0x7f0c017b;

  /**
   * The constructor is private, so no other code can create an instance. Because the class is also
   * final, it cannot be subclassed, which leaves the static fields as its only use.
   */
  private R$layout() {}
}
