/*
 * Raw Comparator whose arguments must be Map.Entry objects, or the casts throw.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Comparator;
import java.util.Map;

/** Orders map entries by their string keys. */
final class LoginParamSorter implements Comparator {
   @Override
   public final int compare(Object lhs, Object rhs) {
      Map.Entry lhsEntry = (Map.Entry) lhs;
      Map.Entry rhsEntry = (Map.Entry) rhs;
      Object lhsKey = lhsEntry.getKey();
      String lhsText = lhsKey.toString();
      Object rhsKey = rhsEntry.getKey();
      // The left key uses toString but the right key is cast, so a non-String right key throws
      // ClassCastException.
      return lhsText.compareTo((String) rhsKey);
   }
}
