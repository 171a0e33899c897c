package com.qihoo.gamecenter.plugin.common.state;

/**
 * 登录、充值等模块的页面以及状态常量定义，其中每个值的后面都被按顺序添加-代表切割符
 * 
 * 要追加统计统计ID的话，必须要在此处新定义常量，挂号必须以"16-"的形式，表示ID与切割符号。
 * 
 *
 */
public class StateConst {
	// 公共方面
	public static final String	STAT_CODE_FLAG_97				= "97-";	// login or register hit login ui, start to login 
	/**
	 * These codes sit in the same namespace as every other "NN-" constant in this class, so a new
	 * code must not reuse a number already assigned here.
	 */
	public static final String	STAT_CODE_FLAG_83				= "83-";	// web login success
	public static final String	STAT_CODE_FLAG_84				= "84-";	// fast login success
	public static final String	STAT_CODE_FLAG_98				= "98-";	// login send request  to server 
	public static final String	STAT_CODE_FLAG_89				= "89-";	// login success
	public static final String	STAT_CODE_FLAG_99				= "99-";	// login,register success
	/**
	 * 126 is shared with VERIFY_CODE_REGISTER_UNCHECK_SIM_FLAG, so events logged under either
	 * constant cannot be told apart by code alone.
	 */
	public static final String    STAT_CODE_FLAG_126                   = "126-";   //未读取到SIM卡点击验证手机号
    public static final String    STAT_CODE_FLAG_127                   = "127-";   //未读取到SIM卡点成功获取验证码
    public static final String    STAT_CODE_FLAG_128                   = "128-";   //获取短信失败成功获取验证码
    public static final String    STAT_CODE_FLAG_129                   = "129-";   //点击刷新成功获取验证码
    public static final String    STAT_CODE_FLAG_130                   = "130-";   //点击确定去绑定
    public static final String    STAT_CODE_FLAG_131                   = "131-";   //点击取消按钮
    public static final String    STAT_CODE_FLAG_132                   = "132-";   //绑定成功
    public static final String    STAT_CODE_FLAG_133                   = "133-";   //绑定失败
    public static final String    STAT_CODE_FLAG_134                   = "134-";   // 验证码登录成功获取验证码
    public static final String    STAT_CODE_FLAG_135                   = "135-";   // 点击确定去获取验证码
    
    // 登录方面
    public static final String	LOGIN_CLICK_SWITCH_USERNAME_FLAG	= "104-";	// account center ui, the number of people who clicked the switch user button 
    /**
     * Values 104 to 108 are consecutive; keep new login-page codes outside this run to avoid
     * collisions.
     */
    public static final String	LOGIN_CLICK_REMEMBER_PASSWORD_FLAG	= "105-";	// account center ui, the number of people who select remember password 
    public static final String	LOGIN_CLICK_FORGET_PASSWORD_FLAG	= "106-";	// account center ui, the number of people who forget password 
    public static final String	LOGIN_CLICK_HELP_FLAG				= "107-";	// account center ui, 客服帮助点击数
    public static final String	LOGIN_CLICK_QUICK_REGISTER_FLAG		= "108-";	// account center ui, 快速注册点击数
    /**
     * Codes 136 to 139 are declared out of numeric order; the number, not the declaration order,
     * identifies the event.
     */
    public static final String    ACCOUNT_CENTER_ASK_INSTALL_CLICK_CONFIRM   = "137-";//立即安装
    public static final String    ACCOUNT_CENTER_ASK_INSTALL_CLICK_CANCEL    = "138-";//暂不安装
    public static final String    ACCOUNT_CENTER_ASK_INSTALL_CLICK_NOT_ASK_AGAIN    = "139-";//不再提示
    public static final String    ACCOUNT_CENTER_SHOW_ASK_IF_INSTALL    = "136-";//询问是否安装弹框出现率
    
    /**
     * Unlike the "NN-" codes these login-method values carry no trailing separator, so they are
     * meant to be used as bare values rather than as prefixes.
     */
    public static final String	LOGIN_EMAIL_REGIST_STATE			= "6";					// login method, email register 
    public static final String	LOGIN_MOBILE_REGIST_STATE			= "4";					// login method, mobile number register
    public static final String	LOGIN_FAST_STATE					= "3";					// login method, fast login 
    public static final String	LOGIN_NAME_REGIST_STATE				= "1";					// login method, account register 
    public static final String	LOGIN_MANUL_STATE					= "2";					// login method, account login
    public static final String	LOGIN_AUTO_STATE					= "5";					// login method, auto login

    /**
     * 118 and 119 are numbered separately from the register-side SMS codes 120 and 121.
     */
    public static final String    VERIFY_CODE_LOGIN_LOADED_FLAG  = "118-"; //手机号登录短信请求数
    public static final String    VERIFY_CODE_LOGIN_CLICK_MORE_FLAG  = "119-"; //手机号登录点击短信回复按钮点击数
    
    // 注册方面
    public static final String	REGISTER_PHONE_EFFCTIVE_CLICK_REGISTER_FLAG	= "110-"; 	// register ui, effective register click
    /**
     * 109 is declared after 110; only the string value matters, not the order of declaration.
     */
    public static final String	REGISTER_PHONE_CLICK_REGISTER_FLAG			= "109-";	// register ui, register click
    public static final String	REGISTER_PHONE_CLICK_SHOWPASSWORD_FLAG		= "113-";	// register ui, click displaypassword counts
    public static final String	REGISTER_PHONE_USEDFAIL_CLICK_BACK_FLAG		= "115-";	// register ui, 注册账户已存在，点击重新输入
    public static final String	REGISTER_PHONE_USEDFAIL_CLICK_REGISTER_FLAG	= "116-";	// register ui, 注册账户已存在，点击报名
    public static final String	REGISTER_PHONE_VERIFYFAIL_CLICK_REGISTER_FLAG	= "117-";	// register ui, 注册验证码错误，点击报名

	/**
	 * The common register codes 111, 112 and 114 interleave with the phone register codes 109 to
	 * 117.
	 */
	public static final String	REGISTER_COMMON_CLICK_REGISTER_FLAG				= "111-";	// register ui, register click
	public static final String	REGISTER_COMMON_EFFCTIVE_CLICK_REGISTER_FLAG	= "112-";	// register ui, effective register click
	public static final String	REGISTER_COMMON_CLICK_SHOWPASSWORD_FLAG			= "114-";	// register ui, click displaypassword counts
    
    public static final String    VERIFY_CODE_REGISTER_CLICK_MORE_FLAG   = "121-"; //短信注册点击向TA回复按钮的数量
    public static final String    VERIFY_CODE_REGISTER_LOADBY_FLAG       = "120-"; //短信注册请求短信的数量
    /**
     * Same value as STAT_CODE_FLAG_126, so the two constants report as one event.
     */
    public static final String    VERIFY_CODE_REGISTER_UNCHECK_SIM_FLAG  = "126-";
    
    
    // 登录点击事件输入框状态
    public static final String	LOGIN_AUTO_ENTER_FLAG				= "101-";	// Login key flag, enter the auto login interface
	public static final String	LOGIN_MANUAL_ENTER_FLAG				= "100-";	// Login key flag, enter the manual login interface
	public static final String	LOGIN_CLICK_LOGIN_FLAG				= "102-";	// Login key flag, click the manual login button
	public static final String LOGIN_EFFCTIVE_CLICK_LOGIN_FLAG = "103-"; // 有效登录点击数
	public static final String LOGIN_CODE_FLAG_122 = "122-"; 
	public static final String LOGIN_CODE_FLAG_123 = "123-";
	public static final String LOGIN_CODE_FLAG_124= "124-";
	public static final String LOGIN_CODE_FLAG_125= "125-";
	
	
    // 141模块
    public static final String	ZHIFU_STATE_ENTER_FLAG				= "65-";	// 141singlesdk.php, enter the plugin of zhifu
	public static final String	ZHIFU_STATE_ZFB_PLUGIN_FLAG			= "66-";	// 141singlesdk.php, jump pay plugin
	public static final String	ZHIFU_STATE_ZFB_GOPAY_FLAG			= "67-";	// 141singlesdk.php, use zhifubao payment
	public static final String	ZHIFU_STATE_ZFB_CONTINUE_FLAG		= "68-";	// 141singlesdk.php, zhifubao payment, continue pay click flag
	public static final String	ZHIFU_STATE_ZFB_BACK_FLAG			= "69-";	// 141singlesdk.php, zhifubao payment, return flag
	public static final String	ZHIFU_STATE_360BI_GOPAY_FLAG		= "70-";	// 141singlesdk.php, use 360quan payment
	public static final String	ZHIFU_STATE_360BI_CONTINUE_FLAG		= "71-";	// 141singlesdk.php, 360quan payment, continue pay click flag
	public static final String	ZHIFU_STATE_360BI_BACK_FLAG			= "72-";	// 141singlesdk.php, 360quan payment, return flag
	public static final String	ZHIFU_STATE_CARD_GOPAY_FLAG			= "73-";	// 141singlesdk.php, use card payment
	public static final String	ZHIFU_STATE_CARD_CONTINUE_FLAG		= "74-";	// 141singlesdk.php, card payment, continue pay click flag
	public static final String	ZHIFU_STATE_CARD_BACK_FLAG			= "75-";	// 141singlesdk.php, card payment, return flag
	public static final String	ZHIFU_STATE_INVALID_ORDER_FLAG		= "76-";	// 141singlesdk.php, unusable order
    
    // 配置来源
    public static final String    DCHANNEL       = "DChannel";  // 配置来源
    /**
     * Network-type event codes 90 to 95 are a string counterpart of the NET_TYPE_* ints further
     * down, which stop at 5 and have no "other" value.
     */
    public static final String     NETWORK_TYPE_WIFI              = "90-"; // 网络类型
    public static final String      NETWORK_TYPE_3GWAP              = "91-"; // 网络类型
    public static final String      NETWORK_TYPE_3GNET              = "92-"; // 网络类型
    public static final String      NETWORK_TYPE_2GWAP             = "93-"; // 网络类型
    public static final String      NETWORK_TYPE_2GNET              = "94-"; // 网络类型
    public static final String      NETWORK_TYPE_OTHER               = "95-"; // 网络类型
    public static final String     ANDROID_ID = "AndroidID";
    
    public static final String     ANDROID_MODEL = "AndroidModel";//设备型号
    
    public static final String     SDK_VERSION_NAME = "SdkVersion";//SDK版本号
    
    public static final String     NET_TYPE = "NetType";//联网方式
	
	public static final String     SCREEN_SIZE = "Screensize";//分辨率
	
	public static final String     ANDROID_VERSION = "SysVersion";//操作系统版本号
	
	//登陆相关
	public static final String UID = "uid";
	public static final String APP_KEY = "appkey";
	public static final String MID = "mid";
	
	// 支付方式点击统计
	public static final String	PAY_STATE_INTO_PAY_FLAG							= "09-"; 		// 进入支付统计
	public static final String	PAY_STATE_PAY_RECORD_FLAG							= "10-"; 		// 支付记录按钮统计
	
	public static final String	PAY_STATE_ZFB_TAB_FLAG								= "11-"; 		// 支付宝，tab标签统计
	public static final String	PAY_STATE_ZFB_PLUGIN_FLAG							= "12-"; 		// 支付宝，跳转支付宝客户端
	public static final String	PAY_STATE_ZFB_GOPAY_FLAG							= "13-"; 		// 支付宝，立即支付
	public static final String	PAY_STATE_ZFB_EXPLAIN_FLAG							= "14-"; 		// 支付宝，充值说明
	public static final String	PAY_STATE_360BI_TAB_FLAG							= "15-"; 		// 360币，tab标签
	public static final String	PAY_STATE_360BI_GOPAY_FLAG							= "16-"; 		// 360币，立即支付
	public static final String	PAY_STATE_360BI_EXPLAIN_FLAG						= "17-"; 		// 360币，充值说明
	public static final String	PAY_STATE_360CARD_TAB_FLAG							= "18-"; 		// 360卡，tab标签
	public static final String	PAY_STATE_360CARD_GOPAY_FLAG						= "19-"; 		// 360卡，立即支付
	public static final String	PAY_STATE_360CARD_EXPLAIN_FLAG						= "20-";		// 360卡，充值说明
	public static final String	PAY_STATE_360CARD_CONTINUE_PAY_FLAG					= "21-";		// 360卡，继续充值
	public static final String	PAY_STATE_360CARD_BACK_GAME_FLAG					= "22-";		// 360卡，返回游戏
	public static final String	PAY_STATE_SZX_CARD_TAG_FLAG							= "23-";      	// 神州行卡，tab标签
	public static final String	PAY_STATE_SZX_CARD_GOPAY_FLAG						= "24-";		// 神州行卡，立即支付
	public static final String	PAY_STATE_SZX_CARD_EXPLAIN_FLAG						= "25-";		// 神州行卡，充值说明
	public static final String	PAY_STATE_SZX_CARD_CONTINUE_PAY_FLAG				= "26-";    	// 神州行卡，继续充值
	public static final String	PAY_STATE_SZX_CARD_BACK_GAME_FLAG					= "27-";    	// 神州行卡，返回游戏
	public static final String	PAY_STATE_LT_CARD_TAG_FLAG							= "28-";     	// 联通卡卡，tab标签
	public static final String	PAY_STATE_LT_CARD_GOPAY_FLAG						= "29-";		// 联通卡卡，立即支付
	public static final String	PAY_STATE_LT_CARD_EXPLAIN_FLAG						= "30-";		// 联通卡卡，充值说明
	public static final String	PAY_STATE_LT_CARD_CONTINUE_PAY_FLAG					= "31-";    	// 联通卡卡，继续充值
	public static final String	PAY_STATE_LT_CARD_BACK_GAME_FLAG					= "32-";    	// 联通卡卡，返回游戏

	public static final String	PAY_STATE_DX_CARD_TAG_FLAG							= "33-";     	// 电信卡，tab标签
	public static final String	PAY_STATE_DX_CARD_GOPAY_FLAG						= "34-";		// 电信卡，立即支付
	public static final String	PAY_STATE_DX_CARD_EXPLAIN_FLAG						= "35-";		// 电信卡，充值说明
	public static final String	PAY_STATE_DX_CARD_CONTINUE_PAY_FLAG					= "36-";    	// 电信卡，继续充值
	public static final String	PAY_STATE_DX_CARD_BACK_GAME_FLAG					= "37-";    	// 电信卡，返回游戏

	public static final String	PAY_STATE_J_CARD_TAG_FLAG							= "38-";     	// 骏网卡，tab标签
	public static final String	PAY_STATE_J_CARD_GOPAY_FLAG							= "39-";		// 骏网卡，立即支付
	public static final String	PAY_STATE_J_CARD_EXPLAIN_FLAG						= "40-";		// 骏网卡，充值说明
	public static final String	PAY_STATE_J_CARD_CONTINUE_PAY_FLAG					= "41-";    	// 骏网卡，继续充值
	public static final String	PAY_STATE_J_CARD_BACK_GAME_FLAG						= "42-";    	// 骏网卡，返回游戏
    
    public static final String     PAY_STATE_ZFB_CONTINUE_PAY_FLAG                     = "43-";        // 支付宝，继续支付
    public static final String     PAY_STATE_ZFB_BACK_GAME_FLAG                         = "44-";        // 支付宝, 返回游戏
    public static final String     PAY_STATE_360BI_CONTINUE_PAY_FLAG                     = "45-";        // 360币，继续支付
    public static final String     PAY_STATE_360BI_BACK_GAME_FLAG                         = "46-";        // 360币, 返回游戏
    public static final String     PAY_STATE_INVALID_ORDER_FLAG                          = "47-";        // 无效订单
    
    public static final String     PAY_STATE_MOBILE_CARD_TAG_FLAG                       = "48-";        // 移动游戏卡tab标签
    public static final String     PAY_STATE_MOBILE_CARD_GOPAY_TOTLE_FLAG             = "49-";        // 移动游戏卡提交支付总按钮
    public static final String     PAY_STATE_MOBILE_CARD_GOPAY_FLAG                      = "50-";        // 移动游戏卡提交单项支付
    public static final String     PAY_STATE_MOBILE_CARD_EXPLAIN_FLAG                    = "51-";      // 移动游戏卡充值说明
    public static final String     PAY_STATE_MOBILE_CARD_CONTINUE_PAY_FLAG            = "52-";        // 移动游戏卡继续支付
    public static final String     PAY_STATE_MOBILE_CARD_BACK_GAME_FLAG                  = "53-";        // 移动游戏卡返回游戏
    
    /**
     * The "effective click" codes 56 to 59 are declared out of order; 54 and 55 are not assigned
     * in this class.
     */
    public static final String     PAY_STATE_360BI_GOPAY_EFFICTIVE_FLAG                  = "57-";        // 360币，立即支付，有效点击
    public static final String     PAY_STATE_ZFB_GOPAY_EFFICTIVE_FLAG                    = "56-";      // 支付宝，立即支付，有效点击
    public static final String     PAY_STATE_J_CARD_GOPAY_EFFICTIVE_FLAG                = "59-";        // 骏网卡立即支付有效点击统计
    public static final String     PAY_STATE_360CARD_GOPAY_EFFICTIVE_FLAG             = "58-";        // 360游戏卡，立即支付，有效点击
    
    public static final String	ORDER_SUBMIT_MOBILE_CARD_CONTINUE					= "60-";        // 交易入口移动游戏卡继续支付
	public static final String	ORDER_SUBMIT_MOBILE_CARD_BACK						= "61-";        // 交易入口移动游戏卡返回游戏
	public static final String	ORDER_SUBMIT_J_CARD_CONTINUE						= "62-";        // 交易入口骏网卡继续支付
	public static final String	ORDER_SUBMIT_J_CARD_BACK							= "63-";        // 交易入口骏网卡返回游戏
	public static final String	ORDER_SUBMIT_QIHOO_CARD_CONTINUE					= "64-";       	// 交易入口360游戏卡，继续充值
	/**
	 * 77 continues this group after 64 because 65 to 76 already belong to the 141 module range.
	 */
	public static final String	ORDER_SUBMIT_QIHOO_CARD_BACK						= "77-";       	// 交易入口360游戏卡，返回游戏
    public static final String     ALL_RECORDS_FLAG                              = "78-";          //交易入口，支付记录
    public static final String     SUCCESS_RECORDS_FLAG                          = "79-";          //支付成功，支付记录
    public static final String     FAILED_RECORDS_FLAG                              = "80-";          //支付失败，支付记录
    public static final String     ERROR_81_TIP_FLAG                                   = "81-";          //联通卡，余额不足提示出现数
    public static final String     ERROR_82_TIP_FLAG                                   = "82-";          //联通卡，余额不足提示，点击充值
	
	/**
	 * These int codes have no "other" value; only the string NETWORK_TYPE_OTHER ("95-") covers
	 * that case.
	 */
	public final static int		NET_TYPE_WIFI	= 1;	// wifi
	public final static int		NET_TYPE_3GWAP	= 2;	// 3g wap
	public final static int		NET_TYPE_3GNET	= 3;	// 3g net
	public final static int		NET_TYPE_2GWAP	= 4;	// 2g wap
	public final static int		NET_TYPE_2GNET	= 5;	// 2g net

	/**
	 * The "-" ending every code above is this separator, so "16-" is ID 16 followed by the
	 * separator.
	 */
	public static final String	PAY_STATE_SPLIT_FLAGE_0			= "-";	// 分隔符，[前面添加-，表示括号为[]
	public static final String	PAY_STATE_SPLIT_FLAGE_1			= "|";	// 分隔符，将含有的文本分隔开
}
