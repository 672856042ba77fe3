/*
 * Holds integer ids for date-picker colors as static final fields, one distinct value per name,
 * with no methods. The values rise by one in declaration order, from mdtp_accent_color up to
 * mdtp_white. Some fields are initialized where they are declared and the rest in the static
 * block.
 */
package com.ralviza.duwetku.view;

// Color resource ids used by the date picker.
public final class DatePickerColors {
    /**
     * Left blank here and assigned in the static block, so it is not a compile-time constant. Code
     * using it reads the field at run time, which triggers this class's initialization.
     */
    public static final int mdtp_accent_color;
    /**
     * Initialized with a constant expression, so the compiler copies this value into every class
     * that uses it. Changing it means recompiling those classes as well.
     */
    public static final int mdtp_accent_color_dark = 2131034220;
    public static final int mdtp_accent_color_focused = 2131034221;
    public static final int mdtp_ampm_text_color = 2131034222;
    public static final int mdtp_background_color = 2131034223;
    public static final int mdtp_button_color = 2131034224;
    public static final int mdtp_button_selected = 2131034225;
    public static final int mdtp_calendar_header = 2131034226;
    public static final int mdtp_calendar_selected_date_text = 2131034227;
    public static final int mdtp_circle_background = 2131034228;
    public static final int mdtp_circle_background_dark_theme = 2131034229;
    public static final int mdtp_circle_color = 2131034230;
    public static final int mdtp_dark_gray = 2131034231;
    /**
     * A blank final like mdtp_accent_color, filling the gap between the ids declared around it.
     */
    public static final int mdtp_date_picker_month_day;
    public static final int mdtp_date_picker_month_day_dark_theme;
    public static final int mdtp_date_picker_selector = 2131034234;
    public static final int mdtp_date_picker_text_disabled;
    public static final int mdtp_date_picker_text_disabled_dark_theme;
    public static final int mdtp_date_picker_text_highlighted;
    public static final int mdtp_date_picker_text_highlighted_dark_theme;
    public static final int mdtp_date_picker_text_normal;
    public static final int mdtp_date_picker_text_normal_dark_theme;
    public static final int mdtp_date_picker_view_animator;
    public static final int mdtp_date_picker_view_animator_dark_theme;
    public static final int mdtp_date_picker_year_selector = 2131034243;
    public static final int mdtp_done_disabled_dark = 2131034244;
    public static final int mdtp_done_text_color = 2131034245;
    public static final int mdtp_done_text_color_dark = 2131034246;
    public static final int mdtp_done_text_color_dark_disabled = 2131034247;
    public static final int mdtp_done_text_color_dark_normal = 2131034248;
    public static final int mdtp_done_text_color_disabled = 2131034249;
    public static final int mdtp_done_text_color_normal = 2131034250;
    public static final int mdtp_light_gray = 2131034251;
    public static final int mdtp_line_background = 2131034252;
    public static final int mdtp_line_dark = 2131034253;
    public static final int mdtp_neutral_pressed = 2131034254;
    public static final int mdtp_numbers_text_color = 2131034255;
    public static final int mdtp_red = 2131034256;
    public static final int mdtp_red_focused = 2131034257;
    public static final int mdtp_transparent_black;
    public static final int mdtp_white;

    static {
        // Each blank final must be assigned exactly once before this block ends, or the class does
        // not compile. These assignments fill the ids skipped by the initialized fields.
        mdtp_accent_color = 2131034219;
        mdtp_date_picker_month_day = 2131034232;
        mdtp_date_picker_month_day_dark_theme = 2131034233;
        mdtp_date_picker_text_disabled = 2131034235;
        mdtp_date_picker_text_disabled_dark_theme = 2131034236;
        mdtp_date_picker_text_highlighted = 2131034237;
        mdtp_date_picker_text_highlighted_dark_theme = 2131034238;
        mdtp_date_picker_text_normal = 2131034239;
        mdtp_date_picker_text_normal_dark_theme = 2131034240;
        mdtp_date_picker_view_animator = 2131034241;
        mdtp_date_picker_view_animator_dark_theme = 2131034242;
        // The last two ids continue the sequence directly after mdtp_red_focused.
        mdtp_transparent_black = 2131034258;
        mdtp_white = 2131034259;
    }
}
