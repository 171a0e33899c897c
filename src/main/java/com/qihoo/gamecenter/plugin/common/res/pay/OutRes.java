/*
 * Maps keys of the string enum to display texts. A static table, filled once when the class loads,
 * holds Chinese texts for some keys. getString falls back to PluginMessageTable for every other
 * key, using the UiStringKey constant with the same name. The enum lists every key a caller may
 * request, but only part of it has an entry in the table. Several texts are String.format patterns
 * with a %1$s slot, and one also carries an HTML font tag.
 */
package com.qihoo.gamecenter.plugin.common.res.pay;

import java.util.HashMap;

import com.qihoo.gamecenter.sdk.plugin.PluginMessageTable;
import com.qihoo.gamecenter.sdk.plugin.UiStringKey;

public final class OutRes {
    /**
     * Texts of the keys PluginMessageTable has none for; every other key is read there by name.
     */
    private final static HashMap STRING = new HashMap();

    static {
        // The plain account key has no entry even though account_360_name does, so
        // getString(string.account) is served by PluginMessageTable. If a key were put twice in
        // this block, only the later text would be kept.
        STRING.put(string.account_360_name, "360帐号：");
        STRING.put(string.account_bind_bank, "绑定银行卡");
        STRING.put(string.account_bind_phone, "绑定手机");
        STRING.put(string.account_recharge, "帐号充值");
        STRING.put(string.account_recharge_record, "充值记录");
        STRING.put(string.account_type_error, "帐号类型错误");
        STRING.put(string.account_type_illegal, "帐号类型不合法");
        // The caller fills %1$s, so 60 gives 60秒后重新获取.
        STRING.put(string.after_x_sec_get_new_sms_code, "%1$s秒后重新获取");
        STRING.put(string.already_bind_a_phone_num, "该帐号已经绑定过手机号");
        STRING.put(string.already_bind_this_phone_num, "您已绑定该手机号，请输入其他手机号");
        STRING.put(string.app_choice_tips, "请选择要使用的应用程序：");
        // alipay_install_hint and back_to_game sit among these keys in the enum but have no entry,
        // so they fall back by name.
        STRING.put(string.bbs_header_title, "游戏论坛");
        // %1$s receives the card's last digits, so 1234 gives 尾号：1234.
        STRING.put(string.bind_card_label, "尾号：%1$s");
        STRING.put(string.bind_card_tips, "您已绑定以下银行卡：");
        STRING.put(string.bind_new_phone, "绑定新手机");
        STRING.put(string.bind_no_card_tips, "您还没有绑定银行卡");
        STRING.put(string.bind_phone_account_cannot_empty, "帐号不能为空");
        STRING.put(string.bind_phone_account_not_login, "帐号未登录，请重新登录");
        STRING.put(string.bind_phone_already_unbind, "该手机号已解除绑定");
        STRING.put(string.bind_phone_comment1, "已绑定，可用于找回密码");
        STRING.put(string.bind_phone_invalid_request, "请求不合法，请稍后再试");
        STRING.put(string.bind_phone_note, "绑定后可通过手机找回密码，并保障帐号和付费安全");
        STRING.put(string.bind_phone_now, "立即绑定");
        STRING.put(string.bind_phone_password_cannot_empty, "密码不能为空");
        STRING.put(string.bind_phone_reach_max_wrong_password_limit, "密码错误次数过多，请改天再试");
        STRING.put(string.bind_phone_show_captcha, "登录需要校验码，请稍后再试");
        STRING.put(string.bind_phone_tips, "已绑定的手机号：");
        STRING.put(string.bind_phone_title, "绑定手机");
        STRING.put(string.bind_phone_unknown, "未知错误，请稍后再试");
        STRING.put(string.bind_phone_unknown_errno, "未知错误，错误码：");
        STRING.put(string.bind_phone_wrong_captcha, "校验码错误");
        STRING.put(string.bind_phone_wrong_params, "参数错误，请稍后再试");
        STRING.put(string.bind_phone_wrong_password, "密码错误，请重新输入");
        // %1$s receives the phone number that was just bound.
        STRING.put(string.bind_x_phone_success, "已成功绑定手机%1$s");
        // cancel has no entry, unlike cancel_modify here. The same is true of confirm, coin,
        // card_num and card_money_choice, which all fall back by name.
        STRING.put(string.cancel_modify, "取消修改");
        STRING.put(string.cservice_btn_send, "发送");
        STRING.put(string.cservice_editor_hint, "请输入您要反馈的内容");
        STRING.put(string.cservice_had_reply, "已回复");
        STRING.put(string.cservice_had_send, "已发送");
        STRING.put(string.cservice_msg_send_failure, "发送失败，请稍后再试");
        STRING.put(string.cservice_msg_sending, "正在发送……");
        STRING.put(string.cservice_new_replied, "新回复");
        STRING.put(string.debug_mode_pro, "调试模式");
        // The enum keys between debug_mode_pro and get_sms_code, such as denomination_tip,
        // error_card_num and face_value, have no entry.
        STRING.put(string.do_it_later, "以后再说");
        STRING.put(string.get_sms_code, "获取校验码");
        STRING.put(string.input_password_hint, "请输入登录密码");
        STRING.put(string.input_phone_num_hint, "请输入手机号");
        STRING.put(string.input_sms_code_hint, "请输入校验码");
        STRING.put(string.input_user_name_hint, "请输入帐号");
        STRING.put(string.login_password_is, "登录密码：");
        STRING.put(string.modify_bind_phone_title, "更换绑定手机");
        // %1$s receives the currently bound number.
        STRING.put(string.modify_bind_text, "当前绑定手机：%1$s");
        STRING.put(string.name_set_error, "帐号设置失败，请稍后再试");
        STRING.put(string.name_setting_tips, "正在设置帐号……");
        STRING.put(string.next_step, "下一步");
        STRING.put(string.no_app_choice_tips, "没有可用的应用程序");
        STRING.put(string.only_phone_account_cannot_modify_bind_quc_err_308, "手机号帐号不能更换绑定手机");
        // Only the pay_ keys put in this block are served from the table. Others such as pay_fail,
        // pay_succeed and the pay_errorcode ones come from PluginMessageTable.
        STRING.put(string.pay_learn_more, "了解更多>>");
        STRING.put(string.pay_login_not_exist, "帐号不存在");
        STRING.put(string.pay_proceeding, "支付处理中");
        STRING.put(string.pay_support_bank_tips, "支持以下银行：");
        STRING.put(string.pay_user_guide_guard_tips, "360为您的每一笔支付保驾护航");
        STRING.put(string.pay_user_guide_guard_title, "支付安全有保障");
        STRING.put(string.pay_user_guide_jump_btn, "跳过");
        STRING.put(string.pay_user_guide_money_tips, "充值一次，游戏消费更便捷");
        STRING.put(string.pay_user_guide_money_title, "轻松充值");
        STRING.put(string.pay_user_guide_try_btn, "马上体验");
        STRING.put(string.phone_logining, "正在登录……");
        STRING.put(string.phone_num_already_bind_other_account, "该手机号已绑定其他帐号，请更换手机号");
        STRING.put(string.phone_num_binding, "正在绑定手机号……");
        STRING.put(string.phone_num_cannot_empty, "手机号不能为空");
        STRING.put(string.phone_num_illegal, "手机号不合法，请重新输入");
        STRING.put(string.phone_num_is, "手机号：");
        STRING.put(string.phone_num_length_illegal, "手机号长度不正确");
        STRING.put(string.phone_num_not_exist, "手机号不存在");
        STRING.put(string.phone_num_unbinding, "正在解除绑定……");
        STRING.put(string.phone_num_verifing, "正在验证手机号……");
        STRING.put(string.phone_sms_code_too_many_errors, "校验码错误次数过多，请改天再试");
        STRING.put(string.pls_input_sms_code, "未能自动读取短信，请手动输入校验码");
        STRING.put(string.pls_login_to_continue, "登录已失效，请重新登录后继续");
        // quit_alert_title and quit_alert_txt fall back by name, while quit_alert_tips and
        // quit_btn below are read from this table.
        STRING.put(string.query_user_info, "正在获取用户信息……");
        STRING.put(string.quit_alert_tips, "去论坛看看，和其他玩家一起交流吧");
        STRING.put(string.quit_btn, "退出游戏");
        // refresh, the reg_name keys, reg_pwd_empty and the retry_for_recharge keys, which come
        // just before this key in the enum, all fall back.
        STRING.put(string.send_sms_code_condition_illegal, "不满足发送条件，请稍后再试");
        STRING.put(string.send_sms_code_err_ip_forbid, "当前网络获取校验码过于频繁，请稍后再试");
        STRING.put(string.send_sms_code_err_phone_forbid, "该手机号暂时无法获取校验码");
        STRING.put(string.send_sms_code_interval_too_short, "获取太频繁，请稍后再试");
        STRING.put(string.send_sms_code_note, "校验码将以短信发送到您的手机，请注意查收");
        STRING.put(string.send_sms_code_too_many_times_today, "今天获取校验码次数过多，请明天再试");
        STRING.put(string.set_user_name_note, "帐号可用于登录，设置后不能修改");
        STRING.put(string.setting_user_name, "正在保存帐号……");
        STRING.put(string.settings_bbs_text, "论坛");
        STRING.put(string.settings_bindphone_text, "绑定手机");
        STRING.put(string.settings_close_text, "关闭");
        STRING.put(string.settings_context_wrong_tip, "当前界面无法截图，请稍后再试");
        STRING.put(string.settings_sd_card_is_full, "SD卡空间不足，无法保存截图");
        STRING.put(string.settings_sd_card_not_exist, "未检测到SD卡，无法保存截图");
        STRING.put(string.settings_service_text, "客服");
        STRING.put(string.sms_code_cannot_empty, "校验码不能为空");
        STRING.put(string.sms_code_err, "校验码错误，请重新输入");
        STRING.put(string.sms_code_is, "校验码：");
        STRING.put(string.sms_code_keyword, "校验码");
        STRING.put(string.sms_pay_sms_only_support_cmcc, "短信支付仅支持中国移动用户");
        STRING.put(string.sms_pay_sms_only_support_fixed_amount, "短信支付仅支持固定金额");
        STRING.put(string.sms_pay_sms_please_add_white, "请先将应用加入短信支付白名单");
        STRING.put(string.sms_pay_sms_please_set_params, "短信支付参数设置错误");
        STRING.put(string.sms_pay_sms_sending_fail, "短信发送失败");
        STRING.put(string.sms_pay_sms_sending_success, "短信发送成功");
        STRING.put(string.suggest_bind_new_phone_text, "更换后可用新手机号找回密码");
        STRING.put(string.suggest_bind_text, "建议绑定手机，方便找回密码");
        STRING.put(string.suggest_name_none_tips, "暂无推荐帐号，请换一个试试");
        STRING.put(string.suggest_name_tips, "推荐可用帐号：");
        STRING.put(string.to_bbs_btn, "进入论坛");
        STRING.put(string.topic_change_img_btn, "更换图片");
        STRING.put(string.topic_content_empty_tips, "内容不能为空");
        STRING.put(string.topic_content_hint, "请输入内容");
        // %1$s receives the character limit, so 500 gives 内容不能超过500个字符. The same pattern applies
        // to the too-short and title-length texts below.
        STRING.put(string.topic_content_too_long_tips, "内容不能超过%1$s个字符");
        STRING.put(string.topic_content_too_short_tips, "内容不能少于%1$s个字符");
        STRING.put(string.topic_del_img_btn, "删除图片");
        STRING.put(string.topic_header_title, "发表新帖");
        STRING.put(string.topic_img_not_exist_tips, "图片不存在");
        STRING.put(string.topic_img_open_failed_tips, "图片打开失败");
        STRING.put(string.topic_img_over_limit_tips, "图片不能超过5M，请换一张");
        STRING.put(string.topic_img_type_error_tips, "不支持该图片格式");
        STRING.put(string.topic_post_btn, "发表");
        STRING.put(string.topic_post_fail_tips, "发帖失败，请稍后再试");
        STRING.put(string.topic_post_fast_tips, "发帖太快了，请稍后再试");
        STRING.put(string.topic_post_success_tips, "发帖成功");
        STRING.put(string.topic_posting_tips, "正在发表……");
        STRING.put(string.topic_retry_btn, "重试");
        STRING.put(string.topic_title_empty_tips, "标题不能为空");
        STRING.put(string.topic_title_hint, "请输入标题");
        STRING.put(string.topic_title_too_long_tips, "标题不能超过%1$s个字符");
        STRING.put(string.topic_user_name_hint, "请设置帐号");
        STRING.put(string.topic_view_btn, "查看帖子");
        STRING.put(string.unbind_btn, "解绑");
        STRING.put(string.unbind_fail_tips, "解除绑定失败，请稍后再试");
        STRING.put(string.unbind_phone_comment, "解除绑定后将无法通过手机找回密码");
        STRING.put(string.unbind_success_tips, "解除绑定成功");
        STRING.put(string.unknown_error, "未知错误");
        // %1$s receives the amount limit that appears before 元 in the text.
        STRING.put(string.unpay_error_amount, "单笔金额不能超过%1$s元");
        // The text contains a font tag, so set as plain text the tag would appear literally. %1$s
        // sits inside the coloured span.
        STRING.put(string.user360_html, "360帐号：<font color='#f66900'>%1$s</font>");
        STRING.put(string.user_name_already_set, "帐号已经设置过了");
        STRING.put(string.user_name_cannot_empty, "帐号不能为空");
        STRING.put(string.user_name_contain_improper_content, "帐号包含不适当内容");
        STRING.put(string.user_name_invalid, "帐号不合法");
        STRING.put(string.user_name_is, "帐号：");
        STRING.put(string.user_name_length_error, "帐号长度不合法");
        STRING.put(string.user_name_set_pls, "请设置帐号：");
        STRING.put(string.user_not_exist, "用户不存在");
        // Among the last enum keys, turn_off, turn_on, wait_for_data_connect, wait_for_wifi_opt,
        // waiting_for_recharge, web_page_error, wrong_custom_amount, you_has_exchanged and yuan
        // have no entry and fall back.
        STRING.put(string.wrong_phone_num_pls_input_again, "手机号有误，请重新输入");
    }

    /**
     * A table entry always wins. For string.cancel there is none, so the text is
     * PluginMessageTable.getMessage(UiStringKey.cancel). A null key reaches key.name() and throws
     * NullPointerException.
     */
    public static String getString(OutRes.string key) {
        // The map is a raw HashMap, so this cast is where a non-String value would fail with
        // ClassCastException.
        String text = (String) STRING.get(key);
        // UiStringKey.valueOf throws IllegalArgumentException if UiStringKey has no constant of
        // the same name.
        return text != null ? text : PluginMessageTable.getMessage(UiStringKey.valueOf(key.name()));
    }

    /**
     * Lower-case enum name; keys for getString.
     */
    public static enum string {
        /**
         * A key missing from the table is found in UiStringKey by name only. Renaming such a
         * constant here breaks the lookup at run time, not at compile time.
         */
        account, account_360_name, account_bind_bank, account_bind_phone, account_recharge,
        account_recharge_record, account_type_error, account_type_illegal, after_x_sec_get_new_sms_code,
        alipay_install_hint, already_bind_a_phone_num, already_bind_this_phone_num, app_choice_tips,
        back_to_game, bbs_header_title, bind_card_label, bind_card_tips, bind_new_phone, bind_no_card_tips,
        bind_phone_account_cannot_empty, bind_phone_account_not_login, bind_phone_already_unbind,
        bind_phone_comment1, bind_phone_invalid_request, bind_phone_note, bind_phone_now,
        bind_phone_password_cannot_empty, bind_phone_reach_max_wrong_password_limit, bind_phone_show_captcha,
        bind_phone_tips, bind_phone_title, bind_phone_unknown, bind_phone_unknown_errno,
        bind_phone_wrong_captcha, bind_phone_wrong_params, bind_phone_wrong_password, bind_x_phone_success,
        cancel, cancel_modify, card_money_choice, card_num, checking_safty_pay_ver, coin, confirm,
        cservice_btn_send, cservice_editor_hint, cservice_had_reply, cservice_had_send,
        cservice_msg_send_failure, cservice_msg_sending, cservice_new_replied, debug_mode_pro,
        denomination_tip, do_it_later, error_card_num, error_card_password, exchange_from_360_coin,
        exchange_from_renminbi, face_value, flight_mode_forbid_data, get_sms_code, input_integer,
        input_password_hint, input_phone_num_hint, input_sms_code_hint, input_user_name_hint,
        install_failed_cos_io, install_hint, liang_silver, loading_error_tips, loading_tip,
        login_password_is, max_amount, min_amount, modify_bind_phone_title, modify_bind_text, name_set_error,
        name_setting_tips, network_not_connected, next_step, no_app_choice_tips, no_recharge_record,
        note_tips, only_phone_account_cannot_modify_bind_quc_err_308, order_account, order_num,
        order_num_achieve_fail, order_submitted, order_submitted_tip, other_amount, page_title_reg, password,
        pay_all_record, pay_cancel, pay_errorcode_1014, pay_errorcode_15, pay_errorcode_16, pay_errorcode_17,
        pay_errorcode_19, pay_errorcode_prefix, pay_fail, pay_fail_record, pay_fail_repeate_order,
        pay_learn_more, pay_login_expiry, pay_login_name_can_not_be_empty, pay_login_not_exist,
        pay_login_user_name_tip, pay_login_user_pwd_tip, pay_mobile_card_tip, pay_mobile_card_tips,
        pay_on_going, pay_proceeding, pay_qihoo_card_tips, pay_succeed, pay_success_record,
        pay_support_bank_tips, pay_user_guide_guard_tips, pay_user_guide_guard_title,
        pay_user_guide_jump_btn, pay_user_guide_money_tips, pay_user_guide_money_title,
        pay_user_guide_try_btn, payment_amount_with_money, payment_product_name, payment_user_name,
        phone_logining, phone_num_already_bind_other_account, phone_num_binding, phone_num_cannot_empty,
        phone_num_illegal, phone_num_is, phone_num_length_illegal, phone_num_not_exist, phone_num_unbinding,
        phone_num_verifing, phone_sms_code_too_many_errors, please_select, pls_input_sms_code,
        pls_login_to_continue, product_entry, qib_balance_label, qib_balance_not_enough, qib_query_fail,
        qib_query_success, query_user_info, quit_alert_tips, quit_alert_title, quit_alert_txt, quit_btn,
        recharge_ammount, refresh, reg_name_empty, reg_name_hint, reg_name_only_digit, reg_name_start_360U,
        reg_name_too_long, reg_name_too_short, reg_name_used, reg_name_with_special, reg_pwd_empty,
        reinput_card_num, reinput_card_password, restart_then_refresh, retry_for_recharge,
        retry_for_recharge_order, send_sms_code_condition_illegal, send_sms_code_err_ip_forbid,
        send_sms_code_err_phone_forbid, send_sms_code_interval_too_short, send_sms_code_note,
        send_sms_code_too_many_times_today, set_user_name_note, setting_user_name, settings_bbs_text,
        settings_bindphone_text, settings_close_text, settings_context_wrong_tip, settings_sd_card_is_full,
        settings_sd_card_not_exist, settings_service_text, sms_code_cannot_empty, sms_code_err, sms_code_is,
        sms_code_keyword, sms_pay_sms_only_support_cmcc, sms_pay_sms_only_support_fixed_amount,
        sms_pay_sms_please_add_white, sms_pay_sms_please_set_params, sms_pay_sms_sending_fail,
        sms_pay_sms_sending_success, suggest_bind_new_phone_text, suggest_bind_text, suggest_name_none_tips,
        suggest_name_tips, to_bbs_btn, topic_change_img_btn, topic_content_empty_tips, topic_content_hint,
        topic_content_too_long_tips, topic_content_too_short_tips, topic_del_img_btn, topic_header_title,
        topic_img_not_exist_tips, topic_img_open_failed_tips, topic_img_over_limit_tips,
        topic_img_type_error_tips, topic_post_btn, topic_post_fail_tips, topic_post_fast_tips,
        topic_post_success_tips, topic_posting_tips, topic_retry_btn, topic_title_empty_tips,
        topic_title_hint, topic_title_too_long_tips, topic_user_name_hint, topic_view_btn, turn_off, turn_on,
        unbind_btn, unbind_fail_tips, unbind_phone_comment, unbind_success_tips, unknown_error,
        unpay_error_amount, user360_html, user_name_already_set, user_name_cannot_empty,
        user_name_contain_improper_content, user_name_invalid, user_name_is, user_name_length_error,
        user_name_set_pls, user_not_exist, wait_for_data_connect, wait_for_wifi_opt, waiting_for_recharge,
        web_page_error, wrong_custom_amount, wrong_phone_num_pls_input_again, you_has_exchanged, yuan
    }

}
