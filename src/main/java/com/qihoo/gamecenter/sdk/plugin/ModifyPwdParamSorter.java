/*
 * Orders password-change parameters with the default-locale Collator, fetched anew on every
 * compare; a non-String element throws ClassCastException.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.text.Collator;
import java.util.Comparator;

/**
 * 修改密码排序
 */
final class ModifyPwdParamSorter implements Comparator {
    @Override
    public final int compare(Object a0, Object a1) {
        return Collator.getInstance().compare((String)a0, (String)a1);
    }
}
