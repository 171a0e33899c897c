/*
 * A java.util.List backed by one SQLite table, storing each element as a BLOB produced by the
 * given ObjectSerializer. Positions come from LIMIT offset, count on a query with no ORDER BY, so
 * index i is the i-th row that query returns. The row count is cached in size: it is read at
 * construction and updated by add, the removals and clear. Writes to the table that bypass this
 * object leave it stale.
 */
package io.ralnetro.android.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.AbstractList;
import java.util.RandomAccess;

public final class SqliteList extends AbstractList implements RandomAccess {
    /**
     * rowid is SQLite's implicit row key, selected so that a row that was found can be deleted by
     * key.
     */
    private static final String[] fullProjection = { "rowid", "value" };
    private static final String[] rowIdProjection = { "rowid" };
    private final ObjectSerializer serializer;
    private final SQLiteDatabase database;
    /**
     * Cached row count; the bounds checks in fetchAt and removeLeading rely on it matching the
     * table.
     */
    private int size;

    public SqliteList(File file, ObjectSerializer serializer) {
        this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
        this.serializer = serializer;
        // Version 1 marks the schema as created. Table creation and the version change commit
        // together or not at all, and IF NOT EXISTS keeps an existing table.
        if (this.database.getVersion() != 1) {
            this.database.beginTransaction();
            try {
                this.database.execSQL("CREATE TABLE IF NOT EXISTS List (value BLOB);");
                this.database.setVersion(1);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        }
        this.size = countRows();
    }

    @Override
    public int size() {
        return this.size;
    }

    private int countRows() {
        Cursor cursor = null;
        try {
            // Counts by opening a cursor over all rows and reading its row total.
            cursor = database.query("List", null, null,
                    null, null, null, null, null);
            return cursor.getCount();
        } finally {
            closeCursor(cursor);
        }
    }

    @Override
    public void clear() {
        // The where clause "1" matches every row, so all rows are deleted.
        database.delete("List", "1", null);
        this.size = 0;
    }

    @Override
    public boolean add(Object object) {
        NonNull.requireNonNull(object);
        byte[] value;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A serializer IOException becomes an IllegalArgumentException, and nothing is
            // inserted.
            this.serializer.serialize(out, object);
            value = out.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        } finally {
            Closeables.closeQuietly(out);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", value);
        // insert returns -1 on failure, in which case size is left unchanged and false is
        // returned.
        if (database.insert("List", null, contentValues) != -1) {
            this.size += 1;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object get(int index) {
        return fetchAt(index, false);
    }

    private Object fetchAt(int position, boolean remove) {
        // Bounds are checked against the cached size, not a fresh count.
        if (position < 0 || position >= this.size) {
            throw new IndexOutOfBoundsException();
        }
        Cursor cursor = null;
        try {
            String limit;
            // "offset,1" skips position rows: index 3 gives "3,1", and index 0 gives just "1".
            if (position > 0) {
                limit = position + ",1";
            } else {
                limit = "1";
            }
            cursor = database.query("List", fullProjection, null,
                    null, null, null, null, limit);
            // A missing row despite a valid index means size and the table disagree.
            if (!cursor.moveToNext()) {
                throw new IllegalStateException();
            }
            Object object2;
            ByteArrayInputStream in = new ByteArrayInputStream(cursor.getBlob(1));
            try {
                // A deserializer IOException becomes an IllegalStateException. This happens before
                // any delete, so a failed decode with remove set leaves the row and size
                // unchanged.
                object2 = this.serializer.deserialize(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            } finally {
                Closeables.closeQuietly(in);
            }
            if (remove) {
                // The row is deleted by the rowid read from the same cursor, so exactly the
                // returned element is removed.
                int affectedRows = database.delete("List", "rowid=?", new String[] {cursor.getString(0)});
                if (affectedRows != 1) {
                    throw new IllegalStateException();
                }
                this.size -= 1;
            }
            return object2;
        } finally {
            closeCursor(cursor);
        }
    }

    @Override
    public Object remove(int index) {
        return fetchAt(index, true);
    }

    /**
     * Removes the first count rows one at a time by rowid; count must be between 1 and size. On a
     * list of 5, count 2 queries "0,2" and leaves 3.
     */
    public boolean removeLeading(int count) {
        if ((count <= 0) || (0 + count > this.size)) {
            throw new IndexOutOfBoundsException();
        }
        Cursor cursor = null;
        try {
            String limit = "0" + "," + count;
            cursor = database.query("List", rowIdProjection, null,
                    null, null, null, null, limit);
            int n = count;
            while (cursor.moveToNext()) {
                // n guards against the query returning more rows than requested.
                if (n == 0) {
                    throw new IllegalStateException();
                }
                int affectedRows = database.delete("List", "rowid=?", new String[] {cursor.getString(0)});
                if (affectedRows != 1) {
                    throw new IllegalStateException();
                }
                // size drops only after a confirmed delete, so an exception midway leaves size
                // matching the rows actually removed.
                this.size -= 1;
                n -= 1;
            }
            // Returns true whenever no exception is thrown.
            return true;
        } finally {
            closeCursor(cursor);
        }
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
