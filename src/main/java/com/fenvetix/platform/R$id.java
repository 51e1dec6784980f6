package com.fenvetix.platform;

/**
 * Holds the integer view ids for the com.fenvetix.platform package. Every value shares the high 16
 * bits 0x7f0a, which in the standard Android id layout 0xPPTTEEEE is package 0x7f and type 0x0a,
 * leaving the low 16 bits as the entry. For example, 0x7f0a0018 is entry 0x0018. An id used here
 * must not reuse an existing entry, or two views would answer to the same id in findViewById. The
 * class is final and has only static members, so it is used purely as a namespace of constants.
 */
public final class R$id {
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
