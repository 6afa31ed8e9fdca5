/*
 * Holds named int constants, grouped by leading prefix such as abc_, compat_, notification_ and
 * tooltip_. Taken in ascending ASCII order of their names, the fields have ascending values, and
 * each prefix fills one unbroken run of numbers, with gaps between runs. Declaration order follows
 * neither names nor values, so look a field up by its name. Nothing is computed: every entry is a
 * fixed literal that other code reads through a static field access.
 */
package app.resources;

/**
 * Final, with only public static final int fields set from literals, so each field is a
 * compile-time constant that javac copies into every class that reads it; a changed number here
 * reaches those readers only once they are recompiled too.
 */
public final class Dimen {
    /**
     * The three highlight_ fields take 2131100402 to 2131100404 in name order: colored 402, dark
     * 403, light 404.
     */
    public static final int highlight_alpha_material_colored = 2131100402;
    public static final int abc_dialog_corner_radius_material = 2131100275;
    public static final int abc_action_bar_default_padding_end_material = 2131100251;
    public static final int abc_action_bar_elevation_material = 2131100253;
    public static final int disabled_alpha_material_light = 2131100394;
    public static final int abc_switch_padding = 2131100307;
    public static final int abc_button_inset_horizontal_material = 2131100266;
    public static final int abc_dropdownitem_text_padding_left = 2131100290;
    public static final int abc_list_item_padding_horizontal_material = 2131100299;
    /**
     * Not the same field as disabled_alpha_material_dark further down. This abc_ form sits in the
     * abc_ run at 2131100287, with its light twin at 2131100288, while the unprefixed pair takes
     * 2131100393 and 2131100394, so callers must name the one they mean.
     */
    public static final int abc_disabled_alpha_material_dark = 2131100287;
    public static final int disabled_alpha_material_dark = 2131100393;
    public static final int abc_action_bar_overflow_padding_start_material = 2131100256;
    public static final int abc_action_bar_overflow_padding_end_material = 2131100255;
    public static final int abc_config_prefDialogWidth = 2131100271;
    public static final int abc_button_padding_horizontal_material = 2131100268;
    public static final int abc_control_inset_material = 2131100273;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131100280;
    public static final int abc_text_size_headline_material = 2131100316;
    public static final int abc_button_padding_vertical_material = 2131100269;
    public static final int abc_dropdownitem_icon_width = 2131100289;
    /**
     * Lowest value in the file. The abc_ run starts here at 2131100248 and ends at
     * abc_text_size_title_material_toolbar, 2131100325, in name order: content_inset_material 248,
     * then content_inset_with_nav 249.
     */
    public static final int abc_action_bar_content_inset_material = 2131100248;
    public static final int abc_edit_text_inset_horizontal_material = 2131100293;
    public static final int abc_action_bar_default_height_material = 2131100250;
    public static final int abc_list_item_height_large_material = 2131100296;
    public static final int abc_text_size_menu_material = 2131100320;
    public static final int highlight_alpha_material_dark = 2131100403;
    public static final int abc_search_view_preferred_width = 2131100303;
    public static final int highlight_alpha_material_light = 2131100404;
    /**
     * The hint_ run, 2131100405 to 2131100408, starts just after the highlight_ run ends at 404.
     * In name order it holds alpha dark 405, alpha light 406, pressed dark 407 and pressed light
     * 408.
     */
    public static final int hint_pressed_alpha_material_light = 2131100408;
    public static final int abc_edit_text_inset_top_material = 2131100294;
    public static final int abc_text_size_body_2_material = 2131100309;
    public static final int abc_edit_text_inset_bottom_material = 2131100292;
    public static final int abc_action_bar_stacked_max_height = 2131100257;
    public static final int abc_seekbar_track_background_height_material = 2131100304;
    public static final int hint_alpha_material_light = 2131100406;
    public static final int abc_dropdownitem_text_padding_right = 2131100291;
    public static final int hint_pressed_alpha_material_dark = 2131100407;
    public static final int hint_alpha_material_dark = 2131100405;
    public static final int abc_text_size_subtitle_material_toolbar = 2131100323;
    public static final int abc_dialog_fixed_height_major = 2131100276;
    public static final int abc_dialog_fixed_height_minor = 2131100277;
    public static final int abc_panel_menu_list_width = 2131100300;
    public static final int abc_text_size_display_4_material = 2131100315;
    public static final int abc_dialog_fixed_width_minor = 2131100279;
    public static final int abc_progress_bar_height_material = 2131100301;
    public static final int abc_text_size_display_1_material = 2131100312;
    public static final int abc_action_button_min_width_overflow_material = 2131100263;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131100254;
    public static final int abc_dialog_fixed_width_major = 2131100278;
    public static final int abc_action_bar_stacked_tab_max_width = 2131100258;
    public static final int abc_text_size_button_material = 2131100310;
    public static final int abc_text_size_large_material = 2131100317;
    public static final int abc_control_corner_material = 2131100272;
    public static final int abc_dialog_min_width_major = 2131100282;
    public static final int abc_dialog_min_width_minor = 2131100283;
    public static final int abc_text_size_medium_material = 2131100318;
    public static final int abc_dialog_padding_top_material = 2131100285;
    /**
     * Valued 2131100319, one below abc_text_size_menu_material at 2131100320, because
     * "menu_header" sorts before "menu_material" ('h' before 'm').
     */
    public static final int abc_text_size_menu_header_material = 2131100319;
    public static final int abc_seekbar_track_progress_height_material = 2131100305;
    public static final int abc_text_size_display_3_material = 2131100314;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131100260;
    public static final int abc_list_item_height_material = 2131100297;
    public static final int abc_text_size_display_2_material = 2131100313;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100259;
    public static final int abc_list_item_height_small_material = 2131100298;
    public static final int abc_select_dialog_padding_start_material = 2131100306;
    public static final int abc_search_view_preferred_height = 2131100302;
    /**
     * The eight tooltip_ fields fill 2131100545 through 2131100552, the highest values here.
     * corner_radius takes 545, and precise_anchor_extra_offset sorts before
     * precise_anchor_threshold, so they get 548 and 549.
     */
    public static final int tooltip_precise_anchor_extra_offset = 2131100548;
    public static final int tooltip_precise_anchor_threshold = 2131100549;
    public static final int tooltip_margin = 2131100547;
    public static final int tooltip_y_offset_non_touch = 2131100551;
    public static final int tooltip_horizontal_padding = 2131100546;
    public static final int abc_action_button_min_width_material = 2131100262;
    public static final int tooltip_vertical_padding = 2131100550;
    public static final int tooltip_corner_radius = 2131100545;
    public static final int abc_disabled_alpha_material_light = 2131100288;
    public static final int abc_cascading_menus_min_smallest_width = 2131100270;
    public static final int tooltip_y_offset_touch = 2131100552;
    public static final int abc_alert_dialog_button_bar_height = 2131100264;
    public static final int abc_text_size_subhead_material = 2131100322;
    public static final int abc_alert_dialog_button_dimen = 2131100265;
    public static final int abc_text_size_title_material_toolbar = 2131100325;
    public static final int abc_text_size_body_1_material = 2131100308;
    public static final int abc_text_size_title_material = 2131100324;
    public static final int abc_action_button_min_height_material = 2131100261;
    public static final int abc_control_padding_material = 2131100274;
    public static final int abc_floating_window_z = 2131100295;
    public static final int abc_text_size_caption_material = 2131100311;
    public static final int abc_dialog_title_divider_material = 2131100286;
    public static final int abc_text_size_small_material = 2131100321;
    public static final int abc_dialog_padding_material = 2131100284;
    public static final int abc_action_bar_default_padding_start_material = 2131100252;
    /**
     * The seven compat_ fields fill 2131100341 through 2131100347. The two button insets take 341
     * and 342, the two button paddings 343 and 344, and control_corner 345, then the notification
     * icon limits height 346 and width 347.
     */
    public static final int compat_button_padding_vertical_material = 2131100344;
    public static final int compat_button_inset_vertical_material = 2131100342;
    public static final int compat_notification_large_icon_max_width = 2131100347;
    /**
     * The fifteen notification_ fields fill 2131100516 through 2131100530 with no gap. This one
     * gets 522 because main_column_padding_top sorts after large_icon_width (521) and before
     * media_narrow_margin (523).
     */
    public static final int notification_main_column_padding_top = 2131100522;
    public static final int abc_action_bar_content_inset_with_nav = 2131100249;
    public static final int notification_media_narrow_margin = 2131100523;
    public static final int notification_large_icon_width = 2131100521;
    public static final int notification_right_icon_size = 2131100524;
    public static final int notification_big_circle_margin = 2131100518;
    public static final int compat_button_padding_horizontal_material = 2131100343;
    public static final int compat_button_inset_horizontal_material = 2131100341;
    public static final int compat_notification_large_icon_max_height = 2131100346;
    public static final int compat_control_corner_material = 2131100345;
    public static final int notification_large_icon_height = 2131100520;
    public static final int notification_subtext_size = 2131100528;
    public static final int notification_small_icon_background_padding = 2131100526;
    public static final int notification_small_icon_size_as_large = 2131100527;
    public static final int notification_right_side_padding_top = 2131100525;
    public static final int notification_action_icon_size = 2131100516;
    public static final int notification_top_pad_large_text = 2131100530;
    public static final int notification_action_text_size = 2131100517;
    public static final int notification_content_margin_start = 2131100519;
    public static final int notification_top_pad = 2131100529;
    public static final int abc_button_inset_vertical_material = 2131100267;
    /**
     * Declared last but valued 2131100281, between abc_dialog_list_padding_bottom_no_buttons (280)
     * and abc_dialog_min_width_major (282), because "padding_top" follows "padding_bottom" in name
     * order.
     */
    public static final int abc_dialog_list_padding_top_no_title = 2131100281;
}
