// Stand-in for the card network plug-in's settings (outside billing code).
package com.unionpay.upomp.bypay.util;

public class Utils {
    static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
