/*
 * Caches contacts in a local SQLite database reached through one process-wide instance. The
 * contacts table stores each contact's full JSON in data, grouped by the caller-supplied sort1 key
 * (logged as appKey), with nick in sort2 for filtering and qid, phone and weiboid as lookup
 * columns; contactsmap maps an md5 to a nick and phone. Every data method takes the static dbLock,
 * opens the database and closes it again before releasing the lock. Bulk inserts and deletes each
 * run in a single transaction that is rolled back as a whole on failure. Most failures are logged
 * or ignored, but errors opening the database in the three transactional methods and in
 * checkContactsInDB reach the caller.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.GarvoTorMd5Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance = null;
    /**
     * Guards every data method below: each one opens and closes the helper's database inside this
     * lock, so one method's close never overlaps another method's use of the same handle.
     */
    private static final Object dbLock = new Object();
    /**
     * Kept only for onUpgrade, which needs a context to reset a preference.
     */
    private Context context;

    private DatabaseHelper(Context context) {
        // Database name and schema version 5; when an existing file has a lower version,
        // SQLiteOpenHelper calls onUpgrade, which here wipes both tables.
        super(context, "com.qihoo.gamecenter.sdk", null, 5);
        this.context = context;
    }

    /**
     * Lazily creates the single instance under the class lock; the context from the first call is
     * kept for the life of the process and later contexts are ignored.
     */
    public synchronized static DatabaseHelper getInstance(Context context2) {
        DatabaseHelper databaseHelper;
        if (instance == null) {
            instance = new DatabaseHelper(context2);
        }
        databaseHelper = instance;
        return databaseHelper;
    }

    /**
     * page is a one-based page number and pageSize its size, turned into an SQLite "offset,count"
     * limit; page 3 of size 20 gives "40,20", which skips 40 rows. Both must be set for paging,
     * otherwise all matches come back.
     */
    public final JSONArray getContactsData(String page, String pageSize, String sort1, String nickLike) {
        JSONArray jSONArray = new JSONArray();
        synchronized (dbLock) {
            Cursor cursor = null;
            SQLiteDatabase sQLiteDatabase = null;
            String limit = null;
            try {
                if (!TextUtils.isEmpty(page) && !TextUtils.isEmpty(pageSize)) {
                    // A non-numeric page or pageSize throws NumberFormatException before any
                    // query; the catch below absorbs it, and an empty array is returned.
                    limit = ((Integer.parseInt(page) - 1) * Integer.parseInt(pageSize)) + "," + pageSize;
                }
                sQLiteDatabase = getReadableDatabase();
                if (TextUtils.isEmpty(nickLike)) {
                    // Without a nick filter, every row of this sort1 group comes back, in no
                    // specified order since no orderBy is given.
                    cursor = sQLiteDatabase.query("contacts", new String[]{"data"}, "sort1=?", new String[]{sort1}, null, null, null, limit);
                } else {
                    // nickLike goes straight into LIKE, so callers supply any % or _ wildcards
                    // themselves.
                    cursor = sQLiteDatabase.query("contacts", new String[]{"data"}, "sort1=? and sort2 like ?", new String[]{sort1, nickLike}, null, null, null, limit);
                }
                String data;
                if (cursor != null) {
                    Logger.debug("DatabaseHelper", "getContactsDataFromDB  getCount = " + cursor.getCount());
                    while (cursor.moveToNext()) {
                        data = cursor.getString(cursor.getColumnIndex("data"));
                        Logger.debug("DatabaseHelper", "getContactsDataFromDB  columnData = " + data);
                        // A row whose data is not valid JSON throws here; the catch ends the loop,
                        // so the rows parsed before it are still returned.
                        JSONObject jSONObject = new JSONObject(data);
                        jSONArray.put(jSONObject);
                    }
                }
            } catch (Exception e) {
                Logger.error("DatabaseHelper", "getContactsDataFromDB  error", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (sQLiteDatabase != null) {
                    // Closing here means each call opens the database afresh, and onCreate or
                    // onUpgrade runs during whichever open comes first.
                    sQLiteDatabase.close();
                }
            }
        }
        return jSONArray;
    }

    /**
     * Deletes every row of contacts across all sort1 groups; exceptions are swallowed, and the
     * database is closed on every path, including a rethrown Throwable.
     */
    public final void clearContacts() {
        synchronized (dbLock) {
            SQLiteDatabase sQLiteDatabase = null;
            try {
                sQLiteDatabase = getWritableDatabase();
                sQLiteDatabase.execSQL("delete from contacts");
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.close();
                }
            } catch (Exception e) {
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.close();
                }
            } catch (Throwable th) {
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.close();
                }
                throw th;
            }
        }
    }

    /**
     * Rewrites the stored JSON of one contact with new invite state: str4 is parsed as the
     * is_invited int and str5 as the last_invited_time long, while str6 is only logged.
     */
    public final void updateContactData(String str, String str2, String str3, String str4, String str5, String str6) {
        Logger.debug("DatabaseHelper", "updateContactData Entry");
        Logger.debug("DatabaseHelper", "qid=" + str);
        Logger.debug("DatabaseHelper", "phone=" + str2);
        Logger.debug("DatabaseHelper", "weiboid=" + str3);
        Logger.debug("DatabaseHelper", "isInvited=" + str4);
        Logger.debug("DatabaseHelper", "lastInviteTime=" + str5);
        Logger.debug("DatabaseHelper", "appkey=" + str6);
        // The phone is hashed before any check, so the phone column is searched for the lower-case
        // md5 rather than the raw number.
        str2 = GarvoTorMd5Util.md5LowerCase(str2);
        Logger.debug("DatabaseHelper", "phone md5=" + str2);
        // the contact is matched by qid first, then by phone md5, then by weibo id
        String selection = null;
        String str7;
        if (!TextUtils.isEmpty(str)) {
            selection = "qid=?";
            str7 = str;
        } else if (!TextUtils.isEmpty(str2)) {
            selection = "phone=?";
            str7 = str2;
        } else if (!TextUtils.isEmpty(str3)) {
            selection = "weiboid=?";
            str7 = str3;
        } else {
            str7 = null;
        }
        Logger.debug("DatabaseHelper", "query: " + selection + " value: " + str7);
        // With no usable key, nothing is queried or written and the method returns quietly.
        if (!TextUtils.isEmpty(selection) && !TextUtils.isEmpty(str7)) {
            synchronized (dbLock) {
                SQLiteDatabase sQLiteDatabase = null;
                Cursor cursor = null;
                try {
                    sQLiteDatabase = getWritableDatabase();
                    cursor = sQLiteDatabase.query("contacts", new String[]{"data"}, selection, new String[]{str7}, null, null, null, null);
                    // Only the first matching row is read; when no row matches, nothing is
                    // updated.
                    if (cursor != null && cursor.moveToFirst()) {
                        String string = cursor.getString(cursor.getColumnIndex("data"));
                        Logger.debug("DatabaseHelper", "updateContactData  columnData = " + string);
                        try {
                            JSONObject jSONObject = new JSONObject(string);
                            // If either value fails to parse, string is never reassigned, so the
                            // row's original JSON is written back unchanged.
                            jSONObject.put("is_invited", Integer.parseInt(str4));
                            jSONObject.put("last_invited_time", Long.parseLong(str5));
                            string = jSONObject.toString();
                        } catch (Exception e) {
                            Logger.error("DatabaseHelper", "updateContactData Exception!", e);
                        }
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("data", string);
                        Logger.debug("DatabaseHelper", "update data: " + string);
                        // The update reuses the selection, so every matching row receives the JSON
                        // built from the first one.
                        sQLiteDatabase.update("contacts", contentValues, selection, new String[]{str7});
                    }
                } catch (Exception e2) {
                    Logger.error("DatabaseHelper", "updateContactData Exception2!", e2);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (sQLiteDatabase != null) {
                        sQLiteDatabase.close();
                    }
                }
            }
        }
    }

    /**
     * Fills contactsmap with one row per object, taking nick, md5 and phone and storing an empty
     * string for any key that is absent.
     */
    public final void addContactsWithMd5(List<JSONObject> list) {
        Logger.debug("DatabaseHelper", "begin addContactWithMD5  size : " + list.size());
        synchronized (dbLock) {
            // Opened outside the try, so a failure to open reaches the caller; failures after that
            // are swallowed and roll back the batch.
            SQLiteDatabase writableDatabase = getWritableDatabase();
            try {
                writableDatabase.beginTransaction();
                int i = 0;
                while (i < list.size()) {
                    JSONObject jSONObject = (JSONObject) list.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("nick", jSONObject.optString("nick", ""));
                    contentValues.put("md5", jSONObject.optString("md5", ""));
                    contentValues.put("phone", jSONObject.optString("phone", ""));
                    writableDatabase.insert("contactsmap", null, contentValues);
                    i++;
                }
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                // a failure leaves the transaction unmarked, so the whole batch is rolled back
            } finally {
                if (writableDatabase != null) {
                    // endTransaction commits only if setTransactionSuccessful was reached, and it
                    // must run before close.
                    writableDatabase.endTransaction();
                    writableDatabase.close();
                }
            }
        }
        Logger.debug("DatabaseHelper", "end addContactWithMD5  size : " + list.size());
    }

    /**
     * Inserts each contact into the sort1 group str: nick goes to sort2 for the LIKE filter in
     * getContactsData; qid, phone and uid fill the qid, phone and weiboid columns; the whole
     * object goes to data. Each JSONObject in the list is changed in place, its otherfriend value
     * moved to a sortkey field.
     */
    public final void addContacts(List<JSONObject> list, String str) {
        int i = 0;
        Logger.debug("DatabaseHelper", "addContacts size : " + list.size());
        synchronized (dbLock) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            try {
                writableDatabase.beginTransaction();
                while (i < list.size()) {
                    JSONObject jSONObject = (JSONObject) list.get(i);
                    ContentValues contentValues = new ContentValues();
                    String optString = jSONObject.optString("otherfriend", "");
                    String optString2 = jSONObject.optString("nick", "");
                    String optString3 = jSONObject.optString("qid", "");
                    String optString4 = jSONObject.optString("phone", "");
                    String optString5 = jSONObject.optString("uid", "");
                    jSONObject.remove("otherfriend");
                    // A missing otherfriend yields an empty sortkey, so every stored object
                    // carries that field.
                    jSONObject.put("sortkey", optString);
                    optString = jSONObject.toString();
                    contentValues.put("sort1", str);
                    contentValues.put("sort2", optString2);
                    contentValues.put("qid", optString3);
                    contentValues.put("phone", optString4);
                    contentValues.put("data", optString);
                    contentValues.put("weiboid", optString5);
                    Logger.debug("DatabaseHelper", "addContacts  qid = " + optString3 + ", weiboid = " + optString5 + ", phone = " + optString4 + ", data = " + optString + ", appKey = " + str);
                    writableDatabase.insert("contacts", null, contentValues);
                    i++;
                }
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                // Any failure leaves the transaction unmarked, so the whole batch is rolled back
                // and nothing from this call is kept.
                Logger.error("DatabaseHelper", "addContacts  error : ", e);
            } finally {
                if (writableDatabase != null) {
                    writableDatabase.endTransaction();
                    writableDatabase.close();
                }
            }
        }
    }

    /**
     * Within the sort1 group str, removes every contact whose qid is in list and every one whose
     * phone is in list2, all in one transaction that rolls back on failure; an empty list just
     * skips its loop.
     */
    public final void clearFriendsByQids(List<String> list, List<String> list2, String str) {
        Logger.debug("DatabaseHelper", "clearFriendsByQids size : " + list.size());
        synchronized (dbLock) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            try {
                writableDatabase.beginTransaction();
                int i = 0;
                while (i < list.size()) {
                    String str2 = (String) list.get(i);
                    Logger.debug("DatabaseHelper", "clearFriendsByQids qid : " + str2);
                    writableDatabase.delete("contacts", "qid=? and sort1=?", new String[]{str2, str});
                    i++;
                }
                for (int i2 = 0; i2 < list2.size(); i2++) {
                    String str22 = (String) list2.get(i2);
                    Logger.debug("DatabaseHelper", "clearFriendsByQids phone : " + str22);
                    writableDatabase.delete("contacts", "phone=? and sort1=?", new String[]{str22, str});
                }
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error("DatabaseHelper", "clearFriendsByQids qid error : ", e);
            } finally {
                if (writableDatabase != null) {
                    writableDatabase.endTransaction();
                    writableDatabase.close();
                }
            }
        }
    }

    /**
     * Reports whether the sort1 group str holds at least one row.
     */
    public final boolean checkContactsInDB(String str) {
        Logger.debug("DatabaseHelper", "checkContactsInDB begin");
        synchronized (dbLock) {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            // Opening and querying happen before the try, so their exceptions reach the caller
            // rather than turning into false.
            Cursor rawQuery = readableDatabase.rawQuery("select * from contacts where sort1=?", new String[]{str});
            try {
                if (rawQuery != null && rawQuery.moveToFirst() && rawQuery.getCount() != 0) {
                    Logger.debug("DatabaseHelper", "checkContactsInDB true");
                    // The finally block still closes the cursor and the database before this value
                    // is returned.
                    return true;
                }
            } catch (Exception e) {
                // a failed read counts as no contacts
            } finally {
                if (rawQuery != null) {
                    rawQuery.close();
                }
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
            }
        }
        Logger.debug("DatabaseHelper", "checkContactsInDB false");
        return false;
    }

    /**
     * Looks up the phone stored for an md5 in contactsmap.
     */
    public final String getPhoneByMd5(String str) {
        String str2 = null;
        synchronized (dbLock) {
            Cursor cursor = null;
            SQLiteDatabase sQLiteDatabase = null;
            try {
                sQLiteDatabase = getReadableDatabase();
                cursor = sQLiteDatabase.query("contactsmap", new String[]{"nick", "md5", "phone"}, "md5=?", new String[]{str}, null, null, null, null);
                // No match gives an empty string, which differs from the null left when the query
                // throws; with several matches, the first row wins.
                if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
                    str2 = "";
                } else {
                    str2 = cursor.getString(cursor.getColumnIndex("phone"));
                }
            } catch (Exception e) {
                // a failed lookup yields null
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.close();
                }
            }
        }
        return str2;
    }

    /**
     * Empties contactsmap the same way clearContacts empties contacts, closing the database on
     * every path.
     */
    public final void clearContactsMap() {
        synchronized (dbLock) {
            SQLiteDatabase sQLiteDatabase = null;
            try {
                sQLiteDatabase = getWritableDatabase();
                sQLiteDatabase.execSQL("delete from contactsmap");
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.close();
                }
            } catch (Exception e) {
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.close();
                }
            } catch (Throwable th) {
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.close();
                }
                throw th;
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        Logger.debug("DatabaseHelper", "onCreate Entry!");
        // Both tables are dropped before being created, so onCreate and onUpgrade leave the same
        // empty schema; neither table has a key or unique column, so repeated inserts of one
        // contact become separate rows.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS contacts");
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS contactsmap");
        sQLiteDatabase.execSQL("CREATE TABLE contacts(sort1 TEXT ,sort2 TEXT,data TEXT,qid TEXT,phone TEXT, weiboid TEXT);");
        sQLiteDatabase.execSQL("CREATE TABLE contactsmap(nick TEXT,md5 TEXT,phone TEXT);");
    }

    /**
     * Ignores the old and new versions i and i2: any upgrade drops all cached contacts and
     * mappings, recreates the tables and resets the preference plugin_contact_quert_position to 0.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        Logger.debug("DatabaseHelper", "onUpgrade Entry!");
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS contacts");
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS contactsmap");
        sQLiteDatabase.execSQL("CREATE TABLE contacts(sort1 TEXT ,sort2 TEXT,data TEXT,qid TEXT,phone TEXT, weiboid TEXT);");
        sQLiteDatabase.execSQL("CREATE TABLE contactsmap(nick TEXT,md5 TEXT,phone TEXT);");
        Logger.debug("DatabaseHelper", "context = " + this.context);
        PrefsStore.setDefaultInt(this.context, "plugin_contact_quert_position", 0);
    }
}
