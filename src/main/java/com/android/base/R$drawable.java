/*
 * Holds integer identifiers for drawable resources as named static constants, so code can pass a
 * name such as base_toast_bg instead of a raw number to calls that look up or set a drawable.
 * Nothing here runs beyond assigning constants, so there is no shared state and no order of calls
 * to follow. Every value begins with 0x7f07, and the values rise in the same order as the names,
 * which are sorted ascending. The values are not contiguous, so each constant must be used by its
 * name rather than worked out from a neighbour.
 */
package com.android.base;

/**
 * Declared final, with only static members and no public constructor, so it serves as a namespace:
 * callers read fields like R$drawable.divider and never hold an instance. Each field is a constant
 * variable in the Java sense, so a class that reads one embeds the number itself. Editing a value
 * here therefore reaches such a class only when that class is rebuilt too.
 */
public final class R$drawable {
  /**
   * This is the lowest value in the class. Like every field below, it is an opaque key for a
   * resource lookup. Adding one to it gives abc_action_bar_item_background_material at 0x7f07000a,
   * but the same step fails at the gaps further down the list.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070009;
  public static final int abc_action_bar_item_background_material = 0x7f07000a;
  public static final int abc_btn_borderless_material = 0x7f07000b;
  public static final int abc_btn_check_material = 0x7f07000c;
  public static final int abc_btn_check_material_anim = 0x7f07000d;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000e;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000f;
  public static final int abc_btn_colored_material = 0x7f070010;
  public static final int abc_btn_default_mtrl_shape = 0x7f070011;
  public static final int abc_btn_radio_material = 0x7f070012;
  public static final int abc_btn_radio_material_anim = 0x7f070013;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070014;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070015;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070016;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070017;
  public static final int abc_cab_background_internal_bg = 0x7f070018;
  public static final int abc_cab_background_top_material = 0x7f070019;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f07001a;
  public static final int abc_control_background_material = 0x7f07001b;
  public static final int abc_dialog_material_background = 0x7f07001c;
  public static final int abc_edit_text_material = 0x7f07001d;
  public static final int abc_ic_ab_back_material = 0x7f07001e;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001f;
  public static final int abc_ic_clear_material = 0x7f070020;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070021;
  public static final int abc_ic_go_search_api_material = 0x7f070022;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070023;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070024;
  public static final int abc_ic_menu_overflow_material = 0x7f070025;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070026;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070027;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070028;
  public static final int abc_ic_search_api_material = 0x7f070029;
  public static final int abc_ic_voice_search_api_material = 0x7f07002a;
  public static final int abc_item_background_holo_dark = 0x7f07002b;
  public static final int abc_item_background_holo_light = 0x7f07002c;
  public static final int abc_list_divider_material = 0x7f07002d;
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002e;
  public static final int abc_list_focused_holo = 0x7f07002f;
  public static final int abc_list_longpressed_holo = 0x7f070030;
  public static final int abc_list_pressed_holo_dark = 0x7f070031;
  public static final int abc_list_pressed_holo_light = 0x7f070032;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070033;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070034;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070035;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070036;
  public static final int abc_list_selector_holo_dark = 0x7f070037;
  public static final int abc_list_selector_holo_light = 0x7f070038;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070039;
  public static final int abc_popup_background_mtrl_mult = 0x7f07003a;
  public static final int abc_ratingbar_indicator_material = 0x7f07003b;
  public static final int abc_ratingbar_material = 0x7f07003c;
  public static final int abc_ratingbar_small_material = 0x7f07003d;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003e;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003f;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070040;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070041;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070042;
  public static final int abc_seekbar_thumb_material = 0x7f070043;
  public static final int abc_seekbar_tick_mark_material = 0x7f070044;
  public static final int abc_seekbar_track_material = 0x7f070045;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070046;
  public static final int abc_spinner_textfield_background_material = 0x7f070047;
  public static final int abc_star_black_48dp = 0x7f070048;
  public static final int abc_star_half_black_48dp = 0x7f070049;
  public static final int abc_switch_thumb_material = 0x7f07004a;
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004b;
  public static final int abc_tab_indicator_material = 0x7f07004c;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004d;
  public static final int abc_text_cursor_material = 0x7f07004e;
  public static final int abc_text_select_handle_left_mtrl = 0x7f07004f;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f070050;
  public static final int abc_text_select_handle_right_mtrl = 0x7f070051;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070052;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070053;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070054;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070055;
  public static final int abc_textfield_search_material = 0x7f070056;
  /**
   * abc_vector_test at 0x7f070057 is followed by avd_hide_password at 0x7f070077. That is a jump
   * of 0x20 with no field between them, so no number in that range can be assumed to name a
   * drawable in this class.
   */
  public static final int abc_vector_test = 0x7f070057;
  /**
   * Because the values strictly increase from top to bottom, no two fields share a number. A value
   * found at run time therefore maps back to at most one name here, which helps when matching a
   * logged identifier to its field.
   */
  public static final int avd_hide_password = 0x7f070077;
  public static final int avd_show_password = 0x7f070078;
  /**
   * The three base_ entries sit at 0x7f07007a, 0x7f07007b and 0x7f07007c. The step up from
   * avd_show_password at 0x7f070078 skips 0x7f070079, which no field here holds, so
   * reverse-matching that number finds no name in this class.
   */
  public static final int base_actionbar_action_bg = 0x7f07007a;
  public static final int base_overlay_r = 0x7f07007b;
  public static final int base_toast_bg = 0x7f07007c;
  /**
   * The eight btn_ values run without a gap from 0x7f0700e9 to 0x7f0700f0. The next entry,
   * design_fab_background, starts at 0x7f0700f7, so code that relies on consecutive values is only
   * correct inside such a run, and only while the run stays unchanged.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0700e9;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700ea;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700eb;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700ec;
  public static final int btn_radio_off_mtrl = 0x7f0700ed;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700ee;
  public static final int btn_radio_on_mtrl = 0x7f0700ef;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700f0;
  /**
   * The six entries from design_fab_background through divider form another gapless run,
   * 0x7f0700f7 to 0x7f0700fc. The next field after divider jumps to 0x7f0701ec.
   */
  public static final int design_fab_background = 0x7f0700f7;
  public static final int design_ic_visibility = 0x7f0700f8;
  public static final int design_ic_visibility_off = 0x7f0700f9;
  public static final int design_password_eye = 0x7f0700fa;
  public static final int design_snackbar_background = 0x7f0700fb;
  public static final int divider = 0x7f0700fc;
  /**
   * ic_clock_black_24dp at 0x7f0701ec and ic_keyboard_black_24dp at 0x7f0701f6 are ten apart,
   * although they are neighbours in name order. The four ic_mtrl_ entries that follow are
   * consecutive again, up to 0x7f0701fa.
   */
  public static final int ic_clock_black_24dp = 0x7f0701ec;
  public static final int ic_keyboard_black_24dp = 0x7f0701f6;
  public static final int ic_mtrl_checked_circle = 0x7f0701f7;
  public static final int ic_mtrl_chip_checked_black = 0x7f0701f8;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0701f9;
  public static final int ic_mtrl_chip_close_circle = 0x7f0701fa;
  public static final int list_divider_horizontal = 0x7f0702d4;
  /**
   * material_cursor_drawable starts a run at 0x7f0702d8 that ends at 0x7f0702e1.
   * mtrl_dialog_background then resumes at 0x7f0702e3, leaving 0x7f0702e2 unnamed here.
   */
  public static final int material_cursor_drawable = 0x7f0702d8;
  public static final int material_ic_calendar_black_24dp = 0x7f0702d9;
  public static final int material_ic_clear_black_24dp = 0x7f0702da;
  public static final int material_ic_edit_black_24dp = 0x7f0702db;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0702dc;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0702dd;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0702de;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0702df;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0702e0;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0702e1;
  public static final int mtrl_dialog_background = 0x7f0702e3;
  public static final int mtrl_dropdown_arrow = 0x7f0702e4;
  public static final int mtrl_ic_arrow_drop_down = 0x7f0702e5;
  public static final int mtrl_ic_arrow_drop_up = 0x7f0702e6;
  public static final int mtrl_ic_cancel = 0x7f0702e7;
  public static final int mtrl_ic_error = 0x7f0702e8;
  public static final int mtrl_navigation_bar_item_background = 0x7f0702e9;
  public static final int mtrl_popupmenu_background = 0x7f0702ea;
  public static final int mtrl_popupmenu_background_dark = 0x7f0702eb;
  public static final int mtrl_tabs_default_indicator = 0x7f0702ec;
  /**
   * navigation_empty_icon at 0x7f0702ee sits two past mtrl_tabs_default_indicator at 0x7f0702ec,
   * so this is another spot where stepping by one would land on a number with no field.
   */
  public static final int navigation_empty_icon = 0x7f0702ee;
  /**
   * The twelve notification entries, from notification_action_background through
   * notify_panel_notification_icon_bg, occupy 0x7f070369 to 0x7f070374 with no holes. That works
   * out as 0x374 minus 0x369 plus one.
   */
  public static final int notification_action_background = 0x7f070369;
  public static final int notification_bg = 0x7f07036a;
  public static final int notification_bg_low = 0x7f07036b;
  public static final int notification_bg_low_normal = 0x7f07036c;
  public static final int notification_bg_low_pressed = 0x7f07036d;
  public static final int notification_bg_normal = 0x7f07036e;
  public static final int notification_bg_normal_pressed = 0x7f07036f;
  public static final int notification_icon_background = 0x7f070370;
  public static final int notification_template_icon_bg = 0x7f070371;
  public static final int notification_template_icon_low_bg = 0x7f070372;
  public static final int notification_tile_bg = 0x7f070373;
  public static final int notify_panel_notification_icon_bg = 0x7f070374;
  /**
   * From here on the gaps widen: 0x7f0703df, 0x7f07042d, 0x7f070476 and 0x7f070479, then the two
   * tooltip values close the list. Any new entry placed by name order would shift none of these
   * only if its number is chosen outside them, so values should be taken from the resource build,
   * not assigned by hand.
   */
  public static final int progress_bg = 0x7f0703df;
  public static final int safe_mode_drawable = 0x7f07042d;
  public static final int test_custom_background = 0x7f070476;
  public static final int theme_stroke_selector = 0x7f070479;
  public static final int tooltip_frame_dark = 0x7f07047b;
  /**
   * This is the highest value in the class, 0x7f07047c, exactly one above tooltip_frame_dark.
   */
  public static final int tooltip_frame_light = 0x7f07047c;

  /**
   * The private, empty constructor is the only constructor, so no other class can create an
   * instance. The class can be reached only through its static fields.
   */
  private R$drawable() {}
}
