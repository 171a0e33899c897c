/*
 * Orders Map.Entry objects by their String keys in natural lexicographic order.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator6
  implements Comparator
{
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    Map.Entry localEntry1 = (Map.Entry)paramObject1;
    Map.Entry localEntry2 = (Map.Entry)paramObject2;
    String str1 = (String)localEntry1.getKey();
    // toString on a String returns the same string. A null key in either entry throws
    // NullPointerException.
    String str2 = str1.toString();
    String str3 = (String)localEntry2.getKey();
    return str2.compareTo(str3);
  }
}
