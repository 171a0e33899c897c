/*
 * Builds signed GET URLs for four account requests (SMS registration check, registration, SMS
 * registration, password change) and holds a few input helpers. Each builder collects "name=value"
 * strings, sorts them with a Collator-based comparator, joins them with no separator into a
 * signing key, and appends a digest of key plus salt as the sig parameter. deviceMid and
 * digestWithSalt feed every builder; the text helpers stand alone.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public final class AccountUrls {

    // TruncateAtNonAscii
    public static Editable truncateAtNonAscii(Editable editable) {
        int i = -1;
        if (!TextUtils.isEmpty(editable)) {
            for (char c : editable.toString().toCharArray()) {
                if (c / 128 != 0) {
                    // All earlier chars are below 128, so indexOf finds this char's own position.
                    i = editable.toString().indexOf(c);
                    break;
                }
            }
        }
        if (i != -1) {
            return editable.delete(i, editable.length());
        }
        return null;
    }

    public static String randomNumber() {
        // A new Random is built on every call, and the result is the decimal text of the absolute
        // value of its next int.
        return String.valueOf(Math.abs(new Random().nextInt()));
    }

    /**
     * Used as the mid parameter by every builder: the MD5 of the device id followed by the OS
     * release string, then URL-encoded and lowercased.
     */
    private static String deviceMid(Context context) {
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // getDeviceId can return null, and the fixed text keeps the digest input non-null.
        if (deviceId == null) {
            deviceId = "none imei";
        }
        String osVersion = Build.VERSION.RELEASE;
        try {
            deviceId = URLEncoder.encode(ViewUtils.md5(deviceId + osVersion), "UTF-8")
                    .toLowerCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails, the result is the raw device id with the release appended, not a
            // digest.
            deviceId += osVersion;
        }
        return deviceId;
    }

    /**
     * Builds the CommonAccount.checkMobileSmsReg URL. token goes in as randCode, a non-empty phone
     * as deviceId, and version gets the "Opensdk-" prefix. Values other than mid are not encoded,
     * and a null version throws from concat.
     */
    public static String buildCheckRegUrl(Context context, String token, String phone, String version) {
        String token_s = "randCode=" + token; // 短信验证码
        String mid_s = "mid=" + deviceMid(context); // 设备号
        String deviceId_s = ""; // deviceid
        if (!TextUtils.isEmpty(phone)) {
            deviceId_s = "deviceId=" + phone;
        }
        String method_s = "method=CommonAccount.checkMobileSmsReg";
        String project_s = "from=" + LoginConfig.getChannel();
        String v_s = "v=Opensdk-".concat(version); // 版本
        String format_s = "format=json"; // json

        List<String> list = new ArrayList<String>();
        list.add(token_s);
        list.add(mid_s);
        // When phone is empty the deviceId pair is left out entirely, so it is also absent from
        // the signature.
        if (!TextUtils.isEmpty(phone)) {
            list.add(deviceId_s);
        }
        list.add(method_s);
        list.add(project_s);
        list.add(v_s);
        list.add(format_s);

        // Sorting fixes the order of both the key and the query, so the same pairs always give the
        // same sig. For example, "format=json" sorts before "from=..." because 'o' comes before
        // 'r'.
        Collections.sort(list, new SmsCheckParamSorter());

        String paramStr = ""; // 请求链接参数部分
        String key = ""; // 用于生成sig
        for (String s : list) {
            // key runs the sorted pairs together, as in "format=jsonfrom=...". paramStr puts "&"
            // in front of every pair.
            key += s;
            paramStr += "&" + s;
        }
        // sig is appended after the key is complete, so it never enters its own digest.
        String sig = "sig=" + digestWithSalt(key, "YOUR_SIG_SECRET");
        paramStr += "&" + sig;
        paramStr = paramStr.replaceFirst("&", "");
        String checkUrl = "http://login.accounts.example/intf.php?" + paramStr;
        AppLog.debug("RegisterUtils", "Gen Check Reg Url: " + checkUrl);
        return checkUrl;
    }

    /**
     * Builds the CommonAccount.register URL and returns null if the password digest cannot be
     * encoded. Only account and sc are URL-encoded in the query, while the key keeps their raw
     * values, so the signature covers the unencoded text.
     */
    public static String buildRegisterUrl(Context context, String username, String password, String uc, String sc) {
        String username_s = "account=" + username; // 用户名
        int type;
        if (Pattern.matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$", username))
            type = 1;
        else
            type = 4;
        String type_s = "type=" + type; // type(1:邮箱, 否则4)
        String password_s; // 密码
        try {
            // The password is sent only as its MD5, URL-encoded and lowercased.
            password_s = "password=" + URLEncoder.encode(ViewUtils.md5(password), "UTF-8")
                    .toLowerCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        String pwdmethod_s = "pwdmethod=1"; // 密码加密方式
        String fields_s = "fields=qid,username,loginemail"; // 注册成功后返回的字段
        String head_type_s = "head_type=m"; // 头像风格
        String mid_s = "mid=" + deviceMid(context); // 设备id
        String sc_s = "sc=" + sc; // 验证码sc
        String uc_s = "uc=" + uc; // 验证码uc
        String method_s = "method=CommonAccount.register";
        String project_s = "from=" + LoginConfig.getChannel();
        String v_s = "v=0.6"; // 版本
        String ft_s = "format=json"; // json
        String debug_s = "debug=1"; // debug模式

        List<String> list = new ArrayList<String>();
        list.add(username_s);
        list.add(type_s);
        list.add(password_s);
        list.add(pwdmethod_s);
        list.add(fields_s);
        list.add(head_type_s);
        list.add(mid_s);
        list.add(sc_s);
        list.add(uc_s);
        list.add(method_s);
        list.add(project_s);
        list.add(v_s);
        list.add(ft_s);
        list.add(debug_s);

        Collections.sort(list, new RegParamSorter());

        String paramStr = ""; // 请求链接参数部分
        String key = ""; // 用于生成sig
        for (String s : list) {
            key += s;
            // The pairs are matched by prefix. The raw pair is already in key, so swapping in the
            // encoded value changes only the query.
            if (s.startsWith("account=")) {
                paramStr += "&account=" + urlEncode(username);
            } else if (s.startsWith("sc=")) {
                paramStr += "&sc=" + urlEncode(sc);
            } else {
                paramStr += "&" + s;
            }
        }
        String sig = "sig=" + digestWithSalt(key, "YOUR_SIG_SECRET");
        paramStr += "&" + sig;
        paramStr = paramStr.replaceFirst("&", "");
        String checkUrl = "http://login.accounts.example/intf.php?" + paramStr;
        AppLog.info("check", "Gen Register Url");
        return checkUrl;
    }

    /**
     * Returns the lowercased, URL-encoded MD5 of before_md5 followed by salt. An empty or null
     * input, or an encoding failure, returns "", which leaves the caller with a bare "sig=".
     */
    public static String digestWithSalt(String before_md5, String salt) {
        String result = "";
        if (!TextUtils.isEmpty(before_md5)) {
            try {
                result = URLEncoder.encode(ViewUtils.md5(before_md5 + salt), "UTF-8")
                        .toLowerCase();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds the CommonAccount.modifyAccountPwd URL with type fixed at 2. Both passwords are sent
     * as lowercased MD5 digests, and null is returned if either fails to encode.
     */
    public static String buildModifyPwdUrl(String username, String oldPwd, String newPwd) {
        String username_s = "account=" + username; // 用户名
        int type = 2;
        String type_s = "type=" + type; // 修改密码类型
        String oldPwd_s;
        String newPwd_s;
        try {
            oldPwd_s = "oldpwd=" + URLEncoder.encode(ViewUtils.md5(oldPwd), "UTF-8")
                    .toLowerCase();
            newPwd_s = "newpwd=" + URLEncoder.encode(ViewUtils.md5(newPwd), "UTF-8")
                    .toLowerCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        String method_s = "method=CommonAccount.modifyAccountPwd";
        String project_s = "from=" + LoginConfig.getChannel();
        String v_s = "v=0.6"; // 版本
        String format_s = "format=json"; // json

        List<String> list = new ArrayList<String>();
        list.add(username_s);
        list.add(type_s);
        list.add(oldPwd_s);
        list.add(newPwd_s);
        list.add(method_s);
        list.add(project_s);
        list.add(v_s);
        list.add(format_s);

        Collections.sort(list, new ModifyPwdParamSorter());

        String paramStr = ""; // 请求链接参数部分
        String key = ""; // 用于生成sig
        for (String s : list) {
            key += s;
            if (s.startsWith("account=")) {
                paramStr += "&account=" + urlEncode(username);
            } else {
                paramStr += "&" + s;
            }
        }
        String sig = "sig=" + digestWithSalt(key, "YOUR_SIG_SECRET");
        paramStr += "&" + sig;
        paramStr = paramStr.replaceFirst("&", "");
        String checkUrl = "http://login.accounts.example/intf.php?" + paramStr;
        AppLog.info("check", "Gen Modify Pwd Url");
        return checkUrl;
    }

    /**
     * Returns true as soon as one char passes isChineseChar. Null, empty or whitespace-only input
     * returns false without scanning.
     */
    public static boolean containsChinese(String s) {
        if (null == s || "".equals(s.trim())) return false;
        for (int i = 0; i < s.length(); i++) {
            if (isChineseChar(s.charAt(i))) return true;
        }
        return false;
    }

    public static boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x29FA5;
    }

    /**
     * 密码安全判断，针对数字，符号，字母的情况
     */

    public static boolean isWeakPassword(String password) {
        // Needs at least two chars, since indexes 0 and 1 are read unchecked. First it tests for
        // an evenly stepping run: step is the first value minus the second, and every later pair
        // of neighbours must differ by the same step. So "12345678" and "8642" count, and "abcd"
        // does too, because getNumericValue maps 'a' to 10 and upward.
        boolean isWeakPassword = false;
        char[] pwdCharArray = password.toCharArray();
        // 判断是否为连续但不重复的数字密码,如:12345678
        int num = Character.getNumericValue(pwdCharArray[0]);
        int _num = Character.getNumericValue(pwdCharArray[1]);
        // 设置连续步数
        int step = num - _num;
        // getNumericValue returns a negative number for chars without a value, so the run test
        // only starts when both of the first two chars have one.
        if (num >= 0 && _num >= 0) {
            int beforLoginLongth = pwdCharArray.length;
            isWeakPassword = true;

            for (int i = 1; i < beforLoginLongth - 1; i++) {
                int post = Character.getNumericValue(pwdCharArray[i + 1]);
                if (_num - post != step) {
                    isWeakPassword = false;
                    break;
                } else {
                    _num = post;
                }
            }
        }
        // 如果不是连续但不重复的数字密码
        if (!isWeakPassword) {
            String weakPassword = "asdasd,asdfgh,asdfghjkl,Iloveyou,qwerty,Password,Passwd,Woaini,Wodemima,Woaiwojia,zxcvbn,tamade,nimade,123abc,0123456, 0123456789,100200,102030,121212,111222,115415,123000,123123,123789,12301230,123321,123456,1234560,123465,1234567,12345678,123456789,1234567890,123123123,1314520,1314521,147258369,147852369,159357,168168,201314,211314,321321,456456,4655321,521521,5201314,520520,741852,741852963,7758258,7758521,654321,852963,987654,963852741,000000,11111111111111,112233,666666,888888,abcdef,abcabc,abc123,a1b2c3,aaa111,123qwe,qweasd,admin,password,p@ssword,passwd,iloveyou,1qaz2wsx,qwertyuiop,qq123456,1q2w3e4r,123456abc,abc123456,qazwsxedc,1q2w3e4r5t";
            // This is a substring search over the whole comma-joined text, not a per-entry match,
            // so a password equal to any fragment such as "qwe" also counts as weak.
            if (weakPassword.indexOf(password) >= 0) {
                isWeakPassword = true;
            }
        }
        return isWeakPassword;
    }

    /**
     * Builds the CommonAccount.register URL for phone sign-up, with type fixed at 2, the SMS code
     * as smscode and version prefixed with "Opensdk-". Returns null if the password digest cannot
     * be encoded, and only account is re-encoded in the query.
     */
    public static String buildSmsRegisterUrl(Context context, String phone, String password, String token, String version) {
        String username_s = "account=" + phone;
        String type_s = "type=2"; // 注册类型
        String password_s; // 密码
        try {
            password_s = "password=" + URLEncoder.encode(ViewUtils.md5(password), "UTF-8")
                    .toLowerCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        String pwdmethod_s = "pwdmethod=1"; // 密码加密方式
        String fields_s = "fields=qid,username,loginemail"; // 注册成功后返回的字段
        String head_type_s = "head_type=m"; // 头像风格
        String mid_s = "mid=" + deviceMid(context); // 设备id
        String smscode_s = "smscode=" + token; // 短信验证码
        String method_s = "method=CommonAccount.register";
        String project_s = "from=" + LoginConfig.getChannel();
        String v_s = "v=Opensdk-".concat(version); // 版本
        String ft_s = "format=json"; // json

        List<String> list = new ArrayList<String>();
        list.add(username_s);
        list.add(type_s);
        list.add(password_s);
        list.add(pwdmethod_s);
        list.add(fields_s);
        list.add(head_type_s);
        list.add(mid_s);
        list.add(smscode_s);
        list.add(method_s);
        list.add(project_s);
        list.add(v_s);
        list.add(ft_s);

        Collections.sort(list, new SmsRegParamSorter());

        String paramStr = ""; // 请求链接参数部分
        String key = ""; // 用于生成sig
        for (String s : list) {
            key += s;
            if (s.startsWith("account=")) {
                paramStr += "&account=" + urlEncode(phone);
            } else {
                paramStr += "&" + s;
            }
        }
        String sig = "sig=" + digestWithSalt(key, "YOUR_SIG_SECRET");
        paramStr += "&" + sig;
        paramStr = paramStr.replaceFirst("&", "");
        String checkUrl = "http://login.accounts.example/intf.php?" + paramStr;
        AppLog.info("check", "Gen Sms Register Url");
        return checkUrl;
    }

    /**
     * Encodes as UTF-8 form text and returns data unchanged if encoding fails.
     */
    public static String urlEncode(String data) {
        String enc = data;
        try {
            enc = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return enc;
    }
}
