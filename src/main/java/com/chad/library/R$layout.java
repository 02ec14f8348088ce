/*
 * Holds int identifiers for layout resources as named constants that other code can pass to
 * Android APIs that inflate a view hierarchy from a layout ID. There is no state or behaviour
 * here: every member is a public static final int, and nothing creates an instance, so the class
 * is only read by field name.
 */
package com.chad.library;

/**
 * Because the class is final and its only constructor is private, it cannot be subclassed or
 * instantiated, and it works purely as a namespace for the constants below.
 */
public final class R$layout {
  /**
   * Each initializer is a compile-time constant, so Java copies the number into any class that
   * reads the field when that class is compiled. A changed value therefore reaches callers only
   * after they are recompiled as well.
   */
  public static final int abc_action_bar_title_item = 2131492884;
  
  /**
   * From abc_action_bar_title_item through abc_tooltip, each value is exactly one more than the
   * one before it, for example 2131492884 then 2131492885. A reader can check that this run is
   * contiguous by looking at its first and last numbers.
   */
  public static final int abc_action_bar_up_container = 2131492885;
  
  public static final int abc_action_menu_item_layout = 2131492886;
  
  public static final int abc_action_menu_layout = 2131492887;
  
  public static final int abc_action_mode_bar = 2131492888;
  
  public static final int abc_action_mode_close_item_material = 2131492889;
  
  public static final int abc_activity_chooser_view = 2131492890;
  
  public static final int abc_activity_chooser_view_list_item = 2131492891;
  
  public static final int abc_alert_dialog_button_bar_material = 2131492892;
  
  public static final int abc_alert_dialog_material = 2131492893;
  
  public static final int abc_alert_dialog_title_material = 2131492894;
  
  public static final int abc_cascading_menu_item_layout = 2131492895;
  
  public static final int abc_dialog_title_material = 2131492896;
  
  public static final int abc_expanded_menu_layout = 2131492897;
  
  public static final int abc_list_menu_item_checkbox = 2131492898;
  
  public static final int abc_list_menu_item_icon = 2131492899;
  
  public static final int abc_list_menu_item_layout = 2131492900;
  
  public static final int abc_list_menu_item_radio = 2131492901;
  
  public static final int abc_popup_menu_header_item_layout = 2131492902;
  
  public static final int abc_popup_menu_item_layout = 2131492903;
  
  public static final int abc_screen_content_include = 2131492904;
  
  public static final int abc_screen_simple = 2131492905;
  
  public static final int abc_screen_simple_overlay_action_mode = 2131492906;
  
  public static final int abc_screen_toolbar = 2131492907;
  
  public static final int abc_search_dropdown_item_icons_2line = 2131492908;
  
  public static final int abc_search_view = 2131492909;
  
  public static final int abc_select_dialog_material = 2131492910;
  
  public static final int abc_tooltip = 2131492911;
  
  /**
   * From here on, some values are written in hexadecimal and others in decimal. Java treats both
   * forms as the same int, so only the numeric value matters when comparing or reusing an ID.
   */
  public static final int brvah_quick_view_load_more = 0x7f0c0044;
  public static final int custom_dialog = 0x7f0c0045;
  public static final int notification_action = 0x7f0c00cc;
  public static final int notification_action_tombstone = 2131493069;
  public static final int notification_template_custom_big = 2131493076;
  public static final int notification_template_icon_group = 2131493077;
  public static final int notification_template_part_chronometer = 2131493081;
  public static final int notification_template_part_time = 2131493082;
  public static final int select_dialog_item_material = 2131493095;
  public static final int select_dialog_multichoice_material = 2131493096;
  public static final int select_dialog_singlechoice_material = 2131493097;
  public static final int support_simple_spinner_dropdown_item = 2131493101;
  
  /**
   * This constructor is private so that no instance is ever made, and all access goes through the
   * static fields.
   */
  private R$layout() {}
}
