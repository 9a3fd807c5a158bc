/*
 * Defines a flat set of public int constants, one per name, whose values rise in the same order as
 * the names sort alphabetically. Nothing is computed here. Each field is a compile-time constant,
 * so the Java compiler copies its value into every class that reads it, and a changed value only
 * reaches callers that are recompiled. The class has no methods and no state beyond these fields.
 */
package app.promotion;

/**
 * Being final, the class can't be subclassed. Every member is static, so no caller needs an
 * instance.
 */
public final class DrawableIds {

    /**
     * The abc_ names run from here to abc_vector_test. Their values mostly step by one but skip a
     * few numbers. For example, 2131165203 is followed by 2131165205, so a value can't be found by
     * adding one to the value before it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165200;
    public static final int abc_action_bar_item_background_material = 2131165201;
    public static final int abc_btn_borderless_material = 2131165202;
    public static final int abc_btn_check_material = 2131165203;
    /**
     * Suffixes such as _000 and _015 are only part of the name as written. The value comes from
     * the field's place in the sequence, not from the suffix.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165205;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165206;
    public static final int abc_btn_colored_material = 2131165207;
    public static final int abc_btn_default_mtrl_shape = 2131165208;
    public static final int abc_btn_radio_material = 2131165209;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165211;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165212;
    /**
     * These two switch entries follow the radio pair with consecutive values, 2131165213 and
     * 2131165214, even though their suffixes differ in width from the pairs above.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165213;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165214;
    public static final int abc_cab_background_internal_bg = 2131165215;
    public static final int abc_cab_background_top_material = 2131165216;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165217;
    public static final int abc_control_background_material = 2131165218;
    public static final int abc_dialog_material_background = 2131165219;
    public static final int abc_edit_text_material = 2131165220;
    public static final int abc_ic_ab_back_material = 2131165221;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165222;
    public static final int abc_ic_clear_material = 2131165223;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165224;
    public static final int abc_ic_go_search_api_material = 2131165225;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165226;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165227;
    public static final int abc_ic_menu_overflow_material = 2131165228;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165229;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165230;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165231;
    public static final int abc_ic_search_api_material = 2131165232;
    public static final int abc_ic_star_black_16dp = 2131165233;
    public static final int abc_ic_star_black_36dp = 2131165234;
    public static final int abc_ic_star_black_48dp = 2131165235;
    public static final int abc_ic_star_half_black_16dp = 2131165236;
    public static final int abc_ic_star_half_black_36dp = 2131165237;
    public static final int abc_ic_star_half_black_48dp = 2131165238;
    public static final int abc_ic_voice_search_api_material = 2131165239;
    /**
     * Dark and light variants sit side by side, dark first, so each pair takes two adjacent
     * values.
     */
    public static final int abc_item_background_holo_dark = 2131165240;
    public static final int abc_item_background_holo_light = 2131165241;
    /**
     * The value 2131165242 is skipped between the holo_light item above and this divider, so the
     * list has a gap here.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131165243;
    public static final int abc_list_focused_holo = 2131165244;
    public static final int abc_list_longpressed_holo = 2131165245;
    public static final int abc_list_pressed_holo_dark = 2131165246;
    public static final int abc_list_pressed_holo_light = 2131165247;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165248;
    public static final int abc_list_selector_background_transition_holo_light = 2131165249;
    public static final int abc_list_selector_disabled_holo_dark = 2131165250;
    public static final int abc_list_selector_disabled_holo_light = 2131165251;
    public static final int abc_list_selector_holo_dark = 2131165252;
    public static final int abc_list_selector_holo_light = 2131165253;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165254;
    public static final int abc_popup_background_mtrl_mult = 2131165255;
    public static final int abc_ratingbar_indicator_material = 2131165256;
    public static final int abc_ratingbar_material = 2131165257;
    public static final int abc_ratingbar_small_material = 2131165258;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165259;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165260;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165261;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165262;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165263;
    public static final int abc_seekbar_thumb_material = 2131165264;
    public static final int abc_seekbar_tick_mark_material = 2131165265;
    public static final int abc_seekbar_track_material = 2131165266;
    public static final int abc_spinner_mtrl_am_alpha = 2131165267;
    public static final int abc_spinner_textfield_background_material = 2131165268;
    public static final int abc_switch_thumb_material = 2131165269;
    public static final int abc_switch_track_mtrl_alpha = 2131165270;
    public static final int abc_tab_indicator_material = 2131165271;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165272;
    public static final int abc_text_cursor_material = 2131165273;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165274;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165275;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165276;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165277;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165278;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165279;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165280;
    public static final int abc_textfield_default_mtrl_alpha = 2131165281;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165282;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165283;
    public static final int abc_textfield_search_material = 2131165284;
    /**
     * This is the highest abc_ value, 2131165285. The next entry jumps to 2131165341, a gap of 56
     * with no names in between.
     */
    public static final int abc_vector_test = 2131165285;
    /**
     * From here the names leave the abc_ prefix, but the rule still holds that values grow as the
     * names sort.
     */
    public static final int avd_hide_password = 2131165341;
    public static final int avd_show_password = 2131165342;
    public static final int banner_selected_radius = 2131165343;
    public static final int banner_unselected_radius = 2131165344;
    /**
     * Between banner_unselected_radius at 2131165344 and this entry at 2131165353 there is another
     * jump of nine.
     */
    public static final int black_background = 2131165353;
    /**
     * The six design_ entries take consecutive values, 2131165437 through 2131165442, in name
     * order.
     */
    public static final int design_bottom_navigation_item_background = 2131165437;
    public static final int design_fab_background = 2131165438;
    public static final int design_ic_visibility = 2131165439;
    public static final int design_ic_visibility_off = 2131165440;
    public static final int design_password_eye = 2131165441;
    public static final int design_snackbar_background = 2131165442;
    /**
     * From here on the gaps widen. gray_radius is 2131165474, ic_ad_close is 2131165478 and
     * ic_app_market_has_install is 2131165480.
     */
    public static final int gray_radius = 2131165474;
    public static final int ic_ad_close = 2131165478;
    public static final int ic_app_market_has_install = 2131165480;
    public static final int img_app_market_default = 2131165553;
    public static final int img_app_market_desc = 2131165554;
    public static final int navigation_empty_icon = 2131165671;
    public static final int no_banner = 2131165672;
    /**
     * The notification_ entries and notify_panel_notification_icon_bg take the unbroken run
     * 2131165673 to 2131165684. That run continues straight on from no_banner at 2131165672.
     */
    public static final int notification_action_background = 2131165673;
    public static final int notification_bg = 2131165674;
    public static final int notification_bg_low = 2131165675;
    public static final int notification_bg_low_normal = 2131165676;
    public static final int notification_bg_low_pressed = 2131165677;
    public static final int notification_bg_normal = 2131165678;
    public static final int notification_bg_normal_pressed = 2131165679;
    public static final int notification_icon_background = 2131165680;
    public static final int notification_template_icon_bg = 2131165681;
    public static final int notification_template_icon_low_bg = 2131165682;
    public static final int notification_tile_bg = 2131165683;
    public static final int notify_panel_notification_icon_bg = 2131165684;
    /**
     * The toolbar and two tooltip entries take three consecutive values, 2131165723 to 2131165725.
     */
    public static final int toolbar_shadow = 2131165723;
    public static final int tooltip_frame_dark = 2131165724;
    public static final int tooltip_frame_light = 2131165725;
    /**
     * The last and largest value in the class. Every value is distinct and ascends through the
     * file, so a new name must also get a value between its neighbours' values to keep that order.
     */
    public static final int white_radius = 2131165828;
}
