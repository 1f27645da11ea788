/*
 * Keeps chat messages in one SQLite table and converts rows to and from ChatMessage objects.
 * Callers add a row with insertMessage, then read one row by id, every row in id order, or only
 * unread rows newest first. They can also change the sent and read flags, count the rows or delete
 * them all. Flags are stored as INTEGER columns. Any version change drops the table and recreates
 * it empty.
 */
package com.alvilin.eBenefit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvilin.eBenefit.model.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "ebenefit_db";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * CREATE_TABLE, the ContentValues keys and the cursor lookups all use these names. If one is
     * renamed, tables that already exist keep the old column, and getColumnIndex no longer finds
     * the new one.
     */
    private static final String TABLE_NAME = "message";
    private static final String PRIMARY_KEY = "id";
    private static final String SENDER = "sender";
    private static final String MESSAGE = "message";
    private static final String CREATED_AT = "created_at";
    private static final String IS_MINE = "is_mine";
    private static final String IS_SENT = "is_sent";
    private static final String IS_READ = "is_read";

    /**
     * AUTOINCREMENT ids only grow, so ordering by id matches insertion order. created_at is TEXT,
     * so ordering by it compares strings, which matches time order only for a fixed-width,
     * year-first format.
     */
    private static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(" + PRIMARY_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + SENDER + " TEXT,"
            + MESSAGE + " TEXT,"
            + CREATED_AT + " TEXT,"
            + IS_MINE + " INTEGER,"
            + IS_SENT + " INTEGER,"
            + IS_READ + " INTEGER"
            + ")";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet.
        db.execSQL(CREATE_TABLE);
    }

    /**
     * No rows are migrated: the whole table is replaced, whatever the old and new versions are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Create tables again
        onCreate(db);
    }

    /**
     * The id column is never written, so the database assigns the row id whatever id the
     * ChatMessage holds. The result is the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long insertMessage(ChatMessage data) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SENDER, data.getSender());
        values.put(MESSAGE, data.getMessage());
        values.put(CREATED_AT, data.getCreatedAt());
        values.put(IS_MINE, data.getIsMine());
        values.put(IS_SENT, data.getIsSent());
        values.put(IS_READ, data.getIsRead());

        // insert row
        long id = db.insert(TABLE_NAME, null, values);

        // Once this closes, the next call on the helper reopens the database through
        // getWritableDatabase or getReadableDatabase.
        db.close();
        return id;
    }

    /**
     * The id is passed as a bound "?" argument. If no row matches, moveToFirst fails and the first
     * column read throws. The catch turns that into an empty ChatMessage, so callers get an empty
     * object rather than null.
     */
    public ChatMessage getMessage(long id) {
        try {
            // get readable database as we are not inserting anything
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_NAME,
                    new String[]{
                            PRIMARY_KEY,
                            SENDER,
                            MESSAGE,
                            CREATED_AT,
                            IS_MINE,
                            IS_SENT,
                            IS_READ,
                    }, PRIMARY_KEY + "=?",
                    new String[]{String.valueOf(id)}, null, null, null, null);
            if (cursor != null)
                cursor.moveToFirst();

            // prepare chat object
            ChatMessage chat = new ChatMessage(
                    cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)),
                    cursor.getString(cursor.getColumnIndex(SENDER)),
                    cursor.getString(cursor.getColumnIndex(MESSAGE)),
                    cursor.getString(cursor.getColumnIndex(CREATED_AT)),
                    cursor.getInt(cursor.getColumnIndex(IS_MINE)),
                    cursor.getInt(cursor.getColumnIndex(IS_SENT)),
                    cursor.getInt(cursor.getColumnIndex(IS_READ))
            );

            // close the cursor
            cursor.close();

            return chat;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ChatMessage();
    }

    /**
     * Reads rows oldest insert first, by ascending id. An empty table gives an empty list.
     */
    public List<ChatMessage> getAllMessage() {
        List<ChatMessage> getAllMessage = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + PRIMARY_KEY + " ASC";

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // The loop is entered only after moveToFirst succeeded, so the current row is read
            // before the cursor advances.
            do {
                ChatMessage chat = new ChatMessage(
                        c.getInt(c.getColumnIndex(PRIMARY_KEY)),
                        c.getString(c.getColumnIndex(SENDER)),
                        c.getString(c.getColumnIndex(MESSAGE)),
                        c.getString(c.getColumnIndex(CREATED_AT)),
                        c.getInt(c.getColumnIndex(IS_MINE)),
                        c.getInt(c.getColumnIndex(IS_SENT)),
                        c.getInt(c.getColumnIndex(IS_READ))
                );
                getAllMessage.add(chat);
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return getAllMessage;
    }

    /**
     * Selects only rows whose is_read is 0, newest created_at first by string order. The service
     * passes this list straight into the chat notification.
     */
    public List<ChatMessage> getAllUnreadMessage() {
        List<ChatMessage> getAllUnreadMessage = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_NAME
                + " WHERE "
                + IS_READ + " = " + 0
                + " ORDER BY " + CREATED_AT + " DESC";

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ChatMessage chat = new ChatMessage(
                        c.getInt(c.getColumnIndex(PRIMARY_KEY)),
                        c.getString(c.getColumnIndex(SENDER)),
                        c.getString(c.getColumnIndex(MESSAGE)),
                        c.getString(c.getColumnIndex(CREATED_AT)),
                        c.getInt(c.getColumnIndex(IS_MINE)),
                        c.getInt(c.getColumnIndex(IS_SENT)),
                        c.getInt(c.getColumnIndex(IS_READ))
                );
                getAllUnreadMessage.add(chat);
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return getAllUnreadMessage;
    }

    /**
     * Loads every row and returns Cursor.getCount; it does not use SELECT COUNT.
     */
    public int getChatCount() {
        String countQuery = "SELECT * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Only is_sent and is_read are written; sender, text and timestamp keep their inserted values.
     * Since id is the primary key, the result is 1 when the row exists and 0 when it does not.
     */
    public int updateMessage(long id, ChatMessage chat) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IS_SENT, chat.getIsSent());
        values.put(IS_READ, chat.getIsRead());

        // update row
        return db.update(TABLE_NAME, values, PRIMARY_KEY + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * A null where clause removes every row. AUTOINCREMENT keeps counting from the highest id ever
     * used, so ids are not reused after this.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }
}
