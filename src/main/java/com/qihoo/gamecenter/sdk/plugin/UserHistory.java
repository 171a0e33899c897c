/*
 * Keeps the remembered login accounts in lists ordered oldest first and newest last, each capped
 * at 10 entries. localUsers mirrors the pipe-joined name and password strings kept by PrefsStore.
 * mergedUsers puts names from the externally supplied list, each with password auto, in front of
 * the local entries. The constructor loads both lists; saveUser and removeUserAccount then update
 * them in memory and rewrite the stored strings when localUsers changes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

public final class UserHistory
{
  public Context context;
  /**
   * Copy of the constructor's external name list, read only by containsInputUser.
   */
  private LinkedList inputList = new LinkedList();

  private LinkedList autoNames = new LinkedList();

  public LinkedList localUsers = new LinkedList();

  public LinkedList mergedUsers = new LinkedList();

  public UserHistory(Context context, LinkedList externalUsers) {
    this.context = context;

    if (externalUsers != null) {
      inputList.addAll(externalUsers);
    }
    loadUsers(externalUsers);
  }

  private static boolean addUser(LinkedList users, String username, String password) {
    return users.add(new UserEntry(username, password));
  }

  /**
   * Searches from the newest end; names are compared with equals, so case matters.
   */
  private static boolean containsUser(LinkedList users, String username)
  {
    int i = users.size() - 1; int r = i; if (i >= 0) {
      do { if (r < 0) break;
        UserEntry entry = (UserEntry)users.get(r);
        if (entry.username.equals(username)) {
          return true;
        }
        --r; } while (r >= 0);
    }
    return false;
  }

  /**
   * Removes only the newest entry with that name, so any older duplicates stay.
   */
  private static boolean removeUser(LinkedList users, String username)
  {
    boolean removed = false;
    int r = users.size() - 1; if (r >= 0) {
      do { if (r < 0) break;
        UserEntry entry = (UserEntry)users.get(r);
        if (entry.username.equals(username)) {
          boolean success = users.remove(entry);
          removed = success;
          break; } --r; } while (r >= 0);
    }
    return removed;
  }

  /**
   * Rebuilds all lists from storage by splitting names and passwords on the pipe and pairing them
   * by position. Extra items in the longer string are dropped, and only the last 10 pairs are
   * kept.
   */
  private void loadUsers(LinkedList externalUsers) {
    localUsers.clear();
    String name = PrefsStore.getMemoryUsername(context);
    String pass = PrefsStore.getMemoryPassword(context);

    if (!TextUtils.isEmpty(name)) {
      AppLog.debug("USER_LIST", "读取本地用户(最近在后):" + name);

      String[] names = name.split("\\|");
      String[] passes = pass.split("\\|");
      int lengthEx = Math.min(names.length, passes.length);

      int fromIndex = lengthEx > 10 ? lengthEx - 10 : 0;
      for (int r = fromIndex; r < lengthEx; ++r)
        addUser(localUsers, names[r], passes[r]);
    }
    autoNames.clear();
    mergedUsers.clear();

    // With no stored users, the merged list is the last 10 external names, each with password
    // auto.
    if ((localUsers.size() <= 0) && (externalUsers != null)) {
      int externalSize = externalUsers.size();
      if (externalSize > 0) {
        int extER = externalUsers.size() - 10;
        for (int r = extER >= 0 ? extER : 0; r < externalSize; ++r) {
          String user = (String)externalUsers.get(r);
          autoNames.add(user);
          addUser(mergedUsers, user, "auto");
        }
      }

    }
    else
    {
      int localSize = localUsers.size();
      int remain = 10 - localSize;
      // Otherwise, external names not already stored fill the free slots. For example, 7 local
      // users and 5 external names, one of them local, leave 4 candidates for 3 slots. The newest
      // 3 are added, followed by the 7 local entries.
      if ((externalUsers != null) && (externalUsers.size() > 0) && (remain > 0)) {
        LinkedList u = new LinkedList();
        if (localSize > 0) {
          Iterator ui = externalUsers.iterator();
          while (ui.hasNext()) {
            String user = (String)ui.next();
            if (!containsUser(localUsers, user))
              u.add(user);
          }
        }
        int extsize = u.size();
        if (extsize > 0) {
          int startPos = extsize > remain ? extsize - remain : 0;
          for (int r = startPos; r < extsize; ++r) {
            String name1 = (String)u.get(r);
            autoNames.add(name1);
            addUser(mergedUsers, name1, "auto");
          }
        }
      }
      if ((localSize > 0) && (localSize <= 10))
        mergedUsers.addAll(localUsers);
    }
    logUserList("本地列表(最近在后)", localUsers);
    logUserList("组合列表(最近在后)", mergedUsers);
  }

  /**
   * Writes localUsers back as two pipe-joined strings in list order, so the newest user is stored
   * last.
   */
  private void saveUsers() {
    StringBuffer names = new StringBuffer();
    StringBuffer passes = new StringBuffer();
    Iterator it = localUsers.iterator();
    while (it.hasNext()) {
      UserEntry entry = (UserEntry)it.next();
      String name = names.length() == 0 ? entry.username : new StringBuilder("|").append(entry.username).toString();
      names.append(name);
      String pass = passes.length() == 0 ? entry.password : new StringBuilder("|").append(entry.password).toString();
      passes.append(pass);
    }
    AppLog.debug("USER_LIST", "保存本地用户(最近在后):" + names.toString());

    PrefsStore.setMemoryUsername(context, names.toString());
    PrefsStore.setMemoryPassword(context, passes.toString());
  }

  /**
   * Walks from the newest entry and returns the first one whose password passes isPasswordMd5, or
   * whose name gets null from WeiboAccountStore.getAccount. Null entries are skipped, and null is
   * returned when no entry qualifies.
   */
  public final UserEntry findUsableEntry() {
    int size = mergedUsers.size();

    for (int i = size > 0 ? size - 1 : -1; i >= 0; --i) {
      UserEntry entry = (UserEntry)mergedUsers.get(i);
      if (entry == null)
        continue;
      if (entry.isPasswordMd5()) {
        return (UserEntry)mergedUsers.get(i);
      }
      if (WeiboAccountStore.getAccount(entry.username) == null) {
        return (UserEntry)mergedUsers.get(i);
      }
    }
    return null;
  }

  public final UserEntry getLastMerged()
  {
    return mergedUsers.size() > 0 ? (UserEntry)mergedUsers.getLast() : null;
  }

  /**
   * Returns the password of the newest merged entry with that name, which is auto for external
   * names, or null if the name is absent.
   */
  public final String getPasswordFor(String username)
  {
    int r = mergedUsers.size() - 1;
    while (r >= 0) {
      UserEntry entry = (UserEntry)mergedUsers.get(r);
      if (entry.username.equals(username))
        return entry.password;
      --r;
    }

    return null;
  }

  /**
   * Moves the user to the newest position in every list, trims the oldest entries beyond 10, then
   * persists localUsers.
   */
  public final void saveUser(String username, String password)
  {
    removeUser(localUsers, username);
    addUser(localUsers, username, password);

    int localSizeEx = localUsers.size() - 10;
    // Removes indexes from ex-1 down to 0, which are the oldest entries; with 11 entries, ex is 1
    // and only index 0 goes. Counting down means each removal leaves the lower indexes still to be
    // removed in place.
    for (int r = localSizeEx > 0 ? localSizeEx - 1 : -1; r >= 0; --r) {
      localUsers.remove(r);
    }

    Iterator autoNams = autoNames.iterator();
    while (autoNams.hasNext()) {
      String autoName = (String)autoNams.next();
      if (autoName.equals(username)) {
        // Breaking right after the removal stops the iterator from advancing over a modified list,
        // which would throw ConcurrentModificationException.
        autoNames.remove(autoName);
        break;
      }
    }
    autoNames.add(username);

    removeUser(mergedUsers, username);
    addUser(mergedUsers, username, password);

    int mergedSizeEx = mergedUsers.size() - 10;
    for (int r = mergedSizeEx > 0 ? mergedSizeEx - 1 : -1; r >= 0; --r) {
      mergedUsers.remove(r);
    }

    saveUsers();
    logUserList("本地列表(最近在后)", localUsers);
    logUserList("合并列表(最近在后)", mergedUsers);
  }

  /**
   * Drops the name from the merged list, and from autoNames when bAutoLogin is set. Storage is
   * rewritten only if the name was in localUsers.
   */
  public final void removeUserAccount(boolean bAutoLogin, String username)
  {
    if (bAutoLogin) {
      autoNames.remove(username);
    }
    removeUser(mergedUsers, username);

    if (removeUser(localUsers, username)) {
      saveUsers();
      AppLog.debug("Plug.UserManager", "delete username = " + username);
    }
    logUserList("本地列表(最近在后)", localUsers);
    logUserList("合并列表(最近在后)", mergedUsers);
  }

  public final boolean hasMerged()
  {
    return mergedUsers.size() > 0;
  }

  /**
   * Checks the copy of the constructor's external list, which saves and removals never change.
   */
  public final boolean containsInputUser(String username)
  {
    int i = inputList.size() - 1;
    int r = i;
    if (i >= 0)
      do {
        if (r < 0) break;
        String str = (String)inputList.get(r);
        if (str.equals(username)) {
          return true;
        }
        --r;
      }while (r >= 0);

    return false;
  }
  private static void logUserList(String title, LinkedList list) {
    if (AppLog.isDebugEnabled())
      if (list != null) {
        AppLog.debug("USER_LIST", title + " list size=" + list.size());
        if (list.size() > 0) {
          String names = "";
          Iterator it = list.iterator();

          while (it.hasNext()) {
            UserEntry entry = (UserEntry)it.next();
            // A space precedes the first name and a pipe precedes every later one. Entries are
            // compared by identity, because UserEntry does not override equals.
            String separator = list.getFirst().equals(entry) ? " " : "|";
            names = names + separator + entry.username;
          }
          AppLog.debug("USER_LIST", title + names);
        }
      } else {
        AppLog.debug("USER_LIST", title + " list==null");
      }
  }
}
