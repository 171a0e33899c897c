/*
 * Maps UI string keys to the Chinese text the plugin's screens display, so callers fetch a message
 * by key instead of embedding literals. A static initializer fills one HashMap when the class is
 * first initialized, and getMessage is the class's only way to read it. Nothing writes to the map
 * after that block, so its contents stay fixed for the life of the class. Some values are plain
 * labels, some are String.format patterns with positional %n$s slots, and a few carry HTML tags or
 * \n line breaks that the caller has to render to match.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.HashMap;

/**
 * All state is static and no method needs an instance; the final modifier stops subclasses, while
 * lookups go through the static method.
 */
public final class PluginMessageTable {
	/**
	 * A raw HashMap, so get returns Object and getMessage casts it back to String; every value
	 * stored below is a String literal, so that cast holds for every key in the table. Lookups
	 * rely on UiStringKey's equals and hashCode. The map is private and only written in the static
	 * block, and class initialization finishes before any thread can call getMessage, so later
	 * reads from any thread see the complete table.
	 */
	private static final HashMap messageMap = new HashMap();
	
	static {
		messageMap.put(UiStringKey.op_success, "操作成功");
		messageMap.put(UiStringKey.go_back, "返回");
		// The two leading spaces are part of the value and reach the display unchanged, as do
		// those on page_title_contract; trimming them changes what is shown.
		messageMap.put(UiStringKey.page_title_reg, "  360帐号注册");
		messageMap.put(UiStringKey.page_title_contract, "  360用户服务协议");
		messageMap.put(UiStringKey.order_num_achieve_fail, "获取订单号失败");
		messageMap.put(UiStringKey.pay_on_going, "正在支付");
		messageMap.put(UiStringKey.confirm, "确定");
		messageMap.put(UiStringKey.confirm_tips, "您确定吗？");
		messageMap.put(UiStringKey.checking_safty_pay_ver, "正在检测安全支付服务版本");
		messageMap.put(UiStringKey.install_hint, "安装提示");
		// The escaped \n\n leaves an empty line between the notice and the prompt to tap confirm,
		// so this text needs a multi-line view to read as intended.
		messageMap.put(UiStringKey.alipay_install_hint, "为保证您的交易安全，需要您安装支付宝安全支付服务，才能进行付款。\n\n点击确定，立即安装。");
		messageMap.put(UiStringKey.unionpay_install_hint, "获取支付控件失败，请先安装银联安全支付控件~");
		messageMap.put(UiStringKey.cancel, "取消");
		messageMap.put(UiStringKey.network_not_connected, "无法连接到网络，请检查您的手机网络设置！");
		messageMap.put(UiStringKey.loading, "加载中……");
		messageMap.put(UiStringKey.loading_tip, "努力加载中，请稍候……");
		messageMap.put(UiStringKey.loading_error_tips, "加载失败了，请稍后再试");
		messageMap.put(UiStringKey.exit_confirm, "您确认要退出登录?");
		messageMap.put(UiStringKey.waiting_for_recharge, "正在处理中 ，请稍候……");
		messageMap.put(UiStringKey.retry_for_recharge, "充值未成功，请重试……");
		messageMap.put(UiStringKey.retry_for_recharge_order, "充值未成功，请返回游戏重新下单");
		messageMap.put(UiStringKey.amount_format_fail, "支付金额不能被正确格式化！");
		messageMap.put(UiStringKey.amount_wrong, "金额有误！");
		// The four ASCII spaces inside this two-character label are part of the text, as in
		// commodity below; they widen short labels so they sit closer to the width of longer ones.
		messageMap.put(UiStringKey.game, "游    戏：");
		messageMap.put(UiStringKey.payment_info, "支付信息");
		messageMap.put(UiStringKey.user_name, "帐号：");
		messageMap.put(UiStringKey.commodity, "商    品：");
		messageMap.put(UiStringKey.warm_hint_by_360, "360温馨提示:");
		// pay_jcard_tips further down stores the same sentence under its own key, so editing one
		// leaves the other unchanged.
		messageMap.put(UiStringKey.payment_info_confirm, "为了保证账户安全，请确认支付信息");
		messageMap.put(UiStringKey.payment_amount, "支付金额:");
		messageMap.put(UiStringKey.yuan, "元");
		messageMap.put(UiStringKey.pay_by_alipay, "支付宝支付");
		messageMap.put(UiStringKey.pay_by_unionpay, "银联支付");
		messageMap.put(UiStringKey.pay_by_credit_card, "信用卡快捷支付");
		messageMap.put(UiStringKey.pay_by_360_coin, "360币支付");
		messageMap.put(UiStringKey.pay_by_recharge_card, "充值卡支付");
		messageMap.put(UiStringKey.pay_zfb_tips, "请确认支付信息后，到支付宝支付");
		// This plural-named key holds the full sentence, while pay_mobile_card_tip further down
		// holds only its first clause; the two keys differ only by the trailing s, so check which
		// one a screen asks for before editing.
		messageMap.put(UiStringKey.pay_mobile_card_tips, "支持移动、联通、电信充值卡，卡内余额将充入您的360帐号中");
		messageMap.put(UiStringKey.pay_qihoo_card_tips, "卡内余额将充入您的360帐号中");
		messageMap.put(UiStringKey.pay_qihoo_bi_tips, "请确认支付信息后，到支付中心支付");
		messageMap.put(UiStringKey.pay_jcard_tips, "为了保证账户安全，请确认支付信息");
		messageMap.put(UiStringKey.going_to_payment_center, "正在前往支付中心，请稍候……");
		messageMap.put(UiStringKey.other_amount, "其他金额：");
		messageMap.put(UiStringKey.tap_to_input, "点击输入");
		messageMap.put(UiStringKey.coin, "个币");
		messageMap.put(UiStringKey.min_amount, "最小金额：");
		messageMap.put(UiStringKey.max_amount, "最大金额：");
		// The gaps here are U+3000 ideographic spaces, not ASCII ones; each is one character wide,
		// so this label and card_num take the same width as four-character labels such as
		// reg_phone_pwd's text.
		messageMap.put(UiStringKey.denomination_tip, "面　　额：");
		messageMap.put(UiStringKey.card_num, "卡　　号：");
		messageMap.put(UiStringKey.password, "密码：");
		messageMap.put(UiStringKey.reinput_card_num, "请输入卡号");
		messageMap.put(UiStringKey.reinput_card_password, "请输入密码");
		messageMap.put(UiStringKey.error_card_num, "卡号错误，请重新输入");
		messageMap.put(UiStringKey.error_card_password, "密码错误，请重新输入");
		messageMap.put(UiStringKey.web_page_error, "您访问的页面好像出错了！");
		messageMap.put(UiStringKey.restart_then_refresh, "重新启动网络再刷新试试：");
		messageMap.put(UiStringKey.refresh, "刷新");
		messageMap.put(UiStringKey.turn_off, "关闭");
		messageMap.put(UiStringKey.turn_on, "开启");
		// %1$s is a positional String.format slot: String.format(text, "开启") returns
		// "正在开启Wifi,请稍候...". wait_for_data_connect below works the same way. Formatting with no
		// argument throws MissingFormatArgumentException, and showing the raw text leaves "%1$s"
		// visible.
		messageMap.put(UiStringKey.wait_for_wifi_opt, "正在%1$sWifi,请稍候...");
		messageMap.put(UiStringKey.wait_for_data_connect, "正在%1$s数据连接,请稍候...");
		messageMap.put(UiStringKey.flight_mode_forbid_data, "飞行模式无法操作数据连接...");
		messageMap.put(UiStringKey.recharge_pay, "充值支付");
		messageMap.put(UiStringKey.congratulate_pay_succeed, "恭喜您已支付成功！");
		messageMap.put(UiStringKey.order_submitted, "订单已提交！");
		messageMap.put(UiStringKey.order_on_handling, "系统正在处理您的订单请求，请稍后查看到账情况。");
		messageMap.put(UiStringKey.order_submitted_tip, "系统正在处理您的订单请求，到账时间约为1-2分钟，请稍后到充值记录或应用中查看到账情况。");
		messageMap.put(UiStringKey.continue_recharge, "继续充值");
		messageMap.put(UiStringKey.continue_buy, "继续购买");
		messageMap.put(UiStringKey.back_to_game, "返回游戏");
		// One slot, placed before the unit: String.format(text, "50") gives "您已经成功兑换了50两黄金".
		messageMap.put(UiStringKey.exchange_gold_succeed, "您已经成功兑换了%1$s两黄金");
		messageMap.put(UiStringKey.account, "用户：");
		messageMap.put(UiStringKey.purchase, "购买：");
		messageMap.put(UiStringKey.price_in_yuan, "金额：");
		messageMap.put(UiStringKey.order_num, "订单号：");
		messageMap.put(UiStringKey.recharge_illustration, "充值说明");
		messageMap.put(UiStringKey.order_account, "订单帐号：");
		messageMap.put(UiStringKey.recharge_ammount, "充值金额：");
		messageMap.put(UiStringKey.recharge_mode, "充值方式：");
		// The same text as price_in_yuan, but held under its own key, so either label can be
		// changed on its own.
		messageMap.put(UiStringKey.recharge_record_ammount, "金额：");
		messageMap.put(UiStringKey.pay_result, "支付结果");
		messageMap.put(UiStringKey.pay_succeed, "成功");
		messageMap.put(UiStringKey.pay_fail, "未成功");
		messageMap.put(UiStringKey.pay_fail_info, "支付失败，请重试......");
		messageMap.put(UiStringKey.pay_fail_info_order, "支付失败，请返回游戏重新下单");
		messageMap.put(UiStringKey.pay_fail_repeate_order, "订单已失效，请返回游戏重新下单");
		messageMap.put(UiStringKey.pay_cancel, "支付取消");
		messageMap.put(UiStringKey.no_recharge_record, "暂无充值记录");
		messageMap.put(UiStringKey.product_entry, "商品：");
		messageMap.put(UiStringKey.you_has_exchanged, "您已经兑换了");
		messageMap.put(UiStringKey.recharge_center, "360支付");
		messageMap.put(UiStringKey.liang_silver, "两银子");
		messageMap.put(UiStringKey.order_submitted_query_record_later, "订单已提交，请稍后查询充值记录结果！");
		messageMap.put(UiStringKey.wrong_custom_amount, "自定义金额有误，请重新输入");
		messageMap.put(UiStringKey.please_select, "请选择");
		messageMap.put(UiStringKey.face_value, "面值：");
		messageMap.put(UiStringKey.exchange_from_360_coin, "个360币可兑换");
		messageMap.put(UiStringKey.exchange_from_renminbi, "元人民币可兑换");
		messageMap.put(UiStringKey.recharge_record, "充值记录");
		messageMap.put(UiStringKey.pay_mobile_card_tip, "支持移动、联通、电信充值卡");
		// The argument is printed through %s, that is, by its toString, so the caller must pass an
		// already formatted amount: "6.00" gives "支付金额:6.00元", while a double 6.0 would print as
		// "6.0".
		messageMap.put(UiStringKey.payment_amount_with_money, "支付金额:%1$s元");
		messageMap.put(UiStringKey.payment_product_name, "商品：%1$s");
		messageMap.put(UiStringKey.payment_user_name, "用户：%1$s");
		messageMap.put(UiStringKey.card_money_choice, "请选择充值卡面值");
		messageMap.put(UiStringKey.pay_login_success, "登录成功");
		messageMap.put(UiStringKey.pay_login_fail, "登录失败");
		messageMap.put(UiStringKey.pay_login_account_invalid, "帐号不可登录");
		messageMap.put(UiStringKey.pay_login_expiry, "用户会话已过期，请重新登录");
		messageMap.put(UiStringKey.pay_login_name_can_not_be_empty, "帐号不能为空");
		messageMap.put(UiStringKey.pay_login_name_or_pwd_error, "帐号或密码不正确");
		messageMap.put(UiStringKey.pay_login_too_times, "密码错误次数过多，请改天再试");
		messageMap.put(UiStringKey.pay_login_tip, "360帐号登录");
		messageMap.put(UiStringKey.pay_login_user_name_tip, "帐号:");
		messageMap.put(UiStringKey.pay_login_user_name_hint_tip, "用户名/手机号/邮箱");
		messageMap.put(UiStringKey.pay_login_user_pwd_tip, "密码:");
		messageMap.put(UiStringKey.pay_login_user_pwd_hint_tip, "密码");
		messageMap.put(UiStringKey.pay_login_memory_pwd, "记住密码");
		messageMap.put(UiStringKey.pay_login_forget_pwd, "找回密码");
		messageMap.put(UiStringKey.pay_qr_register_txt, "手机号一键注册");
		messageMap.put(UiStringKey.pay_login_txt, "立即登录");
		messageMap.put(UiStringKey.pay_security_code_tip, "校验码:");
		messageMap.put(UiStringKey.pay_security_code_hint_tip, "请输入校验码");
		messageMap.put(UiStringKey.pay_click_security_code_tip, "点击校验码,换一张");
		messageMap.put(UiStringKey.pay_security_code_error, "校验码错误");
		// The bullet characters and the \n\n breaks are literal characters in the string, so the
		// two points appear as separate paragraphs only in a multi-line view.
		messageMap.put(UiStringKey.pay_find_password_tip, "• 您可以访问account.example找回密码\n\n• 您也可以通过以下方式联系我们");
		messageMap.put(UiStringKey.pay_iknow_btn, "知道了");
		messageMap.put(UiStringKey.pay_username_or_password_null, "帐号或密码不能为空");
		messageMap.put(UiStringKey.find_pwd_title, "找回密码");
		messageMap.put(UiStringKey.reg_phone_account, "帐　　号：");
		messageMap.put(UiStringKey.reg_phone_pwd, "初始密码：");
		messageMap.put(UiStringKey.reg_phone_set_pwd_tip, "为方便您记忆，可输入新密码");
		messageMap.put(UiStringKey.my_pay_record_text, "我的充值记录：");
		// pay_success_record and pay_fail_record repeat the texts of pay_succeed and pay_fail
		// above under separate keys, so the two places can be worded apart later.
		messageMap.put(UiStringKey.pay_success_record, "成功");
		messageMap.put(UiStringKey.pay_fail_record, "未成功");
		messageMap.put(UiStringKey.pay_all_record, "全部");
		// Three positional slots filled in order: String.format(text, "10", "100", "个币") gives
		// "您已成功充值10元，兑换了100个币。". Fewer than three arguments throws MissingFormatArgumentException;
		// extra arguments are ignored.
		messageMap.put(UiStringKey.pay_succeed_tip, "您已成功充值%1$s元，兑换了%2$s%3$s。");
		messageMap.put(UiStringKey.pay_failed_tip, "充值未成功,");
		// Each result code's text sits under its own key. This class only stores the texts and has
		// no code-to-key lookup, so a key with no put here makes getMessage return null.
		messageMap.put(UiStringKey.pay_errorcode_19, "正在处理中，请不要重复提交。");
		messageMap.put(UiStringKey.pay_errorcode_18, "已扣费，游戏正在发货中，若有疑问请联系游戏客服。");
		messageMap.put(UiStringKey.pay_errorcode_17, "已使用过，请到游戏中查询到账情况。");
		messageMap.put(UiStringKey.pay_errorcode_16, "充值未成功，请稍后再试。");
		messageMap.put(UiStringKey.pay_errorcode_15, "已使用过，请换张卡试试吧。若您之前已使用该卡成功充值，请到游戏中查询到账情况。");
		messageMap.put(UiStringKey.pay_errorcode_1014, "卡号密码验证失败，请稍后再试。");
		messageMap.put(UiStringKey.pay_errorcode_10119, "目前不支持该面值的充值卡。");
		// Two slots: String.format(text, "X", "1234") gives "X(尾号:1234)", with the first argument
		// before the parenthesis and the second after the colon.
		messageMap.put(UiStringKey.pay_errorcode_prefix, "%1$s(尾号:%2$s)");
		messageMap.put(UiStringKey.input_integer, "请输入整数");
		messageMap.put(UiStringKey.security_code_tip, "校验码不能为空");
		messageMap.put(UiStringKey.congratulate_exchange_succeed, "恭喜您已成功兑换");
		messageMap.put(UiStringKey.reg_btn, "立即注册");
		messageMap.put(UiStringKey.reg_cancle, "取消注册");
		messageMap.put(UiStringKey.reg_phone_tab, "手机号注册");
		messageMap.put(UiStringKey.reg_name_tab, "帐号注册");
		messageMap.put(UiStringKey.reg_show_pwd, "  显示密码");
		messageMap.put(UiStringKey.reg_user_contract, " 360用户服务协议");
		// Holds HTML (<br/> and a <font color> tag), so it reads correctly only through an
		// HTML-aware renderer; a plain text view prints the tags as written.
		messageMap.put(UiStringKey.reg_approve_contract, "<br/><font color='#ddaa00'>您尚未同意360用户服务协议</font><br/>");
		messageMap.put(UiStringKey.reg_back_check, "返回勾选");
		messageMap.put(UiStringKey.reg_back_login, "返回登录");
		messageMap.put(UiStringKey.reg_name_empty, "请输入帐号");
		messageMap.put(UiStringKey.reg_name_used, "帐号已经被使用");
		messageMap.put(UiStringKey.reg_name_vacant, "帐号不能为空");
		messageMap.put(UiStringKey.reg_name_invalid, "帐号包含不适当内容");
		// The slot takes the length limit: String.format(text, 16) gives "帐号太长，请使用16位以内字符".
		// reg_name_too_short, reg_mail_too_long and the two reg_pwd length messages take one
		// argument the same way.
		messageMap.put(UiStringKey.reg_name_too_long, "帐号太长，请使用%1$s位以内字符");
		messageMap.put(UiStringKey.reg_name_too_short, "帐号太短，请使用%1$s位以上字符");
		messageMap.put(UiStringKey.reg_name_only_digit, "帐号不能为纯数字");
		messageMap.put(UiStringKey.reg_name_start_360U, "帐号不能以 360U开头");
		messageMap.put(UiStringKey.reg_name_with_special, "帐号不能包含特殊字符");
		messageMap.put(UiStringKey.reg_name_have_chinese, "帐号不能包含中文");
		messageMap.put(UiStringKey.reg_mail_format, "邮箱格式错误");
		messageMap.put(UiStringKey.reg_mail_too_long, "邮箱帐号，请使用%1$s位以内字符");
		messageMap.put(UiStringKey.reg_name_hint, "数字字母组合");
		// The padding spaces on both sides belong to the progress text and are returned verbatim;
		// reg_set_pwd_process and the real-name progress texts are padded the same way.
		messageMap.put(UiStringKey.reg_account_process, "    正在创建帐号...    ");
		messageMap.put(UiStringKey.reg_account_vacant, "帐号不能为空");
		messageMap.put(UiStringKey.reg_account_type, "帐号类型不合法");
		messageMap.put(UiStringKey.reg_account_length, "帐号长度不合法");
		messageMap.put(UiStringKey.reg_account_invalid, "帐号不合法");
		messageMap.put(UiStringKey.reg_account_used, "帐号已存在");
		// The same key and text as the reg_account_invalid put a few lines above; put replaces the
		// earlier value with an identical one, so the table still holds a single entry for this
		// key.
		messageMap.put(UiStringKey.reg_account_invalid, "帐号不合法");
		messageMap.put(UiStringKey.reg_phone_tips1, "将使用当前手机号码作为您的360帐号");
		messageMap.put(UiStringKey.reg_phone_tips2, "将用您的手机发送验证短信");
		messageMap.put(UiStringKey.reg_phone_invalid, "网络请求超时！ 您可以使用帐号快速注册");
		messageMap.put(UiStringKey.reg_sms_send_fail, "短信发送失败！ 您可以使用帐号快速注册");
		messageMap.put(UiStringKey.reg_phone_inuse, "手机号码已被注册过！您可以使用帐号快速注册");
		messageMap.put(UiStringKey.reg_phone_no_sim, "未检测到SIM卡！您可以使用帐号快速注册");
		messageMap.put(UiStringKey.reg_phone_success, "注册成功");
		messageMap.put(UiStringKey.reg_start_game, "进入游戏");
		messageMap.put(UiStringKey.reg_phone_used_start_game, "");
		messageMap.put(UiStringKey.reg_setpwd_start_game, "设置密码并进入游戏");
		messageMap.put(UiStringKey.reg_set_pwd_fail, "设置密码失败");
		messageMap.put(UiStringKey.reg_set_pwd_process, "正在设置密码...    ");
		messageMap.put(UiStringKey.reg_phone_used_dlg_tip, "若忘记密码，可在此处重置密码");
		messageMap.put(UiStringKey.reg_phone_used_dlg_title, "手机号已被注册过，可直接进入游戏");
		messageMap.put(UiStringKey.reg_resetpwd_start_game, "重置密码并进入游戏");
		messageMap.put(UiStringKey.reg_phone_used_pwd, "密　　码：");
		messageMap.put(UiStringKey.reg_pwd_empty, "请输入密码");
		// Two slots for the lower and upper bound: String.format(text, 6, 20) gives "6-20个字符", the
		// same wording reset_pwd_newpwd_hint stores as a fixed literal.
		messageMap.put(UiStringKey.reg_pwd_hint, "%1$s-%2$s个字符");
		messageMap.put(UiStringKey.reg_pwd_invalid, "密码不合法");
		messageMap.put(UiStringKey.reg_pwd_too_long, "密码太长，请使用%1$s位以内字符");
		messageMap.put(UiStringKey.reg_pwd_too_short, "密码太短，请使用%1$s位以上字符");
		messageMap.put(UiStringKey.reg_pwd_poor, "密码过于简单，安全级别太低");
		messageMap.put(UiStringKey.reg_req_source, "请求来源不合法");
		messageMap.put(UiStringKey.reg_encryption_invalid, "加密方式不合法");
		messageMap.put(UiStringKey.reg_mid_invalid, "客户端产品标示mid不合法");
		messageMap.put(UiStringKey.reg_network_error, "网络错误，注册失败！");
		// Mixes HTML with one %1$s slot, so String.format must run first and the HTML rendering
		// after it; rendering first would leave the slot unfilled. The argument is inserted as it
		// is, so a < in it would be read as markup.
		messageMap.put(UiStringKey.reg_success, "<br/><font>注册成功！</font><br/>360帐号: <font color='#55aa55'>%1$s</font><br/><font color='#ddaa00'>该账户可在360所以产品中使用</font><br/>");
		messageMap.put(UiStringKey.reg_verify_need, "连续注册过多，请输入校验码");
		messageMap.put(UiStringKey.reg_verify_error, "校验码不合法");
		messageMap.put(UiStringKey.ssl_error_msg, "SSL认证失败，请检查手机日期。");
		messageMap.put(UiStringKey.not_ask_intall_again, "不再提示");
		
		messageMap.put(UiStringKey.ask_install_title, "安装");
		messageMap.put(UiStringKey.ask_install_message, "为保障您的帐号安全，请安装360帐号安全登录器");
		// The \n puts the question on its own line under the notice.
		messageMap.put(UiStringKey.ask_update_message, "检测到安全登录器有更新。\n立即安装？");
		messageMap.put(UiStringKey.install_failed_cos_io, "读写失败导致无法安装");
		messageMap.put(UiStringKey.login_ongoing, "正在登录……");
		messageMap.put(UiStringKey.switch_account, "切换帐号");
		messageMap.put(UiStringKey.user360, "360帐号");
		// Begins with a comma and has no slot, so it reads as a sentence only when other text is
		// placed in front of it.
		messageMap.put(UiStringKey.welcome, ",欢迎您！");
		messageMap.put(UiStringKey.mail_choice_title, "选择电子邮件客户端");
		messageMap.put(UiStringKey.kefu_email_tips, " 客服邮箱：");
		messageMap.put(UiStringKey.kefu_email, "support@service.example");
		messageMap.put(UiStringKey.feedback_label, " 用户反馈：");
		messageMap.put(UiStringKey.feedback_tips, " 进入反馈页面");
		messageMap.put(UiStringKey.feedback_tips2, "用户反馈");
		messageMap.put(UiStringKey.real_name_reg_logo_tip, "  360手机游戏实名注册");
		messageMap.put(UiStringKey.real_name_reg_btn, "进入游戏");
		messageMap.put(UiStringKey.real_name_reg_tip, "根据《网游游戏管理暂行办法》，手机游戏用户需使用有效身份证进行实名注册。");
		messageMap.put(UiStringKey.real_name_reg_name_tip, "姓　名：");
		messageMap.put(UiStringKey.real_name_reg_id_number_tip, "身份证：");
		messageMap.put(UiStringKey.real_name_reg_name_hint, "张三");
		messageMap.put(UiStringKey.real_name_reg_id_number_hint, "110101199003071234");
		messageMap.put(UiStringKey.real_name_reg_name_input_right_name, "请输入正确的姓名");
		messageMap.put(UiStringKey.real_name_reg_id_number_input_right_number, "请输入正确身份证号");
		messageMap.put(UiStringKey.real_name_reg_id_number_invalid, "身份证校验未通过");
		messageMap.put(UiStringKey.real_name_reg_account_process,"    正在实名注册...    ");
		messageMap.put(UiStringKey.real_name_reg_request_process, "    正在请求实名注册...    ");
		messageMap.put(UiStringKey.quit_alert_title, "退出");
		messageMap.put(UiStringKey.quit_game_btn, "退出");
		messageMap.put(UiStringKey.cancel_quit_btn, "取消");
		messageMap.put(UiStringKey.quit_alert_txt, "您确定要退出游戏吗？");
		messageMap.put(UiStringKey.quit_bbs_browser_title, "选择浏览器");
		messageMap.put(UiStringKey.pay_login_parent_guardianship_tip, "未成年人家长监护工程");
		messageMap.put(UiStringKey.reg_user_experience, "体验改进计划");
		messageMap.put(UiStringKey.page_tile_experience, "  360体验改进计划");
		messageMap.put(UiStringKey.reg_user_experience_join, "加入360用户体验改进计划");
		messageMap.put(UiStringKey.qib_balance_not_enough, "余额不足");
		messageMap.put(UiStringKey.qib_balance_label, "360币余额：");
		messageMap.put(UiStringKey.qib_query_success, "余额查询成功");
		messageMap.put(UiStringKey.qib_query_fail, "余额查询失败，请稍后再试");
		messageMap.put(UiStringKey.choice_tips, "请选择要使用的应用程序：");
		messageMap.put(UiStringKey.no_choice_tips, "没有可用的应用程序");
		messageMap.put(UiStringKey.time_out, "请求超时，请稍后再试～");
		messageMap.put(UiStringKey.note_tips, "说明：");
		messageMap.put(UiStringKey.io_exception, "请求失败，请稍后再试～");
		messageMap.put(UiStringKey.ssl_exception, "连接服务器失败，请正确设置手机日期后重试");
		messageMap.put(UiStringKey.apn_wap_tips, "wap接入点异常，请切换网络至net接入点");
		messageMap.put(UiStringKey.send, "发送");
		messageMap.put(UiStringKey.invite_sms, "邀请短信");
		messageMap.put(UiStringKey.phone_number, "手机号:");
		messageMap.put(UiStringKey.verify_phone_number_title, "绑定手机号");
		messageMap.put(UiStringKey.verify_phone_number_bind_current, "绑定当前手机号");
		messageMap.put(UiStringKey.verify_phone_number_bind_other, "绑定其他手机号");
		messageMap.put(UiStringKey.verify_phone_number_request_timeout, "绑定请求超时");
		messageMap.put(UiStringKey.verify_phone_number_phone_has_bind, "该手机号已被绑定，请输入其他手机号");
		messageMap.put(UiStringKey.verify_phone_number_account_has_bind, "该360帐号已经绑定过其他手机号");
		messageMap.put(UiStringKey.verify_phone_number_other_tip, "绑定当前手机号失败，请绑定其它手机号");
		messageMap.put(UiStringKey.verify_phone_number_message, "绑定手机可以找回密码，还能保证付费安全哦~");
		messageMap.put(UiStringKey.verify_phone_number_hint, "用于接收验证短信");
		messageMap.put(UiStringKey.verify_phone_number_action, "获取校验码");
		messageMap.put(UiStringKey.verify_phone_number_progress, "正在验证手机号......");
		messageMap.put(UiStringKey.sms_code, "校验码：");
		messageMap.put(UiStringKey.verify_sms_code_title, "验证手机号");
		messageMap.put(UiStringKey.verify_sms_code_message, "已向您的手机发送短信校验码，邮递员已经在路上了哦...");
		// One slot for the number shown to the user; the six-digit count in the sentence is fixed
		// text and is not checked here.
		messageMap.put(UiStringKey.verify_sms_code_message_1, "请输入发送至手机%1$s的6位校验码，完成绑定");
		messageMap.put(UiStringKey.verify_sms_code_hint, "输入校验码");
		messageMap.put(UiStringKey.verify_sms_code_action, "立刻绑定手机");
		messageMap.put(UiStringKey.verify_sms_code_progress, "手机号绑定成功！");
		messageMap.put(UiStringKey.verify_sms_code_refresh, "重新获取");
		
		messageMap.put(UiStringKey.error_empty_phone_number, "请输入手机号");
		messageMap.put(UiStringKey.error_empty_sms_code, "请输入校验码");
		messageMap.put(UiStringKey.error_invaid_phone_number, "手机号无效，请重新输入");
		messageMap.put(UiStringKey.error_invaid_phone_number_len, "手机号长度不正确");
		messageMap.put(UiStringKey.error_invaid_sms_code, "校验码输入不正确");
		messageMap.put(UiStringKey.error_invaid_sms_code_len, "校验码长度不正确");
		messageMap.put(UiStringKey.error_timeout, "请求超时");
		
		// The keys ending in _server hold texts close to the client-side error_invaid_sms_code and
		// error_empty_sms_code above but worded differently, so each source can show its own
		// message.
		messageMap.put(UiStringKey.error_invaid_sms_code_server, "短信校验码错误");
		messageMap.put(UiStringKey.error_empty_sms_code_server, "短信校验码不能为空");
		messageMap.put(UiStringKey.error_try_sms_code_too_more_server, "校验码错误次数过多，请改天再试");
		
		messageMap.put(UiStringKey.login_success, "登录成功!");
		messageMap.put(UiStringKey.find_pwd_tip_1, "您可以通过手机或电脑");
		// Holds an HTML anchor written with escaped quotes; shown as plain text the tag appears
		// literally, so it needs HTML rendering to display as a link.
		messageMap.put(UiStringKey.find_pwd_url, "访问 <a href=\"http://account.example/findpwdwap/\" >account.example</a> 找回密码");
		messageMap.put(UiStringKey.find_pwd_tip_2, "您也可以通过以下方式联系我们");
		messageMap.put(UiStringKey.find_pwd_email, "客服邮箱：support@service.example");
		messageMap.put(UiStringKey.find_pwd_input_tip1_1, "已绑定手机号，通过手机验证找回");
		messageMap.put(UiStringKey.find_pwd_input_tip1_2, "抱歉，帐号不存在，您可以立即抢注或核对后重新输入账号");
		messageMap.put(UiStringKey.find_pwd_input_edit_hint, "请输入帐号/绑定的手机号");
		messageMap.put(UiStringKey.find_pwd_input_edit_txt, "帐号：");
		messageMap.put(UiStringKey.find_pwd_input_btn_txt, "验证身份");
		messageMap.put(UiStringKey.find_pwd_input_tip2, "未绑定手机号，通过其他方式找回");
		messageMap.put(UiStringKey.find_pwd_input_tip1_3, "抱歉，帐号不存在，请核对后重新输入账号");
		messageMap.put(UiStringKey.reg_wait_sms_tip, "已向您的手机发送短信校验码，邮递员已经在路上了哦...");
		messageMap.put(UiStringKey.reg_wait_sms_edit_code_txt, "校验码：");
		messageMap.put(UiStringKey.reg_wait_sms_refetch_btn_txt, "重新获取");
		messageMap.put(UiStringKey.reg_wait_sms_btn_txt, "立即注册");
		messageMap.put(UiStringKey.reset_pwd_sms_send, "已向您的手机发送短信校验码");
		messageMap.put(UiStringKey.reset_pwd_sms_code_input_hint, "输入校验码");
		messageMap.put(UiStringKey.reset_pwd_refetch_btn_txt, "重新获取");
		messageMap.put(UiStringKey.reset_pwd_newpwd_txt, "新密码：");
		messageMap.put(UiStringKey.reset_pwd_newpwd_hint, "6-20个字符，区分大小写");
		messageMap.put(UiStringKey.reset_pwd_btn_txt, "重置密码并进入游戏");
		messageMap.put(UiStringKey.reset_pwd_sms_code_getted_txt, "已自动为您获取了校验码：");
		messageMap.put(UiStringKey.use_other_phone_tip, "您可以使用其他手机号进行注册");
		messageMap.put(UiStringKey.use_other_phone_tip2, "使用手机号注册可以找到更多好友");
		messageMap.put(UiStringKey.use_other_phone_edit_txt, "手机号：");
		messageMap.put(UiStringKey.use_other_phone_edit_hint, "用于接收验证短信");
		messageMap.put(UiStringKey.use_ohter_phone_btn, "验证身份");
		messageMap.put(UiStringKey.use_other_phone_second_choice, "您也可以用用户名注册");
		messageMap.put(UiStringKey.serverret_account_disabled, "帐号被封禁，请改天再试");
		messageMap.put(UiStringKey.serverret_account_invalid, "该帐号已经失效");
		messageMap.put(UiStringKey.serverret_phonenum_empty, "手机号不能为空");
		messageMap.put(UiStringKey.serverret_phone_length, "手机号长度不合法");
		messageMap.put(UiStringKey.serverret_login_failed, "登录失败");
		messageMap.put(UiStringKey.serverret_account_empty, "帐号不能为空");
		messageMap.put(UiStringKey.serverret_account_length, "帐号长度不合法");
		messageMap.put(UiStringKey.serverret_account_not_exist, "帐号不存在");
		messageMap.put(UiStringKey.serverret_pwd_set_toomuch_times, "重设密码次数过多，请改天再试");
		messageMap.put(UiStringKey.serverret_smscode_empty, "短信校验码不能为空");
		messageMap.put(UiStringKey.serverret_smscode_wrong, "短信校验码错误");
		messageMap.put(UiStringKey.serverret_smscode_wrong_toomuch_times, "校验码错误次数过多，请改天再试");
		messageMap.put(UiStringKey.serverret_phonenum_invilad, "手机号无效,请重新输入");
		messageMap.put(UiStringKey.serverret_account_has_phonenum, "360帐号已经绑定过手机号了");
		messageMap.put(UiStringKey.serverret_phonenum_bind_other_account, "手机号已绑定至其他360帐号");
		messageMap.put(UiStringKey.serverret_phonenum_bind_phonenum_has_used, "手机号已被绑定");
		// The same text as serverret_pwd_set_toomuch_times above, kept under a separate key.
		messageMap.put(UiStringKey.serverret_resetpwd_toomuch_times, "重设密码次数过多，请改天再试");
		messageMap.put(UiStringKey.serverret_sms_send_toomuch_times, "同一手机当天发送短信次数超限");
		messageMap.put(UiStringKey.serverret_account_format_wronge, "帐号不合法");
		messageMap.put(UiStringKey.serverret_autch_wronge_toomuch_times, "校验码错误次数过多，请稍后重试");
		// Profile-修改昵称错误处理
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_success, "修改成功");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_name_empty, "昵称不能为空");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_name_no_user, "用户不存在");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_name_invailed, "昵称包含不适当内容");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_name_used, "昵称已被使用");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_name_alldigtal, "昵称不能全部是数字");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_name_360U, "昵称不能以360U开头");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_name_specialCode, "昵称不能包含特殊字符");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_authentication_fail, "用户验证失败需重新登录");
		// The length limits are written into the text, not passed through a slot, so they can only
		// change by editing this literal; profile_modify_nickname_errtip_name_too_short is the
		// same.
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_name_too_long, "昵称过长（超过14个字符、7个汉字）");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_name_too_short, "昵称过短（少于2个字符）");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_modified_fail, "网络错误，无法修改昵称");
		messageMap.put(UiStringKey.profile_modify_nickname_errtip_modified_more, "帐号信息修改次数超限，请改天再试");
		// Profile-修改头像错误处理
		messageMap.put(UiStringKey.profile_modify_headshot_errtip_success, "修改成功");
		messageMap.put(UiStringKey.profile_modify_headshot_errtip_authentication_fail, "用户验证失败需重新登录");
		messageMap.put(UiStringKey.profile_modify_headshot_errtip_no_file, "没有上传图片");
		messageMap.put(UiStringKey.profile_modify_headshot_errtip_size_error, "头像尺寸不正确");
		messageMap.put(UiStringKey.profile_modify_headshot_errtip_format_error, "只支持jpg、png格式头像");
		messageMap.put(UiStringKey.profile_modify_headshot_errtip_image_file_error, "图片资源文件错误");
		// The size limit is fixed text, like the nickname limits above; no argument is
		// substituted.
		messageMap.put(UiStringKey.profile_modify_headshot_errtip_size_overflow, "图片最大允许3M");
		messageMap.put(UiStringKey.profile_modify_headshot_errtip_upload_fail, "网络错误，无法修改头像");
		messageMap.put(UiStringKey.profile_modify_headshot_errtip_file_null, "修改头像失败");
		messageMap.put(UiStringKey.profile_modify_headshot_errtip_upload_more, "帐号信息修改次数超限，请改天再试");
		messageMap.put(UiStringKey.profile_modify_headshot_toast_no_gallery, "对不起，您的手机没有安装图库");
		messageMap.put(UiStringKey.profile_modify_headshot_toast_no_thumbnail, "截取头像失败");
		messageMap.put(UiStringKey.profile_upload_ongoing, "正在保存头像......");
		messageMap.put(UiStringKey.profile_take_picture, "马上拍照");
		messageMap.put(UiStringKey.profile_native_album, "本地相册");
		messageMap.put(UiStringKey.profile_btn_save, "确定");
		// The \n splits the label into two lines of two characters each.
		messageMap.put(UiStringKey.profile_recommend_pic, "推荐\n头像");
		
		//手机号一键登陆
		messageMap.put(UiStringKey.login_onekey_first_title, "立即进入");
		messageMap.put(UiStringKey.login_onekey_second_title, "将发送短信验证身份");
		messageMap.put(UiStringKey.login_onekey_other_title, "使用其他帐号登录");
		messageMap.put(UiStringKey.phone_check_failed, "手机号验证失败");
		messageMap.put(UiStringKey.reg_quick_register, "快速注册");
		messageMap.put(UiStringKey.login_onekey_first_title_nogame, "立即登录");
		messageMap.put(UiStringKey.login_onekey_second_title2, "将使用本机保存的帐号登录");
		// login_weibo_account two lines down stores the same text under a different key.
		messageMap.put(UiStringKey.login_onekey_weibo_account, "微博帐号登录");
		messageMap.put(UiStringKey.login_onekey_other_account, "其他帐号登录");
		messageMap.put(UiStringKey.login_weibo_account, "微博帐号登录");
		messageMap.put(UiStringKey.user_sinaweibo, "微博用户");
		messageMap.put(UiStringKey.bind_weibo_dlg_title, "绑定微博");
		messageMap.put(UiStringKey.bind_weibo_dlg_content, "绑定微博帐号后才能邀请微博好友，现在去绑定吗？");
		messageMap.put(UiStringKey.weibo_expire_dlg_title, "微博授权已过期");
		messageMap.put(UiStringKey.weibo_expire_dlg_text, "您绑定的微博帐号授权已过期，请重新登录微博帐号后再试。");
		messageMap.put(UiStringKey.weibophone_bind_tip, "您的微博帐号还未绑定手机号");
		messageMap.put(UiStringKey.weibophone_bind_tip2, "绑定后可使用手机号登录，帐号更安全");
		messageMap.put(UiStringKey.weibophone_bind_onkeybind, "一键绑定");
		messageMap.put(UiStringKey.weibophone_bind_running, "正在绑定手机号，请稍候……");
		// Last entry. A UiStringKey with no put in this block has no text, and getMessage returns
		// null for it.
		messageMap.put(UiStringKey.weibophone_bind_running2, "正在重新绑定手机号，请稍候……");
	}

	// Returns the message for the key, or null if there is none.
	public static String getMessage(UiStringKey key) {
		// The cast needs no check because only String values are stored. A null key, or any key
		// without a put above, gives null, so a caller that passes the result straight to
		// String.format gets a NullPointerException, since format rejects a null pattern.
		return (String) messageMap.get(key);
	}
	

}
