/*
 * Static helpers for account handling: reading a version line from the configs entry of an APK
 * bundled in assets, checking installed packages and their versions, matching MD5 hashes of
 * signing-certificate public keys, and classifying account strings as email, mobile number or
 * other. getAssetsAccountCenterVerCode parses the line that getAccountCenterConfigsLine finds.
 * foundLegalPublicKey resolves services for an intent, then getAllPublicKey finds the package by
 * uid, and getHash with toHexString turns each certificate's encoded public key into uppercase
 * hex. getAccountType tries the email pattern before the phone rules. No state is kept apart from
 * constant patterns and the hex table.
 */
package com.qihoo.gamecenter.plugin.common.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 账号工具
 */
public class AccountUtils {

    private static final String TAG = "AccountUtils";

    /**
     * configs文件中账号管家版本号的键
     */
    private static final String ACCOUNT_CENTER_VERSION_CODE = "Version-Code";

    /**
     * 账号类型:非手机号、非邮箱
     */
    public static final int ACCOUNT_TYPE_NORMAL = 4;

    /**
     * 账号类型:邮箱
     */
    public static final int ACCOUNT_TYPE_EMAIL = 1;

    /**
     * 账号类型:手机号
     */
    public static final int ACCOUNT_TYPE_MOBILE = 2;

    /**
     * 匹配邮箱的正则表达式
     */
    private static final String EMAIL_REGEX = "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$";

    /**
     * 中国的手机前缀
     */
    private static final String CHS_PREFIX = "+86";

    /**
     * 合法的手机号码位数
     */
    private static final int PHONE_NUM_LEN = 11;

    /**
     * Letters and digits only, at least one; Pattern.matches requires the whole string to match,
     * so "" fails.
     */
    private static final String USER_NAME_WITHOUT_CHINESE_REGEX = "[a-z0-9A-Z]+";

    private static final String USER_NAME_WHICH_ALLOW_CHINESE_REGEX = "^[0-9a-zA-Z\\u4e00-\\u9fa5_.]+$";

    /**
     * Same letters and digits as the plain rule, plus underscore and dot.
     */
    private static final String QUC_USER_NAME_WITHOUT_CHINESE_REGEX = "[a-z0-9A-Z_.]+";

    /**
     * 从assets目录的360AccountCenter.apk中读取configs文件，返回含有keyword的行
     * 
     * @param context
     * @param keyword
     * @return 匹配的行
     */
    public static String getAccountCenterConfigsLine(Context context, String keyword) {
        // Three layered streams over one asset; closing the outermost DataInputStream in finally
        // also closes the wrapped zip and asset streams.
        InputStream is = null;
        ZipInputStream zin = null;
        DataInputStream din = null;
        try {
            AssetManager assetManager = context.getAssets();
            is = assetManager.open("360AccountCenter.apk");
            zin = new ZipInputStream(new BufferedInputStream(is));
            // DataInputStream reads through the same ZipInputStream, so it sees only the current
            // entry's bytes and gets end of stream at that entry's boundary.
            din = new DataInputStream(zin);

            ZipEntry zipEntry;
            while ((zipEntry = zin.getNextEntry()) != null) {
                LogUtil.d(TAG, "zipEntry.getName()=" + zipEntry.getName());
                // Matched by suffix, so an entry such as dir/configs also counts; only the first
                // such entry is scanned, because the break after the scan ends the search.
                if (zipEntry.getName().endsWith("configs")) {
                    String content = null;
                    // readLine maps each byte to one char, so only ASCII text compares reliably;
                    // the first line containing keyword is returned, and finally still closes the
                    // streams.
                    while ((content = din.readLine()) != null) {
                        LogUtil.d(TAG, "content=" + content);
                        if (content.contains(keyword)) {
                            return content;
                        }
                    }
                    break;
                } else {
                    // Skips the rest of a non-matching entry before the next getNextEntry.
                    zin.closeEntry();
                }
            }
        } catch (IOException e) {
            // A missing asset or a corrupt archive lands here and the method falls through to
            // null.
            e.printStackTrace();
        } finally {
            if (din != null) {
                try {
                    din.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null when the asset, the configs entry or a line with keyword is absent.
        return null;
    }

    /**
     * 获取assets中账号管家的版本号
     * 
     * @param context
     * @return
     */
    public static int getAssetsAccountCenterVerCode(Context context) {
        // -1 means no usable version: no line, no colon after the first character, or a value that
        // isn't an integer.
        int assetsVerCode = -1;
        String line = AccountUtils.getAccountCenterConfigsLine(context, ACCOUNT_CENTER_VERSION_CODE);
        if (line != null) {
            LogUtil.d(TAG, "line=" + line);
            // The value follows the first colon; e.g. "Version-Code: 57" has the colon at index
            // 12, substring " 57", trimmed to "57", parsed as 57.
            int index = line.indexOf(":");
            if (index > 0) {
                String strVerCode = line.substring(index + 1).trim();
                LogUtil.d(TAG, "strVerCode=" + strVerCode);
                try {
                    assetsVerCode = Integer.valueOf(strVerCode);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return assetsVerCode;
    }

    /**
     * 判断在apk中是否发现指定的合法的公钥
     * 
     * @param context
     * @param intent
     * @param targetpkgName
     * @param publicKey
     * @return
     */
    public static boolean foundLegalPublicKey(Context context, Intent intent, String targetpkgName,
            String publicKey) {
        PackageManager pkgManager = context.getPackageManager();
        // Only packages exporting a service that matches intent are considered.
        List<ResolveInfo> services = pkgManager.queryIntentServices(intent, 0);
        String[] publickeys = getAllPublicKey(pkgManager, services, targetpkgName);
        if (publickeys != null) {
            for (int idx = publickeys.length - 1; idx >= 0; --idx) {
                // publicKey must not be null; the case-insensitive compare lets lowercase hex
                // match the uppercase output of toHexString, and any single match returns true.
                if (publicKey.equalsIgnoreCase(publickeys[idx])) {
                    LogUtil.d(TAG, "foundLegalPublicKey=" + publicKey);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 在服务列表中查找指定包名，返回该包各签名公钥的MD5
     * 
     * @param pkgManager
     * @param services
     * @param pkgname
     * @return
     */
    public static String[] getAllPublicKey(PackageManager pkgManager, List<ResolveInfo> services,
            String pkgname) {
        // Stays null if no resolved service's uid maps to pkgname or if the package lookup fails.
        String[] publicKeys = null;
        String targetpkgName = null;
        if (services != null) {
            for (int i = services.size() - 1; i >= 0; --i) {
                ServiceInfo element = services.get(i).serviceInfo;
                int currentIdentify = element.applicationInfo.uid;
                // Matching is by uid, so a package that shares its uid with a resolved service
                // also qualifies.
                String[] pkgNames = pkgManager.getPackagesForUid(currentIdentify);
                if (pkgNames != null) {
                    for (int j = pkgNames.length - 1; j >= 0; --j) {
                        LogUtil.d(TAG, "package" + i + "|" + j + "=" + pkgNames[j]);
                        if (pkgname.equalsIgnoreCase(pkgNames[j])) {
                            LogUtil.d(TAG, "包名匹配:" + pkgname);
                            targetpkgName = pkgname;
                            break;
                        }
                    }
                }
                // Stops at the first service whose uid includes the package.
                if (targetpkgName != null) {
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(targetpkgName)) {
            try {
                // GET_SIGNATURES fills signatures with one entry per signing certificate; the
                // result array has the same length and order.
                PackageInfo pkgInfo = pkgManager.getPackageInfo(targetpkgName, PackageManager.GET_SIGNATURES);
                CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
                int signatureLength = pkgInfo.signatures.length;
                publicKeys = new String[signatureLength];
                for (int i = 0; i < signatureLength; i++) {
                    byte[] signature = pkgInfo.signatures[i].toByteArray();
                    InputStream stream = new ByteArrayInputStream(signature);
                    X509Certificate x509certificate = (X509Certificate) certificatefactory.generateCertificate(stream);
                    // Hashes the encoded public key taken from the certificate, not the whole
                    // certificate.
                    publicKeys[i] = getHash(x509certificate.getPublicKey().getEncoded());
                }
            } catch (NameNotFoundException e) {
                LogUtil.d(TAG, targetpkgName + "包名找不到");
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
        return publicKeys;
    }

    /**
     * 计算字节数组的MD5，返回16进制字串
     * 
     * @param bytes
     * @return
     */
    public static String getHash(byte[] bytes) {
        String ret;
        MessageDigest md;
        try {
            // A fresh digest per call; MD5 yields 16 bytes, so the result is 32 hex characters.
            md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            ret = toHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // Null only when the runtime offers no MD5.
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }

    public static String getHash(String plain) {
        // getBytes() uses the platform default charset, so non-ASCII text hashes as encoded by
        // that charset.
        return getHash(plain.getBytes());
    }

    /**
     * 获取Qihoo 应用商店账号服务的版本
     * 
     * @param context
     * @return 版本号，如果没有安装应用商店，则返回-1
     */
    public static int getAppStoreAccountServiceVersion(Context context) {
        PackageManager pkgManager = context.getPackageManager();
        // -1 when the package is missing, has no metadata, or lacks an int under
        // ACCOUNT_SERVICE_VERSION_CODE.
        int versionCode = -1;
        try {
            PackageInfo pkgInfo = pkgManager.getPackageInfo("com.qihoo.appstore",
                    PackageManager.GET_META_DATA);
            // Metadata is taken from PackageInfo first; if its applicationInfo or metaData is
            // null, it is fetched again through getApplicationInfo with the same flag.
            if (pkgInfo != null && pkgInfo.applicationInfo != null
                    && pkgInfo.applicationInfo.metaData != null) {
                Bundle bundle = pkgInfo.applicationInfo.metaData;
                versionCode = bundle.getInt("ACCOUNT_SERVICE_VERSION_CODE", -1);
            } else {
                ApplicationInfo appInfo = pkgManager.getApplicationInfo("com.qihoo.appstore",
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    Bundle bundle = appInfo.metaData;
                    versionCode = bundle.getInt("ACCOUNT_SERVICE_VERSION_CODE", -1);
                }
            }
        } catch (NameNotFoundException e) {
            LogUtil.d(TAG, "com.qihoo.appstore" + "包名找不到");
        } catch (Exception e) {
            // Any other failure also leaves -1.
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取安装游戏盒的版本号
     * 
     * @param context
     * @return
     */
    public static int getGameBoxServiceVersion(Context context) {
        PackageManager pkgManager = context.getPackageManager();
        int versionCode = -1;
        try {
            String pkgName = "com.qihoo.gamecenter";
            PackageInfo pkgInfo = pkgManager.getPackageInfo(pkgName, 0);
            if (pkgInfo != null) {
                // The installed package's manifest versionCode; -1 is returned only if the lookup
                // fails.
                return pkgInfo.versionCode;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Uppercase digits, so a byte 0xA0 becomes "A0".
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // High nibble first; masking before the unsigned shift keeps the index in 0 to 15 even
            // for negative bytes, e.g. (byte) 0xF5 gives 'F' then '5'.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 获取安装的账号管家的版本号
     * 
     * @param context
     * @return
     */
    public static int getInstalledAccountCenterVersion(Context context) {
        PackageInfo pkgInfo = AccountUtils.getPkgInfoFromInstalled(context, "com.qihoo.accountcenter");
        if (pkgInfo != null) {
            // -1 below means the package isn't installed.
            return pkgInfo.versionCode;
        }
        return -1;
    }

    /**
     * 获取已安装包的信息
     * 
     * @param context
     * @param pkgName
     * @return 可能为空
     */
    public static PackageInfo getPkgInfoFromInstalled(Context context, String pkgName) {
        PackageManager pkgManager = context.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            // A missing package is logged and gives null instead of an exception.
            pkgInfo = pkgManager.getPackageInfo(pkgName, 16384);
        } catch (NameNotFoundException e) {
            LogUtil.d(TAG, pkgName + "包名找不到");
        }
        return pkgInfo;
    }

    /**
     * 获取安装包的信息
     * 
     * @param context
     * @param apkPath
     * @return 可能为空
     */
    public static PackageInfo getPkgInfoFromApk(Context context, String apkPath) {
        PackageManager pkgManager = context.getPackageManager();
        // Reads an APK file on disk without installing it; the result is null if the file can't be
        // parsed.
        PackageInfo pkgInfo = pkgManager.getPackageArchiveInfo(apkPath, 16384);
        return pkgInfo;
    }

    /**
     * 判断账号管家是否已安装
     * 
     * @param context
     * @return
     */
    public static boolean isAccountCenterInstalled(Context context) {
        return isPkgInstalled(context, "com.qihoo.accountcenter");
    }

    /**
     * 判断应用商店是否已安装
     * 
     * @param context
     * @return
     */
    public static boolean isQihooAppStoreInstalled(Context context) {
        return isPkgInstalled(context, "com.qihoo.appstore");
    }

    /**
     * 判断指定包名的应用是否已安装
     * 
     * @param context
     * @param pkgName
     * @return
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageManager pkgManager = context.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            // Installed means getPackageInfo succeeds; a not-found lookup ends as false.
            pkgInfo = pkgManager.getPackageInfo(pkgName, 0);
        } catch (NameNotFoundException e) {
            LogUtil.d(TAG, pkgName + "包名找不到");
        }
        if (pkgInfo != null) {
            LogUtil.d(TAG, pkgName + "已安装!!");
            return true;
        }
        return false;
    }

    /**
     * 判断存在特殊字符 输入= % < > ' " & ^ 返回true 否则返回false
     * 
     * @param str
     * @return
     */
    public static boolean hasSpecialChar(String str) {
        // A null str throws; 39 is the single quote, and the first listed character returns true,
        // e.g. "a=b" at '='.
        for (char chr : str.toCharArray()) {
            if (chr == '=' || chr == '%' || chr == '<' || chr == '>' || chr == 39 || chr == '"'
                    || chr == '&' || chr == '^') {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是合法的邮箱
     * 
     * @param arg
     * @return
     */
    public static boolean isEmail(String arg) {
        return Pattern.matches(EMAIL_REGEX, arg);
    }

    /**
     * 从手机上读取到的号码正式化
     * <p>
     * 以CHS_PREFIX开头去掉号码前的CHS_PREFIX。
     * <p>
     * 若以1开头且是11位，并且每位都是数字，则返回正式号码
     * 
     * @param phoneNum
     * @return 若号码合法，则返回正式号码，否则返回null
     */
    public static String getFormalPhoneNum(String phoneNum) {
        if (phoneNum != null) {
            String tmp = phoneNum.trim();
            // Trim runs before the prefix is cut, so "+8612345678901" gives "12345678901", but
            // "+86 12345678901" keeps a space, has length 12 and yields null.
            if (tmp.startsWith(CHS_PREFIX)) {
                tmp = tmp.substring(CHS_PREFIX.length());
            }
            if (tmp.length() == PHONE_NUM_LEN) {
                // Eleven digits starting with 1 are required; nothing else about the number is
                // checked.
                if (tmp.charAt(0) == '1' && isDigitString(tmp)) {
                    return tmp;
                }
            }
        }
        return null;
    }

    /**
     * 判断是否是由数字组成的字符串
     * 
     * @param str
     * @return
     */
    public static boolean isDigitString(String str) {
        // Null or empty gives false.
        if (!TextUtils.isEmpty(str)) {
            for (int i = str.length() - 1; i >= 0; --i) {
                // Character.isDigit also accepts non-ASCII Unicode digits.
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 获取账号的类型(邮箱或手机号)
     * 
     * @param account
     * @return
     */
    public static int getAccountType(String account) {
        // Email is tried first, then phone, else NORMAL (4); e.g. "12345678901" gives 2, "user_1"
        // gives 4; a null account throws in the regex match.
        if (isEmail(account)) {
            return ACCOUNT_TYPE_EMAIL;
        } else if (isPhoneNumValid(account)) {
            return ACCOUNT_TYPE_MOBILE;
        }
        return ACCOUNT_TYPE_NORMAL;
    }

    /**
     * 判断输入的手机号码是否有效
     * 
     * @param phone
     * @return
     */
    public static boolean isPhoneNumValid(String phone) {
        // True exactly when getFormalPhoneNum returns a number, so "+86"-prefixed input counts
        // too.
        return !TextUtils.isEmpty(AccountUtils.getFormalPhoneNum(phone));
    }

    public static boolean isUserNameWithoutChinese(String str) {
        // Pattern.matches compiles the pattern on every call.
        return Pattern.matches(USER_NAME_WITHOUT_CHINESE_REGEX, str);
    }

    public static boolean isUserNameWhichAllowChinese(String str) {
        return Pattern.matches(USER_NAME_WHICH_ALLOW_CHINESE_REGEX, str);
    }

    public static boolean isQucUserNameWithoutChinese(String str) {
        return Pattern.matches(QUC_USER_NAME_WITHOUT_CHINESE_REGEX, str);
    }
}
