/*
 * Maps layout resource names to the integer IDs that layout inflation and view lookup take, with
 * every value in the 0x7f0c range, apart from the 0x7f10 string IDs. Most fields are compile-time
 * constants, but seven design_ fields are blank finals that get their values in the static block
 * at the end.
 */
package android.support.design.internal;

/**
 * Holds only static constants and cannot be subclassed. Each value must agree with the packaged
 * resource table, or inflating by that ID yields another layout or fails because no resource has
 * it.
 */
public final class R$layout {
    /**
     * Values rise by one in name order within this abc_ group, so 0x7f0c0000 through 0x7f0c001a
     * cover 27 entries.
     */
    public static final int abc_action_bar_title_item = 0x7f0c0000;
    public static final int abc_action_bar_up_container = 0x7f0c0001;
    public static final int abc_action_menu_item_layout = 0x7f0c0002;
    public static final int abc_action_menu_layout = 0x7f0c0003;
    public static final int abc_action_mode_bar = 0x7f0c0004;
    public static final int abc_action_mode_close_item_material = 0x7f0c0005;
    public static final int abc_activity_chooser_view = 0x7f0c0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
    public static final int abc_alert_dialog_material = 0x7f0c0009;
    public static final int abc_alert_dialog_title_material = 0x7f0c000a;
    public static final int abc_dialog_title_material = 0x7f0c000b;
    public static final int abc_expanded_menu_layout = 0x7f0c000c;
    public static final int abc_list_menu_item_checkbox = 0x7f0c000d;
    public static final int abc_list_menu_item_icon = 0x7f0c000e;
    public static final int abc_list_menu_item_layout = 0x7f0c000f;
    public static final int abc_list_menu_item_radio = 0x7f0c0010;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0011;
    public static final int abc_popup_menu_item_layout = 0x7f0c0012;
    public static final int abc_screen_content_include = 0x7f0c0013;
    public static final int abc_screen_simple = 0x7f0c0014;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0015;
    public static final int abc_screen_toolbar = 0x7f0c0016;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0017;
    public static final int abc_search_view = 0x7f0c0018;
    public static final int abc_select_dialog_material = 0x7f0c0019;
    public static final int abc_tooltip = 0x7f0c001a;
    /**
     * A blank final is not a constant expression, so other classes read it at run time instead of
     * copying 0x7f0c0033 when they compile, and it cannot serve as a switch case label.
     */
    public static final int design_bottom_navigation_item;
    public static final int design_menu_item_action_area = 0x7f0c0039;
    public static final int design_navigation_item;
    public static final int design_navigation_item_header;
    public static final int design_navigation_item_separator;
    public static final int design_navigation_item_subheader;
    public static final int design_navigation_menu;
    public static final int design_navigation_menu_item;
    /**
     * IDs here jump in steps, such as 0x7f0c0055 to 0x7f0c005c, so neighbouring names need not
     * hold neighbouring values.
     */
    public static final int notification_action = 0x7f0c0054;
    public static final int notification_action_tombstone = 0x7f0c0055;
    public static final int notification_template_custom_big = 0x7f0c005c;
    public static final int notification_template_icon_group = 0x7f0c005d;
    public static final int notification_template_part_chronometer = 0x7f0c0061;
    public static final int notification_template_part_time = 0x7f0c0062;
    public static final int select_dialog_item_material = 0x7f0c006e;
    public static final int select_dialog_multichoice_material = 0x7f0c006f;
    public static final int select_dialog_singlechoice_material = 0x7f0c0070;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c007b;

    static {
        // Java requires each blank final to be assigned exactly once before class initialization
        // finishes, so dropping or repeating any of these lines is a compile error.
        design_bottom_navigation_item = 0x7f0c0033;
        design_navigation_item = 0x7f0c003a;
        design_navigation_item_header = 0x7f0c003b;
        design_navigation_item_separator = 0x7f0c003c;
        design_navigation_item_subheader = 0x7f0c003d;
        design_navigation_menu = 0x7f0c003e;
        design_navigation_menu_item = 0x7f0c003f;
    }
}
