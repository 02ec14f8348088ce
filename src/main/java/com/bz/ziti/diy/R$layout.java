/*
 * Maps each layout name in the app package to a fixed int resource ID, so code can name a layout
 * in Android calls such as Activity.setContentView or LayoutInflater.inflate instead of a raw
 * number. The class has no state beyond these constants and runs no logic: every field is a public
 * static final int, and the private constructor keeps it from being instantiated. All IDs share
 * the high bytes 0x7f0c. Their low 16 bits count upward from 0x0000 in the sorted order of the
 * names, so each ID is unique here and the sequence has no gaps. Callers only read the values, so
 * nothing depends on call order.
 */
package com.bz.ziti.diy;

/**
 * Being final with only a private constructor, the type serves purely as a holder for constants
 * and can be neither subclassed nor instantiated. Every field is a compile-time constant, so javac
 * copies its value into each class that references it rather than reading it from here at run
 * time. A caller compiled against one set of numbers keeps those numbers until it is recompiled,
 * so this table and its users must be built together.
 */
public final class R$layout {
    /**
     * In the Android resource ID format, each ID has three parts. The top byte 0x7f is the app's
     * own package, the next byte 0x0c is the resource type shared by every field here, and the low
     * 16 bits are the entry index. This entry has index 0. As a signed Java int, 0x7f0c0000 is
     * 2131492864, positive because the top bit is clear, and as a constant it can serve directly
     * as a switch case label.
     */
    public static final int _xpopup_adapter_text = 0x7f0c0000;
    /**
     * Indices follow the names in sorted order, so a name that is a prefix of another sorts first.
     * That is why _xpopup_adapter_text_match comes right after _xpopup_adapter_text, at index 1.
     */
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
    public static final int _xpopup_ext_city_picker = 0x7f0c000d;
    public static final int _xpopup_ext_common_picker = 0x7f0c000e;
    public static final int _xpopup_ext_time_picker = 0x7f0c000f;
    public static final int _xpopup_fullscreen_popup_view = 0x7f0c0010;
    public static final int _xpopup_image_viewer_popup_view = 0x7f0c0011;
    public static final int _xpopup_partshadow_popup_view = 0x7f0c0012;
    public static final int _xpopup_position_popup_view = 0x7f0c0013;
    /**
     * Index 0x14 = 20 starts the abc_ names, right after the 20 entries that begin with an
     * underscore. Those sort ahead of every letter-led name because '_' is character 0x5F, below
     * 'a' at 0x61. The abc_ run ends at 0x2f, 28 entries in all.
     */
    public static final int abc_action_bar_title_item = 0x7f0c0014;
    public static final int abc_action_bar_up_container = 0x7f0c0015;
    public static final int abc_action_menu_item_layout = 0x7f0c0016;
    public static final int abc_action_menu_layout = 0x7f0c0017;
    public static final int abc_action_mode_bar = 0x7f0c0018;
    public static final int abc_action_mode_close_item_material = 0x7f0c0019;
    public static final int abc_activity_chooser_view = 0x7f0c001a;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c001b;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c001c;
    public static final int abc_alert_dialog_material = 0x7f0c001d;
    public static final int abc_alert_dialog_title_material = 0x7f0c001e;
    public static final int abc_cascading_menu_item_layout = 0x7f0c001f;
    public static final int abc_dialog_title_material = 0x7f0c0020;
    public static final int abc_expanded_menu_layout = 0x7f0c0021;
    public static final int abc_list_menu_item_checkbox = 0x7f0c0022;
    public static final int abc_list_menu_item_icon = 0x7f0c0023;
    public static final int abc_list_menu_item_layout = 0x7f0c0024;
    public static final int abc_list_menu_item_radio = 0x7f0c0025;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0026;
    public static final int abc_popup_menu_item_layout = 0x7f0c0027;
    public static final int abc_screen_content_include = 0x7f0c0028;
    public static final int abc_screen_simple = 0x7f0c0029;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c002a;
    public static final int abc_screen_toolbar = 0x7f0c002b;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c002c;
    public static final int abc_search_view = 0x7f0c002d;
    public static final int abc_select_dialog_material = 0x7f0c002e;
    public static final int abc_tooltip = 0x7f0c002f;
    /**
     * The activity_ names hold 0x30 through 0x43, 20 consecutive entries. Adding or removing any
     * name that sorts earlier shifts every one of these by one. An ID saved from one build, for
     * example in stored settings, can therefore point to a different layout in a build with a
     * different set of names.
     */
    public static final int activity_about_us = 0x7f0c0030;
    public static final int activity_create_project_new = 0x7f0c0031;
    public static final int activity_date_jjs = 0x7f0c0032;
    public static final int activity_edit_default_project_new = 0x7f0c0033;
    public static final int activity_edit_jjs = 0x7f0c0034;
    public static final int activity_edit_project_new = 0x7f0c0035;
    public static final int activity_edit_text = 0x7f0c0036;
    public static final int activity_endisable_service = 0x7f0c0037;
    public static final int activity_jigong_edit_new = 0x7f0c0038;
    public static final int activity_jigong_new = 0x7f0c0039;
    public static final int activity_launcher = 0x7f0c003a;
    /**
     * Worked index: the low bits of 0x7f0c003b are 0x3b = 59, so counting from 0 this is the 60th
     * name in sorted order. One extra name sorting before activity_main would move this constant
     * to 0x7f0c003c.
     */
    public static final int activity_main = 0x7f0c003b;
    public static final int activity_privacy = 0x7f0c003c;
    public static final int activity_project_detail = 0x7f0c003d;
    public static final int activity_project_jjs = 0x7f0c003e;
    public static final int activity_project_record_detail = 0x7f0c003f;
    public static final int activity_start = 0x7f0c0040;
    public static final int activity_user_info_collect = 0x7f0c0041;
    public static final int activity_vip_center = 0x7f0c0042;
    public static final int activity_vip_pay = 0x7f0c0043;
    public static final int brvah_quick_view_load_more = 0x7f0c0044;
    public static final int custom_dialog = 0x7f0c0045;
    public static final int cv_layout_calendar_view = 0x7f0c0046;
    public static final int cv_week_bar = 0x7f0c0047;
    public static final int design_bottom_navigation_item = 0x7f0c0048;
    public static final int design_bottom_sheet_dialog = 0x7f0c0049;
    public static final int design_layout_snackbar = 0x7f0c004a;
    public static final int design_layout_snackbar_include = 0x7f0c004b;
    public static final int design_layout_tab_icon = 0x7f0c004c;
    public static final int design_layout_tab_text = 0x7f0c004d;
    public static final int design_menu_item_action_area = 0x7f0c004e;
    public static final int design_navigation_item = 0x7f0c004f;
    public static final int design_navigation_item_header = 0x7f0c0050;
    public static final int design_navigation_item_separator = 0x7f0c0051;
    public static final int design_navigation_item_subheader = 0x7f0c0052;
    public static final int design_navigation_menu = 0x7f0c0053;
    public static final int design_navigation_menu_item = 0x7f0c0054;
    public static final int design_text_input_end_icon = 0x7f0c0055;
    public static final int design_text_input_start_icon = 0x7f0c0056;
    /**
     * The dialog_ names run from 0x57 to 0x64, 14 entries. dialog_buy_exit_coupon_tips precedes
     * dialog_buy_exit_tips because 'c' sorts before 't' at the first differing character.
     */
    public static final int dialog_buy_exit_coupon_tips = 0x7f0c0057;
    public static final int dialog_buy_exit_tips = 0x7f0c0058;
    public static final int dialog_buy_protocal_tips = 0x7f0c0059;
    public static final int dialog_buy_tips = 0x7f0c005a;
    public static final int dialog_common_tips = 0x7f0c005b;
    public static final int dialog_date_detail = 0x7f0c005c;
    public static final int dialog_extra_salary = 0x7f0c005d;
    public static final int dialog_gj_set = 0x7f0c005e;
    public static final int dialog_jigong_tip = 0x7f0c005f;
    public static final int dialog_msg = 0x7f0c0060;
    public static final int dialog_privacy = 0x7f0c0061;
    public static final int dialog_select_date = 0x7f0c0062;
    public static final int dialog_select_project = 0x7f0c0063;
    public static final int dialog_vip_expire = 0x7f0c0064;
    /**
     * The four fragment_ entries take 0x65 through 0x68. Within them, fragment_project_1 and
     * fragment_project_2 sort by their final digit, and fragment_tab2 follows because 't' comes
     * after 'p'.
     */
    public static final int fragment_home = 0x7f0c0065;
    public static final int fragment_project_1 = 0x7f0c0066;
    public static final int fragment_project_2 = 0x7f0c0067;
    public static final int fragment_tab2 = 0x7f0c0068;
    public static final int inc_frag_edjg_dg = 0x7f0c0069;
    public static final int inc_frag_jg_dg = 0x7f0c006a;
    public static final int inc_frag_jg_dg_new = 0x7f0c006b;
    /**
     * The item_ names span 0x6c to 0x82, 23 entries, the largest run of the app's own layouts
     * before the larger ykfsdk_ run further down.
     */
    public static final int item_date_detail_dialog = 0x7f0c006c;
    public static final int item_dialog_select_project = 0x7f0c006d;
    public static final int item_empty = 0x7f0c006e;
    public static final int item_extra_salary = 0x7f0c006f;
    public static final int item_home_jg = 0x7f0c0070;
    public static final int item_home_new = 0x7f0c0071;
    public static final int item_jg_file = 0x7f0c0072;
    public static final int item_media = 0x7f0c0073;
    public static final int item_popup_window_list = 0x7f0c0074;
    public static final int item_price_vip_center = 0x7f0c0075;
    public static final int item_price_vip_pay = 0x7f0c0076;
    public static final int item_project = 0x7f0c0077;
    /**
     * item_project2 falls between item_project and item_project_def. Comparison is by character
     * code, and the digit '2' (0x32) sorts before '_' (0x5F).
     */
    public static final int item_project2 = 0x7f0c0078;
    public static final int item_project_def = 0x7f0c0079;
    public static final int item_project_def_new = 0x7f0c007a;
    public static final int item_project_detail = 0x7f0c007b;
    public static final int item_project_detail_record = 0x7f0c007c;
    public static final int item_project_finish_new = 0x7f0c007d;
    public static final int item_project_new = 0x7f0c007e;
    public static final int item_project_record_detail = 0x7f0c007f;
    public static final int item_select_project = 0x7f0c0080;
    public static final int item_vip_content = 0x7f0c0081;
    public static final int item_vip_coupon = 0x7f0c0082;
    public static final int jz_dialog_brightness = 0x7f0c0083;
    public static final int jz_dialog_progress = 0x7f0c0084;
    public static final int jz_dialog_volume = 0x7f0c0085;
    public static final int jz_layout_clarity = 0x7f0c0086;
    public static final int jz_layout_clarity_item = 0x7f0c0087;
    public static final int jz_layout_std = 0x7f0c0088;
    public static final int layout_empty = 0x7f0c0089;
    public static final int layout_list_popup_window = 0x7f0c008a;
    public static final int live_init_progress_dialog = 0x7f0c008b;
    /**
     * The login_ names take 0x8c through 0x98, 13 entries. Because of the sort, login_item_mine
     * (0x97) comes before login_mine (0x98): 'i' precedes 'm'.
     */
    public static final int login_activity_change_password = 0x7f0c008c;
    public static final int login_activity_h5_pay = 0x7f0c008d;
    public static final int login_activity_login_code = 0x7f0c008e;
    public static final int login_activity_login_index = 0x7f0c008f;
    public static final int login_activity_login_password = 0x7f0c0090;
    public static final int login_activity_register = 0x7f0c0091;
    public static final int login_activity_userinfo = 0x7f0c0092;
    public static final int login_activity_wechatpay = 0x7f0c0093;
    public static final int login_dialog_dislike = 0x7f0c0094;
    public static final int login_dialog_h5_pay_result = 0x7f0c0095;
    public static final int login_dialog_vip = 0x7f0c0096;
    public static final int login_item_mine = 0x7f0c0097;
    public static final int login_mine = 0x7f0c0098;
    /**
     * The material_ run covers 0x99 through 0xa6, 14 entries. It sorts ahead of media_picker_
     * because 't' in "mat" precedes 'd' in "med" only after 'a' versus 'e' is compared, and 'a'
     * wins.
     */
    public static final int material_chip_input_combo = 0x7f0c0099;
    public static final int material_clock_display = 0x7f0c009a;
    public static final int material_clock_display_divider = 0x7f0c009b;
    public static final int material_clock_period_toggle = 0x7f0c009c;
    public static final int material_clock_period_toggle_land = 0x7f0c009d;
    public static final int material_clockface_textview = 0x7f0c009e;
    public static final int material_clockface_view = 0x7f0c009f;
    public static final int material_radial_view_group = 0x7f0c00a0;
    public static final int material_textinput_timepicker = 0x7f0c00a1;
    public static final int material_time_chip = 0x7f0c00a2;
    public static final int material_time_input = 0x7f0c00a3;
    public static final int material_timepicker = 0x7f0c00a4;
    public static final int material_timepicker_dialog = 0x7f0c00a5;
    public static final int material_timepicker_textinput_display = 0x7f0c00a6;
    public static final int media_picker_activity = 0x7f0c00a7;
    public static final int media_picker_item = 0x7f0c00a8;
    public static final int media_picker_item_row = 0x7f0c00a9;
    public static final int media_picker_loading_view = 0x7f0c00aa;
    public static final int media_picker_permission_tips_dialog = 0x7f0c00ab;
    public static final int media_picker_popup_permission_description = 0x7f0c00ac;
    public static final int media_picker_preview_image_activity = 0x7f0c00ad;
    public static final int media_picker_preview_video_activity = 0x7f0c00ae;
    /**
     * The mtrl_ names fill 0xaf through 0xcb, 29 entries. After them, the counter continues at
     * 0xcc with the first notification_ entry.
     */
    public static final int mtrl_alert_dialog = 0x7f0c00af;
    public static final int mtrl_alert_dialog_actions = 0x7f0c00b0;
    public static final int mtrl_alert_dialog_title = 0x7f0c00b1;
    public static final int mtrl_alert_select_dialog_item = 0x7f0c00b2;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c00b3;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c00b4;
    public static final int mtrl_calendar_day = 0x7f0c00b5;
    public static final int mtrl_calendar_day_of_week = 0x7f0c00b6;
    public static final int mtrl_calendar_days_of_week = 0x7f0c00b7;
    public static final int mtrl_calendar_horizontal = 0x7f0c00b8;
    public static final int mtrl_calendar_month = 0x7f0c00b9;
    public static final int mtrl_calendar_month_labeled = 0x7f0c00ba;
    public static final int mtrl_calendar_month_navigation = 0x7f0c00bb;
    public static final int mtrl_calendar_months = 0x7f0c00bc;
    public static final int mtrl_calendar_vertical = 0x7f0c00bd;
    public static final int mtrl_calendar_year = 0x7f0c00be;
    public static final int mtrl_layout_snackbar = 0x7f0c00bf;
    public static final int mtrl_layout_snackbar_include = 0x7f0c00c0;
    public static final int mtrl_navigation_rail_item = 0x7f0c00c1;
    public static final int mtrl_picker_actions = 0x7f0c00c2;
    public static final int mtrl_picker_dialog = 0x7f0c00c3;
    public static final int mtrl_picker_fullscreen = 0x7f0c00c4;
    public static final int mtrl_picker_header_dialog = 0x7f0c00c5;
    public static final int mtrl_picker_header_fullscreen = 0x7f0c00c6;
    public static final int mtrl_picker_header_selection_text = 0x7f0c00c7;
    public static final int mtrl_picker_header_title_text = 0x7f0c00c8;
    public static final int mtrl_picker_header_toggle = 0x7f0c00c9;
    public static final int mtrl_picker_text_input_date = 0x7f0c00ca;
    public static final int mtrl_picker_text_input_date_range = 0x7f0c00cb;
    /**
     * The notification_ names occupy 0xcc to 0xda, 15 entries. notification_action_tombstone
     * follows notification_action directly, again because the shorter prefix sorts first.
     */
    public static final int notification_action = 0x7f0c00cc;
    public static final int notification_action_tombstone = 0x7f0c00cd;
    public static final int notification_media_action = 0x7f0c00ce;
    public static final int notification_media_cancel_action = 0x7f0c00cf;
    public static final int notification_template_big_media = 0x7f0c00d0;
    public static final int notification_template_big_media_custom = 0x7f0c00d1;
    public static final int notification_template_big_media_narrow = 0x7f0c00d2;
    public static final int notification_template_big_media_narrow_custom = 0x7f0c00d3;
    public static final int notification_template_custom_big = 0x7f0c00d4;
    public static final int notification_template_icon_group = 0x7f0c00d5;
    public static final int notification_template_lines_media = 0x7f0c00d6;
    public static final int notification_template_media = 0x7f0c00d7;
    public static final int notification_template_media_custom = 0x7f0c00d8;
    public static final int notification_template_part_chronometer = 0x7f0c00d9;
    public static final int notification_template_part_time = 0x7f0c00da;
    /**
     * The seven pop_ entries take 0xdb through 0xe1. progress_dialog follows at 0xe2 because "pr"
     * sorts after "po".
     */
    public static final int pop_finish_project = 0x7f0c00db;
    public static final int pop_gj = 0x7f0c00dc;
    public static final int pop_gongtian_input = 0x7f0c00dd;
    public static final int pop_num_input = 0x7f0c00de;
    public static final int pop_select_date = 0x7f0c00df;
    public static final int pop_select_project = 0x7f0c00e0;
    public static final int pop_select_vid_im = 0x7f0c00e1;
    public static final int progress_dialog = 0x7f0c00e2;
    public static final int qmui_bottom_sheet_dialog = 0x7f0c00e3;
    public static final int qmui_common_list_item = 0x7f0c00e4;
    public static final int qmui_empty_view = 0x7f0c00e5;
    public static final int qmui_group_list_section_layout = 0x7f0c00e6;
    public static final int select_dialog_item_material = 0x7f0c00e7;
    public static final int select_dialog_multichoice_material = 0x7f0c00e8;
    public static final int select_dialog_singlechoice_material = 0x7f0c00e9;
    public static final int splash_screen_view = 0x7f0c00ea;
    public static final int srl_classics_footer = 0x7f0c00eb;
    public static final int srl_classics_header = 0x7f0c00ec;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c00ed;
    /**
     * The test_ names are ten consecutive entries, 0xee through 0xf7. test_toolbar precedes its
     * three longer variants because it is a prefix of each of them.
     */
    public static final int test_action_chip = 0x7f0c00ee;
    public static final int test_chip_zero_corner_radius = 0x7f0c00ef;
    public static final int test_design_checkbox = 0x7f0c00f0;
    public static final int test_design_radiobutton = 0x7f0c00f1;
    public static final int test_navigation_bar_item_layout = 0x7f0c00f2;
    public static final int test_reflow_chipgroup = 0x7f0c00f3;
    public static final int test_toolbar = 0x7f0c00f4;
    public static final int test_toolbar_custom_background = 0x7f0c00f5;
    public static final int test_toolbar_elevation = 0x7f0c00f6;
    public static final int test_toolbar_surface = 0x7f0c00f7;
    public static final int text_view_with_line_height_from_appearance = 0x7f0c00f8;
    public static final int text_view_with_line_height_from_layout = 0x7f0c00f9;
    public static final int text_view_with_line_height_from_style = 0x7f0c00fa;
    /**
     * text_view_with_theme_line_height precedes text_view_without_line_height. After the shared
     * text "text_view_with", the '_' (0x5F) is compared with 'o' (0x6F) and sorts first.
     */
    public static final int text_view_with_theme_line_height = 0x7f0c00fb;
    public static final int text_view_without_line_height = 0x7f0c00fc;
    public static final int tt_appdownloader_notification_layout = 0x7f0c00fd;
    public static final int ttdownloader_activity_app_detail_info = 0x7f0c00fe;
    public static final int ttdownloader_activity_app_privacy_policy = 0x7f0c00ff;
    public static final int ttdownloader_dialog_appinfo = 0x7f0c0100;
    public static final int ttdownloader_dialog_select_operation = 0x7f0c0101;
    public static final int ttdownloader_item_permission = 0x7f0c0102;
    public static final int utils_toast_view = 0x7f0c0103;
    public static final int view_toast = 0x7f0c0104;
    public static final int view_update_dialog_plentiful = 0x7f0c0105;
    public static final int view_update_dialog_simple = 0x7f0c0106;
    /**
     * The yd_ entries take 0x107 through 0x10d, seven in all, just before the ykfsdk_ run.
     */
    public static final int yd_activity_protocol_detail = 0x7f0c0107;
    public static final int yd_activity_quick_login = 0x7f0c0108;
    public static final int yd_activity_quick_login_cm = 0x7f0c0109;
    public static final int yd_layout_loading = 0x7f0c010a;
    public static final int yd_quick_login_body = 0x7f0c010b;
    public static final int yd_quick_login_navigation_bar = 0x7f0c010c;
    public static final int yd_quick_login_privacy = 0x7f0c010d;
    /**
     * From 0x10e = 270 to the end at 0x188 = 392, all 123 remaining names start with ykfsdk_. That
     * is nearly a third of the 393 constants, and the longest run sharing one prefix.
     */
    public static final int ykfsdk_act_web = 0x7f0c010e;
    public static final int ykfsdk_activity_commonproblems = 0x7f0c010f;
    public static final int ykfsdk_activity_detailproblems = 0x7f0c0110;
    public static final int ykfsdk_dialog_quickquit = 0x7f0c0111;
    public static final int ykfsdk_dialog_timer_quit = 0x7f0c0112;
    public static final int ykfsdk_include_pickerview_topbar = 0x7f0c0113;
    public static final int ykfsdk_item_chat_tag_label = 0x7f0c0114;
    public static final int ykfsdk_item_common_questions = 0x7f0c0115;
    public static final int ykfsdk_item_detail_question = 0x7f0c0116;
    public static final int ykfsdk_item_fast_btn = 0x7f0c0117;
    public static final int ykfsdk_item_hint_view = 0x7f0c0118;
    public static final int ykfsdk_item_logistics_progress = 0x7f0c0119;
    public static final int ykfsdk_item_photoview = 0x7f0c011a;
    public static final int ykfsdk_item_question_child = 0x7f0c011b;
    public static final int ykfsdk_item_question_parent = 0x7f0c011c;
    public static final int ykfsdk_item_shop_child = 0x7f0c011d;
    public static final int ykfsdk_item_shop_group = 0x7f0c011e;
    public static final int ykfsdk_kf_activity_chat = 0x7f0c011f;
    public static final int ykfsdk_kf_activity_chat_incoming_video = 0x7f0c0120;
    public static final int ykfsdk_kf_chat_row_break_tip_rx = 0x7f0c0121;
    public static final int ykfsdk_kf_chat_row_card = 0x7f0c0122;
    public static final int ykfsdk_kf_chat_row_file_rx = 0x7f0c0123;
    public static final int ykfsdk_kf_chat_row_file_tx = 0x7f0c0124;
    public static final int ykfsdk_kf_chat_row_fileisvideo_rx = 0x7f0c0125;
    public static final int ykfsdk_kf_chat_row_fileisviedo_tx = 0x7f0c0126;
    public static final int ykfsdk_kf_chat_row_iframe_rx = 0x7f0c0127;
    public static final int ykfsdk_kf_chat_row_image_rx = 0x7f0c0128;
    public static final int ykfsdk_kf_chat_row_image_tx = 0x7f0c0129;
    public static final int ykfsdk_kf_chat_row_investigate_canlel_rx = 0x7f0c012a;
    public static final int ykfsdk_kf_chat_row_investigate_success_tx = 0x7f0c012b;
    public static final int ykfsdk_kf_chat_row_logistics_rx = 0x7f0c012c;
    public static final int ykfsdk_kf_chat_row_logistics_tx = 0x7f0c012d;
    public static final int ykfsdk_kf_chat_row_new_card_info_click_tx = 0x7f0c012e;
    public static final int ykfsdk_kf_chat_row_newcard_info_tx = 0x7f0c012f;
    public static final int ykfsdk_kf_chat_row_received_newcardinfo_rx = 0x7f0c0130;
    public static final int ykfsdk_kf_chat_row_rich_rx = 0x7f0c0131;
    public static final int ykfsdk_kf_chat_row_rich_tx = 0x7f0c0132;
    public static final int ykfsdk_kf_chat_row_tabquestion_rx = 0x7f0c0133;
    public static final int ykfsdk_kf_chat_row_text_quote_rx = 0x7f0c0134;
    public static final int ykfsdk_kf_chat_row_text_rx = 0x7f0c0135;
    public static final int ykfsdk_kf_chat_row_text_tx = 0x7f0c0136;
    public static final int ykfsdk_kf_chat_row_unknown = 0x7f0c0137;
    public static final int ykfsdk_kf_chat_row_video_rx = 0x7f0c0138;
    public static final int ykfsdk_kf_chat_row_video_tx = 0x7f0c0139;
    public static final int ykfsdk_kf_chat_row_voice_rx = 0x7f0c013a;
    public static final int ykfsdk_kf_chat_row_voice_tx = 0x7f0c013b;
    public static final int ykfsdk_kf_chat_row_xbot_form_rx = 0x7f0c013c;
    public static final int ykfsdk_kf_chat_row_xbot_submit_tx = 0x7f0c013d;
    /**
     * ykfsdk_kf_chatlist_header follows every ykfsdk_kf_chat_row_ entry. After "chat", '_' (0x5F)
     * is compared with 'l' (0x6C) and sorts first, so order is by character code, not by whole
     * words.
     */
    public static final int ykfsdk_kf_chatlist_header = 0x7f0c013e;
    public static final int ykfsdk_kf_dialog_common = 0x7f0c013f;
    public static final int ykfsdk_kf_dialog_investigate = 0x7f0c0140;
    public static final int ykfsdk_kf_dialog_loading = 0x7f0c0141;
    public static final int ykfsdk_kf_dialog_offline = 0x7f0c0142;
    public static final int ykfsdk_kf_dialog_permission = 0x7f0c0143;
    public static final int ykfsdk_kf_dialog_recorder = 0x7f0c0144;
    public static final int ykfsdk_kf_field_file_uploading = 0x7f0c0145;
    public static final int ykfsdk_kf_head_private_letter = 0x7f0c0146;
    public static final int ykfsdk_kf_investigate_item = 0x7f0c0147;
    public static final int ykfsdk_kf_investigate_list = 0x7f0c0148;
    public static final int ykfsdk_kf_item_chataddress = 0x7f0c0149;
    public static final int ykfsdk_kf_item_view_chatselect = 0x7f0c014a;
    public static final int ykfsdk_kf_layout_basepickerview = 0x7f0c014b;
    public static final int ykfsdk_kf_menu_item = 0x7f0c014c;
    public static final int ykfsdk_kf_menu_list_item = 0x7f0c014d;
    public static final int ykfsdk_kf_newpickerview_time = 0x7f0c014e;
    public static final int ykfsdk_kf_offline_edittext = 0x7f0c014f;
    public static final int ykfsdk_kf_pickerview_options = 0x7f0c0150;
    public static final int ykfsdk_kf_pickerview_time = 0x7f0c0151;
    public static final int ykfsdk_kf_pingjia_dialog = 0x7f0c0152;
    public static final int ykfsdk_kf_popupwindow_menu = 0x7f0c0153;
    public static final int ykfsdk_kf_question_item = 0x7f0c0154;
    public static final int ykfsdk_kf_question_moreitem = 0x7f0c0155;
    public static final int ykfsdk_kf_tabquestionfragment = 0x7f0c0156;
    public static final int ykfsdk_kf_tag_view = 0x7f0c0157;
    public static final int ykfsdk_kf_textview_flowlayout = 0x7f0c0158;
    public static final int ykfsdk_kf_xbot_form_city = 0x7f0c0159;
    public static final int ykfsdk_kf_xbot_form_date = 0x7f0c015a;
    public static final int ykfsdk_kf_xbot_form_file = 0x7f0c015b;
    public static final int ykfsdk_kf_xbot_form_fileitem = 0x7f0c015c;
    public static final int ykfsdk_kf_xbot_form_headnote = 0x7f0c015d;
    public static final int ykfsdk_kf_xbot_form_mulitetext = 0x7f0c015e;
    public static final int ykfsdk_kf_xbot_form_mulitselect = 0x7f0c015f;
    public static final int ykfsdk_kf_xbot_form_singleselect = 0x7f0c0160;
    public static final int ykfsdk_kf_xbot_form_singletext = 0x7f0c0161;
    public static final int ykfsdk_kf_xbot_form_submit = 0x7f0c0162;
    public static final int ykfsdk_kf_xbotform_mulititem = 0x7f0c0163;
    public static final int ykfsdk_lay_voice_to_text = 0x7f0c0164;
    public static final int ykfsdk_layout_bottomsheet = 0x7f0c0165;
    public static final int ykfsdk_layout_bottomsheet_progress = 0x7f0c0166;
    public static final int ykfsdk_layout_bottomsheet_video_voice = 0x7f0c0167;
    public static final int ykfsdk_layout_bottomtabquestion = 0x7f0c0168;
    public static final int ykfsdk_layout_card_button_horizontal = 0x7f0c0169;
    public static final int ykfsdk_layout_card_button_vertical = 0x7f0c016a;
    public static final int ykfsdk_layout_changerobot_bottomsheet = 0x7f0c016b;
    public static final int ykfsdk_layout_chat_withdraw = 0x7f0c016c;
    public static final int ykfsdk_layout_common_bottomsheet = 0x7f0c016d;
    public static final int ykfsdk_layout_header_common_problem = 0x7f0c016e;
    public static final int ykfsdk_layout_image_preview = 0x7f0c016f;
    public static final int ykfsdk_layout_item = 0x7f0c0170;
    public static final int ykfsdk_layout_order_text = 0x7f0c0171;
    public static final int ykfsdk_layout_question_bottomsheet = 0x7f0c0172;
    public static final int ykfsdk_layout_refresh_footer = 0x7f0c0173;
    public static final int ykfsdk_layout_video_big_empty = 0x7f0c0174;
    public static final int ykfsdk_layout_video_small_empty = 0x7f0c0175;
    public static final int ykfsdk_layout_xbot_formfragment = 0x7f0c0176;
    public static final int ykfsdk_newinclude_pickerview_topbar = 0x7f0c0177;
    public static final int ykfsdk_panel_add_layout = 0x7f0c0178;
    public static final int ykfsdk_panel_emotion_layout = 0x7f0c0179;
    public static final int ykfsdk_pop_actionsheet = 0x7f0c017a;
    public static final int ykfsdk_robot_item = 0x7f0c017b;
    public static final int ykfsdk_row_fastbtn_recevied = 0x7f0c017c;
    public static final int ykfsdk_tcp_exit_dialog = 0x7f0c017d;
    public static final int ykfsdk_titlebar = 0x7f0c017e;
    public static final int ykfsdk_useless_item_view = 0x7f0c017f;
    public static final int ykfsdk_vh_emotion_item_layout = 0x7f0c0180;
    public static final int ykfsdk_view_chat_dropdown = 0x7f0c0181;
    /**
     * The last seven entries, 0x182 through 0x188, share the prefix ykfsdk_ykf_. They close the
     * table because, within the ykfsdk_ group, 'y' is the highest first letter after that prefix.
     */
    public static final int ykfsdk_ykf_chatitem_time = 0x7f0c0182;
    public static final int ykfsdk_ykf_enhance_tab_layout = 0x7f0c0183;
    public static final int ykfsdk_ykf_numclicklay = 0x7f0c0184;
    public static final int ykfsdk_ykf_read_unreadtext = 0x7f0c0185;
    public static final int ykfsdk_ykf_tab_item_layout = 0x7f0c0186;
    public static final int ykfsdk_ykf_textrx_video = 0x7f0c0187;
    /**
     * This is the highest index, 0x188 = 392, so the class holds 393 IDs numbered 0 through 392
     * with no gap and no repeated value. A new name sorting after this one would take 0x7f0c0189.
     */
    public static final int ykfsdk_ykf_videoactivity = 0x7f0c0188;

    /**
     * The only constructor is private and empty, so code outside the class cannot create an
     * instance with new. None is needed, because every field is static and is read through the
     * class name.
     */
    private R$layout() {
    }
}
