/*
 * Orders strings with the default-locale Collator, and CheckNameTask sorts its request parameters
 * with it. Non-String elements throw ClassCastException.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.text.Collator;
import java.util.Comparator;

final class ParamOrderComparator implements Comparator<Object> {
    final CheckNameTask task;

    ParamOrderComparator(CheckNameTask task) {
        this.task = task;
    }

    @Override
    public final int compare(Object left, Object right) {
        String lls = ((String) left);
        String rls = ((String) right);
        return Collator.getInstance().compare(lls, rls);
    }
}
