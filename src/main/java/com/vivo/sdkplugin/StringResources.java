/*
 * Declares a flat table of 541 named int constants in one final class that has no methods and no
 * mutable state. Their values fill the span 2131034112 to 2131034652 with no gaps and no repeats,
 * so each name has its own number and each number in that span belongs to exactly one name. Each
 * is a static final int set to a literal, so Java copies the value into any class that names it
 * when that class compiles. Reading one therefore needs no call order and does not run this
 * class's initialization.
 */
package com.vivo.sdkplugin;

/**
 * Marked final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance would carry nothing because every member is static. Because
 * values are copied into referencing classes at compile time, changing a number here does not
 * reach classes compiled earlier until they are rebuilt. A new constant must not reuse an existing
 * value: a switch with two equal case labels does not compile.
 */
public final class StringResources {
	/**
	 * Starts the first numbered run at 2131034113. Each line below adds one, up to 2131034163 on
	 * the app_exit_tip name, which gives 51 values for 51 lines. The account_ names from here
	 * through the urs input hint take 2131034113 to 2131034140, which is 28 values.
	 */
	public static final int vivo_account_change_text = 2131034113;
	public static final int vivo_account_findpassword = 2131034114;
	public static final int vivo_account_forget_pwd = 2131034115;
	public static final int vivo_account_hint_label = 2131034116;
	public static final int vivo_account_login = 2131034117;
	public static final int vivo_account_login_btn_text = 2131034118;
	public static final int vivo_account_login_immediate = 2131034119;
	public static final int vivo_account_login_input_empty = 2131034120;
	public static final int vivo_account_login_register_account = 2131034121;
	public static final int vivo_account_login_success = 2131034122;
	public static final int vivo_account_login_temp_account = 2131034123;
	public static final int vivo_account_login_title = 2131034124;
	public static final int vivo_account_num_empty_wrong = 2131034125;
	public static final int vivo_account_num_less_wrong = 2131034126;
	public static final int vivo_account_num_more_wrong = 2131034127;
	public static final int vivo_account_protection_title = 2131034128;
	public static final int vivo_account_protection_verify_desc = 2131034129;
	public static final int vivo_account_pwd_input_hint = 2131034130;
	public static final int vivo_account_registe = 2131034131;
	public static final int vivo_account_registe_email = 2131034132;
	public static final int vivo_account_registe_finish_lable = 2131034133;
	public static final int vivo_account_registe_onekey_text = 2131034134;
	public static final int vivo_account_registe_onekey_text_tip = 2131034135;
	public static final int vivo_account_registe_phone = 2131034136;
	public static final int vivo_account_registe_title = 2131034137;
	public static final int vivo_account_register_email_label_tip = 2131034138;
	public static final int vivo_account_register_phone_label_tip = 2131034139;
	public static final int vivo_account_urs_input_hint = 2131034140;
	/**
	 * The six acts_ names take 2131034141 to 2131034146, continuing straight on from the last
	 * account_ value, 2131034140, without a skipped number.
	 */
	public static final int vivo_acts_detail_loading_tip = 2131034141;
	public static final int vivo_acts_dialog_cancel = 2131034142;
	public static final int vivo_acts_dialog_check = 2131034143;
	public static final int vivo_acts_dialog_exit = 2131034144;
	public static final int vivo_acts_dialog_order = 2131034145;
	public static final int vivo_acts_mutitxt_title = 2131034146;
	public static final int vivo_add_sub_account_des = 2131034147;
	public static final int vivo_add_sub_account_success_toast = 2131034148;
	public static final int vivo_add_sub_btn = 2131034149;
	public static final int vivo_agree_label = 2131034150;
	public static final int vivo_answer_indispensable_label = 2131034151;
	public static final int vivo_answer_label = 2131034152;
	public static final int vivo_answer_wrong = 2131034153;
	/**
	 * The nine apk_install_ names hold 2131034154 through 2131034162. In this run too, value order
	 * matches the order of the lines, so dlg_cancel_btn is 2131034154 and dlg_cancel_force is
	 * 2131034155.
	 */
	public static final int vivo_apk_install_dlg_cancel_btn = 2131034154;
	public static final int vivo_apk_install_dlg_cancel_force = 2131034155;
	public static final int vivo_apk_install_dlg_title = 2131034156;
	public static final int vivo_apk_install_failed = 2131034157;
	public static final int vivo_apk_install_msg = 2131034158;
	public static final int vivo_apk_install_ok = 2131034159;
	public static final int vivo_apk_install_tip = 2131034160;
	public static final int vivo_apk_install_update_ok = 2131034161;
	public static final int vivo_apk_install_version = 2131034162;
	/**
	 * Ends the first run at 2131034163. The next line breaks the pattern, and the line after it
	 * resumes at 2131034164, so the numeric successor of this value sits two lines down.
	 */
	public static final int vivo_app_exit_tip = 2131034163;
	/**
	 * Holds the smallest value in the class, 2131034112, one below the first constant at the top,
	 * even though it sits mid-list. Code that assumes file order equals numeric order would
	 * misplace it. For example, subtracting 2131034112 gives 0 here, 1 for the first constant and
	 * 51 for the line just above.
	 */
	public static final int vivo_app_name = 2131034112;
	/**
	 * From here the values pick up at 2131034164 and climb by one per constant to the end of the
	 * class. The blank lines inside the list do not skip a number.
	 */
	public static final int vivo_assit_activity = 2131034164;
	public static final int vivo_assit_forum = 2131034165;
	public static final int vivo_assit_gift = 2131034166;
	public static final int vivo_assit_persional = 2131034167;
	public static final int vivo_assit_strategy = 2131034168;
	public static final int vivo_back_button = 2131034169;
	/**
	 * The twelve bind_ names span 2131034170 to 2131034181. The can_not_commit name that follows
	 * takes 2131034182, so no value is skipped between families.
	 */
	public static final int vivo_bind_email_error_tips = 2131034170;
	public static final int vivo_bind_email_result_succ = 2131034171;
	public static final int vivo_bind_email_tip = 2131034172;
	public static final int vivo_bind_email_title = 2131034173;
	public static final int vivo_bind_phone_error_tips = 2131034174;
	public static final int vivo_bind_phone_input_label = 2131034175;
	public static final int vivo_bind_phone_number_label = 2131034176;
	public static final int vivo_bind_phone_result_succ = 2131034177;
	public static final int vivo_bind_phone_tip = 2131034178;
	public static final int vivo_bind_questions_answer = 2131034179;
	public static final int vivo_bind_verify_code_error_tips = 2131034180;
	public static final int vivo_bind_verify_pwd_empty = 2131034181;
	public static final int vivo_can_not_commit = 2131034182;
	public static final int vivo_cancel_label = 2131034183;
	public static final int vivo_card_amount_invalid = 2131034184;
	public static final int vivo_card_service_refuse = 2131034185;
	/**
	 * The 25 change_ names hold 2131034186 to 2131034210. Values follow line order rather than any
	 * grouping by meaning, so related-looking names fall apart: the new_password label is
	 * 2131034193 and the old_password label is 2131034197, with three other names between them.
	 */
	public static final int vivo_change_confirm_password_label = 2131034186;
	public static final int vivo_change_email_desc_after = 2131034187;
	public static final int vivo_change_email_desc_before = 2131034188;
	public static final int vivo_change_email_result_succ = 2131034189;
	public static final int vivo_change_email_title_after = 2131034190;
	public static final int vivo_change_email_title_before = 2131034191;
	public static final int vivo_change_email_wait_desc = 2131034192;
	public static final int vivo_change_new_password_label = 2131034193;
	public static final int vivo_change_new_pwd_error = 2131034194;
	public static final int vivo_change_new_pwd_length_error = 2131034195;
	public static final int vivo_change_new_pwd_not_null = 2131034196;
	public static final int vivo_change_old_password_label = 2131034197;
	public static final int vivo_change_old_pwd_error = 2131034198;
	public static final int vivo_change_old_pwd_mismatch = 2131034199;
	public static final int vivo_change_old_pwd_not_null = 2131034200;
	public static final int vivo_change_password_label = 2131034201;
	public static final int vivo_change_phone_desc_after = 2131034202;
	public static final int vivo_change_phone_desc_before = 2131034203;
	public static final int vivo_change_phone_problem_desc = 2131034204;
	public static final int vivo_change_phone_result_succ = 2131034205;
	public static final int vivo_change_phone_title_after = 2131034206;
	public static final int vivo_change_phone_title_before = 2131034207;
	public static final int vivo_change_sure_pwd_error = 2131034208;
	public static final int vivo_change_sure_pwd_not_not = 2131034209;
	public static final int vivo_change_two_pwd_not_same = 2131034210;
	/**
	 * The commit_ names up to commit_identify_title take 2131034211 to 2131034225. The
	 * commit_success name on the line after that run gets 2131034226.
	 */
	public static final int vivo_commit_contact_tip = 2131034211;
	public static final int vivo_commit_coontact_title = 2131034212;
	public static final int vivo_commit_identify_exchange_num = 2131034213;
	public static final int vivo_commit_identify_game_info = 2131034214;
	public static final int vivo_commit_identify_gamename = 2131034215;
	public static final int vivo_commit_identify_imei = 2131034216;
	public static final int vivo_commit_identify_imei_tip = 2131034217;
	public static final int vivo_commit_identify_mobile = 2131034218;
	public static final int vivo_commit_identify_recharge_amount = 2131034219;
	public static final int vivo_commit_identify_recharge_time = 2131034220;
	public static final int vivo_commit_identify_role_classes = 2131034221;
	public static final int vivo_commit_identify_role_level = 2131034222;
	public static final int vivo_commit_identify_rolename = 2131034223;
	public static final int vivo_commit_identify_the_wall = 2131034224;
	public static final int vivo_commit_identify_title = 2131034225;
	public static final int vivo_commit_success = 2131034226;
	public static final int vivo_contact_null = 2131034227;
	public static final int vivo_custom_question = 2131034228;
	/**
	 * The twelve deal_ names hold 2131034229 through 2131034240, one per line with no blank lines
	 * inside the run.
	 */
	public static final int vivo_deal_order_num = 2131034229;
	public static final int vivo_deal_record = 2131034230;
	public static final int vivo_deal_record_detail_consume_account = 2131034231;
	public static final int vivo_deal_record_detail_consume_ammount = 2131034232;
	public static final int vivo_deal_record_detail_consume_certificate = 2131034233;
	public static final int vivo_deal_record_detail_consume_time = 2131034234;
	public static final int vivo_deal_record_detail_recharge_account = 2131034235;
	public static final int vivo_deal_record_detail_recharge_ammount = 2131034236;
	public static final int vivo_deal_record_detail_recharge_chanel = 2131034237;
	public static final int vivo_deal_record_detail_recharge_time = 2131034238;
	public static final int vivo_deal_record_detail_trade_name = 2131034239;
	public static final int vivo_deal_record_notice = 2131034240;
	public static final int vivo_email_bind = 2131034241;
	public static final int vivo_email_format_wrong = 2131034242;
	public static final int vivo_email_verify = 2131034243;
	public static final int vivo_ex_answer_indispensable_label = 2131034244;
	/**
	 * The sixteen feedback_ names hold 2131034245 through 2131034260. The find_ names continue
	 * directly at 2131034261.
	 */
	public static final int vivo_feedback_add_des = 2131034245;
	public static final int vivo_feedback_add_pic = 2131034246;
	public static final int vivo_feedback_content_change = 2131034247;
	public static final int vivo_feedback_format_empty = 2131034248;
	public static final int vivo_feedback_hint = 2131034249;
	public static final int vivo_feedback_larger_bmp = 2131034250;
	public static final int vivo_feedback_max_content = 2131034251;
	public static final int vivo_feedback_max_count_tip = 2131034252;
	public static final int vivo_feedback_max_pic = 2131034253;
	public static final int vivo_feedback_no_network_tip = 2131034254;
	public static final int vivo_feedback_null = 2131034255;
	public static final int vivo_feedback_service_info = 2131034256;
	public static final int vivo_feedback_service_info_default = 2131034257;
	public static final int vivo_feedback_service_tip = 2131034258;
	public static final int vivo_feedback_text_length = 2131034259;
	public static final int vivo_feedback_title = 2131034260;
	/**
	 * The fifteen find_ names span 2131034261 to 2131034275. The finish_text name that follows is
	 * 2131034276.
	 */
	public static final int vivo_find_confirm_pwd_label = 2131034261;
	public static final int vivo_find_email_label = 2131034262;
	public static final int vivo_find_finish_text = 2131034263;
	public static final int vivo_find_new_password_label = 2131034264;
	public static final int vivo_find_new_pwd_hint = 2131034265;
	public static final int vivo_find_password = 2131034266;
	public static final int vivo_find_password_by_phone_disable = 2131034267;
	public static final int vivo_find_password_hint_label = 2131034268;
	public static final int vivo_find_password_tips = 2131034269;
	public static final int vivo_find_phone_num_label = 2131034270;
	public static final int vivo_find_pwd_input_label = 2131034271;
	public static final int vivo_find_set_password_label = 2131034272;
	public static final int vivo_find_show_password = 2131034273;
	public static final int vivo_find_userinfo_title = 2131034274;
	public static final int vivo_find_verify_code_again = 2131034275;
	public static final int vivo_finish_text = 2131034276;
	/**
	 * The thirteen free_pay_ names take 2131034277 to 2131034289, consecutive in the order
	 * written.
	 */
	public static final int vivo_free_pay_confirm_dialog_content = 2131034277;
	public static final int vivo_free_pay_confirm_dialog_content_tips = 2131034278;
	public static final int vivo_free_pay_confirm_dialog_title = 2131034279;
	public static final int vivo_free_pay_dialog_cancel = 2131034280;
	public static final int vivo_free_pay_dialog_close_text = 2131034281;
	public static final int vivo_free_pay_dialog_ok = 2131034282;
	public static final int vivo_free_pay_dialog_sign_failed_text = 2131034283;
	public static final int vivo_free_pay_dialog_sign_succ_text = 2131034284;
	public static final int vivo_free_pay_dialog_tips_text = 2131034285;
	public static final int vivo_free_pay_dialog_tips_title = 2131034286;
	public static final int vivo_free_pay_dialog_unsign_succ_text = 2131034287;
	public static final int vivo_free_pay_failed_toast_text = 2131034288;
	public static final int vivo_free_pay_item_text = 2131034289;
	public static final int vivo_game_low_version_tips = 2131034290;
	public static final int vivo_get_verify_code = 2131034291;
	public static final int vivo_get_verify_code_wait = 2131034292;
	public static final int vivo_goods_des = 2131034293;
	public static final int vivo_has_account_login = 2131034294;
	public static final int vivo_has_send_msg_to_email = 2131034295;
	public static final int vivo_has_send_msg_to_phone = 2131034296;
	public static final int vivo_imei_formatmore_wrong = 2131034297;
	public static final int vivo_initing_message = 2131034298;
	public static final int vivo_input_answer_next_btn = 2131034299;
	public static final int vivo_input_answer_title = 2131034300;
	public static final int vivo_input_pwd_title = 2131034301;
	public static final int vivo_insert_photo = 2131034302;
	public static final int vivo_jump_to_game_compat = 2131034303;
	/**
	 * The five list_loading_ names hold 2131034304 to 2131034308, in the order error, loaded,
	 * loading, more, no_data.
	 */
	public static final int vivo_list_loading_error = 2131034304;
	public static final int vivo_list_loading_loaded = 2131034305;
	public static final int vivo_list_loading_loading = 2131034306;
	public static final int vivo_list_loading_more = 2131034307;
	public static final int vivo_list_loading_no_data = 2131034308;
	public static final int vivo_load_failed = 2131034309;
	public static final int vivo_load_network_error = 2131034310;
	public static final int vivo_loading_handle_message = 2131034311;
	public static final int vivo_login_agree_protocol = 2131034312;
	public static final int vivo_login_error_login_again = 2131034313;
	public static final int vivo_login_error_start_register = 2131034314;
	public static final int vivo_login_now_prefix = 2131034315;
	public static final int vivo_logining_message = 2131034316;
	public static final int vivo_mail_tip = 2131034317;
	public static final int vivo_max_content_tips = 2131034318;
	public static final int vivo_msg_verify_code = 2131034319;
	public static final int vivo_my_ticket_add_info = 2131034320;
	public static final int vivo_next_step = 2131034321;
	public static final int vivo_ok_label = 2131034322;
	public static final int vivo_old_account_login = 2131034323;
	public static final int vivo_onekey_regit_progress_msg = 2131034324;
	/**
	 * The pay_ names before the payment_ family run from 2131034325 here to 2131034363. That is 39
	 * values, though they span 43 lines because four blank lines fall inside the run.
	 */
	public static final int vivo_pay_action_pwd_title = 2131034325;
	/**
	 * The digits in these six error-code names belong to the names only and do not appear in the
	 * values. The 4000 name holds 2131034326 and the 9000 name holds 2131034331, one apart for
	 * each name in between.
	 */
	public static final int vivo_pay_alipay_error_code4000 = 2131034326;
	public static final int vivo_pay_alipay_error_code6001 = 2131034327;
	public static final int vivo_pay_alipay_error_code6002 = 2131034328;
	public static final int vivo_pay_alipay_error_code6004 = 2131034329;
	public static final int vivo_pay_alipay_error_code8000 = 2131034330;
	public static final int vivo_pay_alipay_error_code9000 = 2131034331;
	public static final int vivo_pay_benefit_des_count_text = 2131034332;
	public static final int vivo_pay_benefit_text = 2131034333;

	/**
	 * Holds 2131034334, one above the 2131034333 on the line before the blank gap. The same holds
	 * across all 32 blank lines in the list, because the full span of 541 values is used by 541
	 * constants.
	 */
	public static final int vivo_pay_cancel = 2131034334;
	public static final int vivo_pay_cancel_dlg_cancel = 2131034335;
	public static final int vivo_pay_cancel_dlg_content = 2131034336;

	public static final int vivo_pay_cancel_dlg_ok = 2131034337;
	public static final int vivo_pay_cancel_dlg_title = 2131034338;
	public static final int vivo_pay_card_amount_empty = 2131034339;
	public static final int vivo_pay_card_num_empty = 2131034340;
	public static final int vivo_pay_card_num_le_len = 2131034341;
	public static final int vivo_pay_card_pwd_empty = 2131034342;

	public static final int vivo_pay_card_pwd_le_len = 2131034343;
	public static final int vivo_pay_deal_discount_text = 2131034344;
	public static final int vivo_pay_failed = 2131034345;
	public static final int vivo_pay_init_fail = 2131034346;
	public static final int vivo_pay_invalid_param = 2131034347;
	public static final int vivo_pay_loading_failed = 2131034348;
	public static final int vivo_pay_money = 2131034349;
	public static final int vivo_pay_no_date = 2131034350;
	public static final int vivo_pay_not_installed_qq = 2131034351;
	public static final int vivo_pay_qq_not_support = 2131034352;
	public static final int vivo_pay_quan = 2131034353;
	public static final int vivo_pay_result_des_count_text = 2131034354;
	public static final int vivo_pay_success = 2131034355;

	public static final int vivo_pay_sys_error = 2131034356;
	public static final int vivo_pay_time = 2131034357;
	public static final int vivo_pay_title_right_feedback_text = 2131034358;
	public static final int vivo_pay_title_right_text = 2131034359;
	public static final int vivo_pay_user_info_failed_toast = 2131034360;
	public static final int vivo_pay_visitor_skip_tips = 2131034361;
	public static final int vivo_pay_weixin_failed = 2131034362;
	public static final int vivo_pay_weixin_not_install_text = 2131034363;
	/**
	 * Opens the largest family, the payment_ names. It runs from 2131034364 here to 2131034456 on
	 * the vcoin_recharge name: 93 values over 103 lines, which include ten blank ones.
	 */
	public static final int vivo_payment_activity_type_activity = 2131034364;

	public static final int vivo_payment_activity_type_red_package = 2131034365;
	public static final int vivo_payment_activity_type_reduce = 2131034366;
	public static final int vivo_payment_balance = 2131034367;
	public static final int vivo_payment_balance_not_enough = 2131034368;
	public static final int vivo_payment_card_recharge_amount = 2131034369;
	public static final int vivo_payment_card_recharge_company_select = 2131034370;
	public static final int vivo_payment_card_recharge_number = 2131034371;
	public static final int vivo_payment_card_recharge_pwd = 2131034372;
	public static final int vivo_payment_card_recharge_tips = 2131034373;
	public static final int vivo_payment_card_single_tips = 2131034374;

	public static final int vivo_payment_channel_free_pay_tips = 2131034375;
	public static final int vivo_payment_choice_convert = 2131034376;
	public static final int vivo_payment_choice_text = 2131034377;
	public static final int vivo_payment_customer_service = 2131034378;
	public static final int vivo_payment_detect_loading_text = 2131034379;
	public static final int vivo_payment_detect_recharge_result_time_out = 2131034380;
	public static final int vivo_payment_jcard_recharge_amount = 2131034381;
	public static final int vivo_payment_jcard_recharge_tips = 2131034382;
	public static final int vivo_payment_jcard_single_tips = 2131034383;
	public static final int vivo_payment_loading_retry_text = 2131034384;

	public static final int vivo_payment_loading_text = 2131034385;
	public static final int vivo_payment_loading_text_hint = 2131034386;
	public static final int vivo_payment_mobile_text = 2131034387;
	public static final int vivo_payment_more_channel_text = 2131034388;
	public static final int vivo_payment_my_ticket = 2131034389;
	public static final int vivo_payment_my_ticket_title = 2131034390;
	public static final int vivo_payment_notice_game_text = 2131034391;
	/**
	 * This name and the next differ only by a trailing 1 but are separate constants, 2131034392
	 * and 2131034393. Using the wrong one still compiles, because both are plain ints with no type
	 * to tell them apart.
	 */
	public static final int vivo_payment_pay_succ_content_no_ticket = 2131034392;
	public static final int vivo_payment_pay_succ_content_no_ticket1 = 2131034393;
	public static final int vivo_payment_pay_succ_content_only_ticket = 2131034394;

	public static final int vivo_payment_pwd_dialog_cancel = 2131034395;
	public static final int vivo_payment_pwd_dialog_content_text = 2131034396;
	public static final int vivo_payment_pwd_dialog_ok = 2131034397;
	public static final int vivo_payment_pwd_dialog_title = 2131034398;
	/**
	 * This name and the one below it differ only by a trailing 1 and hold 2131034399 and
	 * 2131034400. Picking the wrong one goes unnoticed by the compiler.
	 */
	public static final int vivo_payment_rechange_pay_succ_content = 2131034399;
	public static final int vivo_payment_rechange_pay_succ_content1 = 2131034400;
	public static final int vivo_payment_recharge_amount_tips = 2131034401;
	public static final int vivo_payment_recharge_btn = 2131034402;
	public static final int vivo_payment_recharge_btn_text = 2131034403;
	public static final int vivo_payment_recharge_channel_title = 2131034404;

	public static final int vivo_payment_recharge_choice_tips_msgs = 2131034405;
	public static final int vivo_payment_recharge_edit_hint = 2131034406;
	public static final int vivo_payment_recharge_edit_text = 2131034407;
	public static final int vivo_payment_recharge_succ_content = 2131034408;
	public static final int vivo_payment_recharge_succ_tip = 2131034409;
	public static final int vivo_payment_recharge_tips_msgs = 2131034410;
	public static final int vivo_payment_recharge_uppay_amount_tips = 2131034411;
	public static final int vivo_payment_result_btn_continue = 2131034412;
	public static final int vivo_payment_result_btn_retry = 2131034413;
	public static final int vivo_payment_result_detecting_time = 2131034414;

	public static final int vivo_payment_result_detecting_tip = 2131034415;
	public static final int vivo_payment_result_fail_content = 2131034416;
	public static final int vivo_payment_result_failure = 2131034417;
	public static final int vivo_payment_result_failure_retry = 2131034418;
	public static final int vivo_payment_result_handling_text = 2131034419;
	public static final int vivo_payment_result_pay_fail_tip = 2131034420;
	public static final int vivo_payment_result_pay_successful = 2131034421;
	public static final int vivo_payment_result_result_time_out = 2131034422;
	public static final int vivo_payment_result_single_title = 2131034423;
	public static final int vivo_payment_result_success_back = 2131034424;

	public static final int vivo_payment_result_time_out_content = 2131034425;
	public static final int vivo_payment_result_user_balance = 2131034426;
	public static final int vivo_payment_select_channel_title = 2131034427;
	public static final int vivo_payment_single_czk_result_title = 2131034428;
	public static final int vivo_payment_single_price_unit = 2131034429;
	public static final int vivo_payment_single_result_btn = 2131034430;
	public static final int vivo_payment_single_result_title = 2131034431;
	public static final int vivo_payment_single_submit_btn_text = 2131034432;
	public static final int vivo_payment_single_title_text = 2131034433;
	public static final int vivo_payment_submit_btn_comfirm = 2131034434;

	public static final int vivo_payment_submit_btn_recharge = 2131034435;
	public static final int vivo_payment_submit_btn_recharge_discount = 2131034436;
	public static final int vivo_payment_submit_default_text = 2131034437;
	public static final int vivo_payment_telecom_text = 2131034438;
	public static final int vivo_payment_ticket_amount = 2131034439;
	public static final int vivo_payment_ticket_button_text = 2131034440;
	public static final int vivo_payment_ticket_icon_invalid_text = 2131034441;
	public static final int vivo_payment_ticket_invalid1_text = 2131034442;
	/**
	 * The three ticket_status_context names hold 2131034443, 2131034444 and 2131034445. They stay
	 * consecutive even though a blank line separates the second from the third. The class does not
	 * hold them at fixed offsets if a name is inserted between them.
	 */
	public static final int vivo_payment_ticket_status_context1 = 2131034443;
	public static final int vivo_payment_ticket_status_context2 = 2131034444;

	public static final int vivo_payment_ticket_status_context3 = 2131034445;
	public static final int vivo_payment_ticket_unit_text = 2131034446;
	public static final int vivo_payment_type_alipay = 2131034447;
	public static final int vivo_payment_type_card = 2131034448;
	public static final int vivo_payment_type_jcard = 2131034449;
	public static final int vivo_payment_type_tencent = 2131034450;
	public static final int vivo_payment_type_uppay = 2131034451;
	public static final int vivo_payment_type_weixin = 2131034452;
	public static final int vivo_payment_union_text = 2131034453;
	public static final int vivo_payment_v_coin = 2131034454;

	public static final int vivo_payment_vcoin_pay = 2131034455;
	public static final int vivo_payment_vcoin_recharge = 2131034456;
	/**
	 * The eight permission_ names hold 2131034457 through 2131034464. The persional_ family
	 * follows at 2131034465.
	 */
	public static final int vivo_permission_deny_cancel = 2131034457;
	public static final int vivo_permission_deny_content = 2131034458;
	public static final int vivo_permission_deny_ok = 2131034459;
	public static final int vivo_permission_deny_title = 2131034460;
	public static final int vivo_permission_get_accounts = 2131034461;
	public static final int vivo_permission_read_phone_state = 2131034462;
	public static final int vivo_permission_sms = 2131034463;
	public static final int vivo_permission_write_external_storage = 2131034464;

	/**
	 * The 28 persional_ names take 2131034465 to 2131034492 over 29 lines, one of them blank.
	 */
	public static final int vivo_persional_activity_title = 2131034465;
	public static final int vivo_persional_get_data_failed = 2131034466;
	public static final int vivo_persional_item_account_safety_title = 2131034467;
	public static final int vivo_persional_item_bind = 2131034468;
	public static final int vivo_persional_item_certificate_title = 2131034469;
	public static final int vivo_persional_item_email_title = 2131034470;
	public static final int vivo_persional_item_feedback_title = 2131034471;
	public static final int vivo_persional_item_filled = 2131034472;
	public static final int vivo_persional_item_id = 2131034473;
	public static final int vivo_persional_item_nopassword_off_desc = 2131034474;
	public static final int vivo_persional_item_nopassword_on_desc = 2131034475;
	public static final int vivo_persional_item_nopassword_title = 2131034476;

	public static final int vivo_persional_item_password_title = 2131034477;
	public static final int vivo_persional_item_phone_title = 2131034478;
	public static final int vivo_persional_item_recharge = 2131034479;
	public static final int vivo_persional_item_security_title = 2131034480;
	public static final int vivo_persional_item_settled = 2131034481;
	public static final int vivo_persional_item_swich_account = 2131034482;
	public static final int vivo_persional_item_temp_update = 2131034483;
	public static final int vivo_persional_item_trading_title = 2131034484;
	public static final int vivo_persional_item_unbind = 2131034485;
	public static final int vivo_persional_item_unfilled = 2131034486;
	public static final int vivo_persional_item_vdiamond_desc = 2131034487;
	public static final int vivo_persional_item_vdiamond_title = 2131034488;
	public static final int vivo_persional_item_visitor = 2131034489;
	public static final int vivo_persional_item_visitor_forbid = 2131034490;
	public static final int vivo_persional_item_visitor_tips = 2131034491;
	public static final int vivo_persional_unlogin = 2131034492;

	public static final int vivo_phone_format_wrong = 2131034493;
	public static final int vivo_phone_num_verify = 2131034494;
	public static final int vivo_phone_num_verify_intro = 2131034495;
	public static final int vivo_phone_num_verify_label = 2131034496;
	public static final int vivo_phone_num_verify_tips = 2131034497;
	public static final int vivo_pic_has_added = 2131034498;
	public static final int vivo_qq_format_wrong = 2131034499;
	public static final int vivo_qq_tip = 2131034500;
	/**
	 * The three question labels numbered 1, 2 and 3 in their names hold 2131034501, 2131034502 and
	 * 2131034503. The number in each name is not its value.
	 */
	public static final int vivo_question1_label = 2131034501;
	public static final int vivo_question2_label = 2131034502;
	public static final int vivo_question3_label = 2131034503;
	public static final int vivo_question_answer_empty_wrong = 2131034504;
	public static final int vivo_question_feedback_format_wrong = 2131034505;
	public static final int vivo_question_indispensable_label = 2131034506;
	public static final int vivo_question_pref_tips = 2131034507;

	public static final int vivo_question_title = 2131034508;
	/**
	 * This name holds 2131034509 and the one below it, with a _2 suffix, holds 2131034510. They
	 * are two independent constants.
	 */
	public static final int vivo_read_protocol = 2131034509;
	public static final int vivo_read_protocol_2 = 2131034510;
	public static final int vivo_recharge_account = 2131034511;
	public static final int vivo_registe_email_tips = 2131034512;
	public static final int vivo_register_email_is_null = 2131034513;
	public static final int vivo_register_input_real_email = 2131034514;
	public static final int vivo_register_input_real_phone = 2131034515;
	public static final int vivo_register_num_verify_label = 2131034516;
	public static final int vivo_register_password_label = 2131034517;
	public static final int vivo_register_phone_not_null = 2131034518;
	public static final int vivo_register_phone_setpwd_tip = 2131034519;
	public static final int vivo_register_pwd_error = 2131034520;
	public static final int vivo_register_pwd_less = 2131034521;
	public static final int vivo_register_pwd_null = 2131034522;
	public static final int vivo_register_pwd_simple = 2131034523;
	public static final int vivo_register_verify_code_error = 2131034524;

	public static final int vivo_register_verify_code_null = 2131034525;
	public static final int vivo_report_role_info = 2131034526;
	public static final int vivo_request_email_verify_code_succ = 2131034527;
	public static final int vivo_request_phone_verify_code_succ = 2131034528;
	public static final int vivo_send_email_success = 2131034529;
	public static final int vivo_send_msg_top = 2131034530;
	public static final int vivo_single_pay_title = 2131034531;
	/**
	 * The nine stratery_ names hold 2131034532 to 2131034540 across ten lines, one of which is
	 * blank.
	 */
	public static final int vivo_stratery_item_count = 2131034532;
	public static final int vivo_stratery_item_date = 2131034533;
	public static final int vivo_stratery_item_tag_db = 2131034534;
	public static final int vivo_stratery_item_tag_hot = 2131034535;

	public static final int vivo_stratery_item_tag_tools = 2131034536;
	public static final int vivo_stratery_list_nodata = 2131034537;
	public static final int vivo_stratery_search = 2131034538;
	public static final int vivo_stratery_tag_all = 2131034539;
	public static final int vivo_stratery_title = 2131034540;
	/**
	 * The sixteen sub_ names take 2131034541 through 2131034556. The subaccount_ names continue at
	 * 2131034557.
	 */
	public static final int vivo_sub_account_exit = 2131034541;
	public static final int vivo_sub_add = 2131034542;
	public static final int vivo_sub_add_notice = 2131034543;
	public static final int vivo_sub_create_success = 2131034544;
	public static final int vivo_sub_edit = 2131034545;
	public static final int vivo_sub_edit_com_title = 2131034546;

	public static final int vivo_sub_edit_commit = 2131034547;
	public static final int vivo_sub_name = 2131034548;
	public static final int vivo_sub_name_is_error = 2131034549;
	public static final int vivo_sub_name_not_null = 2131034550;
	public static final int vivo_sub_never_use = 2131034551;
	public static final int vivo_sub_not_get_role_info = 2131034552;
	public static final int vivo_sub_tips_content_main1 = 2131034553;
	public static final int vivo_sub_tips_content_main2 = 2131034554;
	public static final int vivo_sub_tips_content_tail = 2131034555;
	public static final int vivo_sub_tips_title = 2131034556;

	public static final int vivo_subaccount_empty_wrong = 2131034557;
	public static final int vivo_subaccount_formatmore_wrong = 2131034558;
	public static final int vivo_submit = 2131034559;
	public static final int vivo_switch_email_register = 2131034560;
	public static final int vivo_switch_phone_register = 2131034561;
	public static final int vivo_system_account_login_overdue = 2131034562;
	public static final int vivo_tel_feedback_format_wrong = 2131034563;
	public static final int vivo_tel_info = 2131034564;
	public static final int vivo_tel_tip = 2131034565;
	/**
	 * The twenty temp_ names span 2131034566 to 2131034585 across 22 lines, two of them blank.
	 */
	public static final int vivo_temp_auto_login_text = 2131034566;
	public static final int vivo_temp_bind_email_title = 2131034567;

	public static final int vivo_temp_bind_phone_title = 2131034568;
	public static final int vivo_temp_bind_tips = 2131034569;
	public static final int vivo_temp_login_text = 2131034570;
	public static final int vivo_temp_pay_tips = 2131034571;
	public static final int vivo_temp_update_after = 2131034572;
	public static final int vivo_temp_update_now = 2131034573;
	public static final int vivo_temp_update_tips = 2131034574;
	/**
	 * The left_1 to left_5 names hold 2131034575 to 2131034579, and right_1 to right_5 hold
	 * 2131034580 to 2131034584. Here right_k equals left_k plus 5; for example, 2131034575 + 5 =
	 * 2131034580. That relation holds only while exactly these ten names sit in this order.
	 */
	public static final int vivo_temp_update_tips_left_1 = 2131034575;
	public static final int vivo_temp_update_tips_left_2 = 2131034576;
	public static final int vivo_temp_update_tips_left_3 = 2131034577;

	public static final int vivo_temp_update_tips_left_4 = 2131034578;
	public static final int vivo_temp_update_tips_left_5 = 2131034579;
	public static final int vivo_temp_update_tips_right_1 = 2131034580;
	public static final int vivo_temp_update_tips_right_2 = 2131034581;
	public static final int vivo_temp_update_tips_right_3 = 2131034582;
	public static final int vivo_temp_update_tips_right_4 = 2131034583;
	public static final int vivo_temp_update_tips_right_5 = 2131034584;
	public static final int vivo_temp_user_name = 2131034585;
	/**
	 * The nine test_ names hold 2131034586 through 2131034594 across ten lines, one of them blank.
	 */
	public static final int vivo_test_clear_sdcard_db = 2131034586;
	public static final int vivo_test_game_activity_list = 2131034587;

	public static final int vivo_test_login_btn = 2131034588;
	public static final int vivo_test_pay_ali = 2131034589;
	public static final int vivo_test_pay_recharge = 2131034590;
	public static final int vivo_test_pay_weixin = 2131034591;
	public static final int vivo_test_personal = 2131034592;
	public static final int vivo_test_strategy = 2131034593;
	public static final int vivo_test_web = 2131034594;
	/**
	 * The four union_web_ssl_error names take 2131034595 to 2131034598, in the order content,
	 * continue, exit, title.
	 */
	public static final int vivo_union_web_ssl_error_content = 2131034595;
	public static final int vivo_union_web_ssl_error_continue = 2131034596;
	public static final int vivo_union_web_ssl_error_exit = 2131034597;

	public static final int vivo_union_web_ssl_error_title = 2131034598;
	/**
	 * The upgrade_ family holds 36 names, from 2131034599 here to 2131034634 on update_now, across
	 * 39 lines with three blank ones.
	 */
	public static final int vivo_upgrade_apk_deleted_before_install = 2131034599;
	public static final int vivo_upgrade_app_down_complete = 2131034600;
	public static final int vivo_upgrade_app_local_new_version = 2131034601;
	public static final int vivo_upgrade_app_new_version = 2131034602;
	public static final int vivo_upgrade_cancel = 2131034603;
	public static final int vivo_upgrade_cancel_download = 2131034604;
	public static final int vivo_upgrade_click_install = 2131034605;
	public static final int vivo_upgrade_download_background = 2131034606;
	public static final int vivo_upgrade_download_file_check_error = 2131034607;

	public static final int vivo_upgrade_download_file_error_disk_not_enough = 2131034608;
	public static final int vivo_upgrade_download_file_error_impossible = 2131034609;
	public static final int vivo_upgrade_download_notification_check_failed_text = 2131034610;
	public static final int vivo_upgrade_download_notification_download_failed_text = 2131034611;
	public static final int vivo_upgrade_download_notification_imageview_description = 2131034612;
	public static final int vivo_upgrade_download_notification_sdcard_failed_text = 2131034613;
	public static final int vivo_upgrade_exit_app = 2131034614;
	public static final int vivo_upgrade_install_app = 2131034615;
	public static final int vivo_upgrade_is_updating = 2131034616;
	public static final int vivo_upgrade_msg_latest_version = 2131034617;

	public static final int vivo_upgrade_network_unconnected = 2131034618;
	public static final int vivo_upgrade_next_time = 2131034619;
	public static final int vivo_upgrade_no_notice_in_seven = 2131034620;
	public static final int vivo_upgrade_ok = 2131034621;
	public static final int vivo_upgrade_package_force_update = 2131034622;
	public static final int vivo_upgrade_package_update = 2131034623;
	public static final int vivo_upgrade_query_failed = 2131034624;
	public static final int vivo_upgrade_query_protected = 2131034625;
	public static final int vivo_upgrade_redownload = 2131034626;
	public static final int vivo_upgrade_retry_download = 2131034627;

	public static final int vivo_upgrade_system_cancel = 2131034628;
	public static final int vivo_upgrade_system_install = 2131034629;
	public static final int vivo_upgrade_system_new_version = 2131034630;
	public static final int vivo_upgrade_update_dialog_version_size = 2131034631;
	public static final int vivo_upgrade_update_dialog_version_text = 2131034632;
	public static final int vivo_upgrade_update_ignore = 2131034633;
	public static final int vivo_upgrade_update_now = 2131034634;
	public static final int vivo_use_temp_account = 2131034635;
	/**
	 * The user_info names run from 2131034636 to 2131034649, fourteen values across sixteen lines
	 * with two blank ones.
	 */
	public static final int vivo_user_info = 2131034636;
	public static final int vivo_user_info_commit_btn_text = 2131034637;

	public static final int vivo_user_info_commit_success = 2131034638;
	public static final int vivo_user_info_id = 2131034639;
	public static final int vivo_user_info_id_error = 2131034640;
	public static final int vivo_user_info_id_hint = 2131034641;
	public static final int vivo_user_info_name = 2131034642;
	public static final int vivo_user_info_name_error = 2131034643;

	public static final int vivo_user_info_name_hint = 2131034644;
	/**
	 * This name holds 2131034645 and the notice2 name below it holds 2131034646. They are distinct
	 * constants despite the near-identical names.
	 */
	public static final int vivo_user_info_notice = 2131034645;
	public static final int vivo_user_info_notice2 = 2131034646;
	public static final int vivo_user_info_notice_text = 2131034647;
	public static final int vivo_user_info_tips = 2131034648;
	public static final int vivo_user_info_title = 2131034649;
	public static final int vivo_user_pro_title = 2131034650;

	public static final int vivo_vcoin_title = 2131034651;
	/**
	 * Holds the last and largest value, 2131034652, which is 540 above the smallest. The whole set
	 * fits inside int, with 16448995 left before Integer.MAX_VALUE. The difference between any two
	 * constants lies between -540 and 540, so subtracting them cannot overflow.
	 */
	public static final int vivo_visiter_auto_login_error = 2131034652;
}
