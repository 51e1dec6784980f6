package com.fenvetix.ui;

/**
 * Layout ids use type 0x03. For example, abc_action_bar_decor is 2130903040 = 0x7F030000, entry 0.
 * These values go to LayoutInflater.inflate or setContentView, and an id that matches no layout
 * makes the lookup throw Resources.NotFoundException. As static final ints they are copied into
 * callers at compile time, so any renumbering needs those callers rebuilt as well.
 */
public final class R$layout {
    public static final int abc_action_bar_decor = 2130903040;
    public static final int abc_action_bar_decor_include = 2130903041;
    public static final int abc_action_bar_decor_overlay = 2130903042;
    public static final int abc_action_bar_home = 2130903043;
    public static final int abc_action_bar_tab = 2130903044;
    public static final int abc_action_bar_tabbar = 2130903045;
    public static final int abc_action_bar_title_item = 2130903046;
    public static final int abc_action_bar_view_list_nav_layout = 2130903047;
    public static final int abc_action_menu_item_layout = 2130903048;
    public static final int abc_action_menu_layout = 2130903049;
    public static final int abc_action_mode_bar = 2130903050;
    public static final int abc_action_mode_close_item = 2130903051;
    public static final int abc_activity_chooser_view = 2130903052;
    public static final int abc_activity_chooser_view_include = 2130903053;
    public static final int abc_activity_chooser_view_list_item = 2130903054;
    public static final int abc_expanded_menu_layout = 2130903055;
    public static final int abc_list_menu_item_checkbox = 2130903056;
    public static final int abc_list_menu_item_icon = 2130903057;
    public static final int abc_list_menu_item_layout = 2130903058;
    public static final int abc_list_menu_item_radio = 2130903059;
    public static final int abc_popup_menu_item_layout = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_simple_decor = 2130903063;
    /**
     * The abc_ entries form one unbroken run from 2130903040 to 2130903063 (entries 0 to 23).
     * Numbering then jumps to 2130903168 (entry 128) here, so no layout id can be derived by
     * adding an offset to another.
     */
    public static final int address_selector_layout = 2130903168;
    public static final int alert_dialog_view = 2130903170;
    public static final int item_navsubmenu = 2130903219;
    public static final int l_auto_complete_item = 2130903221;
    public static final int l_baseitemview = 2130903222;
    public static final int l_label_switch = 2130903223;
    public static final int l_label_topimgtext_bottomtext = 2130903224;
    public static final int l_list_item = 2130903225;
    public static final int l_list_item_overlay = 2130903226;
    public static final int l_map_popup = 2130903227;
    public static final int l_month = 2130903228;
    public static final int l_multiplelinetextview = 2130903229;
    public static final int l_navigation_bar = 2130903230;
    public static final int l_rowitemview = 2130903231;
    public static final int l_tabview = 2130903232;
    public static final int l_tick_info_item = 2130903233;
    public static final int l_twoitemtextview = 2130903234;
    public static final int l_twolinetextview = 2130903235;
    public static final int l_week = 2130903236;
    public static final int pull_to_refresh_header_horizontal = 2130903264;
    public static final int pull_to_refresh_header_vertical = 2130903265;
    public static final int support_simple_spinner_dropdown_item = 2130903278;
    public static final int ui_alert_dialog_layout = 2130903280;
    public static final int ui_bar_graph = 2130903281;
    public static final int ui_base_dialog = 2130903282;
    public static final int ui_common_select_list_item = 2130903283;
    public static final int ui_cutdown_eidt = 2130903284;
    public static final int ui_divider_line = 2130903285;
    public static final int ui_list_dialog_layout = 2130903286;
    public static final int ui_load_imageview = 2130903287;
    public static final int ui_muti_select_item = 2130903288;
    public static final int ui_progress_dialog_layout = 2130903289;
    public static final int ui_pull_to_load_footer = 2130903290;
    public static final int ui_pull_to_refresh_header = 2130903291;
    public static final int ui_rect_item_view = 2130903292;
    public static final int ui_slide_view = 2130903293;
    public static final int ui_sort_list = 2130903294;
    public static final int ui_threerow_dialog = 2130903295;
    public static final int ui_vertical_divider_line = 2130903296;
    public static final int view_preview = 2130903300;
    public static final int xlistview_footer = 2130903303;
    public static final int xlistview_header = 2130903304;
}
