package com.fenvetix.ui;

public final class R {
    /**
     * Every value packs package, type and entry as 0xPPTTEEEE. For example, GONE is 2131361816 =
     * 0x7F0A0018, which gives package 0x7F, type 0x0A and entry 24. All fields here fall between
     * 0x7F0A0000 and 0x7F0AFFFF, which keeps them distinct from the layout ids in R$layout (type
     * 0x03). A number that no inflated view carries makes findViewById return null. The fields are
     * static final ints, so javac copies each value into every class that reads it. Changing a number
     * here without recompiling those readers leaves them with the old value.
     */
    public static final class id {
        /**
         * GONE, INVISIBLE and VISIBLE are view ids, not visibility values. View.GONE is 8,
         * View.INVISIBLE 4 and View.VISIBLE 0. GONE here is 2131361816, so it must never stand in for
         * View.GONE.
         */
        public static final int GONE = 2131361816;
        public static final int INVISIBLE = 2131361817;
        public static final int ImageButtonRight = 2131362658;
        public static final int LinearLayoutPoi = 2131362655;
        public static final int LinearLayoutPopup = 2131362474;
        public static final int PoiAddress = 2131362657;
        public static final int PoiName = 2131362656;
        public static final int VISIBLE = 2131361818;
        public static final int action_bar = 2131361892;
        public static final int action_bar_activity_content = 2131361792;
        public static final int action_bar_container = 2131361891;
        public static final int action_bar_overlay_layout = 2131361895;
        public static final int action_bar_root = 2131361890;
        public static final int action_bar_subtitle = 2131361899;
        public static final int action_bar_title = 2131361898;
        public static final int action_context_bar = 2131361893;
        public static final int action_menu_divider = 2131361793;
        public static final int action_menu_presenter = 2131361794;
        public static final int action_mode_close_button = 2131361900;
        public static final int activity_chooser_view_content = 2131361901;
        public static final int alert_dialog_bottom_linear = 2131362845;
        public static final int alert_dialog_left_button = 2131362847;
        public static final int alert_dialog_left_divider_view = 2131362848;
        public static final int alert_dialog_message_textview = 2131362843;
        public static final int alert_dialog_middle_button = 2131362850;
        public static final int alert_dialog_middle_button_linear = 2131362849;
        public static final int alert_dialog_middle_divider_line = 2131362851;
        public static final int alert_dialog_middle_layout = 2131362842;
        public static final int alert_dialog_right_button = 2131362853;
        public static final int alert_dialog_right_button_linear = 2131362852;
        public static final int alert_dialog_title_imageview = 2131362839;
        public static final int alert_dialog_title_linear = 2131362838;
        public static final int alter_dialog_bottom_horizontal_line = 2131362844;
        public static final int alter_dialog_left_button_linear = 2131362846;
        public static final int altert_dialog_title_textview = 2131362840;
        public static final int always = 2131361874;
        public static final int auto_fit = 2131361813;
        public static final int backSlash = 2131361864;
        public static final int beginning = 2131361868;
        /**
         * bold and italic hold ids, not typeface styles. Typeface.BOLD is 1 and ITALIC is 2, while
         * bold here is 2131361819.
         */
        public static final int bold = 2131361819;
        public static final int both = 2131361879;
        public static final int bottom = 2131361823;
        public static final int bottom_box = 2131362642;
        public static final int bottom_box_layout = 2131362644;
        public static final int bottom_color_bar = 2131362635;
        public static final int bottom_container = 2131362889;
        public static final int bottom_left_icon = 2131362645;
        public static final int bottom_left_text = 2131362646;
        public static final int bottom_right_arrow = 2131362650;
        public static final int bottom_right_box = 2131362647;
        public static final int bottom_right_text_1 = 2131362648;
        public static final int bottom_right_text_2 = 2131362649;
        public static final int bottom_top_view = 2131362643;
        public static final int btn_cancel = 2131361927;
        public static final int btn_confirm = 2131362446;
        public static final int buttonLayout = 2131362457;
        public static final int calendar_grid = 2131362659;
        public static final int center = 2131361824;
        public static final int center_container = 2131362634;
        public static final int center_horizontal = 2131361825;
        public static final int center_imageview = 2131362695;
        public static final int center_vertical = 2131361826;
        public static final int checkbox = 2131361909;
        public static final int clip_horizontal = 2131361859;
        public static final int clip_vertical = 2131361860;
        public static final int collapseActionView = 2131361875;
        public static final int dashed = 2131361866;
        public static final int date = 2131361830;
        public static final int datetime = 2131361831;
        public static final int default_activity_button = 2131361904;
        public static final int dialog = 2131361888;
        public static final int disableHome = 2131361807;
        public static final int disabled = 2131361880;
        public static final int dropdown = 2131361889;
        public static final int edit_query = 2131361912;
        public static final int end = 2131361869;
        public static final int expand_activities_button = 2131361902;
        public static final int expanded_menu = 2131361908;
        public static final int fill = 2131361861;
        public static final int fill_horizontal = 2131361862;
        public static final int fill_parent = 2131361821;
        public static final int fill_vertical = 2131361863;
        public static final int first_item_down_line_text = 2131362700;
        public static final int first_item_up_line_text = 2131362699;
        public static final int first_line_right_text = 2131362702;
        public static final int first_line_text = 2131362661;
        public static final int fl_inner = 2131362778;
        public static final int flip = 2131361886;
        public static final int gridview = 2131361798;
        public static final int holder = 2131362879;
        /**
         * home is 2131361799 = 0x7F0A0007, in package 0x7F. The framework's android.R.id.home is
         * 16908332 in package 0x01, so a comparison against one never matches the other.
         */
        public static final int home = 2131361799;
        public static final int homeAsUp = 2131361808;
        /**
         * horizontal and vertical hold ids, not orientations. LinearLayout.HORIZONTAL is 0 and
         * VERTICAL is 1, while horizontal here is 2131361814.
         */
        public static final int horizontal = 2131361814;
        public static final int ic_checked = 2131362628;
        public static final int icon = 2131361906;
        public static final int id_city = 2131362448;
        public static final int id_district = 2131362449;
        public static final int id_index_title = 2131362651;
        public static final int id_item = 2131362652;
        public static final int id_multipleline_textview_layout = 2131362660;
        public static final int id_progressBar = 2131362654;
        public static final int id_province = 2131362447;
        public static final int id_refresh = 2131362653;
        public static final int id_search = 2131362882;
        public static final int id_search_layout = 2131362880;
        /**
         * ifRoom, always, never, withText and collapseActionView hold ids, not menu flags.
         * MenuItem.SHOW_AS_ACTION_IF_ROOM is 1, ALWAYS 2, NEVER 0, WITH_TEXT 4 and
         * COLLAPSE_ACTION_VIEW 8. ifRoom here is 2131361876.
         */
        public static final int ifRoom = 2131361876;
        public static final int image = 2131361903;
        public static final int index_layout = 2131362884;
        public static final int italic = 2131361820;
        public static final int item_navsubmenu_root_linear = 2131362627;
        public static final int iv_rotate_circle = 2131362873;
        public static final int iv_rotate_logo = 2131362872;
        public static final int left = 2131361827;
        public static final int left_first_line_text = 2131362692;
        public static final int left_icon = 2131362673;
        public static final int left_second_line_text = 2131362693;
        public static final int left_text_container = 2131362674;
        public static final int left_third_line_text = 2131362694;
        public static final int listMode = 2131361804;
        public static final int list_dialog_layout_listview = 2131362863;
        public static final int list_dialog_layout_middle_linear = 2131362861;
        public static final int list_dialog_layout_title_textview = 2131362862;
        public static final int list_item = 2131361905;
        public static final int list_view = 2131361962;
        public static final int lockHeight = 2131361871;
        public static final int lockWidth = 2131361872;
        public static final int manualOnly = 2131361881;
        public static final int messageTextView = 2131362456;
        public static final int middle = 2131361870;
        public static final int middle_container = 2131362887;
        public static final int multiple_checkbox = 2131362870;
        public static final int multiple_summary = 2131362869;
        public static final int multiple_title = 2131362868;
        public static final int nav_back = 2131362665;
        public static final int nav_bar_root = 2131362663;
        public static final int nav_bottom_image = 2131362672;
        public static final int nav_box_action = 2131362667;
        public static final int nav_box_back = 2131362664;
        public static final int nav_center_text = 2131362666;
        public static final int nav_left_action_btn = 2131362671;
        public static final int nav_right_action_btn = 2131362670;
        public static final int nav_right_btn = 2131362669;
        public static final int nav_right_progress = 2131362668;
        public static final int never = 2131361877;
        public static final int none = 2131361832;
        public static final int normal = 2131361805;
        public static final int null_text = 2131362883;
        public static final int number = 2131361833;
        public static final int numberDecimal = 2131361834;
        public static final int numberSigned = 2131361835;
        public static final int phone = 2131361836;
        public static final int plat_activity_input_get_verifycode_button = 2131362860;
        public static final int plat_activity_input_verifycode_edittext = 2131362859;
        public static final int plat_activity_input_verifycode_lable_textview = 2131362858;
        /**
         * preview_0 to preview_8 currently run without a gap from 2131362891 to 2131362899, so
         * preview_0 + 8 equals preview_8. Any id computed by offset depends on that unbroken run, and
         * nothing in this class enforces it.
         */
        public static final int preview_0 = 2131362891;
        public static final int preview_1 = 2131362892;
        public static final int preview_2 = 2131362893;
        public static final int preview_3 = 2131362894;
        public static final int preview_4 = 2131362895;
        public static final int preview_5 = 2131362896;
        public static final int preview_6 = 2131362897;
        public static final int preview_7 = 2131362898;
        public static final int preview_8 = 2131362899;
        public static final int progress_circular = 2131361800;
        public static final int progress_dialog_layout_message = 2131362874;
        public static final int progress_dialog_layout_progressBar = 2131362871;
        public static final int progress_horizontal = 2131361801;
        public static final int pullDownFromTop = 2131361882;
        public static final int pullFromEnd = 2131361883;
        public static final int pullFromStart = 2131361884;
        public static final int pullUpFromBottom = 2131361885;
        public static final int pull_to_refresh_image = 2131362779;
        public static final int pull_to_refresh_progress = 2131362780;
        public static final int pull_to_refresh_sub_text = 2131362782;
        public static final int pull_to_refresh_text = 2131362781;
        public static final int pull_to_refresh_text_date = 2131362875;
        public static final int radio = 2131361911;
        public static final int right = 2131361828;
        public static final int right_arrow = 2131362679;
        public static final int right_box = 2131362675;
        public static final int right_first_line_text = 2131362696;
        public static final int right_icon = 2131362678;
        public static final int right_line = 2131362676;
        public static final int right_second_line_text = 2131362697;
        public static final int right_text = 2131362677;
        public static final int right_third_line_text = 2131362698;
        public static final int rotate = 2131361887;
        public static final int row = 2131362866;
        public static final int scrollview = 2131361802;
        public static final int search_badge = 2131361914;
        public static final int search_bar = 2131361913;
        public static final int search_box = 2131362881;
        public static final int search_button = 2131361915;
        public static final int search_close_btn = 2131361920;
        public static final int search_edit_frame = 2131361916;
        public static final int search_go_btn = 2131361922;
        public static final int search_mag_icon = 2131361917;
        public static final int search_plate = 2131361918;
        public static final int search_src_text = 2131361919;
        public static final int search_voice_btn = 2131361923;
        public static final int second_item_text = 2131362701;
        public static final int second_line_right_text = 2131362703;
        public static final int second_line_text = 2131362662;
        public static final int shortcut = 2131361910;
        public static final int showCustom = 2131361809;
        public static final int showHome = 2131361810;
        public static final int showTitle = 2131361811;
        public static final int slash = 2131361865;
        public static final int solid = 2131361867;
        public static final int split_action_bar = 2131361894;
        public static final int square = 2131361873;
        public static final int submit_area = 2131361921;
        public static final int switch_image = 2131362637;
        public static final int switch_text = 2131362636;
        /**
         * Each tab takes three consecutive values: tab1 2131362680, tab1image 2131362681, tab1tips
         * 2131362682, then tab2 starts at 2131362683. Read each field by name rather than adding 3 per
         * tab, since that spacing is not guaranteed here.
         */
        public static final int tab1 = 2131362680;
        public static final int tab1image = 2131362681;
        public static final int tab1tips = 2131362682;
        public static final int tab2 = 2131362683;
        public static final int tab2image = 2131362684;
        public static final int tab2tips = 2131362685;
        public static final int tab3 = 2131362686;
        public static final int tab3image = 2131362687;
        public static final int tab3tips = 2131362688;
        public static final int tab4 = 2131362689;
        public static final int tab4image = 2131362690;
        public static final int tab4tips = 2131362691;
        public static final int tabMode = 2131361806;
        public static final int tag = 2131362867;
        public static final int text = 2131361837;
        public static final int textAutoComplete = 2131361838;
        public static final int textAutoCorrect = 2131361839;
        public static final int textCapCharacters = 2131361840;
        public static final int textCapSentences = 2131361841;
        public static final int textCapWords = 2131361842;
        public static final int textEmailAddress = 2131361843;
        public static final int textEmailSubject = 2131361844;
        public static final int textFilter = 2131361845;
        public static final int textImeMultiLine = 2131361846;
        public static final int textLongMessage = 2131361847;
        public static final int textMultiLine = 2131361848;
        public static final int textNoSuggestions = 2131361849;
        /**
         * textPassword and the other text, number, phone, date and time names are ids only. They share
         * none of the InputType bit values, so they cannot be passed to setInputType.
         */
        public static final int textPassword = 2131361850;
        public static final int textPersonName = 2131361851;
        public static final int textPhonetic = 2131361852;
        public static final int textPostalAddress = 2131361853;
        public static final int textShortMessage = 2131361854;
        public static final int textUri = 2131361855;
        public static final int textView1 = 2131362445;
        public static final int textVisiblePassword = 2131361856;
        public static final int textWebEditText = 2131361857;
        public static final int time = 2131361858;
        public static final int title = 2131361907;
        public static final int titleLayout = 2131362454;
        public static final int titleTextView = 2131362455;
        public static final int top = 2131361829;
        public static final int top_action_bar = 2131361896;
        public static final int top_box = 2131362638;
        public static final int top_color_bar = 2131362633;
        public static final int top_container = 2131362885;
        public static final int top_left_icon = 2131362639;
        public static final int top_left_text = 2131362640;
        public static final int top_right_box = 2131362641;
        public static final int tv = 2131362632;
        public static final int tv_option = 2131362629;
        public static final int ui_alert_dialog_top_title_divider = 2131362841;
        public static final int ui_dialog_bottom_divider = 2131362888;
        public static final int ui_dialog_top_divider = 2131362886;
        public static final int ui_id_bar_graph_content_view = 2131362856;
        public static final int ui_id_bar_graph_scroll_view = 2131362855;
        public static final int ui_id_bar_graph_title_center = 2131362854;
        public static final int ui_id_bar_graph_title_right = 2131362857;
        public static final int ui_id_imageView = 2131362865;
        public static final int ui_id_item_bottom_text = 2131362878;
        public static final int ui_id_item_center_rect = 2131362877;
        public static final int ui_id_item_top_text = 2131362876;
        public static final int ui_id_progressBar = 2131362864;
        public static final int up = 2131361897;
        public static final int useLogo = 2131361812;
        public static final int vertical = 2131361815;
        public static final int view_content = 2131362161;
        public static final int webview = 2131361803;
        public static final int withText = 2131361878;
        public static final int wrap_content = 2131361822;
        /**
         * The xlistview values do not follow name order. header_progressbar, 2131362909, is the
         * highest value in its group, and header_content, 2131362904, is the lowest, so position in
         * the alphabetical listing says nothing about numeric order.
         */
        public static final int xlistview_footer_content = 2131362901;
        public static final int xlistview_footer_hint_textview = 2131362903;
        public static final int xlistview_footer_progressbar = 2131362902;
        public static final int xlistview_header_arrow = 2131362908;
        public static final int xlistview_header_content = 2131362904;
        public static final int xlistview_header_hint_textview = 2131362906;
        public static final int xlistview_header_progressbar = 2131362909;
        public static final int xlistview_header_text = 2131362905;
        public static final int xlistview_header_time = 2131362907;
    }

    /**
     * Layout ids use type 0x03. For example, abc_action_bar_decor is 2130903040 = 0x7F030000, entry 0.
     * These values go to LayoutInflater.inflate or setContentView, and an id that matches no layout
     * makes the lookup throw Resources.NotFoundException. As static final ints they are copied into
     * callers at compile time, so any renumbering needs those callers rebuilt as well.
     */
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
}
