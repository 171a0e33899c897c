/*
 * Orders friend JSON objects so that entries with an otherfriend value come before those without.
 * Among those, otherfriend values sort in descending string order, and equal values are ordered by
 * nick using a Chinese-locale collator.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONObject;

final class FriendNameComparator
  implements Comparator
{
  final FriendsListPlugin dispatcher;
  
  FriendNameComparator(FriendsListPlugin dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public final int compare(Object first, Object second)
  {
    JSONObject json1 = (JSONObject)first;
    JSONObject json2 = (JSONObject)second;
    
    String otherFriend1 = json1.optString("otherfriend", null);
    
    String otherFriend2 = json2.optString("otherfriend", null);
    
    if (otherFriend1 == null) {
      // A missing otherfriend sorts last: two missing values compare equal, and a missing first
      // value returns 1.
      return otherFriend2 == null ? 0 : 1;
    }
    if (otherFriend2 == null) {
      return -1;
    }
    if (otherFriend1.equals(otherFriend2))
    {
      String nick1 = json1.optString("nick", "");
      
      String nick2 = json2.optString("nick", "");
      
      Collator collator = Collator.getInstance(Locale.CHINA);
      
      return collator.compare(nick1, nick2);
    }
    // The operands are swapped to give descending order, so "1" sorts before "0".
    return otherFriend2.compareTo(otherFriend1);
  }
}
