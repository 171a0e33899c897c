/*
 * Orders registration parameters with the default-locale Collator, fetched anew on every compare;
 * a non-String element throws ClassCastException.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.text.Collator;
import java.util.Comparator;

/**
 * 注册参数排序
 */
final class RegParamSorter implements Comparator {
    @Override
    public final int compare(Object a0, Object a1) {
        return Collator.getInstance().compare((String)a0, (String)a1);
    }
}
