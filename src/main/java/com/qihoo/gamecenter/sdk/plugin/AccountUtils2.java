/*
 * Reads version numbers from package metadata and checks whether a service that answers an intent
 * belongs to a named package whose signing public key matches an expected hex digest.
 * hasLegalPublicKey resolves the intent to services. getSignaturePublicKeys finds the named
 * package among the packages sharing each service's uid, then turns every signing certificate's
 * public key into an uppercase hex digest through digestToHex. The caller then compares those
 * digests with the expected one. The version getters and matchKind stand alone, and failures are
 * printed and turned into -1 or null rather than thrown.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.regex.Pattern;

public final class AccountUtils2 {
    /**
     * Lookup table for hex encoding: index 0 to 15 gives the matching uppercase digit.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Returns the integer meta-data entry ACCOUNT_SERVICE_VERSION_CODE, or -1 when the package is
     * not found, has no meta-data bundle, lacks the key, or the lookup throws.
     */
    public static int getServiceVersionCode(Context context) {
        int i = -1;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it metaData stays null and the
            // method would always return -1.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("", 128);
            if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                i = applicationInfo.metaData.getInt("ACCOUNT_SERVICE_VERSION_CODE", -1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return i;
    }

    /**
     * Returns 1 when str matches the first pattern, otherwise 2 when it matches the second,
     * otherwise 4. Pattern.matches needs the whole string to match, and a null str throws.
     */
    public static int matchKind(String str) {
        return Pattern.matches("", str) ? 1 : Pattern.matches("", str) ? 2 : 4;
    }

    /**
     * Hashes the bytes and writes each digest byte as two uppercase hex digits, high nibble first.
     * For example, byte 0x3C gives (0x3C & 240) >>> 4 = 3 and 0x3C & 15 = 12, so "3C". The output
     * is twice the digest length, or null when the algorithm is unavailable.
     */
    private static String digestToHex(byte[] bArr) {
        String str = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            instance.update(bArr);
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                sb.append(HEX_DIGITS[(digest[i] & 240) >>> 4]);
                sb.append(HEX_DIGITS[digest[i] & 15]);
            }
            str = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns true as soon as any digest from getSignaturePublicKeys equals str2 ignoring case. It
     * returns false when no service's uid packages contain str, or when no digest matches. The
     * case-insensitive compare lets a lowercase expected digest match the uppercase output. str2
     * must be non-null once a digest array exists, and null array entries never match.
     */
    public static boolean hasLegalPublicKey(Context context, Intent intent, String str, String str2) {
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 lists every service that can handle the intent, without extra filtering.
        String[] packages = getSignaturePublicKeys(packageManager, packageManager.queryIntentServices(intent, 0), str);
        if (packages != null) {
            for (int length = packages.length - 1; length >= 0; length--) {
                if (str2.equalsIgnoreCase(packages[length])) {
                    Logger.debug("AccountUtils", "foundLegalPublicKey=" + str2);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Walks the resolved services from last to first and stops at the first one whose uid packages
     * include str, ignoring case. It returns null when the list is null or empty or nothing
     * matches. Otherwise it returns one digest per signing certificate, in the order PackageInfo
     * lists them.
     */
    private static String[] getSignaturePublicKeys(PackageManager packageManager, List<ResolveInfo> list, String str) {
        String[] strArr = null;
        String str2 = null;
        if (list != null) {
            for (int size = list.size() - 1; size >= 0; size--) {
                ResolveInfo resolveInfo = list.get(size);
                // Several packages can share one uid, so the name may match any of them, not only
                // the service's own package.
                String[] packagesForUid = packageManager.getPackagesForUid(resolveInfo.serviceInfo.applicationInfo.uid);
                if (packagesForUid != null) {
                    for (int length = packagesForUid.length - 1; length >= 0; length--) {
                        Logger.debug("AccountUtils", "package" + size + "|" + length + "=" + packagesForUid[length]);
                        if (str.equalsIgnoreCase(packagesForUid[length])) {
                            Logger.debug("AccountUtils", "" + str);
                            str2 = str;
                            break;
                        }
                    }
                }
                // Ends the outer loop too, once the inner loop has found the package.
                if (str2 != null) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. The lookup uses the caller's spelling of
            // the name, since str2 was set to str.
            PackageInfo packageInfo = packageManager.getPackageInfo(str2, 64);
            CertificateFactory instance = CertificateFactory.getInstance("");
            int length = packageInfo.signatures.length;
            // The array is allocated before parsing. A CertificateException part-way therefore
            // returns it with null entries for the certificates not yet converted.
            strArr = new String[length];
            for (int i = 0; i < length; i++) {
                strArr[i] = digestToHex(((X509Certificate) instance.generateCertificate(new ByteArrayInputStream(packageInfo.signatures[i].toByteArray()))).getPublicKey().getEncoded());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (CertificateException e2) {
            e2.printStackTrace();
        }
        return strArr;
    }

    /**
     * Returns the versionCode of the queried package, or -1 when it is not found or the lookup
     * throws.
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("", 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return -1;
    }
}
