// Stand-in for the card network's pay plug-in entry (outside billing code): present, so the order flow runs; the plug-in pays nothing.
package com.unionpay.upomp.bypay.util;

public class UPOMP {
    public static void init() {
    }
}
