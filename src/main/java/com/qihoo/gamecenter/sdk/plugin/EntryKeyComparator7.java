/*
 * Orders Map entries by their String keys in natural lexicographic order. A key that is not a
 * String throws ClassCastException.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator7
  implements Comparator
{
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    Map.Entry localEntry1 = (Map.Entry)paramObject1;
    Map.Entry localEntry2 = (Map.Entry)paramObject2;
    return ((String)localEntry1.getKey()).toString().compareTo((String)localEntry2.getKey());
  }
}
