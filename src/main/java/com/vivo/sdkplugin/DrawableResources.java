/*
 * Holds a flat table of named int constants that other code reads by name instead of writing the
 * numbers itself. There are no methods and no instance state: each member is a public static final
 * int with a constant initializer, so javac copies the value into every class that reads it, and a
 * changed value reaches a caller only after that caller is recompiled. All values share the upper
 * half 0x7f02 and differ in the low 16 bits. Across the 344 fields those bits cover 0x0000 through
 * 0x0157 with no gaps and no repeats. The low halves follow the alphabetical order of the names,
 * apart from two entries that take the two highest values.
 */
package com.vivo.sdkplugin;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers write
 * DrawableResources.someName and never need an instance. Because each field is a compile-time
 * constant, it can also serve as a switch case label or an annotation argument, which would stop
 * compiling if an initializer ever became a non-constant expression.
 */
public final class DrawableResources {

    /**
     * The first name in sort order takes low half 0x0000, which is 0x7f020000 = 2130837504 in
     * decimal. Every value stays below Integer.MAX_VALUE (2147483647) because the top byte 0x7f
     * has its high bit clear, so all of them are positive ints. The largest, 0x7f020157, is
     * 2130837847.
     */
    public static final int giftcertificate_item_state_invalid = 0x7f020000;

    public static final int giftcertificate_list_item_bg = 0x7f020001;

    /**
     * Names starting with j sort between the g entries above and the v entries below, so these
     * three take 0x0002 to 0x0004. The digit after stat orders stat2 before stat3, and within
     * stat3 the _b variant precedes the _w variant.
     */
    public static final int jar_stat2_sys_download_rom3 = 0x7f020002;

    public static final int jar_stat3_sys_download_anim_b_rom3 = 0x7f020003;

    public static final int jar_stat3_sys_download_anim_w_rom3 = 0x7f020004;

    public static final int vivo_account_background = 0x7f020005;

    /**
     * After this entry, at 0x0006, the in-order sequence skips the next field in the listing and
     * resumes at 0x0007 on vivo_account_icon_selected. Code that assumes the field written next in
     * this class always holds the previous value plus one is wrong at this point and again around
     * vivo_sub_divider_line.
     */
    public static final int vivo_account_background_second = 0x7f020006;

    /**
     * This value, 0x7f020156 = 2130837846, is out of alphabetical sequence. It lies one above the
     * last ordered entry, vivo_webview_refresh_selector at 0x0155, and one below
     * vivo_sub_divider_line at 0x0157. As a result, none of the ordered entries have values that
     * depend on where these two names fall in the sort.
     */
    public static final int vivo_account_his_pop_bg = 0x7f020156;

    public static final int vivo_account_icon_selected = 0x7f020007;

    public static final int vivo_account_icon_unselected = 0x7f020008;

    public static final int vivo_account_input_error_bg = 0x7f020009;

    public static final int vivo_account_input_pass_bg = 0x7f02000a;

    public static final int vivo_account_input_pwd_no_input_img = 0x7f02000b;

    public static final int vivo_account_input_usr_no_input_img = 0x7f02000c;

    public static final int vivo_account_login_bg = 0x7f02000d;

    public static final int vivo_account_login_btn_bg_n = 0x7f02000e;

    public static final int vivo_account_login_btn_bg_p = 0x7f02000f;

    /**
     * The _bg_n, _bg_p and _selector entries sharing this stem hold the consecutive values 0x000e,
     * 0x000f and 0x0010 only because their names sort together. Nothing in the class links the
     * three, so a caller must pick the one it wants by its exact name.
     */
    public static final int vivo_account_login_btn_selector = 0x7f020010;

    public static final int vivo_account_login_input_bg = 0x7f020011;

    public static final int vivo_account_login_logo = 0x7f020012;

    public static final int vivo_account_login_register_btn_p = 0x7f020013;

    public static final int vivo_account_login_register_btn_selector = 0x7f020014;

    public static final int vivo_account_login_temp_btn_p = 0x7f020015;

    public static final int vivo_account_login_temp_btn_selector = 0x7f020016;

    public static final int vivo_acts_dialog_close_img = 0x7f020017;

    public static final int vivo_acts_exit_button_half_bg = 0x7f020018;

    public static final int vivo_acts_exit_button_overhalf_bg = 0x7f020019;

    public static final int vivo_acts_mutitxt_item_img_act = 0x7f02001a;

    public static final int vivo_acts_mutitxt_item_img_subscribe = 0x7f02001b;

    public static final int vivo_add_image = 0x7f02001c;

    public static final int vivo_assit_notify_panel_bg = 0x7f02001d;

    /**
     * Java resolves a field reference only by its exact spelling, so a caller must write this name
     * exactly as declared. Its value, 0x001e, follows vivo_assit_notify_panel_bg at 0x001d because
     * the two names sort next to each other.
     */
    public static final int vivo_assit_nptify_panel_bg_reverse = 0x7f02001e;

    public static final int vivo_assit_panel_item_default = 0x7f02001f;

    public static final int vivo_assit_panel_item_notify = 0x7f020020;

    public static final int vivo_assit_panel_item_personal = 0x7f020021;

    public static final int vivo_assit_panel_item_strategy = 0x7f020022;

    public static final int vivo_assit_pannel_item_selector = 0x7f020023;

    public static final int vivo_assit_view_attch_left_adge_bg = 0x7f020024;

    public static final int vivo_assit_view_attch_right_adge_bg = 0x7f020025;

    public static final int vivo_assit_view_bg = 0x7f020026;

    public static final int vivo_assit_view_fade_out_state_bg = 0x7f020027;

    public static final int vivo_assit_view_panel_bg = 0x7f020028;

    public static final int vivo_assit_view_panel_bg_reverse = 0x7f020029;

    public static final int vivo_assit_view_panel_item_p = 0x7f02002a;

    public static final int vivo_bind_ques_img = 0x7f02002b;

    public static final int vivo_bind_question_item_selector = 0x7f02002c;

    public static final int vivo_btn_title_back = 0x7f02002d;

    /**
     * The selected and unselect pair here take 0x002e and 0x002f. The pair is not tied to
     * vivo_login_checkbox_bg or to the payment checkbox selectors further down, whose values come
     * only from where their names fall in the sort.
     */
    public static final int vivo_checkbox_selected = 0x7f02002e;

    public static final int vivo_checkbox_unselect = 0x7f02002f;

    public static final int vivo_clean_btn = 0x7f020030;

    public static final int vivo_clean_btn_bg_seleted = 0x7f020031;

    public static final int vivo_clean_btn_bg_unseleted = 0x7f020032;

    public static final int vivo_common_dialog_bg = 0x7f020033;

    public static final int vivo_common_dialog_delete_selector = 0x7f020034;

    public static final int vivo_common_dlg_negative_btn_bg_n = 0x7f020035;

    public static final int vivo_common_dlg_negative_btn_bg_p = 0x7f020036;

    public static final int vivo_common_dlg_negative_btn_selector = 0x7f020037;

    public static final int vivo_common_dlg_neutral_btn_bg_n = 0x7f020038;

    public static final int vivo_common_dlg_neutral_btn_bg_p = 0x7f020039;

    public static final int vivo_common_dlg_neutral_btn_selector = 0x7f02003a;

    public static final int vivo_common_dlg_positive_btn_bg_n = 0x7f02003b;

    public static final int vivo_common_dlg_positive_btn_bg_p = 0x7f02003c;

    public static final int vivo_common_dlg_positive_btn_selector = 0x7f02003d;

    public static final int vivo_common_list_item_bg_n = 0x7f02003e;

    public static final int vivo_common_list_item_selector = 0x7f02003f;

    public static final int vivo_deal_item_right_blue_img = 0x7f020040;

    public static final int vivo_deal_item_right_red_img = 0x7f020041;

    public static final int vivo_deal_nodata_icon = 0x7f020042;

    public static final int vivo_deal_record_item_bg = 0x7f020043;

    public static final int vivo_del_tip = 0x7f020044;

    public static final int vivo_del_tip_selector = 0x7f020045;

    /**
     * The down pair (0x0046, 0x0047) is separated from the matching up pair (0x0130, 0x0131),
     * because the alphabetical ordering places names beginning with up far below names beginning
     * with down.
     */
    public static final int vivo_down_selected = 0x7f020046;

    public static final int vivo_down_unseleted = 0x7f020047;

    public static final int vivo_edit_all_round = 0x7f020048;

    public static final int vivo_edit_bottom_bg = 0x7f020049;

    public static final int vivo_edit_bottom_round = 0x7f02004a;

    public static final int vivo_edit_bottom_sel_bg = 0x7f02004b;

    public static final int vivo_edit_layout_bg = 0x7f02004c;

    public static final int vivo_edit_round_bg = 0x7f02004d;

    public static final int vivo_edit_round_sel_bg = 0x7f02004e;

    public static final int vivo_edit_top_bg = 0x7f02004f;

    public static final int vivo_edit_top_round = 0x7f020050;

    public static final int vivo_edit_top_sel_bg = 0x7f020051;

    public static final int vivo_feed_back_btn_selected = 0x7f020052;

    public static final int vivo_feed_back_btn_unenable = 0x7f020053;

    public static final int vivo_feed_back_btn_unselected = 0x7f020054;

    public static final int vivo_feed_commit_btn = 0x7f020055;

    public static final int vivo_feedback_services_divide = 0x7f020056;

    public static final int vivo_free_pay_dialog_ensure = 0x7f020057;

    public static final int vivo_free_pay_sign_failed = 0x7f020058;

    public static final int vivo_free_pay_sign_succ = 0x7f020059;

    public static final int vivo_free_pay_title_icon = 0x7f02005a;

    public static final int vivo_game_download_banner = 0x7f02005b;

    public static final int vivo_game_low_version_icon = 0x7f02005c;

    public static final int vivo_his_down_btn = 0x7f02005d;

    public static final int vivo_his_up_btn = 0x7f02005e;

    public static final int vivo_input_white_bg = 0x7f02005f;

    public static final int vivo_left_temp_btn = 0x7f020060;

    public static final int vivo_left_temp_btn_select = 0x7f020061;

    public static final int vivo_left_temp_btn_unselect = 0x7f020062;

    public static final int vivo_list_loading_progress = 0x7f020063;

    public static final int vivo_list_loading_progress_selector = 0x7f020064;

    public static final int vivo_listview_arrow = 0x7f020065;

    public static final int vivo_loading_dialog_progress = 0x7f020066;

    public static final int vivo_loading_dialog_progress_selector = 0x7f020067;

    public static final int vivo_login_checkbox_bg = 0x7f020068;

    public static final int vivo_logo = 0x7f020069;

    public static final int vivo_mail_register_icon = 0x7f02006a;

    public static final int vivo_mail_register_icon_select = 0x7f02006b;

    public static final int vivo_next_arrow = 0x7f02006c;

    /**
     * The five color entries form a run where the value of color_i is 0x7f02006d + i for i from 0
     * to 4. For example, color_3 is 0x7f02006d + 3 = 0x7f020070 = 2130837616. The white run
     * continues directly after it, with white_0 at 0x0072 through white_4 at 0x0076.
     */
    public static final int vivo_noti_download_anim_color_0_rom3 = 0x7f02006d;

    public static final int vivo_noti_download_anim_color_1_rom3 = 0x7f02006e;

    public static final int vivo_noti_download_anim_color_2_rom3 = 0x7f02006f;

    public static final int vivo_noti_download_anim_color_3_rom3 = 0x7f020070;

    public static final int vivo_noti_download_anim_color_4_rom3 = 0x7f020071;

    /**
     * The value of white_i is 0x7f020072 + i, so white_4 is 0x7f020076. Any index-based lookup
     * across these five fields stays in range only for i from 0 to 4. The next value, 0x0077,
     * belongs to vivo_onekey_reg_progress.
     */
    public static final int vivo_noti_download_anim_white_0_rom3 = 0x7f020072;

    public static final int vivo_noti_download_anim_white_1_rom3 = 0x7f020073;

    public static final int vivo_noti_download_anim_white_2_rom3 = 0x7f020074;

    public static final int vivo_noti_download_anim_white_3_rom3 = 0x7f020075;

    public static final int vivo_noti_download_anim_white_4_rom3 = 0x7f020076;

    public static final int vivo_onekey_reg_progress = 0x7f020077;

    public static final int vivo_onekey_register_progress = 0x7f020078;

    public static final int vivo_pay_btn_back_game = 0x7f020079;

    public static final int vivo_pay_btn_back_game_normal = 0x7f02007a;

    public static final int vivo_pay_btn_back_game_pressed = 0x7f02007b;

    public static final int vivo_pay_pop_window_down_btn_bg_n = 0x7f02007c;

    public static final int vivo_pay_pop_window_down_btn_bg_p = 0x7f02007d;

    public static final int vivo_pay_pop_window_down_selector = 0x7f02007e;

    public static final int vivo_pay_pop_window_up_btn_bg_n = 0x7f02007f;

    public static final int vivo_pay_pop_window_up_btn_bg_p = 0x7f020080;

    public static final int vivo_pay_pop_window_up_selector = 0x7f020081;

    /**
     * The switch button and its _off and _on variants take 0x0082, 0x0083 and 0x0084. Here the
     * unsuffixed name sorts first because it is a prefix of the other two.
     */
    public static final int vivo_pay_setting_switch_button = 0x7f020082;

    public static final int vivo_pay_setting_switch_button_off = 0x7f020083;

    public static final int vivo_pay_setting_switch_button_on = 0x7f020084;

    public static final int vivo_pay_ticket_limit_delete_n = 0x7f020085;

    public static final int vivo_pay_ticket_limit_delete_p = 0x7f020086;

    public static final int vivo_payment_back_btn_normal = 0x7f020087;

    public static final int vivo_payment_back_btn_press = 0x7f020088;

    public static final int vivo_payment_back_btn_selector = 0x7f020089;

    public static final int vivo_payment_bottom_bg = 0x7f02008a;

    public static final int vivo_payment_btn_submit_bg = 0x7f02008b;

    public static final int vivo_payment_card_recharge_mobile_normal = 0x7f02008c;

    public static final int vivo_payment_card_recharge_mobile_press = 0x7f02008d;

    public static final int vivo_payment_card_recharge_telecom_normal = 0x7f02008e;

    public static final int vivo_payment_card_recharge_telecom_press = 0x7f02008f;

    public static final int vivo_payment_card_recharge_union_normal = 0x7f020090;

    public static final int vivo_payment_card_recharge_union_press = 0x7f020091;

    public static final int vivo_payment_checkbox_selector = 0x7f020092;

    public static final int vivo_payment_dialog_bg = 0x7f020093;

    public static final int vivo_payment_dialog_progress_round = 0x7f020094;

    public static final int vivo_payment_edit_common_bg = 0x7f020095;

    public static final int vivo_payment_edit_delete_normal = 0x7f020096;

    public static final int vivo_payment_edit_delete_press = 0x7f020097;

    public static final int vivo_payment_edit_delete_selector = 0x7f020098;

    public static final int vivo_payment_edit_input_bg = 0x7f020099;

    public static final int vivo_payment_edit_pwd_not_see = 0x7f02009a;

    public static final int vivo_payment_edit_pwd_see = 0x7f02009b;

    public static final int vivo_payment_game_icon = 0x7f02009c;

    public static final int vivo_payment_game_notice_btn_selector = 0x7f02009d;

    public static final int vivo_payment_item_activity_icon = 0x7f02009e;

    public static final int vivo_payment_item_checkbox_selector = 0x7f02009f;

    public static final int vivo_payment_item_checked = 0x7f0200a0;

    public static final int vivo_payment_item_common_bg = 0x7f0200a1;

    public static final int vivo_payment_item_common_bottom_bg = 0x7f0200a2;

    public static final int vivo_payment_item_common_top_bg = 0x7f0200a3;

    public static final int vivo_payment_item_unchecked = 0x7f0200a4;

    public static final int vivo_payment_list_item_bg = 0x7f0200a5;

    public static final int vivo_payment_list_item_bg_normal = 0x7f0200a6;

    public static final int vivo_payment_list_item_bg_pressed = 0x7f0200a7;

    public static final int vivo_payment_notice_selected = 0x7f0200a8;

    public static final int vivo_payment_notice_unselect = 0x7f0200a9;

    public static final int vivo_payment_order_divide_vertical = 0x7f0200aa;

    public static final int vivo_payment_recharge_grid_bottom = 0x7f0200ab;

    public static final int vivo_payment_recharge_grid_bottom_left = 0x7f0200ac;

    /**
     * The twelve recharge grid entries run from 0x00ab to 0x00bc. Within each of the bottom and
     * top halves, a plain name precedes its _left and _right forms, and each of these precedes its
     * own _normal and _pressed variants. For example, bottom_left is 0x00ac, bottom_left_normal is
     * 0x00ad and bottom_left_pressed is 0x00ae.
     */
    public static final int vivo_payment_recharge_grid_bottom_left_normal = 0x7f0200ad;

    public static final int vivo_payment_recharge_grid_bottom_left_pressed = 0x7f0200ae;

    public static final int vivo_payment_recharge_grid_bottom_normal = 0x7f0200af;

    public static final int vivo_payment_recharge_grid_bottom_pressed = 0x7f0200b0;

    public static final int vivo_payment_recharge_grid_bottom_right = 0x7f0200b1;

    public static final int vivo_payment_recharge_grid_bottom_right_normal = 0x7f0200b2;

    public static final int vivo_payment_recharge_grid_bottom_right_pressed = 0x7f0200b3;

    public static final int vivo_payment_recharge_grid_top = 0x7f0200b4;

    public static final int vivo_payment_recharge_grid_top_left = 0x7f0200b5;

    public static final int vivo_payment_recharge_grid_top_left_normal = 0x7f0200b6;

    public static final int vivo_payment_recharge_grid_top_left_pressed = 0x7f0200b7;

    public static final int vivo_payment_recharge_grid_top_normal = 0x7f0200b8;

    public static final int vivo_payment_recharge_grid_top_pressed = 0x7f0200b9;

    public static final int vivo_payment_recharge_grid_top_right = 0x7f0200ba;

    public static final int vivo_payment_recharge_grid_top_right_normal = 0x7f0200bb;

    public static final int vivo_payment_recharge_grid_top_right_pressed = 0x7f0200bc;

    public static final int vivo_payment_result_continue = 0x7f0200bd;

    public static final int vivo_payment_result_fail = 0x7f0200be;

    public static final int vivo_payment_result_succ = 0x7f0200bf;

    public static final int vivo_payment_result_wait = 0x7f0200c0;

    public static final int vivo_payment_submit_btn_bg = 0x7f0200c1;

    /**
     * The ticket background entries take 0x00c2 to 0x00c9: four for left (plain, _disable, _down,
     * _up) followed by four for right in the same order. right_up ends the run at 0x7f0200c9 =
     * 2130837705.
     */
    public static final int vivo_payment_ticket_bg_left = 0x7f0200c2;

    public static final int vivo_payment_ticket_bg_left_disable = 0x7f0200c3;

    public static final int vivo_payment_ticket_bg_left_down = 0x7f0200c4;

    public static final int vivo_payment_ticket_bg_left_up = 0x7f0200c5;

    public static final int vivo_payment_ticket_bg_right = 0x7f0200c6;

    public static final int vivo_payment_ticket_bg_right_disable = 0x7f0200c7;

    public static final int vivo_payment_ticket_bg_right_down = 0x7f0200c8;

    public static final int vivo_payment_ticket_bg_right_up = 0x7f0200c9;

    public static final int vivo_payment_ticket_buttom = 0x7f0200ca;

    public static final int vivo_payment_ticket_button_disable = 0x7f0200cb;

    public static final int vivo_payment_ticket_button_normal = 0x7f0200cc;

    public static final int vivo_payment_ticket_button_pressed = 0x7f0200cd;

    public static final int vivo_payment_ticket_checked = 0x7f0200ce;

    public static final int vivo_payment_ticket_invalid_flag = 0x7f0200cf;

    public static final int vivo_payment_ticket_item_invalid = 0x7f0200d0;

    public static final int vivo_payment_ticket_unchecked = 0x7f0200d1;

    public static final int vivo_payment_ticket_valid_flag = 0x7f0200d2;

    public static final int vivo_payment_ticket_will_expire = 0x7f0200d3;

    public static final int vivo_payment_tips_cancel = 0x7f0200d4;

    public static final int vivo_payment_title_bg = 0x7f0200d5;

    public static final int vivo_payment_title_divider = 0x7f0200d6;

    /**
     * Three title_right_icon entries end in _normal, _press and _pressed and hold 0x00d7, 0x00d8
     * and 0x00d9, and the _selector form follows at 0x00da. Since _press and _pressed are distinct
     * fields with distinct values, a caller has to use the exact name it means.
     */
    public static final int vivo_payment_title_right_icon_normal = 0x7f0200d7;

    public static final int vivo_payment_title_right_icon_press = 0x7f0200d8;

    public static final int vivo_payment_title_right_icon_pressed = 0x7f0200d9;

    public static final int vivo_payment_title_right_icon_selector = 0x7f0200da;

    /**
     * The six payment type entries, alipay through weixin, are consecutive from 0x00db to 0x00e0 =
     * 2130837728. Their order comes from the names alone, so adding or removing a name in the
     * middle would shift every later value by one.
     */
    public static final int vivo_payment_type_alipay = 0x7f0200db;

    public static final int vivo_payment_type_card = 0x7f0200dc;

    public static final int vivo_payment_type_jcard = 0x7f0200dd;

    public static final int vivo_payment_type_tencent = 0x7f0200de;

    public static final int vivo_payment_type_uppay = 0x7f0200df;

    public static final int vivo_payment_type_weixin = 0x7f0200e0;

    public static final int vivo_per_center_close_btn = 0x7f0200e1;

    public static final int vivo_per_center_close_btn_selected = 0x7f0200e2;

    public static final int vivo_per_center_close_btn_unselect = 0x7f0200e3;

    public static final int vivo_personal_item_arrow_n = 0x7f0200e4;

    public static final int vivo_personal_item_arrow_p = 0x7f0200e5;

    public static final int vivo_personal_item_arrow_selector = 0x7f0200e6;

    public static final int vivo_personal_item_bg_n = 0x7f0200e7;

    public static final int vivo_personal_item_recharge_btn_bg_n = 0x7f0200e8;

    public static final int vivo_personal_item_recharge_btn_bg_p = 0x7f0200e9;

    public static final int vivo_personal_item_recharge_btn_selector = 0x7f0200ea;

    public static final int vivo_personal_item_selector = 0x7f0200eb;

    public static final int vivo_personal_item_visitor_tip_img = 0x7f0200ec;

    public static final int vivo_personal_user_icon = 0x7f0200ed;

    public static final int vivo_phone_register_icon = 0x7f0200ee;

    public static final int vivo_phone_register_icon_select = 0x7f0200ef;

    public static final int vivo_que_select_btn = 0x7f0200f0;

    public static final int vivo_que_unselect_btn = 0x7f0200f1;

    public static final int vivo_ques_bg_selected = 0x7f0200f2;

    public static final int vivo_ques_bg_unselect = 0x7f0200f3;

    public static final int vivo_ques_btn = 0x7f0200f4;

    public static final int vivo_question_btn = 0x7f0200f5;

    public static final int vivo_read_protocol_color = 0x7f0200f6;

    public static final int vivo_register_edit_layout_bg = 0x7f0200f7;

    public static final int vivo_register_get_code_normal = 0x7f0200f8;

    public static final int vivo_register_get_code_pressed = 0x7f0200f9;

    public static final int vivo_register_other_unclick = 0x7f0200fa;

    public static final int vivo_regiter_get_verify_code_btn = 0x7f0200fb;

    public static final int vivo_right_temp_btn = 0x7f0200fc;

    public static final int vivo_right_temp_btn_select = 0x7f0200fd;

    public static final int vivo_right_temp_btn_unselect = 0x7f0200fe;

    public static final int vivo_round_fg = 0x7f0200ff;

    public static final int vivo_secret_icon_selected = 0x7f020100;

    public static final int vivo_secret_icon_unselected = 0x7f020101;

    public static final int vivo_show_pwd_check_off = 0x7f020102;

    public static final int vivo_show_pwd_check_on = 0x7f020103;

    public static final int vivo_spinner_pop_footer_bg = 0x7f020104;

    public static final int vivo_spinner_pop_header_bg = 0x7f020105;

    public static final int vivo_strategy_header_item_bg_n = 0x7f020106;

    public static final int vivo_strategy_header_item_bg_p = 0x7f020107;

    public static final int vivo_strategy_header_item_bg_selector = 0x7f020108;

    public static final int vivo_strategy_header_item_db = 0x7f020109;

    public static final int vivo_strategy_header_item_hot = 0x7f02010a;

    public static final int vivo_strategy_header_item_text_selector = 0x7f02010b;

    public static final int vivo_strategy_header_item_tools = 0x7f02010c;

    public static final int vivo_stratery_cate_bg = 0x7f02010d;

    public static final int vivo_stratery_search_box_bg = 0x7f02010e;

    public static final int vivo_stratery_search_btn_n = 0x7f02010f;

    public static final int vivo_stratery_search_btn_p = 0x7f020110;

    public static final int vivo_stratery_search_btn_selector = 0x7f020111;

    public static final int vivo_stratery_search_close_btn = 0x7f020112;

    public static final int vivo_stratery_search_hint = 0x7f020113;

    public static final int vivo_sub_add_btn = 0x7f020114;

    /**
     * This value, 0x7f020157 = 2130837847, is the highest in the class and, like
     * vivo_account_his_pop_bg, is out of sequence. The ordered run resumes on the next line at
     * 0x0115, directly after vivo_sub_add_btn at 0x0114.
     */
    public static final int vivo_sub_divider_line = 0x7f020157;

    public static final int vivo_sub_edit_btn = 0x7f020115;

    public static final int vivo_sub_edit_btn_normal = 0x7f020116;

    public static final int vivo_sub_edit_btn_press = 0x7f020117;

    public static final int vivo_sub_icon_blue = 0x7f020118;

    public static final int vivo_sub_icon_grey = 0x7f020119;

    public static final int vivo_sub_icon_red = 0x7f02011a;

    public static final int vivo_sub_list_exit_bg = 0x7f02011b;

    public static final int vivo_sub_user_select = 0x7f02011c;

    public static final int vivo_sub_user_unselect = 0x7f02011d;

    public static final int vivo_sublist_acc_bg = 0x7f02011e;

    public static final int vivo_submit_btn_disable = 0x7f02011f;

    public static final int vivo_switch_btn_selected = 0x7f020120;

    public static final int vivo_switch_btn_unselect = 0x7f020121;

    /**
     * vivo_switch_sub_btn (0x0122) is the name that follows the switch_btn pair in sort order. It
     * is a separate constant with its own value, unrelated to the vivo_sub_ entries near 0x0114.
     */
    public static final int vivo_switch_sub_btn = 0x7f020122;

    public static final int vivo_switch_user_layout_bg = 0x7f020123;

    public static final int vivo_temp_dialog_right = 0x7f020124;

    public static final int vivo_temp_dialog_wrong = 0x7f020125;

    public static final int vivo_temp_update_cancel_btn = 0x7f020126;

    public static final int vivo_temp_update_cancel_btn_select = 0x7f020127;

    public static final int vivo_temp_update_cancel_btn_unselect = 0x7f020128;

    public static final int vivo_title_back_normal = 0x7f020129;

    public static final int vivo_title_back_pressed = 0x7f02012a;

    public static final int vivo_title_bar_bg = 0x7f02012b;

    public static final int vivo_title_bar_close_btn_n = 0x7f02012c;

    public static final int vivo_title_bar_close_btn_p = 0x7f02012d;

    public static final int vivo_title_bar_close_selctor = 0x7f02012e;

    public static final int vivo_turn_other_register = 0x7f02012f;

    public static final int vivo_up_selected = 0x7f020130;

    public static final int vivo_up_unselected = 0x7f020131;

    public static final int vivo_upgrade_checkbox_bg = 0x7f020132;

    public static final int vivo_upgrade_checkbox_normal = 0x7f020133;

    public static final int vivo_upgrade_checkbox_press = 0x7f020134;

    public static final int vivo_upgrade_dialog_bg = 0x7f020135;

    public static final int vivo_upgrade_dialog_cancel_bg = 0x7f020136;

    public static final int vivo_upgrade_dialog_cancel_normal = 0x7f020137;

    public static final int vivo_upgrade_dialog_cancel_press = 0x7f020138;

    public static final int vivo_upgrade_dialog_ok_bg = 0x7f020139;

    public static final int vivo_upgrade_dialog_ok_normal = 0x7f02013a;

    public static final int vivo_upgrade_dialog_ok_press = 0x7f02013b;

    /**
     * The six download notification icon entries run from 0x013c to 0x0141. The unsuffixed name
     * sorts first, the _1, _black, _rom3 and _white forms follow it, and _statusbar_icon closes
     * the run because its name continues past icon.
     */
    public static final int vivo_upgrade_download_notification_icon = 0x7f02013c;

    public static final int vivo_upgrade_download_notification_icon_1 = 0x7f02013d;

    public static final int vivo_upgrade_download_notification_icon_black = 0x7f02013e;

    public static final int vivo_upgrade_download_notification_icon_rom3 = 0x7f02013f;

    public static final int vivo_upgrade_download_notification_icon_white = 0x7f020140;

    public static final int vivo_upgrade_download_notification_statusbar_icon = 0x7f020141;

    public static final int vivo_upgrade_progress_horizontal = 0x7f020142;

    public static final int vivo_upgrade_progress_indeterminate_horizontal = 0x7f020143;

    /**
     * The value of indeterminate_i is 0x7f020143 + i for i from 1 to 3, so indeterminate3 is
     * 0x7f020146 = 2130837830. The progress_indeterminate_horizontal entry just before it holds
     * 0x0143, the value a zero index would map to.
     */
    public static final int vivo_upgrade_progressbar_indeterminate1 = 0x7f020144;

    public static final int vivo_upgrade_progressbar_indeterminate2 = 0x7f020145;

    public static final int vivo_upgrade_progressbar_indeterminate3 = 0x7f020146;

    public static final int vivo_user_info_layout_bg = 0x7f020147;

    public static final int vivo_user_notice_img = 0x7f020148;

    public static final int vivo_web_title_bar_seperator = 0x7f020149;

    /**
     * The webview entries form four groups of three (_n, _p, _selector) in the order backward,
     * forward, home, refresh: 0x014a–0x014c, 0x014d–0x014f, 0x0150–0x0152 and 0x0153–0x0155. Each
     * group's selector therefore equals its _n value plus two; for example, home_n at 0x0150 pairs
     * with home_selector at 0x0152.
     */
    public static final int vivo_webview_backward_n = 0x7f02014a;

    public static final int vivo_webview_backward_p = 0x7f02014b;

    public static final int vivo_webview_backward_selector = 0x7f02014c;

    public static final int vivo_webview_forward_n = 0x7f02014d;

    public static final int vivo_webview_forward_p = 0x7f02014e;

    public static final int vivo_webview_forward_selector = 0x7f02014f;

    public static final int vivo_webview_home_n = 0x7f020150;

    public static final int vivo_webview_home_p = 0x7f020151;

    public static final int vivo_webview_home_selector = 0x7f020152;

    public static final int vivo_webview_refresh_n = 0x7f020153;

    public static final int vivo_webview_refresh_p = 0x7f020154;

    /**
     * This entry ends the alphabetical run at 0x7f020155 = 2130837845. Because 0x0156 and 0x0157
     * are already taken, the lowest unused value above the table is 0x7f020158 = 2130837848.
     * Nothing in the class checks that values stay unique; that holds only because of the literals
     * as written.
     */
    public static final int vivo_webview_refresh_selector = 0x7f020155;
}
