package com.fenvetix.platform;

public final class R {
    public static final class layout {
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
        public static final int activity_aftersale = 2130903065;
        public static final int activity_choose_bluetooth_device = 2130903069;
        public static final int activity_common_webview = 2130903071;
        public static final int activity_lklpay = 2130903101;
        public static final int activity_take_capture = 2130903156;
        public static final int activity_transparent_bg = 2130903158;
        public static final int address_selector_layout = 2130903168;
        public static final int aftersales_list_item = 2130903169;
        public static final int alert_dialog_view = 2130903170;
        public static final int common_webview_more_popup = 2130903175;
        public static final int core_dialog_share_platform = 2130903176;
        public static final int item_bluetooth_device = 2130903217;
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
        public static final int notification_upgrade = 2130903242;
        public static final int notification_upgrade_fail = 2130903243;
        public static final int plat_activity_base = 2130903247;
        public static final int plat_activity_phonegap_main = 2130903248;
        public static final int plat_activity_protocal1_list = 2130903249;
        public static final int plat_activity_set_swipe_type = 2130903250;
        public static final int plat_adapter_swipe_item = 2130903251;
        public static final int plat_common_button = 2130903252;
        public static final int plat_image_dialog = 2130903253;
        public static final int plat_password_input = 2130903254;
        public static final int plat_payment_input = 2130903255;
        public static final int plat_select_list_layout_dialog = 2130903256;
        public static final int plat_vercode_pwd_dialog = 2130903257;
        public static final int plat_view_insertswipe = 2130903258;
        public static final int plat_webview_dialog = 2130903259;
        public static final int pop = 2130903260;
        public static final int pull_to_refresh_header_horizontal = 2130903264;
        public static final int pull_to_refresh_header_vertical = 2130903265;
        public static final int set_photo_select_layout = 2130903267;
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
        public static final int view_custom_business_dialog = 2130903297;
        public static final int view_preview = 2130903300;
        public static final int xlistview_footer = 2130903303;
        public static final int xlistview_header = 2130903304;
    }

    /**
     * Holds the integer view ids for the com.fenvetix.platform package. Every value shares the high 16
     * bits 0x7f0a, which in the standard Android id layout 0xPPTTEEEE is package 0x7f and type 0x0a,
     * leaving the low 16 bits as the entry. For example, 0x7f0a0018 is entry 0x0018. An id used here
     * must not reuse an existing entry, or two views would answer to the same id in findViewById. The
     * class is final and has only static members, so it is used purely as a namespace of constants.
     */
    public static final class id {
    	/**
    	 * GONE, INVISIBLE and VISIBLE are resource ids, not the View visibility values 8, 4 and 0.
    	 * Passing one of them to setVisibility would hand it a value in the 0x7f0a range instead of a
    	 * real visibility mode.
    	 */
    	public static final int GONE = 0x7f0a0018;
    	public static final int INVISIBLE = 0x7f0a0019;
    	public static final int ImageButtonRight = 0x7f0a0362;
    	public static final int LinearLayout1 = 0x7f0a03c8;
    	public static final int LinearLayoutPoi = 0x7f0a035f;
    	public static final int LinearLayoutPopup = 0x7f0a02aa;
    	public static final int PoiAddress = 0x7f0a0361;
    	public static final int PoiName = 0x7f0a0360;
    	public static final int VISIBLE = 0x7f0a001a;
    	public static final int action_bar = 0x7f0a0064;
    	/**
    	 * Entry 0x0000 is valid. An id of 0x7f0a0000 is not zero and is not a "no id" marker.
    	 */
    	public static final int action_bar_activity_content = 0x7f0a0000;
    	public static final int action_bar_container = 0x7f0a0063;
    	public static final int action_bar_overlay_layout = 0x7f0a0067;
    	public static final int action_bar_root = 0x7f0a0062;
    	public static final int action_bar_subtitle = 0x7f0a006b;
    	public static final int action_bar_title = 0x7f0a006a;
    	public static final int action_context_bar = 0x7f0a0065;
    	public static final int action_menu_divider = 0x7f0a0001;
    	public static final int action_menu_presenter = 0x7f0a0002;
    	public static final int action_mode_close_button = 0x7f0a006c;
    	public static final int activity_chooser_view_content = 0x7f0a006d;
    	public static final int alert_dialog_bottom_linear = 0x7f0a041d;
    	public static final int alert_dialog_left_button = 0x7f0a041f;
    	public static final int alert_dialog_left_divider_view = 0x7f0a0420;
    	public static final int alert_dialog_message_textview = 0x7f0a041b;
    	public static final int alert_dialog_middle_button = 0x7f0a0422;
    	public static final int alert_dialog_middle_button_linear = 0x7f0a0421;
    	public static final int alert_dialog_middle_divider_line = 0x7f0a0423;
    	public static final int alert_dialog_middle_layout = 0x7f0a041a;
    	public static final int alert_dialog_right_button = 0x7f0a0425;
    	public static final int alert_dialog_right_button_linear = 0x7f0a0424;
    	public static final int alert_dialog_title_imageview = 0x7f0a0417;
    	public static final int alert_dialog_title_linear = 0x7f0a0416;
    	public static final int alter_dialog_bottom_horizontal_line = 0x7f0a041c;
    	public static final int alter_dialog_left_button_linear = 0x7f0a041e;
    	public static final int altert_dialog_title_textview = 0x7f0a0418;
    	/**
    	 * Like the gravity, text style and input type names further down, these are plain ids. They
    	 * carry no flag bits, so they must not be OR-ed together or treated as attribute values.
    	 */
    	public static final int always = 0x7f0a0052;
    	public static final int auto_fit = 0x7f0a0015;
    	public static final int backSlash = 0x7f0a0048;
    	/**
    	 * This is a blank final, assigned only in the static block below. It is therefore not a
    	 * compile-time constant, so it cannot appear as a switch case label. Other classes also read
    	 * it from this class at run time instead of copying the number into their own code.
    	 */
    	public static final int base_container;
    	/**
    	 * Fields with a literal initializer, like this one, are compile-time constants. The compiler
    	 * copies the number into every class that uses them, so changing the value needs those classes
    	 * rebuilt too.
    	 */
    	public static final int beginning = 0x7f0a004c;
    	public static final int bluetooth_hint;
    	public static final int bluetooth_id_progressBar;
    	public static final int bluetooth_loading_finish_ll;
    	public static final int bluetooth_loading_ll;
    	public static final int bluetooth_search_ll;
    	public static final int bold = 0x7f0a001b;
    	public static final int both = 0x7f0a0057;
    	public static final int bottom = 0x7f0a001f;
    	public static final int bottom_box = 0x7f0a0352;
    	public static final int bottom_box_layout = 0x7f0a0354;
    	public static final int bottom_color_bar = 0x7f0a034b;
    	public static final int bottom_container = 0x7f0a0449;
    	public static final int bottom_left_icon = 0x7f0a0355;
    	public static final int bottom_left_text = 0x7f0a0356;
    	public static final int bottom_right_arrow = 0x7f0a035a;
    	public static final int bottom_right_box = 0x7f0a0357;
    	public static final int bottom_right_text_1 = 0x7f0a0358;
    	public static final int bottom_right_text_2 = 0x7f0a0359;
    	public static final int bottom_top_view = 0x7f0a0353;
    	/**
    	 * Blank final like base_container. Its value, 0x7f0a0087, is set in the static block, so any
    	 * change to that value must be made there.
    	 */
    	public static final int btn_cancel;
    	public static final int btn_changing;
    	public static final int btn_confirm = 0x7f0a028e;
    	public static final int btn_returned;
    	public static final int btn_send;
    	public static final int buttonLayout = 0x7f0a0299;
    	public static final int calendar_grid = 0x7f0a0363;
    	public static final int camera_preview;
    	public static final int center = 0x7f0a0020;
    	public static final int center_container = 0x7f0a034a;
    	public static final int center_horizontal = 0x7f0a0021;
    	public static final int center_imageview = 0x7f0a0387;
    	public static final int center_vertical = 0x7f0a0022;
    	public static final int changing_policy_web;
    	public static final int checkbox = 0x7f0a0075;
    	public static final int clip_horizontal = 0x7f0a0043;
    	public static final int clip_vertical = 0x7f0a0044;
    	public static final int close;
    	public static final int collapseActionView = 0x7f0a0053;
    	public static final int content;
    	public static final int dashed = 0x7f0a004a;
    	public static final int date = 0x7f0a0026;
    	public static final int datetime = 0x7f0a0027;
    	public static final int default_activity_button = 0x7f0a0070;
    	public static final int default_type_list;
    	public static final int device_address;
    	public static final int device_name;
    	public static final int dialog = 0x7f0a0060;
    	public static final int disableHome = 0x7f0a000f;
    	public static final int disabled = 0x7f0a0058;
    	public static final int dropdown = 0x7f0a0061;
    	public static final int edit;
    	public static final int edit_bottom = 0x7f0a03c2;
    	public static final int edit_query = 0x7f0a0078;
    	public static final int end = 0x7f0a004d;
    	public static final int error_txt;
    	public static final int expand_activities_button = 0x7f0a006e;
    	public static final int expanded_menu = 0x7f0a0074;
    	public static final int fill = 0x7f0a0045;
    	public static final int fill_horizontal = 0x7f0a0046;
    	public static final int fill_parent = 0x7f0a001d;
    	public static final int fill_vertical = 0x7f0a0047;
    	public static final int first_item_down_line_text = 0x7f0a038c;
    	public static final int first_item_up_line_text = 0x7f0a038b;
    	public static final int first_line_right_text = 0x7f0a038e;
    	public static final int first_line_text = 0x7f0a0365;
    	public static final int fl_inner = 0x7f0a03da;
    	public static final int flip = 0x7f0a005e;
    	/**
    	 * Both gif ids are blank finals set in the static block, to 0x7f0a03b4 and 0x7f0a03ce. Their
    	 * entries are not adjacent.
    	 */
    	public static final int gif_movie_view;
    	public static final int gif_view_ll;
    	public static final int gridview = 0x7f0a0006;
    	public static final int group_changing_or_refunding;
    	public static final int help;
    	public static final int hint_txt;
    	public static final int holder = 0x7f0a043f;
    	public static final int home = 0x7f0a0007;
    	public static final int homeAsUp = 0x7f0a0010;
    	public static final int horizontal = 0x7f0a0016;
    	public static final int ic_checked = 0x7f0a0344;
    	public static final int icon = 0x7f0a0072;
    	public static final int id_again;
    	public static final int id_bottom_btn_layout;
    	public static final int id_cancel;
    	public static final int id_cancel_btn;
    	public static final int id_city = 0x7f0a0290;
    	public static final int id_common_guide_button;
    	public static final int id_confim_btn;
    	public static final int id_data_list = 0x7f0a03c9;
    	public static final int id_district = 0x7f0a0291;
    	public static final int id_image = 0x7f0a03be;
    	public static final int id_index_title = 0x7f0a035b;
    	public static final int id_item = 0x7f0a035c;
    	public static final int id_message = 0x7f0a03c5;
    	public static final int id_more_browse;
    	public static final int id_more_cancel;
    	public static final int id_more_copy;
    	public static final int id_multipleline_textview_layout = 0x7f0a0364;
    	public static final int id_password = 0x7f0a03c4;
    	/**
    	 * id_photo_marker, id_again, id_take and id_use are set in the static block to the consecutive
    	 * entries 0x0251 to 0x0254.
    	 */
    	public static final int id_photo_marker;
    	public static final int id_progressBar = 0x7f0a035e;
    	public static final int id_province = 0x7f0a028f;
    	public static final int id_refresh = 0x7f0a035d;
    	public static final int id_root_layout;
    	public static final int id_scroll_image = 0x7f0a03c0;
    	public static final int id_search = 0x7f0a0442;
    	public static final int id_search_layout = 0x7f0a0440;
    	public static final int id_select_layout = 0x7f0a03df;
    	public static final int id_select_photo_image;
    	public static final int id_take;
    	public static final int id_take_photo_image;
    	public static final int id_text_context;
    	public static final int id_text_context_layout;
    	public static final int id_title_text = 0x7f0a03c3;
    	public static final int id_upgrade_fail_image_logo;
    	public static final int id_upgrade_fail_prompt_text;
    	public static final int id_upgrade_image_logo;
    	public static final int id_upgrade_progressBar;
    	public static final int id_upgrade_prompt_text;
    	public static final int id_use;
    	public static final int id_verify_layout = 0x7f0a03ca;
    	public static final int id_web_back;
    	public static final int id_web_goahead;
    	public static final int id_web_hide = 0x7f0a00ba;
    	public static final int id_web_more;
    	public static final int id_web_refresh;
    	public static final int id_web_root_layout;
    	public static final int id_webview;
    	public static final int id_webview_handle_layout;
    	public static final int ifRoom = 0x7f0a0054;
    	public static final int image = 0x7f0a006f;
    	public static final int image_dialog_scroolview = 0x7f0a03bf;
    	public static final int index_layout = 0x7f0a0444;
    	public static final int italic = 0x7f0a001c;
    	public static final int item_navsubmenu_root_linear = 0x7f0a0343;
    	public static final int iv_qq = 0x7f0a02b1;
    	public static final int iv_qzone = 0x7f0a02b2;
    	public static final int iv_rotate_circle = 0x7f0a0439;
    	public static final int iv_rotate_logo = 0x7f0a0438;
    	public static final int iv_wechat = 0x7f0a02af;
    	public static final int iv_wechatmoents = 0x7f0a02b0;
    	public static final int iv_weibo_sina = 0x7f0a02ae;
    	public static final int lay_address_details;
    	public static final int layout_bottom = 0x7f0a0085;
    	public static final int layout_middle = 0x7f0a0088;
    	public static final int layout_top = 0x7f0a0089;
    	public static final int left = 0x7f0a0023;
    	public static final int left_first_line_text = 0x7f0a0384;
    	public static final int left_icon = 0x7f0a0371;
    	public static final int left_second_line_text = 0x7f0a0385;
    	public static final int left_swipe_txt;
    	public static final int left_text_container = 0x7f0a0372;
    	public static final int left_third_line_text = 0x7f0a0386;
    	public static final int listItem_addressDetails;
    	public static final int listMode = 0x7f0a000c;
    	public static final int list_dialog_layout_listview = 0x7f0a042f;
    	public static final int list_dialog_layout_middle_linear = 0x7f0a042d;
    	public static final int list_dialog_layout_title_textview = 0x7f0a042e;
    	public static final int list_item = 0x7f0a0071;
    	public static final int list_phoneNumber;
    	public static final int list_proName;
    	public static final int list_supplierName;
    	public static final int list_view;
    	public static final int listview_address_details;
    	public static final int lockHeight = 0x7f0a004f;
    	public static final int lockWidth = 0x7f0a0050;
    	public static final int manualOnly = 0x7f0a0059;
    	public static final int messageTextView = 0x7f0a0298;
    	public static final int middle = 0x7f0a004e;
    	public static final int middle_container = 0x7f0a0447;
    	public static final int miss_pw = 0x7f0a03c6;
    	public static final int multiple_checkbox = 0x7f0a0436;
    	public static final int multiple_summary = 0x7f0a0435;
    	public static final int multiple_title = 0x7f0a0434;
    	public static final int nav_back = 0x7f0a0369;
    	public static final int nav_bar_root = 0x7f0a0367;
    	public static final int nav_bottom_image = 0x7f0a0370;
    	public static final int nav_box_action = 0x7f0a036b;
    	public static final int nav_box_back = 0x7f0a0368;
    	public static final int nav_center_text = 0x7f0a036a;
    	public static final int nav_left_action_btn = 0x7f0a036f;
    	public static final int nav_right_action_btn = 0x7f0a036e;
    	public static final int nav_right_btn = 0x7f0a036d;
    	public static final int nav_right_progress = 0x7f0a036c;
    	public static final int navigation_bar;
    	public static final int navigation_bar_diver;
    	public static final int never = 0x7f0a0055;
    	public static final int none = 0x7f0a0028;
    	public static final int normal = 0x7f0a000d;
    	public static final int null_text = 0x7f0a0443;
    	public static final int number = 0x7f0a0029;
    	public static final int numberDecimal = 0x7f0a002a;
    	public static final int numberSigned = 0x7f0a002b;
    	public static final int open = 0x7f0a03d2;
    	public static final int other_type_list;
    	public static final int other_type_rel;
    	public static final int other_type_select_img;
    	public static final int pay_webView;
    	public static final int phone = 0x7f0a002c;
    	public static final int plat_activity_input_get_verifycode_button = 0x7f0a042c;
    	public static final int plat_activity_input_verifycode_edittext = 0x7f0a042b;
    	public static final int plat_activity_input_verifycode_lable_textview = 0x7f0a042a;
    	public static final int popBtn;
    	public static final int present_refund;
    	/**
    	 * The nine preview ids are consecutive, 0x7f0a044b up to 0x7f0a0453. Any code that steps from
    	 * preview_0 by an offset of 0 to 8 relies on that run staying unbroken.
    	 */
    	public static final int preview_0 = 0x7f0a044b;
    	public static final int preview_1 = 0x7f0a044c;
    	public static final int preview_2 = 0x7f0a044d;
    	public static final int preview_3 = 0x7f0a044e;
    	public static final int preview_4 = 0x7f0a044f;
    	public static final int preview_5 = 0x7f0a0450;
    	public static final int preview_6 = 0x7f0a0451;
    	public static final int preview_7 = 0x7f0a0452;
    	public static final int preview_8 = 0x7f0a0453;
    	public static final int product_address;
    	public static final int product_money_lay;
    	public static final int product_name;
    	public static final int product_price;
    	public static final int product_price_details;
    	public static final int progress_circular = 0x7f0a0008;
    	public static final int progress_dialog_layout_message = 0x7f0a043a;
    	public static final int progress_dialog_layout_progressBar = 0x7f0a0437;
    	public static final int progress_horizontal = 0x7f0a0009;
    	public static final int pullDownFromTop = 0x7f0a005a;
    	public static final int pullFromEnd = 0x7f0a005b;
    	public static final int pullFromStart = 0x7f0a005c;
    	public static final int pullUpFromBottom = 0x7f0a005d;
    	public static final int pull_to_refresh_image = 0x7f0a03db;
    	public static final int pull_to_refresh_progress = 0x7f0a03dc;
    	public static final int pull_to_refresh_sub_text = 0x7f0a03de;
    	public static final int pull_to_refresh_text = 0x7f0a03dd;
    	public static final int pull_to_refresh_text_date = 0x7f0a043b;
    	public static final int pw = 0x7f0a03c7;
    	public static final int radio = 0x7f0a0077;
    	public static final int right = 0x7f0a0024;
    	public static final int right_arrow = 0x7f0a0377;
    	public static final int right_box = 0x7f0a0373;
    	public static final int right_first_line_text = 0x7f0a0388;
    	public static final int right_icon = 0x7f0a0376;
    	public static final int right_line = 0x7f0a0374;
    	public static final int right_second_line_text = 0x7f0a0389;
    	public static final int right_swipe_txt;
    	public static final int right_text = 0x7f0a0375;
    	public static final int right_third_line_text = 0x7f0a038a;
    	public static final int root = 0x7f0a03ac;
    	public static final int rotate = 0x7f0a005f;
    	public static final int row = 0x7f0a0432;
    	public static final int save = 0x7f0a03d3;
    	public static final int scrollview = 0x7f0a000a;
    	public static final int search;
    	public static final int search_badge = 0x7f0a007a;
    	public static final int search_bar = 0x7f0a0079;
    	public static final int search_box = 0x7f0a0441;
    	public static final int search_button = 0x7f0a007b;
    	public static final int search_close_btn = 0x7f0a0080;
    	public static final int search_edit_frame = 0x7f0a007c;
    	public static final int search_go_btn = 0x7f0a0082;
    	public static final int search_mag_icon = 0x7f0a007d;
    	public static final int search_plate = 0x7f0a007e;
    	public static final int search_src_text = 0x7f0a007f;
    	public static final int search_voice_btn = 0x7f0a0083;
    	public static final int second_item_text = 0x7f0a038d;
    	public static final int second_line_right_text = 0x7f0a038f;
    	public static final int second_line_text = 0x7f0a0366;
    	public static final int selected;
    	public static final int set_back;
    	public static final int shortcut = 0x7f0a0076;
    	public static final int showCustom = 0x7f0a0011;
    	public static final int showHome = 0x7f0a0012;
    	public static final int showTitle = 0x7f0a0013;
    	public static final int show_all_product;
    	public static final int slash = 0x7f0a0049;
    	public static final int solid = 0x7f0a004b;
    	public static final int split_action_bar = 0x7f0a0066;
    	public static final int square = 0x7f0a0051;
    	public static final int stop_img;
    	public static final int submit_area = 0x7f0a0081;
    	public static final int swipe_name_txt;
    	public static final int swipe_select_img;
    	public static final int swipe_types_ll;
    	public static final int switch_image = 0x7f0a034d;
    	public static final int switch_text = 0x7f0a034c;
    	/**
    	 * Each tab uses three consecutive entries, ordered container, image, tips. For example, tab1
    	 * is 0x0378 to 0x037a and tab2 is 0x037b to 0x037d, through tab4tips at 0x0383.
    	 */
    	public static final int tab1 = 0x7f0a0378;
    	public static final int tab1image = 0x7f0a0379;
    	public static final int tab1tips = 0x7f0a037a;
    	public static final int tab2 = 0x7f0a037b;
    	public static final int tab2image = 0x7f0a037c;
    	public static final int tab2tips = 0x7f0a037d;
    	public static final int tab3 = 0x7f0a037e;
    	public static final int tab3image = 0x7f0a037f;
    	public static final int tab3tips = 0x7f0a0380;
    	public static final int tab4 = 0x7f0a0381;
    	public static final int tab4image = 0x7f0a0382;
    	public static final int tab4tips = 0x7f0a0383;
    	public static final int tabMode = 0x7f0a000e;
    	public static final int tag = 0x7f0a0433;
    	/**
    	 * These input-type names are ids as well, entries 0x002d to 0x0042. They are not InputType bit
    	 * masks and cannot be combined into one.
    	 */
    	public static final int text = 0x7f0a002d;
    	public static final int textAutoComplete = 0x7f0a002e;
    	public static final int textAutoCorrect = 0x7f0a002f;
    	public static final int textCapCharacters = 0x7f0a0030;
    	public static final int textCapSentences = 0x7f0a0031;
    	public static final int textCapWords = 0x7f0a0032;
    	public static final int textEmailAddress = 0x7f0a0033;
    	public static final int textEmailSubject = 0x7f0a0034;
    	public static final int textFilter = 0x7f0a0035;
    	public static final int textImeMultiLine = 0x7f0a0036;
    	public static final int textLongMessage = 0x7f0a0037;
    	public static final int textMultiLine = 0x7f0a0038;
    	public static final int textNoSuggestions = 0x7f0a0039;
    	public static final int textPassword = 0x7f0a003a;
    	public static final int textPersonName = 0x7f0a003b;
    	public static final int textPhonetic = 0x7f0a003c;
    	public static final int textPostalAddress = 0x7f0a003d;
    	public static final int textShortMessage = 0x7f0a003e;
    	public static final int textUri = 0x7f0a003f;
    	public static final int textView1 = 0x7f0a028d;
    	public static final int textVisiblePassword = 0x7f0a0040;
    	public static final int textWebEditText = 0x7f0a0041;
    	public static final int time = 0x7f0a0042;
    	public static final int title;
    	public static final int titleLayout = 0x7f0a0296;
    	public static final int titleTextView = 0x7f0a0297;
    	public static final int top = 0x7f0a0025;
    	public static final int topText;
    	public static final int top_action_bar = 0x7f0a0068;
    	public static final int top_box = 0x7f0a034e;
    	public static final int top_color_bar = 0x7f0a0349;
    	public static final int top_container = 0x7f0a0445;
    	public static final int top_left_icon = 0x7f0a034f;
    	public static final int top_left_text = 0x7f0a0350;
    	public static final int top_right_box = 0x7f0a0351;
    	public static final int transparentbg;
    	public static final int tv = 0x7f0a0348;
    	public static final int tv_cancel = 0x7f0a02b3;
    	public static final int tv_option = 0x7f0a0345;
    	public static final int txt_bottom = 0x7f0a03c1;
    	public static final int txt_title = 0x7f0a03bd;
    	public static final int ui_alert_dialog_top_title_divider = 0x7f0a0419;
    	public static final int ui_dialog_bottom_divider = 0x7f0a0448;
    	public static final int ui_dialog_top_divider = 0x7f0a0446;
    	public static final int ui_id_bar_graph_content_view = 0x7f0a0428;
    	public static final int ui_id_bar_graph_scroll_view = 0x7f0a0427;
    	public static final int ui_id_bar_graph_title_center = 0x7f0a0426;
    	public static final int ui_id_bar_graph_title_right = 0x7f0a0429;
    	public static final int ui_id_imageView = 0x7f0a0431;
    	public static final int ui_id_item_bottom_text = 0x7f0a043e;
    	public static final int ui_id_item_center_rect = 0x7f0a043d;
    	public static final int ui_id_item_top_text = 0x7f0a043c;
    	public static final int ui_id_progressBar = 0x7f0a0430;
    	public static final int up = 0x7f0a0069;
    	public static final int useLogo = 0x7f0a0014;
    	public static final int vercode_image = 0x7f0a03cc;
    	public static final int vercode_password = 0x7f0a03cb;
    	public static final int vertical = 0x7f0a0017;
    	public static final int view_content = 0x7f0a0171;
    	public static final int webView1;
    	public static final int webview = 0x7f0a000b;
    	public static final int withText = 0x7f0a0056;
    	public static final int wrap_content = 0x7f0a001e;
    	/**
    	 * The footer ids run from 0x0455 to 0x0457, but their order differs from the order of the
    	 * names. hint_textview is 0x0457, while progressbar sits between at 0x0456.
    	 */
    	public static final int xlistview_footer_content = 0x7f0a0455;
    	public static final int xlistview_footer_hint_textview = 0x7f0a0457;
    	public static final int xlistview_footer_progressbar = 0x7f0a0456;
    	/**
    	 * The header ids fill 0x0458 to 0x045d in a different order from the alphabetical order of the
    	 * fields, so neighbouring names here are not neighbouring values.
    	 */
    	public static final int xlistview_header_arrow = 0x7f0a045c;
    	public static final int xlistview_header_content = 0x7f0a0458;
    	public static final int xlistview_header_hint_textview = 0x7f0a045a;
    	public static final int xlistview_header_progressbar = 0x7f0a045d;
    	public static final int xlistview_header_text = 0x7f0a0459;
    	public static final int xlistview_header_time = 0x7f0a045b;

    	static {
    		// Every blank final declared above must be assigned exactly once in this block. Leaving
    		// one out, or assigning it twice, fails compilation. The block runs once when the class is
    		// initialised, before any of these fields can be read. Until then, reflection over the
    		// class would see no values, since the JVM does not initialise a class just for its fields
    		// to be listed.
    		base_container = 0x7f0a03ab;
    		bluetooth_hint = 0x7f0a00a7;
    		bluetooth_id_progressBar = 0x7f0a00ab;
    		bluetooth_loading_finish_ll = 0x7f0a00a6;
    		bluetooth_loading_ll = 0x7f0a00ad;
    		bluetooth_search_ll = 0x7f0a00a8;
    		btn_cancel = 0x7f0a0087;
    		btn_changing = 0x7f0a008c;
    		btn_returned = 0x7f0a008b;
    		btn_send = 0x7f0a0086;
    		camera_preview = 0x7f0a0250;
    		changing_policy_web = 0x7f0a0096;
    		close = 0x7f0a03d4;
    		// content is 0x7f0a0112. That is an entry of this package and is not the same number as
    		// the platform's android.R.id.content.
    		content = 0x7f0a0112;
    		default_type_list = 0x7f0a03b6;
    		device_address = 0x7f0a033f;
    		device_name = 0x7f0a033e;
    		edit = 0x7f0a025a;
    		error_txt = 0x7f0a00bc;
    		gif_movie_view = 0x7f0a03b4;
    		gif_view_ll = 0x7f0a03ce;
    		group_changing_or_refunding = 0x7f0a008a;
    		help = 0x7f0a00ac;
    		hint_txt = 0x7f0a03b3;
    		id_again = 0x7f0a0252;
    		id_bottom_btn_layout = 0x7f0a03b0;
    		id_cancel = 0x7f0a03e2;
    		id_cancel_btn = 0x7f0a03b1;
    		id_common_guide_button = 0x7f0a03bc;
    		id_confim_btn = 0x7f0a03b2;
    		id_more_browse = 0x7f0a02ab;
    		id_more_cancel = 0x7f0a02ad;
    		id_more_copy = 0x7f0a02ac;
    		id_photo_marker = 0x7f0a0251;
    		// The two web layout roots get different entries, id_root_layout 0x00b4 and
    		// id_web_root_layout 0x010e, so one cannot be found using the other's id.
    		id_root_layout = 0x7f0a00b4;
    		id_select_photo_image = 0x7f0a03e0;
    		id_take = 0x7f0a0253;
    		id_take_photo_image = 0x7f0a03e1;
    		id_text_context = 0x7f0a03af;
    		id_text_context_layout = 0x7f0a03ae;
    		id_upgrade_fail_image_logo = 0x7f0a03a1;
    		id_upgrade_fail_prompt_text = 0x7f0a03a2;
    		id_upgrade_image_logo = 0x7f0a039e;
    		id_upgrade_progressBar = 0x7f0a03a0;
    		id_upgrade_prompt_text = 0x7f0a039f;
    		id_use = 0x7f0a0254;
    		// Together with id_web_hide at 0x00ba above, the web toolbar ids fill 0x00b7 to 0x00bb.
    		// Only id_web_hide is a compile-time constant; the other four are assigned here.
    		id_web_back = 0x7f0a00b7;
    		id_web_goahead = 0x7f0a00b8;
    		id_web_more = 0x7f0a00bb;
    		id_web_refresh = 0x7f0a00b9;
    		id_web_root_layout = 0x7f0a010e;
    		id_webview = 0x7f0a03ad;
    		id_webview_handle_layout = 0x7f0a00b6;
    		lay_address_details = 0x7f0a008d;
    		left_swipe_txt = 0x7f0a03d0;
    		listItem_addressDetails = 0x7f0a0295;
    		list_phoneNumber = 0x7f0a0294;
    		list_proName = 0x7f0a0292;
    		list_supplierName = 0x7f0a0293;
    		// list_view, search, help and the bluetooth ids share the 0x00a6 to 0x00ad run. This
    		// groups them by value even though their names are far apart in the field list.
    		list_view = 0x7f0a00aa;
    		listview_address_details = 0x7f0a0091;
    		navigation_bar = 0x7f0a010f;
    		navigation_bar_diver = 0x7f0a0110;
    		other_type_list = 0x7f0a03b9;
    		other_type_rel = 0x7f0a03b7;
    		other_type_select_img = 0x7f0a03b8;
    		pay_webView = 0x7f0a0131;
    		popBtn = 0x7f0a025b;
    		present_refund = 0x7f0a0095;
    		product_address = 0x7f0a0090;
    		product_money_lay = 0x7f0a0092;
    		product_name = 0x7f0a008f;
    		product_price = 0x7f0a0093;
    		product_price_details = 0x7f0a0094;
    		right_swipe_txt = 0x7f0a03d1;
    		search = 0x7f0a00a9;
    		selected = 0x7f0a0340;
    		set_back = 0x7f0a0132;
    		show_all_product = 0x7f0a008e;
    		stop_img = 0x7f0a03cf;
    		swipe_name_txt = 0x7f0a03ba;
    		swipe_select_img = 0x7f0a03bb;
    		swipe_types_ll = 0x7f0a03b5;
    		// title is 0x7f0a0073, right beside the inline constants icon 0x0072 and expanded_menu
    		// 0x0074. Only title is assigned here, so it alone of the three is not inlined into
    		// callers.
    		title = 0x7f0a0073;
    		topText = 0x7f0a03cd;
    		transparentbg = 0x7f0a025c;
    		// The last assignment must stay inside this block, because a blank final cannot be
    		// assigned anywhere else in the class after its declaration.
    		webView1 = 0x7f0a00b5;
    	}
    }

    /**
     * String resource IDs for this package. Each value follows the Android resource ID form
     * 0xPPTTEEEE: package byte, type byte, then entry index. Every constant here shares package 0x7f
     * and type 0x0c, so only the low 16 bits tell them apart. Callers hand these to lookups such as
     * Context.getString(int) or Resources.getString(int). A value that does not match the packaged
     * resource table either reads some other string or throws Resources.NotFoundException.
     */
    public static final class string
    {
      /**
       * Worked example of the ID layout. 0x7f0c0003 splits into package byte 0x7f, type byte 0x0c and
       * 16-bit entry index 0x0003. As a signed int that is 2130706432 + 786432 + 3 = 2131492867. The
       * fields are in ASCII name order, with upper case before lower case, which is why this name
       * comes before the abc_ entries. The IDs rise with that order throughout the class.
       */
      public static final int MSG01003 = 0x7f0c0003;
      /**
       * Entry indices here are not contiguous: 0x0003 is followed by 0x00cd, a step of 0xca (202). The
       * same happens again at 0x00d9 to 0x00dc and at 0x00fe to 0x0102. Never derive one ID from
       * another by adding an offset or by a field's position in this list. Look each one up by its own
       * name.
       */
      public static final int abc_action_bar_home_description = 0x7f0c00cd;
      public static final int abc_action_bar_up_description = 0x7f0c00ce;
      public static final int abc_action_menu_overflow_description = 0x7f0c00cf;
      public static final int abc_action_mode_done = 0x7f0c00d0;
      public static final int abc_activity_chooser_view_see_all = 0x7f0c00d1;
      public static final int abc_activitychooserview_choose_application = 0x7f0c00d2;
      public static final int abc_searchview_description_clear = 0x7f0c00d3;
      public static final int abc_searchview_description_query = 0x7f0c00d4;
      public static final int abc_searchview_description_search = 0x7f0c00d5;
      public static final int abc_searchview_description_submit = 0x7f0c00d6;
      public static final int abc_searchview_description_voice = 0x7f0c00d7;
      public static final int abc_shareactionprovider_share_with = 0x7f0c00d8;
      public static final int abc_shareactionprovider_share_with_application = 0x7f0c00d9;
      public static final int again_send = 0x7f0c00dc;
      public static final int agin_exit = 0x7f0c00dd;
      public static final int app_name = 0x7f0c00de;
      public static final int bankcard_default_status = 0x7f0c00df;
      public static final int bookmark_picker_name = 0x7f0c00e0;
      public static final int btn_barter = 0x7f0c00e1;
      public static final int btn_cancel_text = 0x7f0c00e2;
      public static final int btn_sales_return = 0x7f0c00e3;
      public static final int btn_send_text = 0x7f0c00e4;
      public static final int button_add_calendar = 0x7f0c00e5;
      public static final int button_add_contact = 0x7f0c00e6;
      public static final int button_book_search = 0x7f0c00e7;
      public static final int button_cancel = 0x7f0c00e8;
      public static final int button_custom_product_search = 0x7f0c00e9;
      public static final int button_dial = 0x7f0c00ea;
      public static final int button_email = 0x7f0c00eb;
      public static final int button_exit_logout = 0x7f0c00ec;
      public static final int button_get_directions = 0x7f0c00ed;
      public static final int button_mms = 0x7f0c00ee;
      public static final int button_ok = 0x7f0c00ef;
      public static final int button_open_browser = 0x7f0c00f0;
      public static final int button_product_search = 0x7f0c00f1;
      public static final int button_search_book_contents = 0x7f0c00f2;
      public static final int button_share_app = 0x7f0c00f3;
      public static final int button_share_bookmark = 0x7f0c00f4;
      public static final int button_share_by_email = 0x7f0c00f5;
      public static final int button_share_by_sms = 0x7f0c00f6;
      public static final int button_share_clipboard = 0x7f0c00f7;
      public static final int button_share_contact = 0x7f0c00f8;
      public static final int button_show_map = 0x7f0c00f9;
      public static final int button_sms = 0x7f0c00fa;
      public static final int button_web_search = 0x7f0c00fb;
      public static final int button_wifi = 0x7f0c00fc;
      public static final int card_end_num_bottom = 0x7f0c00fd;
      public static final int card_end_num_title = 0x7f0c00fe;
      /**
       * com_cancel, btn_cancel_text, button_cancel, ui_cancel and plat_swipe_cancel each carry their
       * own ID. They resolve to separate entries, so editing the text behind one does not change the
       * others. Switching a caller from one name to another changes which entry it reads.
       */
      public static final int com_cancel = 0x7f0c0102;
      public static final int com_complete = 0x7f0c0103;
      public static final int com_confirm = 0x7f0c0104;
      public static final int com_next = 0x7f0c0105;
      public static final int com_quit = 0x7f0c0106;
      public static final int com_update = 0x7f0c0107;
      public static final int common_get_image_vercode_fail = 0x7f0c0108;
      public static final int complete = 0x7f0c0109;
      public static final int contents_contact = 0x7f0c010a;
      public static final int contents_email = 0x7f0c010b;
      public static final int contents_location = 0x7f0c010c;
      public static final int contents_phone = 0x7f0c010d;
      public static final int contents_sms = 0x7f0c010e;
      public static final int contents_text = 0x7f0c010f;
      public static final int core_demo_get_my_info = 0x7f0c0110;
      public static final int core_demo_get_other_info = 0x7f0c0111;
      public static final int core_download_fenvetix = 0x7f0c0112;
      public static final int core_download_fenvetix_complete = 0x7f0c0113;
      public static final int core_download_fenvetix_complete_prompt = 0x7f0c0114;
      public static final int core_download_fenvetix_fail = 0x7f0c0115;
      public static final int core_downloading_fenvetix = 0x7f0c0116;
      public static final int core_downloading_progress = 0x7f0c0117;
      public static final int core_email = 0x7f0c0118;
      public static final int core_evenote_title = 0x7f0c0119;
      public static final int core_file_upload = 0x7f0c011a;
      public static final int core_get_other_info_format = 0x7f0c011b;
      public static final int core_get_user_info_format = 0x7f0c011c;
      public static final int core_install = 0x7f0c011d;
      public static final int core_more = 0x7f0c011e;
      public static final int core_not_yet_authorized = 0x7f0c011f;
      public static final int core_please_swipe_card = 0x7f0c0120;
      public static final int core_plz_choose_wechat = 0x7f0c0121;
      public static final int core_qq = 0x7f0c0122;
      public static final int core_qzone = 0x7f0c0123;
      public static final int core_share_content = 0x7f0c0124;
      public static final int core_share_content_short = 0x7f0c0125;
      public static final int core_share_to_favorite = 0x7f0c0126;
      public static final int core_share_to_format = 0x7f0c0127;
      public static final int core_share_to_moment = 0x7f0c0128;
      public static final int core_share_to_qzone = 0x7f0c0129;
      public static final int core_share_to_wechat = 0x7f0c012a;
      public static final int core_sinaweibo = 0x7f0c012b;
      public static final int core_sm_item_auth = 0x7f0c012c;
      public static final int core_sm_item_demo = 0x7f0c012d;
      public static final int core_sm_item_fl_tc = 0x7f0c012e;
      public static final int core_sm_item_fl_weibo = 0x7f0c012f;
      public static final int core_sm_item_visit_website = 0x7f0c0130;
      public static final int core_sm_item_visit_wechat = 0x7f0c0131;
      public static final int core_sm_item_wechat = 0x7f0c0132;
      public static final int core_upgrade_fenvetix = 0x7f0c0133;
      public static final int core_website = 0x7f0c0134;
      public static final int core_wechat = 0x7f0c0135;
      public static final int core_wechat_demo_title = 0x7f0c0136;
      public static final int core_wechatfavorite = 0x7f0c0137;
      public static final int core_wechatmoments = 0x7f0c0138;
      public static final int core_weibo_oauth_regiseter = 0x7f0c0139;
      public static final int core_weibo_upload_content = 0x7f0c013a;
      /**
       * day_name_format and month_name_format are plain IDs like the rest. Whatever placeholders the
       * strings hold live in the resource text, not here. Callers must pass arguments that match that
       * text when formatting.
       */
      public static final int day_name_format = 0x7f0c013b;
      public static final int debug_key_remote_sencha = 0x7f0c013c;
      public static final int debug_key_server_address = 0x7f0c013d;
      public static final int debug_key_used_remote_sencha = 0x7f0c013e;
      public static final int debug_key_used_server_address = 0x7f0c013f;
      public static final int device_not_support_photo = 0x7f0c0140;
      public static final int invalid_date = 0x7f0c014a;
      public static final int fenvetix_map_key = 0x7f0c014b;
      public static final int lklleft = 0x7f0c014d;
      public static final int lklmessage = 0x7f0c014e;
      public static final int lklright = 0x7f0c014f;
      public static final int lklwappay = 0x7f0c0150;
      public static final int lockscreen_access_pattern_cell_added = 0x7f0c0151;
      public static final int lockscreen_access_pattern_cleared = 0x7f0c0152;
      public static final int lockscreen_access_pattern_detected = 0x7f0c0153;
      public static final int lockscreen_access_pattern_start = 0x7f0c0154;
      public static final int month_name_format = 0x7f0c0156;
      public static final int msg_bulk_mode_scanned = 0x7f0c0157;
      public static final int msg_camera_framework_bug = 0x7f0c0158;
      public static final int msg_default_mms_subject = 0x7f0c0159;
      public static final int msg_default_status = 0x7f0c015a;
      public static final int msg_intent_failed = 0x7f0c015b;
      public static final int no_refund_text = 0x7f0c015c;
      public static final int now_fill = 0x7f0c015d;
      public static final int ok = 0x7f0c015e;
      public static final int open_album = 0x7f0c015f;
      public static final int other_policy = 0x7f0c0160;
      public static final int plat_account = 0x7f0c0161;
      public static final int plat_aging_login = 0x7f0c0162;
      public static final int plat_agree = 0x7f0c0163;
      public static final int plat_bill_manage = 0x7f0c0164;
      public static final int plat_bill_manage_prototal = 0x7f0c0165;
      public static final int plat_change_mobile_to_register = 0x7f0c0166;
      public static final int plat_common_question = 0x7f0c0167;
      public static final int plat_confim_login_fenvetix_password = 0x7f0c0168;
      public static final int plat_confim_login_password_error = 0x7f0c0169;
      public static final int plat_confirm = 0x7f0c016a;
      public static final int plat_credit = 0x7f0c016b;
      public static final int plat_credit_top_hint = 0x7f0c016c;
      public static final int plat_delete_account_histroy = 0x7f0c016d;
      public static final int plat_delete_account_histroy_message = 0x7f0c016e;
      public static final int plat_dialog_swipe = 0x7f0c016f;
      public static final int plat_dialog_swipe1 = 0x7f0c0170;
      public static final int plat_download = 0x7f0c0171;
      public static final int plat_emv_finished_toast = 0x7f0c0172;
      public static final int plat_error_dialog_title = 0x7f0c0173;
      public static final int plat_find_password = 0x7f0c0174;
      public static final int plat_forget_gestrue_pwd_login_prompt = 0x7f0c0175;
      public static final int plat_forget_password = 0x7f0c0176;
      public static final int plat_forget_password_label = 0x7f0c0177;
      public static final int plat_forget_password_title = 0x7f0c0178;
      public static final int plat_gesture_forgot_pwd = 0x7f0c0179;
      public static final int plat_gesture_input_five_error = 0x7f0c017a;
      public static final int plat_gesture_pwd_error_prompt = 0x7f0c017b;
      public static final int plat_gesture_pwd_what_error = 0x7f0c017c;
      public static final int plat_get_sms_code = 0x7f0c017d;
      public static final int plat_get_sms_verifyCode = 0x7f0c017e;
      public static final int plat_get_verification_code = 0x7f0c017f;
      /**
       * The plat_http_ entries are four separate IDs, 0x0180 to 0x0183, followed by plat_http_error at
       * 0x0184. Nothing here maps a number onto one of them. Any selection among them has to use the
       * field names directly.
       */
      public static final int plat_http_001 = 0x7f0c0180;
      public static final int plat_http_002 = 0x7f0c0181;
      public static final int plat_http_003 = 0x7f0c0182;
      public static final int plat_http_004 = 0x7f0c0183;
      public static final int plat_http_error = 0x7f0c0184;
      public static final int plat_iccard_demotion_used = 0x7f0c0185;
      public static final int plat_input = 0x7f0c0186;
      public static final int plat_input_ID_Card = 0x7f0c0187;
      public static final int plat_input_ID_Card_error = 0x7f0c0188;
      public static final int plat_input_ID_Card_hint_prompt = 0x7f0c0189;
      public static final int plat_input_SMS_verifyCode = 0x7f0c018a;
      public static final int plat_input_SMS_verifyCode_error_prompt = 0x7f0c018b;
      public static final int plat_input_card_no = 0x7f0c018c;
      public static final int plat_input_mobile_number = 0x7f0c018d;
      public static final int plat_input_mobile_number_error_pompt = 0x7f0c018e;
      public static final int plat_input_new_password = 0x7f0c018f;
      public static final int plat_input_pay_password_error = 0x7f0c0190;
      public static final int plat_input_pay_password_null = 0x7f0c0191;
      public static final int plat_input_pay_password_prompt = 0x7f0c0192;
      public static final int plat_input_pay_password_prompt_again = 0x7f0c0193;
      public static final int plat_input_right_verifycode = 0x7f0c0194;
      public static final int plat_input_verifycode = 0x7f0c0195;
      public static final int plat_input_your_verifycode_error = 0x7f0c0196;
      public static final int plat_is_exist_user_prompt = 0x7f0c0197;
      public static final int plat_login = 0x7f0c0198;
      public static final int plat_login_by_phone = 0x7f0c0199;
      public static final int plat_login_device_verify_error_prompt = 0x7f0c019a;
      public static final int plat_login_fenvetix_password = 0x7f0c019b;
      public static final int plat_login_password = 0x7f0c019c;
      public static final int plat_login_success = 0x7f0c019d;
      public static final int plat_logout = 0x7f0c019e;
      public static final int plat_mobileNumber_verifyCode = 0x7f0c019f;
      public static final int plat_mobile_number = 0x7f0c01a0;
      public static final int plat_network_unavailable = 0x7f0c01a1;
      public static final int plat_new_password = 0x7f0c01a2;
      public static final int plat_next_path = 0x7f0c01a3;
      public static final int plat_other_user_login = 0x7f0c01a4;
      public static final int plat_passwod_information_text = 0x7f0c01a5;
      public static final int plat_password_not_same = 0x7f0c01a6;
      public static final int plat_pay_fund_none_question_prompt = 0x7f0c01a7;
      public static final int plat_pay_wallet_none_question_prompt = 0x7f0c01a8;
      public static final int plat_please_again_input_login_password = 0x7f0c01a9;
      public static final int plat_please_confim_login_password = 0x7f0c01aa;
      public static final int plat_please_input_login_password = 0x7f0c01ab;
      public static final int plat_please_input_new_login_password = 0x7f0c01ac;
      public static final int plat_plese_input_your_password = 0x7f0c01ad;
      public static final int plat_plese_input_your_password_error = 0x7f0c01ae;
      public static final int plat_plese_input_your_phonenumber = 0x7f0c01af;
      public static final int plat_plese_input_your_phonenumber_error = 0x7f0c01b0;
      public static final int plat_prompt = 0x7f0c01b1;
      public static final int plat_protocal = 0x7f0c01b2;
      public static final int plat_quick_protocol = 0x7f0c01b3;
      public static final int plat_reDownload = 0x7f0c01b4;
      public static final int plat_reacquire_verifyCode = 0x7f0c01b5;
      public static final int plat_read_card_again = 0x7f0c01b6;
      public static final int plat_read_card_error = 0x7f0c01b7;
      public static final int plat_real_name_protocol = 0x7f0c01b8;
      public static final int plat_register = 0x7f0c01b9;
      public static final int plat_register_success = 0x7f0c01ba;
      public static final int plat_repeat_get = 0x7f0c01bb;
      public static final int plat_reset_gesture_password = 0x7f0c01bc;
      public static final int plat_reset_gesture_password_error = 0x7f0c01bd;
      public static final int plat_reset_gesture_password_prompt = 0x7f0c01be;
      public static final int plat_reset_login_password = 0x7f0c01bf;
      public static final int plat_reset_new_password = 0x7f0c01c0;
      public static final int plat_reset_password_pormpt = 0x7f0c01c1;
      public static final int plat_reset_pwd_success_prompt = 0x7f0c01c2;
      public static final int plat_select_one_device_to_connect = 0x7f0c01c3;
      /**
       * plat_select_swipe0, plat_select_swipe1 and plat_select_swipe2 sit at consecutive indices
       * 0x01c5 to 0x01c7 only because their names sort that way. Code that picks one by index
       * arithmetic would break as soon as a name sorting between them gets its own entry. Choose them
       * by name.
       */
      public static final int plat_select_swipe = 0x7f0c01c4;
      public static final int plat_select_swipe0 = 0x7f0c01c5;
      public static final int plat_select_swipe1 = 0x7f0c01c6;
      public static final int plat_select_swipe2 = 0x7f0c01c7;
      public static final int plat_select_swipe_btn = 0x7f0c01c8;
      public static final int plat_select_swipe_connect_failed = 0x7f0c01c9;
      public static final int plat_select_swipe_getksn_title = 0x7f0c01ca;
      public static final int plat_select_swipe_querylist_hint = 0x7f0c01cb;
      public static final int plat_select_swipe_title = 0x7f0c01cc;
      public static final int plat_select_swipe_toast = 0x7f0c01cd;
      public static final int plat_send_message_verifycode = 0x7f0c01ce;
      public static final int plat_service_agreement_prompt = 0x7f0c01cf;
      public static final int plat_session_expired = 0x7f0c01d0;
      public static final int plat_set_gesture_password = 0x7f0c01d1;
      public static final int plat_set_gesture_password_error = 0x7f0c01d2;
      public static final int plat_set_gesture_password_prompt = 0x7f0c01d3;
      public static final int plat_set_login_fenvetix_password = 0x7f0c01d4;
      public static final int plat_set_new_login_password = 0x7f0c01d5;
      public static final int plat_set_pay_change_password = 0x7f0c01d6;
      public static final int plat_set_pay_input_password = 0x7f0c01d7;
      public static final int plat_set_pay_input_password_notice_off = 0x7f0c01d8;
      public static final int plat_set_pay_input_password_notice_on = 0x7f0c01d9;
      public static final int plat_set_pay_password = 0x7f0c01da;
      public static final int plat_set_pay_password_notice_fund = 0x7f0c01db;
      public static final int plat_set_pay_password_notice_wallet = 0x7f0c01dc;
      public static final int plat_set_success = 0x7f0c01dd;
      public static final int plat_set_swipe_close = 0x7f0c01de;
      public static final int plat_show_password = 0x7f0c01df;
      public static final int plat_skip = 0x7f0c01e0;
      public static final int plat_string_cashier_title = 0x7f0c01e1;
      public static final int plat_string_length_not_valid = 0x7f0c01e2;
      public static final int plat_sumbit = 0x7f0c01e3;
      public static final int plat_swipe_bind = 0x7f0c01e4;
      public static final int plat_swipe_bind_finish = 0x7f0c01e5;
      public static final int plat_swipe_bind_now = 0x7f0c01e6;
      public static final int plat_swipe_bluetooth = 0x7f0c01e7;
      public static final int plat_swipe_bluetooth_choose = 0x7f0c01e8;
      public static final int plat_swipe_bluetooth_not_found = 0x7f0c01e9;
      public static final int plat_swipe_bluetooth_search = 0x7f0c01ea;
      public static final int plat_swipe_bluetooth_search_other = 0x7f0c01eb;
      public static final int plat_swipe_buy = 0x7f0c01ec;
      public static final int plat_swipe_cancel = 0x7f0c01ed;
      public static final int plat_swipe_citiaoka = 0x7f0c01ee;
      public static final int plat_swipe_connect_bluetooth = 0x7f0c01ef;
      public static final int plat_swipe_connecting = 0x7f0c01f0;
      public static final int plat_swipe_disabled = 0x7f0c01f1;
      public static final int plat_swipe_error_credit_content = 0x7f0c01f2;
      public static final int plat_swipe_error_credit_left_button = 0x7f0c01f3;
      public static final int plat_swipe_error_credit_right_button = 0x7f0c01f4;
      public static final int plat_swipe_error_hint = 0x7f0c01f5;
      public static final int plat_swipe_failure_reminder = 0x7f0c01f6;
      public static final int plat_swipe_help = 0x7f0c01f7;
      public static final int plat_swipe_iccard_demotion_used = 0x7f0c01f8;
      public static final int plat_swipe_input_password = 0x7f0c01f9;
      public static final int plat_swipe_input_password_hint = 0x7f0c01fa;
      public static final int plat_swipe_input_password_timeout_hint = 0x7f0c01fb;
      public static final int plat_swipe_input_password_timeout_title = 0x7f0c01fc;
      public static final int plat_swipe_insert_hint = 0x7f0c01fd;
      public static final int plat_swipe_open_bluetooth = 0x7f0c01fe;
      public static final int plat_swipe_please_swipe = 0x7f0c01ff;
      public static final int plat_swipe_prompt_bind_finish_hint = 0x7f0c0200;
      public static final int plat_swipe_prompt_bind_swipe_error_hint = 0x7f0c0201;
      public static final int plat_swipe_prompt_communication_error_hint = 0x7f0c0202;
      public static final int plat_swipe_prompt_conflict0 = 0x7f0c0203;
      public static final int plat_swipe_prompt_conflict1 = 0x7f0c0204;
      public static final int plat_swipe_prompt_disabled = 0x7f0c0205;
      public static final int plat_swipe_prompt_swipe_error_hint = 0x7f0c0206;
      public static final int plat_swipe_prompt_swipe_signin_error_hint = 0x7f0c0207;
      public static final int plat_swipe_prompt_unbind = 0x7f0c0208;
      public static final int plat_swipe_readIC_error = 0x7f0c0209;
      public static final int plat_swipe_reading_card = 0x7f0c020a;
      public static final int plat_swipe_retry = 0x7f0c020b;
      public static final int plat_swipe_retry_select = 0x7f0c020c;
      public static final int plat_swipe_retry_swipe = 0x7f0c020d;
      public static final int plat_swipe_searching = 0x7f0c020e;
      public static final int plat_swipe_set = 0x7f0c020f;
      public static final int plat_swipe_starting_card = 0x7f0c0210;
      public static final int plat_swipe_timeout_title = 0x7f0c0211;
      public static final int plat_swipe_try_again = 0x7f0c0212;
      public static final int plat_swiper_help = 0x7f0c0213;
      public static final int plat_take_photo = 0x7f0c0214;
      public static final int plat_to_login = 0x7f0c0215;
      public static final int plat_to_realname = 0x7f0c0216;
      public static final int plat_to_set_pay_password = 0x7f0c0217;
      public static final int plat_visitor_pay_prompt_first = 0x7f0c0218;
      public static final int plat_visitor_pay_prompt_second = 0x7f0c0219;
      public static final int present_refund = 0x7f0c021a;
      public static final int present_refund_text = 0x7f0c021b;
      public static final int product_money_text = 0x7f0c021c;
      public static final int product_price = 0x7f0c021d;
      public static final int product_price_details = 0x7f0c021e;
      public static final int product_refund = 0x7f0c021f;
      public static final int profuct_address = 0x7f0c0220;
      public static final int profuct_name = 0x7f0c0221;
      public static final int pull_to_load_loading_label = 0x7f0c0229;
      public static final int pull_to_load_pull_label = 0x7f0c022a;
      public static final int pull_to_load_release_label = 0x7f0c022b;
      public static final int pull_to_load_tap_label = 0x7f0c022c;
      public static final int pull_to_refresh_pull_label = 0x7f0c022e;
      public static final int pull_to_refresh_refreshing_label = 0x7f0c022f;
      public static final int pull_to_refresh_release_label = 0x7f0c0230;
      public static final int pull_to_refresh_tap_label = 0x7f0c0231;
      public static final int refund_money_text = 0x7f0c0232;
      public static final int refund_policy = 0x7f0c0233;
      public static final int replacephonenumberprotocol = 0x7f0c0235;
      public static final int result_address_book = 0x7f0c0236;
      public static final int result_calendar = 0x7f0c0237;
      public static final int result_decode_fail = 0x7f0c0238;
      public static final int result_email_address = 0x7f0c0239;
      public static final int result_geo = 0x7f0c023a;
      public static final int result_isbn = 0x7f0c023b;
      public static final int result_product = 0x7f0c023c;
      public static final int result_sms = 0x7f0c023d;
      public static final int result_tel = 0x7f0c023e;
      public static final int result_text = 0x7f0c023f;
      public static final int result_uri = 0x7f0c0240;
      public static final int result_wifi = 0x7f0c0241;
      public static final int show_text = 0x7f0c0242;
      public static final int signRead = 0x7f0c0243;
      public static final int signReadfalse = 0x7f0c0244;
      public static final int signReadtrue = 0x7f0c0245;
      public static final int submit_audit = 0x7f0c0246;
      public static final int switch_phone_camera = 0x7f0c0247;
      public static final int ui_SMS_verifyCode = 0x7f0c024b;
      public static final int ui_alert_dialog_default_message = 0x7f0c024c;
      public static final int ui_cancel = 0x7f0c024d;
      public static final int ui_certain = 0x7f0c024e;
      public static final int ui_count_prompt = 0x7f0c024f;
      public static final int ui_count_prompt2 = 0x7f0c0250;
      public static final int ui_email_error = 0x7f0c0251;
      public static final int ui_get_verifycode = 0x7f0c0252;
      public static final int ui_input_your_verifycode = 0x7f0c0253;
      public static final int ui_network_not_avaiable = 0x7f0c0254;
      public static final int ui_progress_dialog_default_message = 0x7f0c0255;
      public static final int ui_progress_dialog_location_message = 0x7f0c0256;
      public static final int wifi_changing_network = 0x7f0c0257;
      public static final int wifi_ssid_label = 0x7f0c0258;
      public static final int wifi_type_label = 0x7f0c0259;
      public static final int xlistview_footer_hint_normal = 0x7f0c025a;
      public static final int xlistview_footer_hint_ready = 0x7f0c025b;
      public static final int xlistview_header_hint_loading = 0x7f0c025c;
      public static final int xlistview_header_hint_normal = 0x7f0c025d;
      public static final int xlistview_header_hint_ready = 0x7f0c025e;
      /**
       * Highest ID in the class: 0x7f0c025f = 2131492864 + 607 = 2131493471. The top byte 0x7f is
       * below 0x80, so every value here is a positive int. Signed comparisons and ordering on these
       * IDs keep the same order as the hex values.
       */
      public static final int xlistview_header_last_time = 0x7f0c025f;
    }
}
