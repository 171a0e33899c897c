/*
 * Orders strings with the default locale's Collator instead of raw char codes;
 * SignedBindUrlBuilder uses it to sort its query pairs before signing them.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.text.Collator;
import java.util.Comparator;

final class CollatorComparator implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        // Both arguments must be Strings; anything else throws ClassCastException.
        String name1 = (String) object1;
        String name2 = (String) object2;

        Collator collator = Collator.getInstance();

        return collator.compare(name1, name2);
    }

}
