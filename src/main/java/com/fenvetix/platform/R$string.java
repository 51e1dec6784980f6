package com.fenvetix.platform;

/**
 * String resource IDs for this package. Each value follows the Android resource ID form
 * 0xPPTTEEEE: package byte, type byte, then entry index. Every constant here shares package 0x7f
 * and type 0x0c, so only the low 16 bits tell them apart. Callers hand these to lookups such as
 * Context.getString(int) or Resources.getString(int). A value that does not match the packaged
 * resource table either reads some other string or throws Resources.NotFoundException.
 */
public final class R$string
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
