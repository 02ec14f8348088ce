/*
 * Gives fixed int handles to 1456 identifiers through public static final fields of one holder
 * class, so other code can compare or pass these ints instead of strings. Each field's value is
 * 0x7f090000 plus its zero-based position in declaration order. The declarations follow the ASCII
 * order of their names, so values rise by one with no gaps from 0x7f090000 to 0x7f0905af. No state
 * is shared and no call order applies: every field is a compile-time constant, so javac copies its
 * value into each class that reads it and no read needs this class at run time.
 */
package com.bz.ziti.diy;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated from outside, and every member is read statically as R$id.name. Each field is a
 * distinct compile-time constant, so any of them can serve as a case label in a switch over an
 * int, and two labels taken from this class cannot collide.
 */
public final class R$id {

  /**
   * Position 0, so this is the base value; every later field equals this plus its position, giving
   * 0 for ALT, 1 for BOTTOM_END and 1455 for zero_corner_chip once 0x7f090000 is subtracted. Every
   * value keeps the top byte 0x7f, so each is positive as a signed 32-bit int, and value >>> 16
   * gives 0x7f09 for every field.
   */
  public static final int ALT = 0x7f090000;

  /**
   * BOTTOM_END comes before BOTTOM_START because 'E' (0x45) sorts before 'S' (0x53) after the
   * shared prefix; the same rule puts TOP_END at 0x7f090017 one place before TOP_START at
   * 0x7f090018.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  /**
   * The four BaseQuickAdapter_ fields take positions 3 through 6 (0x7f090003 to 0x7f090006); after
   * the shared prefix their suffixes sort databinding, dragging, swiping, viewholder by their
   * leading letters.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f090004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f090005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090006;

  /**
   * Names that start with an uppercase letter take positions 0 through 25 because ASCII puts
   * 'A'–'Z' (0x41–0x5A) before '_' and before every lowercase letter; CTRL therefore gets
   * 0x7f090007 although a case-blind sort would put lowercase names such as accelerate ahead of
   * it.
   */
  public static final int CTRL = 0x7f090007;

  public static final int FUNCTION = 0x7f090008;

  /**
   * FixedBehind (0x7f090009) sorts before FixedFront (0x7f09000a) on 'B' against 'F' after the
   * common prefix Fixed.
   */
  public static final int FixedBehind = 0x7f090009;

  public static final int FixedFront = 0x7f09000a;

  /**
   * META at 0x7f09000b precedes MatchLayout at 0x7f09000c because the second characters compare
   * 'E' (0x45) with 'a' (0x61), and the uppercase letter wins whatever follows.
   */
  public static final int META = 0x7f09000b;

  public static final int MatchLayout = 0x7f09000c;

  public static final int NO_DEBUG = 0x7f09000d;

  /**
   * A name that is a prefix of another sorts first, so SEPARATOR_COLON (0x7f09000e) precedes
   * SEPARATOR_COLON1 (0x7f09000f), and both precede SEPARATOR_TEXT (0x7f090010) on 'C' against
   * 'T'.
   */
  public static final int SEPARATOR_COLON = 0x7f09000e;

  public static final int SEPARATOR_COLON1 = 0x7f09000f;

  public static final int SEPARATOR_TEXT = 0x7f090010;

  /**
   * SHIFT (0x7f090011) lands before the three SHOW_ fields because 'I' sorts before 'O'; those
   * three then order ALL, PATH, PROGRESS at 0x7f090012 through 0x7f090014.
   */
  public static final int SHIFT = 0x7f090011;

  public static final int SHOW_ALL = 0x7f090012;

  public static final int SHOW_PATH = 0x7f090013;

  public static final int SHOW_PROGRESS = 0x7f090014;

  public static final int SYM = 0x7f090015;

  /**
   * Scale (0x7f090016) and the lowercase scale (0x7f0903d4) are different identifiers in
   * case-sensitive Java with different values, 958 positions apart (0x3d4 − 0x16 = 980 − 22), so
   * choosing one name for the other gives an unrelated int.
   */
  public static final int Scale = 0x7f090016;

  public static final int TOP_END = 0x7f090017;

  public static final int TOP_START = 0x7f090018;

  /**
   * Translate, at position 25 (0x7f090019), ends the uppercase block, so 26 fields (positions
   * 0–25) come before the underscore-initial entry.
   */
  public static final int Translate = 0x7f090019;

  /**
   * _ll_temp is the only field at position 26 (0x7f09001a): '_' (0x5F) sorts after every uppercase
   * letter and before every lowercase one, so it divides the two blocks.
   */
  public static final int _ll_temp = 0x7f09001a;

  /**
   * accelerate opens the lowercase block at position 27 (0x7f09001b); from here to
   * zero_corner_chip the remaining 1429 fields (1456 − 27) keep the same ASCII order and the same
   * step of one.
   */
  public static final int accelerate = 0x7f09001b;

  /**
   * accessibility_action_clickable_span (0x7f09001c) precedes the custom-action series because
   * after the shared accessibility_ prefix 'a' sorts before 'c'.
   */
  public static final int accessibility_action_clickable_span = 0x7f09001c;

  /**
   * The 32 accessibility_custom_action_ fields (suffixes 0–31) are ordered as strings, not
   * numbers, so suffix n does not map to a fixed base plus n: _0 is 0x7f09001d and _1 is
   * 0x7f09001e, but the next value, 0x7f09001f, goes to _10, and _10 through _19 fill 0x7f09001f
   * to 0x7f090028 before _2 appears.
   */
  public static final int accessibility_custom_action_0 = 0x7f09001d;

  public static final int accessibility_custom_action_1 = 0x7f09001e;

  public static final int accessibility_custom_action_10 = 0x7f09001f;

  public static final int accessibility_custom_action_11 = 0x7f090020;

  public static final int accessibility_custom_action_12 = 0x7f090021;

  public static final int accessibility_custom_action_13 = 0x7f090022;

  public static final int accessibility_custom_action_14 = 0x7f090023;

  public static final int accessibility_custom_action_15 = 0x7f090024;

  public static final int accessibility_custom_action_16 = 0x7f090025;

  public static final int accessibility_custom_action_17 = 0x7f090026;

  public static final int accessibility_custom_action_18 = 0x7f090027;

  public static final int accessibility_custom_action_19 = 0x7f090028;

  /**
   * _2 lands at 0x7f090029 (position 41), eleven places after _1 at position 30, because the ten
   * names _10 through _19 sort between them; _2 precedes _20 because a prefix sorts before its
   * extensions.
   */
  public static final int accessibility_custom_action_2 = 0x7f090029;

  public static final int accessibility_custom_action_20 = 0x7f09002a;

  public static final int accessibility_custom_action_21 = 0x7f09002b;

  public static final int accessibility_custom_action_22 = 0x7f09002c;

  public static final int accessibility_custom_action_23 = 0x7f09002d;

  public static final int accessibility_custom_action_24 = 0x7f09002e;

  public static final int accessibility_custom_action_25 = 0x7f09002f;

  public static final int accessibility_custom_action_26 = 0x7f090030;

  public static final int accessibility_custom_action_27 = 0x7f090031;

  public static final int accessibility_custom_action_28 = 0x7f090032;

  public static final int accessibility_custom_action_29 = 0x7f090033;

  /**
   * _3 at 0x7f090034 follows _29 (0x7f090033) and precedes _30 and _31; from _4 at 0x7f090037 to
   * _9 at 0x7f09003c the single-digit suffixes have no two-digit followers in this series, so they
   * run one after another.
   */
  public static final int accessibility_custom_action_3 = 0x7f090034;

  public static final int accessibility_custom_action_30 = 0x7f090035;

  public static final int accessibility_custom_action_31 = 0x7f090036;

  public static final int accessibility_custom_action_4 = 0x7f090037;

  public static final int accessibility_custom_action_5 = 0x7f090038;

  public static final int accessibility_custom_action_6 = 0x7f090039;

  public static final int accessibility_custom_action_7 = 0x7f09003a;

  public static final int accessibility_custom_action_8 = 0x7f09003b;

  public static final int accessibility_custom_action_9 = 0x7f09003c;

  /**
   * action0 (0x7f09003d) precedes actionDown and actionUp because the digit '0' (0x30) sorts
   * before uppercase letters, and all of them precede action_bar (0x7f090041) because '_' sorts
   * after digits and uppercase letters.
   */
  public static final int action0 = 0x7f09003d;

  public static final int actionDown = 0x7f09003e;

  /**
   * actionDown is a prefix of actionDownUp and so takes the lower value, 0x7f09003e against
   * 0x7f09003f.
   */
  public static final int actionDownUp = 0x7f09003f;

  public static final int actionUp = 0x7f090040;

  /**
   * The action_bar family runs from action_bar (0x7f090041) to action_bar_title (0x7f090047),
   * seven values; action_bar is a prefix of the other six and so takes the lowest.
   */
  public static final int action_bar = 0x7f090041;

  public static final int action_bar_activity_content = 0x7f090042;

  public static final int action_bar_container = 0x7f090043;

  public static final int action_bar_root = 0x7f090044;

  public static final int action_bar_spinner = 0x7f090045;

  public static final int action_bar_subtitle = 0x7f090046;

  public static final int action_bar_title = 0x7f090047;

  public static final int action_cancel = 0x7f090048;

  public static final int action_container = 0x7f090049;

  public static final int action_context_bar = 0x7f09004a;

  public static final int action_divider = 0x7f09004b;

  public static final int action_image = 0x7f09004c;

  public static final int action_menu_divider = 0x7f09004d;

  public static final int action_menu_presenter = 0x7f09004e;

  public static final int action_mode_bar = 0x7f09004f;

  public static final int action_mode_bar_stub = 0x7f090050;

  public static final int action_mode_close_button = 0x7f090051;

  public static final int action_settings = 0x7f090052;

  public static final int action_sure = 0x7f090053;

  public static final int action_text = 0x7f090054;

  /**
   * actions (0x7f090055) comes after every action_ name, ending with action_text at 0x7f090054,
   * because 's' (0x73) sorts after '_' (0x5F).
   */
  public static final int actions = 0x7f090055;

  public static final int activity_chooser_view_content = 0x7f090056;

  public static final int add = 0x7f090057;

  public static final int alertTitle = 0x7f090058;

  public static final int aligned = 0x7f090059;

  /**
   * all is a prefix of allStates and sorts first (0x7f09005a, then 0x7f09005b); always follows at
   * 0x7f09005c because 'w' sorts after 'l'.
   */
  public static final int all = 0x7f09005a;

  public static final int allStates = 0x7f09005b;

  public static final int always = 0x7f09005c;

  public static final int animateToEnd = 0x7f09005d;

  public static final int animateToStart = 0x7f09005e;

  public static final int antiClockwise = 0x7f09005f;

  public static final int anticipate = 0x7f090060;

  public static final int arc = 0x7f090061;

  public static final int asConfigured = 0x7f090062;

  public static final int async = 0x7f090063;

  public static final int attachPopupContainer = 0x7f090064;

  public static final int auto = 0x7f090065;

  /**
   * autoComplete precedes its two extensions autoCompleteToEnd and autoCompleteToStart (0x7f090066
   * to 0x7f090068), and the extensions order on 'E' before 'S'.
   */
  public static final int autoComplete = 0x7f090066;

  public static final int autoCompleteToEnd = 0x7f090067;

  public static final int autoCompleteToStart = 0x7f090068;

  public static final int back = 0x7f090069;

  public static final int back_tiny = 0x7f09006a;

  public static final int bannerView = 0x7f09006b;

  public static final int bar_bottom = 0x7f09006c;

  public static final int barrier = 0x7f09006d;

  public static final int baseline = 0x7f09006e;

  public static final int battery_level = 0x7f09006f;

  public static final int battery_time_layout = 0x7f090070;

  public static final int beginOnFirstDraw = 0x7f090071;

  public static final int beginning = 0x7f090072;

  public static final int bestChoice = 0x7f090073;

  public static final int bg = 0x7f090074;

  public static final int bg_jb_price_ed = 0x7f090075;

  public static final int bg_rb = 0x7f090076;

  public static final int blocking = 0x7f090077;

  /**
   * bold is a prefix of bold_italic and so takes 0x7f090078, one below bold_italic.
   */
  public static final int bold = 0x7f090078;

  public static final int bold_italic = 0x7f090079;

  public static final int both_month_week_view = 0x7f09007a;

  /**
   * bottom precedes bottomPopupContainer, which precedes bottom_ll, because an exact prefix sorts
   * first and 'P' (0x50) sorts before '_' (0x5F); the three take 0x7f09007b to 0x7f09007d.
   */
  public static final int bottom = 0x7f09007b;

  public static final int bottomPopupContainer = 0x7f09007c;

  public static final int bottom_ll = 0x7f09007d;

  public static final int bottom_progress = 0x7f09007e;

  public static final int bottom_seek_progress = 0x7f09007f;

  public static final int bottom_sheet = 0x7f090080;

  public static final int bounce = 0x7f090081;

  public static final int bounceBoth = 0x7f090082;

  public static final int bounceEnd = 0x7f090083;

  public static final int bounceStart = 0x7f090084;

  public static final int brightness_progressbar = 0x7f090085;

  /**
   * bt0 through bt9 occupy 0x7f090086 to 0x7f09008f, one per digit, so with these single-digit
   * suffixes the value of btN equals bt0's value plus N, which does not hold for the two-digit
   * accessibility_custom_action_ series.
   */
  public static final int bt0 = 0x7f090086;

  public static final int bt1 = 0x7f090087;

  public static final int bt2 = 0x7f090088;

  public static final int bt3 = 0x7f090089;

  public static final int bt4 = 0x7f09008a;

  public static final int bt5 = 0x7f09008b;

  public static final int bt6 = 0x7f09008c;

  public static final int bt7 = 0x7f09008d;

  public static final int bt8 = 0x7f09008e;

  public static final int bt9 = 0x7f09008f;

  /**
   * bt_form_submit (0x7f090090) follows bt9 because '_' sorts after every digit, and it precedes
   * btnCancel (0x7f090091) because '_' (0x5F) sorts before 'n' (0x6E).
   */
  public static final int bt_form_submit = 0x7f090090;

  /**
   * btnCancel (0x7f090091) and btn_cancel (0x7f090095) are separate fields four positions apart;
   * the camel-case names btnCancel, btnConfirm and btnSubmit sort before every btn_ name because
   * uppercase letters precede '_'.
   */
  public static final int btnCancel = 0x7f090091;

  public static final int btnConfirm = 0x7f090092;

  public static final int btnSubmit = 0x7f090093;

  public static final int btn_1_gong = 0x7f090094;

  public static final int btn_cancel = 0x7f090095;

  public static final int btn_del = 0x7f090096;

  public static final int btn_delete = 0x7f090097;

  public static final int btn_detail = 0x7f090098;

  public static final int btn_half_gong = 0x7f090099;

  public static final int btn_jg = 0x7f09009a;

  public static final int btn_jjs = 0x7f09009b;

  public static final int btn_restore = 0x7f09009c;

  public static final int btn_save = 0x7f09009d;

  public static final int btn_sure = 0x7f09009e;

  public static final int btn_switch = 0x7f09009f;

  public static final int btn_update_cancel = 0x7f0900a0;

  public static final int btn_update_sure = 0x7f0900a1;

  /**
   * btpoint (0x7f0900a2) and btsure (0x7f0900a3) follow the whole btn_ series because 'p' and 's'
   * sort after 'n'.
   */
  public static final int btpoint = 0x7f0900a2;

  public static final int btsure = 0x7f0900a3;

  public static final int bubbleContainer = 0x7f0900a4;

  public static final int buttom_button = 0x7f0900a5;

  public static final int buttonPanel = 0x7f0900a6;

  public static final int buy = 0x7f0900a7;

  public static final int buyNow = 0x7f0900a8;

  public static final int cache_measures = 0x7f0900a9;

  public static final int calendarLayout = 0x7f0900aa;

  public static final int calendarLayout_ll = 0x7f0900ab;

  public static final int calendarView = 0x7f0900ac;

  public static final int call_return = 0x7f0900ad;

  public static final int call_return_linear = 0x7f0900ae;

  /**
   * cancel (0x7f0900af) is a prefix of cancel_action, cancel_button, cancel_linear and cancel_tv,
   * which then order by the letter after the underscore and take 0x7f0900b0 through 0x7f0900b3.
   */
  public static final int cancel = 0x7f0900af;

  public static final int cancel_action = 0x7f0900b0;

  public static final int cancel_button = 0x7f0900b1;

  public static final int cancel_linear = 0x7f0900b2;

  public static final int cancel_tv = 0x7f0900b3;

  public static final int carryVelocity = 0x7f0900b4;

  /**
   * center (0x7f0900b5) precedes centerPopupContainer (0x7f0900b6), which precedes
   * center_horizontal and center_vertical, because uppercase 'P' sorts before '_'.
   */
  public static final int center = 0x7f0900b5;

  public static final int centerPopupContainer = 0x7f0900b6;

  public static final int center_horizontal = 0x7f0900b7;

  public static final int center_vertical = 0x7f0900b8;

  public static final int chain = 0x7f0900b9;

  public static final int chains = 0x7f0900ba;

  public static final int change = 0x7f0900bb;

  public static final int changePassword = 0x7f0900bc;

  public static final int change_ll = 0x7f0900bd;

  public static final int change_password_layout = 0x7f0900be;

  public static final int chart_content_lin = 0x7f0900bf;

  public static final int chart_from_container = 0x7f0900c0;

  public static final int chart_to_container = 0x7f0900c1;

  /**
   * The chat_ fields run from chat_content_iv (0x7f0900c2) to chat_webview (0x7f0900e7), 38
   * consecutive values; chatfrom_tv_name at 0x7f0900e8 comes after all of them because '_' sorts
   * before 'f'.
   */
  public static final int chat_content_iv = 0x7f0900c2;

  public static final int chat_content_iv_download = 0x7f0900c3;

  /**
   * chat_content_pb_progress is a prefix of chat_content_pb_progress1, so it takes 0x7f0900c4 and
   * the digit-suffixed name takes 0x7f0900c5.
   */
  public static final int chat_content_pb_progress = 0x7f0900c4;

  public static final int chat_content_pb_progress1 = 0x7f0900c5;

  public static final int chat_content_tv = 0x7f0900c6;

  public static final int chat_content_tv_name = 0x7f0900c7;

  public static final int chat_content_tv_size = 0x7f0900c8;

  public static final int chat_content_tv_status = 0x7f0900c9;

  public static final int chat_edittext_layout = 0x7f0900ca;

  public static final int chat_emoji_normal = 0x7f0900cb;

  public static final int chat_from_layout_img = 0x7f0900cc;

  public static final int chat_input = 0x7f0900cd;

  public static final int chat_iv_robot_useful = 0x7f0900ce;

  public static final int chat_iv_robot_useless = 0x7f0900cf;

  public static final int chat_layout_img = 0x7f0900d0;

  public static final int chat_list = 0x7f0900d1;

  public static final int chat_ll_robot_useful = 0x7f0900d2;

  public static final int chat_ll_robot_useless = 0x7f0900d3;

  public static final int chat_more = 0x7f0900d4;

  public static final int chat_press_to_speak = 0x7f0900d5;

  public static final int chat_queue_ll = 0x7f0900d6;

  public static final int chat_queue_tv = 0x7f0900d7;

  public static final int chat_rl_robot = 0x7f0900d8;

  public static final int chat_rl_robot_result = 0x7f0900d9;

  public static final int chat_root_rl = 0x7f0900da;

  public static final int chat_send = 0x7f0900db;

  public static final int chat_set_mode_keyboard = 0x7f0900dc;

  public static final int chat_set_mode_voice = 0x7f0900dd;

  public static final int chat_title = 0x7f0900de;

  public static final int chat_to_layout_img = 0x7f0900df;

  public static final int chat_to_text_layout = 0x7f0900e0;

  public static final int chat_to_video_icon = 0x7f0900e1;

  public static final int chat_tv_back = 0x7f0900e2;

  public static final int chat_tv_convert = 0x7f0900e3;

  public static final int chat_tv_robot_result = 0x7f0900e4;

  public static final int chat_tv_robot_useful = 0x7f0900e5;

  public static final int chat_tv_robot_useless = 0x7f0900e6;

  public static final int chat_webview = 0x7f0900e7;

  public static final int chatfrom_tv_name = 0x7f0900e8;

  /**
   * The chatting_ names (0x7f0900e9 to 0x7f0900f3) follow chatfrom_tv_name because 't' sorts after
   * 'f'; chatto_content_layout (0x7f0900f4) follows them because after the common chatt the letter
   * 'o' sorts after 'i'.
   */
  public static final int chatting_avatar_iv = 0x7f0900e9;

  public static final int chatting_content_itv = 0x7f0900ea;

  public static final int chatting_state_iv = 0x7f0900eb;

  public static final int chatting_text_root = 0x7f0900ec;

  public static final int chatting_time_tv = 0x7f0900ed;

  public static final int chatting_tv_to_investigate = 0x7f0900ee;

  public static final int chatting_unread_flag = 0x7f0900ef;

  public static final int chatting_voice_anim = 0x7f0900f0;

  public static final int chatting_voice_play_anim_tv = 0x7f0900f1;

  public static final int chatting_voice_second_tv = 0x7f0900f2;

  public static final int chatting_withdraw_tv = 0x7f0900f3;

  public static final int chatto_content_layout = 0x7f0900f4;

  public static final int check_robot_float = 0x7f0900f5;

  public static final int check_view = 0x7f0900f6;

  public static final int checkbox = 0x7f0900f7;

  public static final int checked = 0x7f0900f8;

  public static final int chevron = 0x7f0900f9;

  /**
   * chip (0x7f0900fa) precedes chip1, chip2 and chip3 (0x7f0900fb to 0x7f0900fd), which precede
   * chip_group (0x7f0900fe) because digits sort before '_'.
   */
  public static final int chip = 0x7f0900fa;

  public static final int chip1 = 0x7f0900fb;

  public static final int chip2 = 0x7f0900fc;

  public static final int chip3 = 0x7f0900fd;

  public static final int chip_group = 0x7f0900fe;

  public static final int chronometer = 0x7f0900ff;

  public static final int circle_center = 0x7f090100;

  public static final int citypicker = 0x7f090101;

  public static final int clarity = 0x7f090102;

  public static final int clear_text = 0x7f090103;

  public static final int clip_horizontal = 0x7f090104;

  public static final int clip_vertical = 0x7f090105;

  public static final int clockwise = 0x7f090106;

  public static final int close = 0x7f090107;

  public static final int close_im = 0x7f090108;

  public static final int close_pop = 0x7f090109;

  public static final int closest = 0x7f09010a;

  public static final int collapseActionView = 0x7f09010b;

  /**
   * column is a prefix of column_reverse, so the two take 0x7f09010c and 0x7f09010d in that order.
   */
  public static final int column = 0x7f09010c;

  public static final int column_reverse = 0x7f09010d;

  public static final int commonWheel = 0x7f09010e;

  public static final int confirm_button = 0x7f09010f;

  public static final int confirm_tv = 0x7f090110;

  public static final int constraint = 0x7f090111;

  /**
   * container (0x7f090112) is a prefix of container_mediaPicker (0x7f090113) and so takes the
   * lower value.
   */
  public static final int container = 0x7f090112;

  public static final int container_mediaPicker = 0x7f090113;

  /**
   * content precedes contentPanel, which precedes content_container and content_view, because an
   * exact prefix sorts first and uppercase 'P' sorts before '_'; the four take 0x7f090114 through
   * 0x7f090117.
   */
  public static final int content = 0x7f090114;

  public static final int contentPanel = 0x7f090115;

  public static final int content_container = 0x7f090116;

  public static final int content_view = 0x7f090117;

  public static final int contiguous = 0x7f090118;

  public static final int continueVip = 0x7f090119;

  public static final int continuousVelocity = 0x7f09011a;

  public static final int coordinator = 0x7f09011b;

  public static final int cos = 0x7f09011c;

  public static final int counterclockwise = 0x7f09011d;

  public static final int create_time_tv = 0x7f09011e;

  public static final int current = 0x7f09011f;

  public static final int currentState = 0x7f090120;

  public static final int current_date_tv = 0x7f090121;

  public static final int current_info = 0x7f090122;

  public static final int current_info_im = 0x7f090123;

  public static final int custom = 0x7f090124;

  public static final int customPanel = 0x7f090125;

  public static final int cut = 0x7f090126;

  public static final int dash_line = 0x7f090127;

  public static final int dataBinding = 0x7f090128;

  public static final int date_picker_actions = 0x7f090129;

  public static final int date_tv = 0x7f09012a;

  public static final int day = 0x7f09012b;

  public static final int decelerate = 0x7f09012c;

  public static final int decelerateAndComplete = 0x7f09012d;

  public static final int decor_content_parent = 0x7f09012e;

  public static final int default_activity_button = 0x7f09012f;

  public static final int default_mode = 0x7f090130;

  public static final int delAccount = 0x7f090131;

  public static final int delete_im = 0x7f090132;

  public static final int delete_tv = 0x7f090133;

  public static final int deltaRelative = 0x7f090134;

  public static final int dependency_ordering = 0x7f090135;

  /**
   * The five design_ fields run from design_bottom_sheet (0x7f090136) to design_navigation_view
   * (0x7f09013a); design_menu_item_action_area precedes design_menu_item_action_area_stub as its
   * prefix.
   */
  public static final int design_bottom_sheet = 0x7f090136;

  public static final int design_menu_item_action_area = 0x7f090137;

  public static final int design_menu_item_action_area_stub = 0x7f090138;

  public static final int design_menu_item_text = 0x7f090139;

  public static final int design_navigation_view = 0x7f09013a;

  /**
   * The six dg_ fields take 0x7f09013b to 0x7f090140; dg_jb_hour_ed precedes dg_jb_price_ed on 'h'
   * against 'p', and both precede dg_price_ed on 'j' against 'p'.
   */
  public static final int dg_bt = 0x7f09013b;

  public static final int dg_jb_hour_ed = 0x7f09013c;

  public static final int dg_jb_price_ed = 0x7f09013d;

  public static final int dg_price_ed = 0x7f09013e;

  public static final int dg_price_rl = 0x7f09013f;

  public static final int dg_rb = 0x7f090140;

  public static final int dialog_button = 0x7f090141;

  public static final int dialog_recorder_iv_rd = 0x7f090142;

  public static final int dialog_recorder_iv_voice = 0x7f090143;

  public static final int dialog_recorder_tv = 0x7f090144;

  public static final int dialog_recorder_tv_time = 0x7f090145;

  public static final int dian_rl = 0x7f090146;

  public static final int dimensions = 0x7f090147;

  public static final int direct = 0x7f090148;

  public static final int direct_seeding = 0x7f090149;

  public static final int direct_seeding_linear = 0x7f09014a;

  public static final int disableHome = 0x7f09014b;

  public static final int disableIntraAutoTransition = 0x7f09014c;

  public static final int disablePostScroll = 0x7f09014d;

  public static final int disableScroll = 0x7f09014e;

  public static final int disabled = 0x7f09014f;

  public static final int disjoint = 0x7f090150;

  public static final int disposable = 0x7f090151;

  public static final int downTimeView = 0x7f090152;

  public static final int downTimeViewTip = 0x7f090153;

  /**
   * The eight drag fields run from dragAnticlockwise (0x7f090154) to dragUp (0x7f09015b), ordered
   * by the uppercase letter after drag: A, C, D, E, L, R, S, U.
   */
  public static final int dragAnticlockwise = 0x7f090154;

  public static final int dragClockwise = 0x7f090155;

  public static final int dragDown = 0x7f090156;

  public static final int dragEnd = 0x7f090157;

  public static final int dragLeft = 0x7f090158;

  public static final int dragRight = 0x7f090159;

  public static final int dragStart = 0x7f09015a;

  public static final int dragUp = 0x7f09015b;

  public static final int drawerContentContainer = 0x7f09015c;

  public static final int drawerLayout = 0x7f09015d;

  public static final int drop_single = 0x7f09015e;

  public static final int dropdown_menu = 0x7f09015f;

  public static final int duration_image_tip = 0x7f090160;

  public static final int duration_progressbar = 0x7f090161;

  /**
   * easeIn is a prefix of easeInOut and takes the lower value (0x7f090162 against 0x7f090163);
   * easeOut follows at 0x7f090164 because 'O' sorts after 'I'.
   */
  public static final int easeIn = 0x7f090162;

  public static final int easeInOut = 0x7f090163;

  public static final int easeOut = 0x7f090164;

  public static final int east = 0x7f090165;

  public static final int ed_amount = 0x7f090166;

  public static final int edit_query = 0x7f090167;

  public static final int elastic = 0x7f090168;

  public static final int empty_view_button = 0x7f090169;

  public static final int empty_view_detail = 0x7f09016a;

  public static final int empty_view_loading = 0x7f09016b;

  public static final int empty_view_title = 0x7f09016c;

  public static final int enable_service_text = 0x7f09016d;

  public static final int end = 0x7f09016e;

  public static final int endToStart = 0x7f09016f;

  public static final int end_padder = 0x7f090170;

  public static final int enhance_tab_view = 0x7f090171;

  public static final int enterAlways = 0x7f090172;

  public static final int enterAlwaysCollapsed = 0x7f090173;

  /**
   * The five erp_field_ fields take 0x7f090174 to 0x7f090178; erp_field_data_ sorts before
   * erp_field_file_upload_ on 'd' against 'f'.
   */
  public static final int erp_field_data_et_value = 0x7f090174;

  public static final int erp_field_file_upload_pb = 0x7f090175;

  public static final int erp_field_file_upload_tv_filename = 0x7f090176;

  public static final int erp_field_file_upload_tv_filesize = 0x7f090177;

  public static final int erp_field_file_upload_tv_precent = 0x7f090178;

  /**
   * The nine et_ fields run from et_account (0x7f090179) to et_single (0x7f090181); et_password
   * precedes et_password1 as its prefix.
   */
  public static final int et_account = 0x7f090179;

  public static final int et_amount = 0x7f09017a;

  public static final int et_desc = 0x7f09017b;

  public static final int et_input = 0x7f09017c;

  public static final int et_mulit = 0x7f09017d;

  public static final int et_password = 0x7f09017e;

  public static final int et_password1 = 0x7f09017f;

  public static final int et_search = 0x7f090180;

  public static final int et_single = 0x7f090181;

  public static final int exitUntilCollapsed = 0x7f090182;

  public static final int expand = 0x7f090183;

  public static final int expand_activities_button = 0x7f090184;

  public static final int expanded_menu = 0x7f090185;

  public static final int fade = 0x7f090186;

  public static final int fast = 0x7f090187;

  public static final int fastest = 0x7f090188;

  /**
   * fet_bottom, fet_center and fet_top take 0x7f090189 to 0x7f09018b, ordered by their first
   * suffix letter b, c, t.
   */
  public static final int fet_bottom = 0x7f090189;

  public static final int fet_center = 0x7f09018a;

  public static final int fet_top = 0x7f09018b;

  public static final int file_icon = 0x7f09018c;

  public static final int file_recy = 0x7f09018d;

  public static final int file_rl = 0x7f09018e;

  public static final int fill = 0x7f09018f;

  public static final int fill_horizontal = 0x7f090190;

  public static final int fill_vertical = 0x7f090191;

  public static final int filled = 0x7f090192;

  public static final int first_day_of_month = 0x7f090193;

  public static final int first_item = 0x7f090194;

  public static final int fitToContents = 0x7f090195;

  public static final int fixed = 0x7f090196;

  public static final int fl_download = 0x7f090197;

  public static final int flex_end = 0x7f090198;

  public static final int flex_start = 0x7f090199;

  public static final int flip = 0x7f09019a;

  public static final int float_button = 0x7f09019b;

  public static final int floating = 0x7f09019c;

  public static final int fm_center_progress_container = 0x7f09019d;

  public static final int forever = 0x7f09019e;

  public static final int fragment_container_view_tag = 0x7f09019f;

  public static final int frameContent = 0x7f0901a0;

  public static final int frost = 0x7f0901a1;

  public static final int fullPopupContainer = 0x7f0901a2;

  public static final int fullscreen = 0x7f0901a3;

  public static final int ghost_view = 0x7f0901a4;

  public static final int ghost_view_holder = 0x7f0901a5;

  public static final int gif_view = 0x7f0901a6;

  public static final int glide_custom_view_target_tag = 0x7f0901a7;

  public static final int gone = 0x7f0901a8;

  public static final int graph = 0x7f0901a9;

  public static final int graph_wrap = 0x7f0901aa;

  public static final int group_divider = 0x7f0901ab;

  public static final int group_list_item_accessoryView = 0x7f0901ac;

  public static final int group_list_item_detailTextView = 0x7f0901ad;

  public static final int group_list_item_holder_after_title = 0x7f0901ae;

  public static final int group_list_item_holder_before_accessory = 0x7f0901af;

  public static final int group_list_item_imageView = 0x7f0901b0;

  public static final int group_list_item_textView = 0x7f0901b1;

  public static final int group_list_item_tips_dot = 0x7f0901b2;

  public static final int group_list_item_tips_new = 0x7f0901b3;

  public static final int group_list_section_header_textView = 0x7f0901b4;

  public static final int grouping = 0x7f0901b5;

  public static final int groups = 0x7f0901b6;

  public static final int guideline = 0x7f0901b7;

  public static final int header = 0x7f0901b8;

  public static final int header_title = 0x7f0901b9;

  public static final int hideable = 0x7f0901ba;

  public static final int home = 0x7f0901bb;

  public static final int homeAsUp = 0x7f0901bc;

  public static final int home_record = 0x7f0901bd;

  public static final int home_select_im = 0x7f0901be;

  public static final int honorRequest = 0x7f0901bf;

  public static final int horizontal = 0x7f0901c0;

  public static final int horizontal_only = 0x7f0901c1;

  public static final int hour = 0x7f0901c2;

  public static final int hour_ed = 0x7f0901c3;

  /**
   * The ten hwid_ fields run from 0x7f0901c4 to 0x7f0901cd; hwid_color_policy_white precedes
   * hwid_color_policy_white_with_border because it is that name's prefix.
   */
  public static final int hwid_button_theme_full_title = 0x7f0901c4;

  public static final int hwid_button_theme_no_title = 0x7f0901c5;

  public static final int hwid_color_policy_black = 0x7f0901c6;

  public static final int hwid_color_policy_gray = 0x7f0901c7;

  public static final int hwid_color_policy_red = 0x7f0901c8;

  public static final int hwid_color_policy_white = 0x7f0901c9;

  public static final int hwid_color_policy_white_with_border = 0x7f0901ca;

  public static final int hwid_corner_radius_large = 0x7f0901cb;

  public static final int hwid_corner_radius_medium = 0x7f0901cc;

  public static final int hwid_corner_radius_small = 0x7f0901cd;

  /**
   * icon (0x7f0901ce) is a prefix of the eight icon_ names that follow, from icon_close
   * (0x7f0901cf) to icon_show (0x7f0901d6).
   */
  public static final int icon = 0x7f0901ce;

  public static final int icon_close = 0x7f0901cf;

  public static final int icon_date_right = 0x7f0901d0;

  public static final int icon_group = 0x7f0901d1;

  public static final int icon_last = 0x7f0901d2;

  public static final int icon_next = 0x7f0901d3;

  public static final int icon_project_right = 0x7f0901d4;

  public static final int icon_right = 0x7f0901d5;

  public static final int icon_show = 0x7f0901d6;

  /**
   * The four id_ fields take 0x7f0901d7 to 0x7f0901da; id_btn_submit sorts first because 'b'
   * precedes 'd' and 'e'.
   */
  public static final int id_btn_submit = 0x7f0901d7;

  public static final int id_dialog_loading_msg = 0x7f0901d8;

  public static final int id_dialog_question_title = 0x7f0901d9;

  public static final int id_et_content = 0x7f0901da;

  public static final int ifRoom = 0x7f0901db;

  public static final int ignore = 0x7f0901dc;

  public static final int ignoreRequest = 0x7f0901dd;

  public static final int image = 0x7f0901de;

  public static final int img = 0x7f0901df;

  public static final int imgCycle = 0x7f0901e0;

  public static final int img_download = 0x7f0901e1;

  public static final int img_robot = 0x7f0901e2;

  public static final int immediateStop = 0x7f0901e3;

  public static final int immersion_navigation_bar_view = 0x7f0901e4;

  public static final int include_time = 0x7f0901e5;

  public static final int included = 0x7f0901e6;

  public static final int incompressible = 0x7f0901e7;

  public static final int info = 0x7f0901e8;

  /**
   * The eleven investigate_ fields run from investigate_btn_ll (0x7f0901e9) to investigate_title
   * (0x7f0901f3), ordered by the text after the shared prefix.
   */
  public static final int investigate_btn_ll = 0x7f0901e9;

  public static final int investigate_cancel_btn = 0x7f0901ea;

  public static final int investigate_et = 0x7f0901eb;

  public static final int investigate_item_tv_name = 0x7f0901ec;

  public static final int investigate_list = 0x7f0901ed;

  public static final int investigate_list_tv_name = 0x7f0901ee;

  public static final int investigate_rg = 0x7f0901ef;

  public static final int investigate_save_btn = 0x7f0901f0;

  public static final int investigate_second_tg = 0x7f0901f1;

  public static final int investigate_tag_ll = 0x7f0901f2;

  public static final int investigate_title = 0x7f0901f3;

  public static final int invisible = 0x7f0901f4;

  public static final int inviteLeavemsgTip = 0x7f0901f5;

  public static final int inward = 0x7f0901f6;

  public static final int italic = 0x7f0901f7;

  public static final int item_address_img = 0x7f0901f8;

  public static final int item_address_tv = 0x7f0901f9;

  public static final int item_touch_helper_previous_elevation = 0x7f0901fa;

  public static final int item_view_address_lin = 0x7f0901fb;

  public static final int item_view_address_name = 0x7f0901fc;

  public static final int item_view_address_select = 0x7f0901fd;

  /**
   * The camel-case iv names ivBg through ivVipTag take 0x7f0901fe to 0x7f090209 (12 values) ahead
   * of the iv_ names, which start at iv_accept_call (0x7f09020a), because uppercase letters sort
   * before '_'.
   */
  public static final int ivBg = 0x7f0901fe;

  public static final int ivBuy = 0x7f0901ff;

  public static final int ivClose = 0x7f090200;

  public static final int ivCoupon = 0x7f090201;

  public static final int ivHead = 0x7f090202;

  public static final int ivOtherTips = 0x7f090203;

  public static final int ivToastIcon = 0x7f090204;

  public static final int ivTopBackground = 0x7f090205;

  /**
   * ivVip is a prefix of ivVipBanner, ivVipContent and ivVipTag, so it takes 0x7f090206 and the
   * three extensions follow as B, C, T.
   */
  public static final int ivVip = 0x7f090206;

  public static final int ivVipBanner = 0x7f090207;

  public static final int ivVipContent = 0x7f090208;

  public static final int ivVipTag = 0x7f090209;

  public static final int iv_accept_call = 0x7f09020a;

  public static final int iv_app_icon = 0x7f09020b;

  public static final int iv_bottom_close = 0x7f09020c;

  public static final int iv_child_img = 0x7f09020d;

  public static final int iv_choose_flow = 0x7f09020e;

  public static final int iv_closevideo = 0x7f09020f;

  public static final int iv_cpmmon_problem_child = 0x7f090210;

  public static final int iv_current_date = 0x7f090211;

  public static final int iv_delete = 0x7f090212;

  public static final int iv_delete_emoji = 0x7f090213;

  public static final int iv_delete_file = 0x7f090214;

  public static final int iv_detail_back = 0x7f090215;

  public static final int iv_end_call = 0x7f090216;

  public static final int iv_fast_btn = 0x7f090217;

  public static final int iv_image = 0x7f090218;

  public static final int iv_ishelp = 0x7f090219;

  public static final int iv_item = 0x7f09021a;

  public static final int iv_kf_closeup = 0x7f09021b;

  public static final int iv_logistics_tx_img = 0x7f09021c;

  public static final int iv_menu_arrow = 0x7f09021d;

  public static final int iv_menu_select = 0x7f09021e;

  public static final int iv_order_img = 0x7f09021f;

  public static final int iv_play = 0x7f090220;

  public static final int iv_privacy_back = 0x7f090221;

  public static final int iv_second_hlep = 0x7f090222;

  public static final int iv_second_unhelp = 0x7f090223;

  public static final int iv_shop_group_img = 0x7f090224;

  public static final int iv_tab_question_logo = 0x7f090225;

  public static final int iv_textrx_video = 0x7f090226;

  public static final int iv_tip = 0x7f090227;

  public static final int iv_unhelp = 0x7f090228;

  public static final int iv_update_logo = 0x7f090229;

  /**
   * iv_xbot_fileitem_type (0x7f09022a) is the last iv_ field because 'x' sorts after every earlier
   * suffix letter.
   */
  public static final int iv_xbot_fileitem_type = 0x7f09022a;

  public static final int jb_line = 0x7f09022b;

  public static final int jb_ll = 0x7f09022c;

  public static final int jiaban1 = 0x7f09022d;

  public static final int jiaban2 = 0x7f09022e;

  public static final int jiaban3 = 0x7f09022f;

  public static final int jumpToEnd = 0x7f090230;

  public static final int jumpToStart = 0x7f090231;

  /**
   * The kf_chat_card_ group (0x7f090232 to 0x7f090237) and the kf_chat_rich_ group (0x7f090238 to
   * 0x7f09023d) hold six values each; card sorts before rich on 'c' against 'r'.
   */
  public static final int kf_chat_card_content = 0x7f090232;

  public static final int kf_chat_card_icon = 0x7f090233;

  public static final int kf_chat_card_name = 0x7f090234;

  public static final int kf_chat_card_re = 0x7f090235;

  public static final int kf_chat_card_send = 0x7f090236;

  public static final int kf_chat_card_title = 0x7f090237;

  public static final int kf_chat_rich_content = 0x7f090238;

  public static final int kf_chat_rich_iv = 0x7f090239;

  public static final int kf_chat_rich_lin = 0x7f09023a;

  public static final int kf_chat_rich_name = 0x7f09023b;

  public static final int kf_chat_rich_title = 0x7f09023c;

  public static final int kf_chat_rich_tv_lin = 0x7f09023d;

  /**
   * lLayout_content (0x7f09023e) precedes labeled (0x7f09023f) because its uppercase second letter
   * 'L' sorts before 'a'.
   */
  public static final int lLayout_content = 0x7f09023e;

  public static final int labeled = 0x7f09023f;

  public static final int last_select_day = 0x7f090240;

  public static final int last_select_day_ignore_current = 0x7f090241;

  public static final int layRoot = 0x7f090242;

  public static final int layout = 0x7f090243;

  public static final int layout_bottom = 0x7f090244;

  public static final int layout_top = 0x7f090245;

  public static final int left = 0x7f090246;

  public static final int leftToRight = 0x7f090247;

  public static final int left_button = 0x7f090248;

  public static final int left_center = 0x7f090249;

  public static final int left_ll = 0x7f09024a;

  public static final int legacy = 0x7f09024b;

  public static final int limitDayLayout = 0x7f09024c;

  /**
   * lin1 and lin2 precede line because digits sort before letters; line precedes line1, line2 and
   * line3 as their prefix, and linear follows them because digits sort before 'a', giving
   * 0x7f09024d to 0x7f090253.
   */
  public static final int lin1 = 0x7f09024d;

  public static final int lin2 = 0x7f09024e;

  public static final int line = 0x7f09024f;

  public static final int line1 = 0x7f090250;

  public static final int line2 = 0x7f090251;

  public static final int line3 = 0x7f090252;

  public static final int linear = 0x7f090253;

  public static final int listMode = 0x7f090254;

  public static final int list_item = 0x7f090255;

  public static final int live_progress_cancel = 0x7f090256;

  /**
   * The 43 ll_ fields run from ll_bg (0x7f090257) to ll_xbot_form (0x7f090281).
   */
  public static final int ll_bg = 0x7f090257;

  public static final int ll_bottom = 0x7f090258;

  public static final int ll_bottom_intercept = 0x7f090259;

  /**
   * ll_dg is a prefix of ll_dg_gt and ll_dg_xs, so the three take 0x7f09025a, 0x7f09025b and
   * 0x7f09025c.
   */
  public static final int ll_dg = 0x7f09025a;

  public static final int ll_dg_gt = 0x7f09025b;

  public static final int ll_dg_xs = 0x7f09025c;

  public static final int ll_download = 0x7f09025d;

  public static final int ll_edit = 0x7f09025e;

  public static final int ll_end = 0x7f09025f;

  public static final int ll_fast = 0x7f090260;

  public static final int ll_file = 0x7f090261;

  public static final int ll_flow = 0x7f090262;

  public static final int ll_flow_multi = 0x7f090263;

  public static final int ll_head = 0x7f090264;

  public static final int ll_hintView = 0x7f090265;

  public static final int ll_invew_help = 0x7f090266;

  public static final int ll_invew_second = 0x7f090267;

  public static final int ll_invite = 0x7f090268;

  public static final int ll_ishelp = 0x7f090269;

  public static final int ll_js = 0x7f09026a;

  public static final int ll_kf_upbg = 0x7f09026b;

  public static final int ll_order_content = 0x7f09026c;

  public static final int ll_order_main = 0x7f09026d;

  public static final int ll_other = 0x7f09026e;

  public static final int ll_other_title = 0x7f09026f;

  public static final int ll_photo = 0x7f090270;

  public static final int ll_project = 0x7f090271;

  public static final int ll_question = 0x7f090272;

  public static final int ll_quickbtn = 0x7f090273;

  public static final int ll_rating = 0x7f090274;

  public static final int ll_received_new_order_info = 0x7f090275;

  public static final int ll_second_help = 0x7f090276;

  public static final int ll_second_unhelp = 0x7f090277;

  public static final int ll_takepic = 0x7f090278;

  public static final int ll_text_ok = 0x7f090279;

  public static final int ll_time = 0x7f09027a;

  public static final int ll_unhelp = 0x7f09027b;

  public static final int ll_video = 0x7f09027c;

  public static final int ll_video_path = 0x7f09027d;

  public static final int ll_voiceTotext = 0x7f09027e;

  public static final int ll_week = 0x7f09027f;

  public static final int ll_xbot_file = 0x7f090280;

  public static final int ll_xbot_form = 0x7f090281;

  /**
   * loadProgress (0x7f090282) precedes the four load_more_ names because 'P' sorts before '_', and
   * those precede loading (0x7f090287) because '_' sorts before 'i'.
   */
  public static final int loadProgress = 0x7f090282;

  public static final int load_more_load_complete_view = 0x7f090283;

  public static final int load_more_load_end_view = 0x7f090284;

  public static final int load_more_load_fail_view = 0x7f090285;

  public static final int load_more_loading_view = 0x7f090286;

  /**
   * loading precedes loadingView (0x7f090288), which precedes loading_progress and loading_text,
   * because uppercase sorts before '_'; loadview (0x7f09028b) follows since 'v' sorts after 'i'.
   */
  public static final int loading = 0x7f090287;

  public static final int loadingView = 0x7f090288;

  public static final int loading_progress = 0x7f090289;

  public static final int loading_text = 0x7f09028a;

  public static final int loadview = 0x7f09028b;

  /**
   * login (0x7f09028c) precedes loginOut (0x7f09028d), which precedes the 17 login_ fields from
   * 0x7f09028e to 0x7f09029e, because a prefix sorts first and 'O' sorts before '_'.
   */
  public static final int login = 0x7f09028c;

  public static final int loginOut = 0x7f09028d;

  public static final int login_account = 0x7f09028e;

  public static final int login_code = 0x7f09028f;

  public static final int login_code_get = 0x7f090290;

  public static final int login_huawei = 0x7f090291;

  public static final int login_layout = 0x7f090292;

  public static final int login_mobile = 0x7f090293;

  /**
   * login_password is a prefix of login_password1 and login_password2, which precede
   * login_password_op because digits sort before '_'; the op names repeat the same ordering,
   * giving 0x7f090294 through 0x7f090299.
   */
  public static final int login_password = 0x7f090294;

  public static final int login_password1 = 0x7f090295;

  public static final int login_password2 = 0x7f090296;

  public static final int login_password_op = 0x7f090297;

  public static final int login_password_op1 = 0x7f090298;

  public static final int login_password_op2 = 0x7f090299;

  public static final int login_policy = 0x7f09029a;

  public static final int login_policy_agree = 0x7f09029b;

  public static final int login_privacy_policy = 0x7f09029c;

  public static final int login_turn_register = 0x7f09029d;

  public static final int login_user_agreement = 0x7f09029e;

  public static final int login_wechat = 0x7f09029f;

  public static final int lv_dislike_custom = 0x7f0902a0;

  public static final int lv_menu = 0x7f0902a1;

  public static final int masked = 0x7f0902a2;

  public static final int match_constraint = 0x7f0902a3;

  public static final int match_parent = 0x7f0902a4;

  /**
   * The 19 material_ fields run from material_clock_display (0x7f0902a5) to material_value_index
   * (0x7f0902b7).
   */
  public static final int material_clock_display = 0x7f0902a5;

  public static final int material_clock_face = 0x7f0902a6;

  public static final int material_clock_hand = 0x7f0902a7;

  public static final int material_clock_period_am_button = 0x7f0902a8;

  public static final int material_clock_period_pm_button = 0x7f0902a9;

  public static final int material_clock_period_toggle = 0x7f0902aa;

  public static final int material_hour_text_input = 0x7f0902ab;

  public static final int material_hour_tv = 0x7f0902ac;

  public static final int material_label = 0x7f0902ad;

  public static final int material_minute_text_input = 0x7f0902ae;

  public static final int material_minute_tv = 0x7f0902af;

  public static final int material_textinput_timepicker = 0x7f0902b0;

  public static final int material_timepicker_cancel_button = 0x7f0902b1;

  public static final int material_timepicker_container = 0x7f0902b2;

  public static final int material_timepicker_edit_text = 0x7f0902b3;

  public static final int material_timepicker_mode_button = 0x7f0902b4;

  public static final int material_timepicker_ok_button = 0x7f0902b5;

  public static final int material_timepicker_view = 0x7f0902b6;

  public static final int material_value_index = 0x7f0902b7;

  /**
   * The 25 mediaPicker_ fields run from mediaPicker_audio_op (0x7f0902b8) to mediaPicker_video
   * (0x7f0902d0).
   */
  public static final int mediaPicker_audio_op = 0x7f0902b8;

  public static final int mediaPicker_back = 0x7f0902b9;

  public static final int mediaPicker_btn = 0x7f0902ba;

  public static final int mediaPicker_check = 0x7f0902bb;

  public static final int mediaPicker_check_mask = 0x7f0902bc;

  public static final int mediaPicker_cover = 0x7f0902bd;

  public static final int mediaPicker_duration = 0x7f0902be;

  public static final int mediaPicker_info = 0x7f0902bf;

  public static final int mediaPicker_item = 0x7f0902c0;

  public static final int mediaPicker_loading = 0x7f0902c1;

  public static final int mediaPicker_name = 0x7f0902c2;

  public static final int mediaPicker_num = 0x7f0902c3;

  public static final int mediaPicker_num_oval = 0x7f0902c4;

  public static final int mediaPicker_pager = 0x7f0902c5;

  public static final int mediaPicker_permission_content = 0x7f0902c6;

  public static final int mediaPicker_permission_title = 0x7f0902c7;

  public static final int mediaPicker_photo_view = 0x7f0902c8;

  public static final int mediaPicker_progress = 0x7f0902c9;

  public static final int mediaPicker_recycler = 0x7f0902ca;

  public static final int mediaPicker_tip = 0x7f0902cb;

  public static final int mediaPicker_tip1 = 0x7f0902cc;

  public static final int mediaPicker_topBar = 0x7f0902cd;

  public static final int mediaPicker_topBar_back = 0x7f0902ce;

  public static final int mediaPicker_topBar_sure = 0x7f0902cf;

  public static final int mediaPicker_video = 0x7f0902d0;

  /**
   * media_actions (0x7f0902d1) follows every mediaPicker_ field because after media the uppercase
   * 'P' (0x50) sorts before '_' (0x5F).
   */
  public static final int media_actions = 0x7f0902d1;

  public static final int message = 0x7f0902d2;

  public static final int message_content = 0x7f0902d3;

  public static final int message_tv = 0x7f0902d4;

  public static final int middle = 0x7f0902d5;

  public static final int min = 0x7f0902d6;

  public static final int mini = 0x7f0902d7;

  public static final int mini_content_protection = 0x7f0902d8;

  /**
   * The eight mode_ fields take 0x7f0902d9 to 0x7f0902e0, from mode_all to mode_simple, ordered by
   * the text after the underscore.
   */
  public static final int mode_all = 0x7f0902d9;

  public static final int mode_complex = 0x7f0902da;

  public static final int mode_fix = 0x7f0902db;

  public static final int mode_hint = 0x7f0902dc;

  public static final int mode_mask = 0x7f0902dd;

  public static final int mode_money = 0x7f0902de;

  public static final int mode_only_current = 0x7f0902df;

  public static final int mode_simple = 0x7f0902e0;

  /**
   * mon (0x7f0902e1) precedes month as its prefix, and month precedes the six month_ names for the
   * same reason; month_title at 0x7f0902e8 ends that run.
   */
  public static final int mon = 0x7f0902e1;

  public static final int month = 0x7f0902e2;

  public static final int month_grid = 0x7f0902e3;

  public static final int month_navigation_bar = 0x7f0902e4;

  public static final int month_navigation_fragment_toggle = 0x7f0902e5;

  public static final int month_navigation_next = 0x7f0902e6;

  public static final int month_navigation_previous = 0x7f0902e7;

  public static final int month_title = 0x7f0902e8;

  public static final int motion_base = 0x7f0902e9;

  /**
   * The 23 mtrl_ fields run from mtrl_anchor_parent (0x7f0902ea) to mtrl_view_tag_bottom_padding
   * (0x7f090300).
   */
  public static final int mtrl_anchor_parent = 0x7f0902ea;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0902eb;

  public static final int mtrl_calendar_days_of_week = 0x7f0902ec;

  public static final int mtrl_calendar_frame = 0x7f0902ed;

  public static final int mtrl_calendar_main_pane = 0x7f0902ee;

  public static final int mtrl_calendar_months = 0x7f0902ef;

  public static final int mtrl_calendar_selection_frame = 0x7f0902f0;

  public static final int mtrl_calendar_text_input_frame = 0x7f0902f1;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0902f2;

  public static final int mtrl_card_checked_layer_id = 0x7f0902f3;

  public static final int mtrl_child_content_container = 0x7f0902f4;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0902f5;

  public static final int mtrl_motion_snapshot_view = 0x7f0902f6;

  public static final int mtrl_picker_fullscreen = 0x7f0902f7;

  public static final int mtrl_picker_header = 0x7f0902f8;

  public static final int mtrl_picker_header_selection_text = 0x7f0902f9;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0902fa;

  public static final int mtrl_picker_header_toggle = 0x7f0902fb;

  public static final int mtrl_picker_text_input_date = 0x7f0902fc;

  public static final int mtrl_picker_text_input_range_end = 0x7f0902fd;

  public static final int mtrl_picker_text_input_range_start = 0x7f0902fe;

  public static final int mtrl_picker_title_text = 0x7f0902ff;

  public static final int mtrl_view_tag_bottom_padding = 0x7f090300;

  /**
   * The four mtv_ fields take 0x7f090301 to 0x7f090304.
   */
  public static final int mtv_no_pay = 0x7f090301;

  public static final int mtv_size = 0x7f090302;

  public static final int mtv_tagview = 0x7f090303;

  public static final int mtv_total = 0x7f090304;

  public static final int mulit_checkbox = 0x7f090305;

  public static final int multi_mode = 0x7f090306;

  public static final int multiply = 0x7f090307;

  /**
   * The four navigation_bar_item_ fields take 0x7f090308 to 0x7f09030b and precede
   * navigation_header_container because 'b' sorts before 'h'.
   */
  public static final int navigation_bar_item_icon_view = 0x7f090308;

  public static final int navigation_bar_item_labels_group = 0x7f090309;

  public static final int navigation_bar_item_large_label_view = 0x7f09030a;

  public static final int navigation_bar_item_small_label_view = 0x7f09030b;

  public static final int navigation_header_container = 0x7f09030c;

  /**
   * negativeButton (0x7f09030d) precedes negtive (0x7f09030e) because after neg the letter 'a'
   * sorts before 't'.
   */
  public static final int negativeButton = 0x7f09030d;

  public static final int negtive = 0x7f09030e;

  /**
   * never is a prefix of neverCompleteToEnd and neverCompleteToStart, so the three take 0x7f09030f
   * to 0x7f090311 in that order.
   */
  public static final int never = 0x7f09030f;

  public static final int neverCompleteToEnd = 0x7f090310;

  public static final int neverCompleteToStart = 0x7f090311;

  public static final int nick = 0x7f090312;

  public static final int noScroll = 0x7f090313;

  public static final int noState = 0x7f090314;

  public static final int no_user_tips_rv = 0x7f090315;

  public static final int none = 0x7f090316;

  public static final int normal = 0x7f090317;

  public static final int north = 0x7f090318;

  public static final int notification_background = 0x7f090319;

  public static final int notification_main_column = 0x7f09031a;

  public static final int notification_main_column_container = 0x7f09031b;

  public static final int nowrap = 0x7f09031c;

  public static final int num_input_tv = 0x7f09031d;

  public static final int off = 0x7f09031e;

  public static final int offline_ll_custom = 0x7f09031f;

  public static final int offline_ll_custom_field = 0x7f090320;

  /**
   * on (0x7f090321) precedes onAttachStateChangeListener and onDateChanged as their prefix; those
   * two order on 'A' against 'D'.
   */
  public static final int on = 0x7f090321;

  public static final int onAttachStateChangeListener = 0x7f090322;

  public static final int onDateChanged = 0x7f090323;

  public static final int only_month_view = 0x7f090324;

  public static final int only_week_view = 0x7f090325;

  public static final int openVip = 0x7f090326;

  /**
   * options1, options2 and options3 (0x7f090327 to 0x7f090329) precede optionspicker (0x7f09032a)
   * because digits sort before lowercase letters.
   */
  public static final int options1 = 0x7f090327;

  public static final int options2 = 0x7f090328;

  public static final int options3 = 0x7f090329;

  public static final int optionspicker = 0x7f09032a;

  public static final int ordinary_call = 0x7f09032b;

  public static final int ordinary_call_linear = 0x7f09032c;

  public static final int other_name = 0x7f09032d;

  public static final int outline = 0x7f09032e;

  public static final int outmost_container = 0x7f09032f;

  public static final int outward = 0x7f090330;

  public static final int overshoot = 0x7f090331;

  public static final int packed = 0x7f090332;

  public static final int pager = 0x7f090333;

  public static final int panel_addition = 0x7f090334;

  public static final int panel_container = 0x7f090335;

  public static final int panel_emotion = 0x7f090336;

  public static final int panel_switch_layout = 0x7f090337;

  public static final int parallax = 0x7f090338;

  public static final int parent = 0x7f090339;

  public static final int parentPanel = 0x7f09033a;

  public static final int parentRelative = 0x7f09033b;

  public static final int parent_matrix = 0x7f09033c;

  /**
   * password1Op, passwordOp and password_toggle take 0x7f09033d to 0x7f09033f because after
   * password the characters compare '1' (0x31), 'O' (0x4F) and '_' (0x5F).
   */
  public static final int password1Op = 0x7f09033d;

  public static final int passwordOp = 0x7f09033e;

  public static final int password_toggle = 0x7f09033f;

  public static final int path = 0x7f090340;

  public static final int pathRelative = 0x7f090341;

  public static final int pb_loading = 0x7f090342;

  public static final int pb_voice_text = 0x7f090343;

  public static final int peekHeight = 0x7f090344;

  public static final int percent = 0x7f090345;

  public static final int permission_list = 0x7f090346;

  public static final int phone_ed = 0x7f090347;

  public static final int phone_tv = 0x7f090348;

  public static final int photoViewContainer = 0x7f090349;

  public static final int photo_view = 0x7f09034a;

  public static final int pin = 0x7f09034b;

  public static final int placeholderView = 0x7f09034c;

  public static final int point = 0x7f09034d;

  public static final int position = 0x7f09034e;

  public static final int positionPopupContainer = 0x7f09034f;

  public static final int positive = 0x7f090350;

  public static final int positiveButton = 0x7f090351;

  public static final int postLayout = 0x7f090352;

  public static final int poster = 0x7f090353;

  public static final int price_ed = 0x7f090354;

  public static final int price_tv = 0x7f090355;

  public static final int privacy_webview = 0x7f090356;

  public static final int progress_bar = 0x7f090357;

  public static final int progress_circular = 0x7f090358;

  public static final int progress_horizontal = 0x7f090359;

  public static final int progress_view = 0x7f09035a;

  /**
   * The 16 project_ fields run from project_address_ed (0x7f09035b) to project_viewpager
   * (0x7f09036a).
   */
  public static final int project_address_ed = 0x7f09035b;

  public static final int project_address_tv = 0x7f09035c;

  public static final int project_item_detail = 0x7f09035d;

  public static final int project_item_jg = 0x7f09035e;

  public static final int project_item_jxs = 0x7f09035f;

  public static final int project_name = 0x7f090360;

  public static final int project_name_ed = 0x7f090361;

  public static final int project_name_tv = 0x7f090362;

  public static final int project_phone_tv = 0x7f090363;

  public static final int project_price_ll = 0x7f090364;

  public static final int project_price_rl = 0x7f090365;

  public static final int project_price_tv = 0x7f090366;

  public static final int project_recy = 0x7f090367;

  public static final int project_user_name_ed = 0x7f090368;

  public static final int project_user_name_tv = 0x7f090369;

  public static final int project_viewpager = 0x7f09036a;

  /**
   * The 27 qmui_ fields run from qmui_activity_fragment_container_id (0x7f09036b) to
   * qmui_window_inset_keyboard_area_consumer (0x7f090385).
   */
  public static final int qmui_activity_fragment_container_id = 0x7f09036b;

  public static final int qmui_arch_reused_layout = 0x7f09036c;

  public static final int qmui_arch_swipe_layout_in_back = 0x7f09036d;

  public static final int qmui_arch_swipe_offset_helper = 0x7f09036e;

  public static final int qmui_bottom_sheet_cancel = 0x7f09036f;

  public static final int qmui_bottom_sheet_title = 0x7f090370;

  public static final int qmui_click_debounce_action = 0x7f090371;

  public static final int qmui_click_timestamp = 0x7f090372;

  public static final int qmui_dialog_content_id = 0x7f090373;

  public static final int qmui_dialog_edit_input = 0x7f090374;

  public static final int qmui_dialog_edit_right_icon = 0x7f090375;

  public static final int qmui_dialog_operator_layout_id = 0x7f090376;

  public static final int qmui_dialog_title_id = 0x7f090377;

  public static final int qmui_do_not_intercept_keyboard_inset = 0x7f090378;

  public static final int qmui_nav_fragment_container_id = 0x7f090379;

  public static final int qmui_popup_close_btn_id = 0x7f09037a;

  public static final int qmui_skin_adapter = 0x7f09037b;

  public static final int qmui_skin_apply_listener = 0x7f09037c;

  public static final int qmui_skin_current = 0x7f09037d;

  public static final int qmui_skin_default_attr_provider = 0x7f09037e;

  public static final int qmui_skin_skip_for_maker = 0x7f09037f;

  public static final int qmui_skin_value = 0x7f090380;

  public static final int qmui_tab_segment_item_id = 0x7f090381;

  public static final int qmui_topbar_item_left_back = 0x7f090382;

  public static final int qmui_view_can_not_cache_tag = 0x7f090383;

  public static final int qmui_view_offset_helper = 0x7f090384;

  public static final int qmui_window_inset_keyboard_area_consumer = 0x7f090385;

  public static final int qtv_paid = 0x7f090386;

  public static final int qtv_unpaid = 0x7f090387;

  public static final int radio = 0x7f090388;

  public static final int range_mode = 0x7f090389;

  public static final int ratio = 0x7f09038a;

  public static final int ratting_bar = 0x7f09038b;

  public static final int rbAlipay = 0x7f09038c;

  public static final int rbWechat = 0x7f09038d;

  public static final int reclcle_question = 0x7f09038e;

  public static final int recover_content_tv = 0x7f09038f;

  public static final int recover_content_tv_top = 0x7f090390;

  public static final int rectangles = 0x7f090391;

  public static final int recy = 0x7f090392;

  public static final int recyclerView = 0x7f090393;

  public static final int recycler_mine = 0x7f090394;

  public static final int recycler_view = 0x7f090395;

  public static final int refreshLayout = 0x7f090396;

  public static final int register = 0x7f090397;

  public static final int remain_tv = 0x7f090398;

  public static final int remark_ed = 0x7f090399;

  public static final int replay_text = 0x7f09039a;

  public static final int retry_btn = 0x7f09039b;

  public static final int retry_layout = 0x7f09039c;

  public static final int reverseSawtooth = 0x7f09039d;

  public static final int rgPayWay = 0x7f09039e;

  /**
   * right precedes rightToLeft, which precedes right_buton, right_icon and right_side, because a
   * prefix sorts first and uppercase sorts before '_'; the five take 0x7f09039f to 0x7f0903a3.
   */
  public static final int right = 0x7f09039f;

  public static final int rightToLeft = 0x7f0903a0;

  public static final int right_buton = 0x7f0903a1;

  public static final int right_icon = 0x7f0903a2;

  public static final int right_side = 0x7f0903a3;

  /**
   * rlCenter and rlTimeline (0x7f0903a4, 0x7f0903a5) precede every rl_ name; within rl_,
   * rl_OneQuestion (0x7f0903a6) precedes rl_bg_price (0x7f0903a7) because uppercase 'O' sorts
   * before 'b'.
   */
  public static final int rlCenter = 0x7f0903a4;

  public static final int rlTimeline = 0x7f0903a5;

  public static final int rl_OneQuestion = 0x7f0903a6;

  public static final int rl_bg_price = 0x7f0903a7;

  public static final int rl_bottom = 0x7f0903a8;

  public static final int rl_checkbg = 0x7f0903a9;

  public static final int rl_child_main = 0x7f0903aa;

  public static final int rl_date = 0x7f0903ab;

  public static final int rl_detailRefresh = 0x7f0903ac;

  public static final int rl_dg_price = 0x7f0903ad;

  public static final int rl_express_text = 0x7f0903ae;

  public static final int rl_item = 0x7f0903af;

  public static final int rl_logistics = 0x7f0903b0;

  public static final int rl_menu_head = 0x7f0903b1;

  public static final int rl_menu_shadow = 0x7f0903b2;

  public static final int rl_msg_state = 0x7f0903b3;

  public static final int rl_pb = 0x7f0903b4;

  public static final int rl_progress_top = 0x7f0903b5;

  public static final int rl_push_contact = 0x7f0903b6;

  public static final int rl_refresh = 0x7f0903b7;

  public static final int rl_shop_main = 0x7f0903b8;

  public static final int rl_video_progress = 0x7f0903b9;

  public static final int rl_xbot_fileitem = 0x7f0903ba;

  public static final int rl_xbot_form_addfile = 0x7f0903bb;

  public static final int rootView = 0x7f0903bc;

  public static final int root_layout = 0x7f0903bd;

  public static final int rounded = 0x7f0903be;

  /**
   * row is a prefix of row_index_key and row_reverse, so the three take 0x7f0903bf to 0x7f0903c1.
   */
  public static final int row = 0x7f0903bf;

  public static final int row_index_key = 0x7f0903c0;

  public static final int row_reverse = 0x7f0903c1;

  /**
   * The camel-case rvCoupon, rvVipConfig and rvVipContent (0x7f0903c2 to 0x7f0903c4) precede the
   * rv_ fields, which start at rv_list (0x7f0903c5).
   */
  public static final int rvCoupon = 0x7f0903c2;

  public static final int rvVipConfig = 0x7f0903c3;

  public static final int rvVipContent = 0x7f0903c4;

  public static final int rv_list = 0x7f0903c5;

  public static final int rv_logistics_rx = 0x7f0903c6;

  public static final int rv_question = 0x7f0903c7;

  public static final int rv_question_child = 0x7f0903c8;

  public static final int rv_robotlist = 0x7f0903c9;

  public static final int rv_switch = 0x7f0903ca;

  public static final int rv_tagName = 0x7f0903cb;

  public static final int rv_tag_label = 0x7f0903cc;

  public static final int rv_topbar = 0x7f0903cd;

  public static final int rv_xbotform = 0x7f0903ce;

  public static final int sat = 0x7f0903cf;

  public static final int save_file_path = 0x7f0903d0;

  public static final int save_non_transition_alpha = 0x7f0903d1;

  public static final int save_overlay_view = 0x7f0903d2;

  public static final int sawtooth = 0x7f0903d3;

  public static final int scale = 0x7f0903d4;

  public static final int screen = 0x7f0903d5;

  /**
   * scroll precedes its camel-case extensions scrollIndicatorDown, scrollIndicatorUp, scrollView
   * and scrollView2 (0x7f0903d7 to 0x7f0903da) because uppercase letters sort before lowercase, so
   * scrollable comes last at 0x7f0903db.
   */
  public static final int scroll = 0x7f0903d6;

  public static final int scrollIndicatorDown = 0x7f0903d7;

  public static final int scrollIndicatorUp = 0x7f0903d8;

  public static final int scrollView = 0x7f0903d9;

  public static final int scrollView2 = 0x7f0903da;

  public static final int scrollable = 0x7f0903db;

  /**
   * The ten search_ fields run from search_badge (0x7f0903dc) to search_voice_btn (0x7f0903e5).
   */
  public static final int search_badge = 0x7f0903dc;

  public static final int search_bar = 0x7f0903dd;

  public static final int search_button = 0x7f0903de;

  public static final int search_close_btn = 0x7f0903df;

  public static final int search_edit_frame = 0x7f0903e0;

  public static final int search_go_btn = 0x7f0903e1;

  public static final int search_mag_icon = 0x7f0903e2;

  public static final int search_plate = 0x7f0903e3;

  public static final int search_src_text = 0x7f0903e4;

  public static final int search_voice_btn = 0x7f0903e5;

  public static final int second = 0x7f0903e6;

  public static final int selectLayout = 0x7f0903e7;

  public static final int select_date_ll = 0x7f0903e8;

  public static final int select_dialog_listview = 0x7f0903e9;

  public static final int select_im = 0x7f0903ea;

  public static final int select_name = 0x7f0903eb;

  public static final int select_project_name = 0x7f0903ec;

  public static final int selected = 0x7f0903ed;

  public static final int selection_type = 0x7f0903ee;

  public static final int set_ll = 0x7f0903ef;

  public static final int set_rl = 0x7f0903f0;

  public static final int setting_new_i_title = 0x7f0903f1;

  /**
   * sharedValueSet precedes sharedValueUnset on 'S' against 'U', taking 0x7f0903f2 and 0x7f0903f3.
   */
  public static final int sharedValueSet = 0x7f0903f2;

  public static final int sharedValueUnset = 0x7f0903f3;

  public static final int shortcut = 0x7f0903f4;

  public static final int showAd = 0x7f0903f5;

  public static final int showCustom = 0x7f0903f6;

  public static final int showHome = 0x7f0903f7;

  public static final int showTitle = 0x7f0903f8;

  public static final int shrink = 0x7f0903f9;

  public static final int sin = 0x7f0903fa;

  public static final int singleButton = 0x7f0903fb;

  public static final int singleButtonLayout = 0x7f0903fc;

  public static final int single_mode = 0x7f0903fd;

  public static final int size_tv = 0x7f0903fe;

  public static final int skipCollapsed = 0x7f0903ff;

  public static final int skipped = 0x7f090400;

  public static final int sl_fast_btn = 0x7f090401;

  public static final int slide = 0x7f090402;

  public static final int slow = 0x7f090403;

  public static final int slowest = 0x7f090404;

  public static final int snackbar_action = 0x7f090405;

  public static final int snackbar_text = 0x7f090406;

  public static final int snap = 0x7f090407;

  public static final int snapMargins = 0x7f090408;

  public static final int south = 0x7f090409;

  public static final int space_around = 0x7f09040a;

  public static final int space_between = 0x7f09040b;

  public static final int space_evenly = 0x7f09040c;

  public static final int spacer = 0x7f09040d;

  public static final int special_effects_controller_view_tag = 0x7f09040e;

  public static final int splash_container = 0x7f09040f;

  public static final int splashscreen_icon_view = 0x7f090410;

  public static final int spline = 0x7f090411;

  public static final int split_action_bar = 0x7f090412;

  public static final int spread = 0x7f090413;

  public static final int spread_inside = 0x7f090414;

  public static final int spring = 0x7f090415;

  public static final int square = 0x7f090416;

  public static final int src_atop = 0x7f090417;

  public static final int src_in = 0x7f090418;

  public static final int src_over = 0x7f090419;

  /**
   * The five srl_classics_ fields (0x7f09041a to 0x7f09041e) precede srl_refresh and srl_tag
   * because 'c' sorts before 'r' and 't'.
   */
  public static final int srl_classics_arrow = 0x7f09041a;

  public static final int srl_classics_center = 0x7f09041b;

  public static final int srl_classics_progress = 0x7f09041c;

  public static final int srl_classics_title = 0x7f09041d;

  public static final int srl_classics_update = 0x7f09041e;

  public static final int srl_refresh = 0x7f09041f;

  public static final int srl_tag = 0x7f090420;

  public static final int standard = 0x7f090421;

  /**
   * start precedes its camel-case extensions, which order H, T, V (0x7f090423 to 0x7f090425), and
   * those precede start_layout (0x7f090426) because uppercase sorts before '_'.
   */
  public static final int start = 0x7f090422;

  public static final int startHorizontal = 0x7f090423;

  public static final int startToEnd = 0x7f090424;

  public static final int startVertical = 0x7f090425;

  public static final int start_layout = 0x7f090426;

  public static final int staticLayout = 0x7f090427;

  public static final int staticPostLayout = 0x7f090428;

  public static final int status_bar_latest_event_content = 0x7f090429;

  public static final int stop = 0x7f09042a;

  public static final int stretch = 0x7f09042b;

  public static final int submenuarrow = 0x7f09042c;

  public static final int submit_area = 0x7f09042d;

  public static final int submit_tv = 0x7f09042e;

  public static final int sun = 0x7f09042f;

  public static final int supportScrollUp = 0x7f090430;

  public static final int sure_bt = 0x7f090431;

  public static final int surface_container = 0x7f090432;

  public static final int switcher = 0x7f090433;

  public static final int tabLayout = 0x7f090434;

  public static final int tabMode = 0x7f090435;

  public static final int tab_item_indicator = 0x7f090436;

  public static final int tab_item_text = 0x7f090437;

  public static final int tabs = 0x7f090438;

  /**
   * The 13 tag_ fields run from tag_accessibility_actions (0x7f090439) to
   * tag_window_insets_animation_callback (0x7f090445).
   */
  public static final int tag_accessibility_actions = 0x7f090439;

  public static final int tag_accessibility_clickable_spans = 0x7f09043a;

  public static final int tag_accessibility_heading = 0x7f09043b;

  public static final int tag_accessibility_pane_title = 0x7f09043c;

  public static final int tag_on_apply_window_listener = 0x7f09043d;

  public static final int tag_on_receive_content_listener = 0x7f09043e;

  public static final int tag_on_receive_content_mime_types = 0x7f09043f;

  public static final int tag_screen_reader_focusable = 0x7f090440;

  public static final int tag_state_description = 0x7f090441;

  public static final int tag_transition_group = 0x7f090442;

  public static final int tag_unhandled_key_event_manager = 0x7f090443;

  public static final int tag_unhandled_key_listeners = 0x7f090444;

  public static final int tag_window_insets_animation_callback = 0x7f090445;

  public static final int tb_question = 0x7f090446;

  /**
   * The four test_ fields take 0x7f090447 to 0x7f09044a; the checkbox pair precedes the
   * radiobutton pair on 'c' against 'r'.
   */
  public static final int test_checkbox_android_button_tint = 0x7f090447;

  public static final int test_checkbox_app_button_tint = 0x7f090448;

  public static final int test_radiobutton_android_button_tint = 0x7f090449;

  public static final int test_radiobutton_app_button_tint = 0x7f09044a;

  /**
   * The order here is text, text2, the camel-case text names, then text_input_ and finally
   * textinput_, because digits sort before uppercase, uppercase before '_', and '_' before 'i';
   * this puts text2 at 0x7f09044c, textWatcher at 0x7f090452, text_input_end_icon at 0x7f090453
   * and textinput_counter at 0x7f090456.
   */
  public static final int text = 0x7f09044b;

  public static final int text2 = 0x7f09044c;

  public static final int textEnd = 0x7f09044d;

  public static final int textSpacerNoButtons = 0x7f09044e;

  public static final int textSpacerNoTitle = 0x7f09044f;

  public static final int textStart = 0x7f090450;

  public static final int textTop = 0x7f090451;

  public static final int textWatcher = 0x7f090452;

  public static final int text_input_end_icon = 0x7f090453;

  public static final int text_input_error_icon = 0x7f090454;

  public static final int text_input_start_icon = 0x7f090455;

  public static final int textinput_counter = 0x7f090456;

  public static final int textinput_error = 0x7f090457;

  public static final int textinput_helper_text = 0x7f090458;

  public static final int textinput_placeholder = 0x7f090459;

  public static final int textinput_prefix_text = 0x7f09045a;

  public static final int textinput_suffix_text = 0x7f09045b;

  /**
   * time precedes time1 and time2 as their prefix, those precede the time_ names because digits
   * sort before '_', and timepicker (0x7f090462) ends the run because '_' sorts before 'p'.
   */
  public static final int time = 0x7f09045c;

  public static final int time1 = 0x7f09045d;

  public static final int time2 = 0x7f09045e;

  public static final int time_bt = 0x7f09045f;

  public static final int time_price_tv = 0x7f090460;

  public static final int time_tv = 0x7f090461;

  public static final int timepicker = 0x7f090462;

  /**
   * title (0x7f090463) precedes titleDividerNoCustom, then title_bar and title_template, then the
   * titlebar_ names from 0x7f090467, because uppercase sorts before '_' and '_' before 'b'.
   */
  public static final int title = 0x7f090463;

  public static final int titleDividerNoCustom = 0x7f090464;

  public static final int title_bar = 0x7f090465;

  public static final int title_template = 0x7f090466;

  public static final int titlebar_back = 0x7f090467;

  public static final int titlebar_done = 0x7f090468;

  public static final int titlebar_menu = 0x7f090469;

  public static final int titlebar_name = 0x7f09046a;

  /**
   * The 20 to_ fields run from to_call (0x7f09046b) to to_vid (0x7f09047e); tocreate_project
   * follows at 0x7f09047f because '_' sorts before 'c'.
   */
  public static final int to_call = 0x7f09046b;

  public static final int to_call_im = 0x7f09046c;

  public static final int to_change_project = 0x7f09046d;

  public static final int to_close = 0x7f09046e;

  public static final int to_current_date = 0x7f09046f;

  public static final int to_delete = 0x7f090470;

  public static final int to_detail_im = 0x7f090471;

  public static final int to_edt_project = 0x7f090472;

  public static final int to_finish_project = 0x7f090473;

  public static final int to_im = 0x7f090474;

  public static final int to_jg = 0x7f090475;

  public static final int to_jg_im = 0x7f090476;

  public static final int to_next = 0x7f090477;

  public static final int to_pre = 0x7f090478;

  public static final int to_save = 0x7f090479;

  public static final int to_select_project = 0x7f09047a;

  public static final int to_set_finish_project = 0x7f09047b;

  public static final int to_set_gj = 0x7f09047c;

  public static final int to_set_project = 0x7f09047d;

  public static final int to_vid = 0x7f09047e;

  public static final int tocreate_project = 0x7f09047f;

  public static final int toggle = 0x7f090480;

  public static final int toolbar_question = 0x7f090481;

  /**
   * top precedes topBar and topPanel, which precede the top_ names starting at top_bar_left_image
   * (0x7f090485), because uppercase sorts before '_'.
   */
  public static final int top = 0x7f090482;

  public static final int topBar = 0x7f090483;

  public static final int topPanel = 0x7f090484;

  public static final int top_bar_left_image = 0x7f090485;

  public static final int top_bar_left_text = 0x7f090486;

  public static final int top_bar_right_image = 0x7f090487;

  public static final int top_bar_right_image1 = 0x7f090488;

  public static final int top_bar_right_text = 0x7f090489;

  public static final int top_button = 0x7f09048a;

  public static final int top_day_ll = 0x7f09048b;

  public static final int total = 0x7f09048c;

  public static final int touch_outside = 0x7f09048d;

  /**
   * transitionToEnd and transitionToStart (0x7f09048e, 0x7f09048f) precede the transition_ names
   * because uppercase 'T' sorts before '_'.
   */
  public static final int transitionToEnd = 0x7f09048e;

  public static final int transitionToStart = 0x7f09048f;

  public static final int transition_current_scene = 0x7f090490;

  public static final int transition_layout_save = 0x7f090491;

  public static final int transition_position = 0x7f090492;

  public static final int transition_scene_layoutid_cache = 0x7f090493;

  public static final int transition_transform = 0x7f090494;

  public static final int triangle = 0x7f090495;

  /**
   * The 12 tt_appdownloader_ fields run from tt_appdownloader_action (0x7f090496) to
   * tt_appdownloader_root (0x7f0904a1).
   */
  public static final int tt_appdownloader_action = 0x7f090496;

  public static final int tt_appdownloader_desc = 0x7f090497;

  public static final int tt_appdownloader_download_progress = 0x7f090498;

  public static final int tt_appdownloader_download_progress_new = 0x7f090499;

  public static final int tt_appdownloader_download_size = 0x7f09049a;

  public static final int tt_appdownloader_download_status = 0x7f09049b;

  public static final int tt_appdownloader_download_success = 0x7f09049c;

  public static final int tt_appdownloader_download_success_size = 0x7f09049d;

  public static final int tt_appdownloader_download_success_status = 0x7f09049e;

  public static final int tt_appdownloader_download_text = 0x7f09049f;

  public static final int tt_appdownloader_icon = 0x7f0904a0;

  public static final int tt_appdownloader_root = 0x7f0904a1;

  /**
   * The 43 camel-case tv names run from tvAcceptStation (0x7f0904a2) to tvWelcome (0x7f0904cc) and
   * all precede the tv_ names because uppercase sorts before '_'.
   */
  public static final int tvAcceptStation = 0x7f0904a2;

  public static final int tvAcceptTime = 0x7f0904a3;

  public static final int tvActivityTitle = 0x7f0904a4;

  public static final int tvCancel = 0x7f0904a5;

  public static final int tvClose = 0x7f0904a6;

  public static final int tvContent = 0x7f0904a7;

  public static final int tvCouponDesc = 0x7f0904a8;

  public static final int tvCouponPrice = 0x7f0904a9;

  public static final int tvCouponTimeTip = 0x7f0904aa;

  public static final int tvCouponTitle = 0x7f0904ab;

  public static final int tvDesc = 0x7f0904ac;

  public static final int tvDiscountDesc = 0x7f0904ad;

  public static final int tvErrorTips = 0x7f0904ae;

  public static final int tvLeftBtn = 0x7f0904af;

  public static final int tvLineHor = 0x7f0904b0;

  public static final int tvMobile = 0x7f0904b1;

  public static final int tvMsg = 0x7f0904b2;

  public static final int tvNegative = 0x7f0904b3;

  public static final int tvOpenVip = 0x7f0904b4;

  public static final int tvOriginPrice = 0x7f0904b5;

  public static final int tvOriginalPrice = 0x7f0904b6;

  public static final int tvPayWayTitle = 0x7f0904b7;

  public static final int tvPersonal = 0x7f0904b8;

  public static final int tvPositive = 0x7f0904b9;

  public static final int tvRightBtn = 0x7f0904ba;

  public static final int tvTimeTitle = 0x7f0904bb;

  public static final int tvTipsContent = 0x7f0904bc;

  /**
   * tvTitle is a prefix of tvTitle1 through tvTitle4, so the five take 0x7f0904bd to 0x7f0904c1
   * and the digit suffix n gives tvTitle's value plus n.
   */
  public static final int tvTitle = 0x7f0904bd;

  public static final int tvTitle1 = 0x7f0904be;

  public static final int tvTitle2 = 0x7f0904bf;

  public static final int tvTitle3 = 0x7f0904c0;

  public static final int tvTitle4 = 0x7f0904c1;

  public static final int tvTotalPrice = 0x7f0904c2;

  public static final int tvUserDevice = 0x7f0904c3;

  public static final int tvUserIdCardInfo = 0x7f0904c4;

  public static final int tvUserInfo = 0x7f0904c5;

  public static final int tvUserServiceInfo = 0x7f0904c6;

  public static final int tvVipDesc = 0x7f0904c7;

  public static final int tvVipName = 0x7f0904c8;

  public static final int tvVipPrice = 0x7f0904c9;

  public static final int tvVipPriceUnit = 0x7f0904ca;

  public static final int tvVipTitle = 0x7f0904cb;

  public static final int tvWelcome = 0x7f0904cc;

  /**
   * The 119 tv_ fields run from tv_amount (0x7f0904cd) to tv_xbot_fileitem_name (0x7f090543).
   */
  public static final int tv_amount = 0x7f0904cd;

  public static final int tv_app_detail = 0x7f0904ce;

  public static final int tv_app_developer = 0x7f0904cf;

  public static final int tv_app_name = 0x7f0904d0;

  public static final int tv_app_privacy = 0x7f0904d1;

  public static final int tv_app_version = 0x7f0904d2;

  public static final int tv_backnum = 0x7f0904d3;

  public static final int tv_big_tip = 0x7f0904d4;

  public static final int tv_brightness = 0x7f0904d5;

  public static final int tv_call_cancle = 0x7f0904d6;

  public static final int tv_callnum = 0x7f0904d7;

  public static final int tv_cancel = 0x7f0904d8;

  /**
   * tv_child_ (0x7f0904d9) precedes tv_child_num and the other tv_child_ names because it is a
   * prefix of each.
   */
  public static final int tv_child_ = 0x7f0904d9;

  public static final int tv_child_num = 0x7f0904da;

  public static final int tv_child_price = 0x7f0904db;

  public static final int tv_child_second = 0x7f0904dc;

  public static final int tv_child_state = 0x7f0904dd;

  public static final int tv_child_title = 0x7f0904de;

  public static final int tv_city = 0x7f0904df;

  public static final int tv_close_session = 0x7f0904e0;

  public static final int tv_commonQuetion = 0x7f0904e1;

  public static final int tv_common_left = 0x7f0904e2;

  public static final int tv_common_right = 0x7f0904e3;

  public static final int tv_common_title = 0x7f0904e4;

  public static final int tv_confirm = 0x7f0904e5;

  public static final int tv_content = 0x7f0904e6;

  public static final int tv_continue_time = 0x7f0904e7;

  public static final int tv_copynum = 0x7f0904e8;

  public static final int tv_current = 0x7f0904e9;

  public static final int tv_customer_service = 0x7f0904ea;

  public static final int tv_date = 0x7f0904eb;

  public static final int tv_desc = 0x7f0904ec;

  public static final int tv_detailQuestion = 0x7f0904ed;

  public static final int tv_duration = 0x7f0904ee;

  public static final int tv_empty = 0x7f0904ef;

  public static final int tv_express_name = 0x7f0904f0;

  public static final int tv_express_num = 0x7f0904f1;

  public static final int tv_extra = 0x7f0904f2;

  public static final int tv_extra_type = 0x7f0904f3;

  public static final int tv_fast_text = 0x7f0904f4;

  public static final int tv_flowItem = 0x7f0904f5;

  public static final int tv_formName = 0x7f0904f6;

  public static final int tv_formNotes = 0x7f0904f7;

  public static final int tv_formPrompt = 0x7f0904f8;

  public static final int tv_give_up = 0x7f0904f9;

  public static final int tv_hintView = 0x7f0904fa;

  public static final int tv_indicator = 0x7f0904fb;

  public static final int tv_investigate_content = 0x7f0904fc;

  public static final int tv_ishelp = 0x7f0904fd;

  public static final int tv_item = 0x7f0904fe;

  public static final int tv_jb = 0x7f0904ff;

  public static final int tv_jg = 0x7f090500;

  public static final int tv_jia = 0x7f090501;

  public static final int tv_keep_text = 0x7f090502;

  public static final int tv_kfdialog_tittle = 0x7f090503;

  public static final int tv_loading = 0x7f090504;

  public static final int tv_logistics_progress_name = 0x7f090505;

  public static final int tv_logistics_progress_num = 0x7f090506;

  public static final int tv_logistics_progress_title = 0x7f090507;

  /**
   * tv_logistics_tx_ (0x7f090508) precedes the longer tv_logistics_tx_ names because it is their
   * prefix.
   */
  public static final int tv_logistics_tx_ = 0x7f090508;

  public static final int tv_logistics_tx_num = 0x7f090509;

  public static final int tv_logistics_tx_price = 0x7f09050a;

  public static final int tv_logistics_tx_second = 0x7f09050b;

  public static final int tv_logistics_tx_state = 0x7f09050c;

  public static final int tv_logistics_tx_title = 0x7f09050d;

  public static final int tv_menu_item = 0x7f09050e;

  public static final int tv_menu_title = 0x7f09050f;

  public static final int tv_month = 0x7f090510;

  public static final int tv_multi_count = 0x7f090511;

  public static final int tv_multi_save = 0x7f090512;

  public static final int tv_name = 0x7f090513;

  /**
   * tv_noData (0x7f090514) and tv_no_data (0x7f090515) are separate fields; uppercase 'D' sorts
   * before '_', which puts the camel-case spelling first.
   */
  public static final int tv_noData = 0x7f090514;

  public static final int tv_no_data = 0x7f090515;

  public static final int tv_num_pop_num = 0x7f090516;

  public static final int tv_order_ = 0x7f090517;

  public static final int tv_order_title = 0x7f090518;

  public static final int tv_pager_indicator = 0x7f090519;

  public static final int tv_permission_description = 0x7f09051a;

  public static final int tv_permission_title = 0x7f09051b;

  public static final int tv_personalize_prompt = 0x7f09051c;

  public static final int tv_price = 0x7f09051d;

  public static final int tv_project = 0x7f09051e;

  public static final int tv_project_name = 0x7f09051f;

  public static final int tv_prompt = 0x7f090520;

  public static final int tv_push_copy = 0x7f090521;

  public static final int tv_push_scan = 0x7f090522;

  public static final int tv_question = 0x7f090523;

  public static final int tv_read_un = 0x7f090524;

  public static final int tv_required = 0x7f090525;

  public static final int tv_robotname = 0x7f090526;

  public static final int tv_save = 0x7f090527;

  public static final int tv_second_help = 0x7f090528;

  public static final int tv_second_unhelp = 0x7f090529;

  public static final int tv_seemore = 0x7f09052a;

  public static final int tv_send_order = 0x7f09052b;

  public static final int tv_service_des = 0x7f09052c;

  public static final int tv_shang = 0x7f09052d;

  public static final int tv_shop_group_name = 0x7f09052e;

  public static final int tv_shop_group_state = 0x7f09052f;

  public static final int tv_star_title = 0x7f090530;

  public static final int tv_sure = 0x7f090531;

  public static final int tv_text = 0x7f090532;

  public static final int tv_time = 0x7f090533;

  public static final int tv_timer_text = 0x7f090534;

  public static final int tv_tip = 0x7f090535;

  public static final int tv_tips = 0x7f090536;

  public static final int tv_title = 0x7f090537;

  public static final int tv_total = 0x7f090538;

  public static final int tv_type = 0x7f090539;

  public static final int tv_unhelp = 0x7f09053a;

  public static final int tv_update_content = 0x7f09053b;

  public static final int tv_update_title = 0x7f09053c;

  public static final int tv_video_call = 0x7f09053d;

  public static final int tv_voice_call = 0x7f09053e;

  public static final int tv_volume = 0x7f09053f;

  public static final int tv_vototx = 0x7f090540;

  public static final int tv_wechat_pay = 0x7f090541;

  public static final int tv_work = 0x7f090542;

  public static final int tv_xbot_fileitem_name = 0x7f090543;

  /**
   * twoButtonLayout (0x7f090544) precedes txt_cancel and txt_title because 'w' sorts before 'x'.
   */
  public static final int twoButtonLayout = 0x7f090544;

  public static final int txt_cancel = 0x7f090545;

  public static final int txt_title = 0x7f090546;

  public static final int type_circle = 0x7f090547;

  public static final int type_rect = 0x7f090548;

  public static final int unchecked = 0x7f090549;

  public static final int uniform = 0x7f09054a;

  public static final int unlabeled = 0x7f09054b;

  public static final int up = 0x7f09054c;

  public static final int uploading_pb = 0x7f09054d;

  public static final int useLogo = 0x7f09054e;

  public static final int useless_et = 0x7f09054f;

  public static final int useless_et_cl = 0x7f090550;

  public static final int useless_ll = 0x7f090551;

  public static final int username = 0x7f090552;

  /**
   * The four utv fields take 0x7f090553 to 0x7f090556, ordered Bottom, Left, Right, Top by their
   * first letters after utv.
   */
  public static final int utvBottomIconView = 0x7f090553;

  public static final int utvLeftIconView = 0x7f090554;

  public static final int utvRightIconView = 0x7f090555;

  public static final int utvTopIconView = 0x7f090556;

  public static final int vertical = 0x7f090557;

  public static final int vertical_only = 0x7f090558;

  public static final int video_big = 0x7f090559;

  public static final int video_current_time = 0x7f09055a;

  public static final int video_item = 0x7f09055b;

  public static final int video_quality_wrapper_area = 0x7f09055c;

  /**
   * The camel-case view names from viewBottom (0x7f09055d) to viewVip (0x7f090567) precede every
   * view_ name because uppercase sorts before '_'.
   */
  public static final int viewBottom = 0x7f09055d;

  public static final int viewCountDown = 0x7f09055e;

  public static final int viewCoupon = 0x7f09055f;

  public static final int viewDark = 0x7f090560;

  public static final int viewOther = 0x7f090561;

  public static final int viewPager = 0x7f090562;

  public static final int viewTime = 0x7f090563;

  public static final int viewTimeTip = 0x7f090564;

  public static final int viewTop = 0x7f090565;

  public static final int viewUserInfo = 0x7f090566;

  public static final int viewVip = 0x7f090567;

  /**
   * The four view_bottom_dropdown_ fields take 0x7f090568 to 0x7f09056b and precede
   * view_bottomline because '_' sorts before 'l'.
   */
  public static final int view_bottom_dropdown_addressselect = 0x7f090568;

  public static final int view_bottom_dropdown_cancel = 0x7f090569;

  public static final int view_bottom_dropdown_listview = 0x7f09056a;

  public static final int view_bottom_dropdown_save = 0x7f09056b;

  public static final int view_bottomline = 0x7f09056c;

  public static final int view_dot = 0x7f09056d;

  public static final int view_floating_layer = 0x7f09056e;

  public static final int view_line = 0x7f09056f;

  public static final int view_middle = 0x7f090570;

  public static final int view_offset_helper = 0x7f090571;

  public static final int view_pager = 0x7f090572;

  public static final int view_top = 0x7f090573;

  public static final int view_topline = 0x7f090574;

  public static final int view_transition = 0x7f090575;

  /**
   * The three view_tree_ fields take 0x7f090576 to 0x7f090578.
   */
  public static final int view_tree_lifecycle_owner = 0x7f090576;

  public static final int view_tree_saved_state_registry_owner = 0x7f090577;

  public static final int view_tree_view_model_store_owner = 0x7f090578;

  /**
   * The four vip fields take 0x7f090579 to 0x7f09057c, ordered A, L, S, T, and precede visible
   * because 'p' sorts before 's'.
   */
  public static final int vipAvailableDays = 0x7f090579;

  public static final int vipLayout = 0x7f09057a;

  public static final int vipState = 0x7f09057b;

  public static final int vipType = 0x7f09057c;

  /**
   * visible is a prefix of visible_removing_fragment_view_tag and so takes the lower value,
   * 0x7f09057d against 0x7f09057e.
   */
  public static final int visible = 0x7f09057d;

  public static final int visible_removing_fragment_view_tag = 0x7f09057e;

  public static final int volume_image_tip = 0x7f09057f;

  public static final int volume_progressbar = 0x7f090580;

  public static final int vp_month = 0x7f090581;

  public static final int vp_tabquestion = 0x7f090582;

  public static final int vp_week = 0x7f090583;

  public static final int vv_divider = 0x7f090584;

  /**
   * webView is a prefix of webView1, so they take 0x7f090585 and 0x7f090586.
   */
  public static final int webView = 0x7f090585;

  public static final int webView1 = 0x7f090586;

  public static final int west = 0x7f090587;

  public static final int withText = 0x7f090588;

  public static final int withinBounds = 0x7f090589;

  /**
   * The five work_ fields take 0x7f09058a to 0x7f09058e; work_time_ sorts before work_type_ on 'i'
   * against 'y'.
   */
  public static final int work_time_radiogroup = 0x7f09058a;

  public static final int work_type_line = 0x7f09058b;

  public static final int work_type_ll = 0x7f09058c;

  public static final int work_type_radiogroup = 0x7f09058d;

  public static final int work_type_tv = 0x7f09058e;

  /**
   * wrap is a prefix of wrap_content, which is a prefix of wrap_content_constrained, and
   * wrap_reverse follows on 'r' against 'c', giving 0x7f09058f to 0x7f090592.
   */
  public static final int wrap = 0x7f09058f;

  public static final int wrap_content = 0x7f090590;

  public static final int wrap_content_constrained = 0x7f090591;

  public static final int wrap_reverse = 0x7f090592;

  public static final int x_left = 0x7f090593;

  public static final int x_right = 0x7f090594;

  /**
   * xpopup_divider is a prefix of xpopup_divider1 and xpopup_divider2, so the three take
   * 0x7f090595 to 0x7f090597.
   */
  public static final int xpopup_divider = 0x7f090595;

  public static final int xpopup_divider1 = 0x7f090596;

  public static final int xpopup_divider2 = 0x7f090597;

  /**
   * The 17 yd_ fields run from yd_btn_oauth (0x7f090598) to yd_wv_protocol (0x7f0905a8).
   */
  public static final int yd_btn_oauth = 0x7f090598;

  public static final int yd_cb_privacy = 0x7f090599;

  public static final int yd_et_number = 0x7f09059a;

  public static final int yd_iv_logo = 0x7f09059b;

  public static final int yd_iv_navigation = 0x7f09059c;

  public static final int yd_ll_protocol = 0x7f09059d;

  public static final int yd_ll_root_detail = 0x7f09059e;

  public static final int yd_rl_body = 0x7f09059f;

  public static final int yd_rl_loading = 0x7f0905a0;

  public static final int yd_rl_navigation = 0x7f0905a1;

  public static final int yd_rl_privacy = 0x7f0905a2;

  public static final int yd_rl_root = 0x7f0905a3;

  public static final int yd_tv_brand = 0x7f0905a4;

  public static final int yd_tv_navigation = 0x7f0905a5;

  public static final int yd_tv_privacy = 0x7f0905a6;

  public static final int yd_view_loading = 0x7f0905a7;

  public static final int yd_wv_protocol = 0x7f0905a8;

  /**
   * year (0x7f0905a9) follows every yd_ name because 'e' sorts after 'd', and the ykf_ names
   * follow it because 'k' sorts after 'e'; ykf_videoview precedes ykfsdk_fake_status_bar_view
   * because '_' sorts before 's'.
   */
  public static final int year = 0x7f0905a9;

  public static final int ykf_chat_file_icon = 0x7f0905aa;

  public static final int ykf_videoview = 0x7f0905ab;

  public static final int ykfsdk_fake_status_bar_view = 0x7f0905ac;

  public static final int ykfsdk_offline_id_tag = 0x7f0905ad;

  public static final int ykfsdk_offline_required_tag = 0x7f0905ae;

  /**
   * Last field, at position 1455: 0x7f0905af & 0xffff gives 0x05af = 1455, one less than the field
   * count because positions start at 0. Adding a name anywhere but after this one, while keeping
   * ASCII order and gap-free numbering, shifts each later value by one; callers hold inlined
   * copies, so each of them must be recompiled to see the new numbers.
   */
  public static final int zero_corner_chip = 0x7f0905af;

  /**
   * This is the only constructor and it is private, so no code outside the class can create an
   * instance; the class declares no instance fields, so an instance would hold nothing.
   */
  private R$id() {}
}
