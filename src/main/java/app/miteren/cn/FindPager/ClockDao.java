/*
 * Keeps daily reminders in an SQLite table through a private SQLiteOpenHelper that each instance
 * builds on the application context. Rows are found by their time text rather than by the
 * autoincrement _id, so every write method matches on the time column. The screens therefore pass
 * in the same time string they display. loadAll reads the rows back sorted by _id, which gives the
 * order they were inserted.
 */
package app.miteren.cn.FindPager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.miteren.cn.bean.Add_Clock_bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the daily reminders: one row per time ("HH:mm") with its state ("1" on, "0" off).
 * The time is the key the screens use for update, delete and state changes.
 */
public class ClockDao {
    private static final String DB_NAME = "clock.db";
    private static final String TABLE = "clock";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_STATU = "statu";

    private final SQLiteOpenHelper helper;

    public ClockDao(Context context) {
        // Using the application context keeps the helper from holding a screen alive. Schema
        // version 1 means onCreate runs only while clock.db does not exist yet.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _id only supplies a stable insertion order for loadAll; no method here reads it.
                db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, "
                        + COLUMN_TIME + " text, " + COLUMN_STATU + " text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * All reminders in the order they were added.
     */
    public List<Add_Clock_bean> loadAll() {
        List<Add_Clock_bean> clocks = new ArrayList<Add_Clock_bean>();
        // Columns are requested as time then state, so the indexes 0 and 1 below follow that
        // order.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_TIME, COLUMN_STATU},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                Add_Clock_bean clock = new Add_Clock_bean();
                clock.setTime(cursor.getString(0));
                clock.setStatu(cursor.getString(1));
                clocks.add(clock);
            }
        } finally {
            // Closed in finally so a failing getString still releases the cursor.
            cursor.close();
        }
        return clocks;
    }

    public void insert(Add_Clock_bean clock) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIME, clock.getTime());
        values.put(COLUMN_STATU, clock.getStatu());
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Saves the on/off state of the reminder at the given time.
     */
    public void saveState(String time, String statu) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATU, statu);
        // Every row whose time equals the argument is updated. Two reminders at the same time
        // change together, and an unknown time changes nothing.
        helper.getWritableDatabase().update(TABLE, values, COLUMN_TIME + " = ?", new String[]{time});
    }

    public void delete(String time) {
        helper.getWritableDatabase().delete(TABLE, COLUMN_TIME + " = ?", new String[]{time});
    }

    /**
     * Moves the reminder at oldTime to newTime.
     */
    public void update(String newTime, String oldTime) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIME, newTime);
        // Matches on oldTime only. If newTime is already stored, the table then holds two rows
        // with that time, and later calls keyed on it affect both.
        helper.getWritableDatabase().update(TABLE, values, COLUMN_TIME + " = ?", new String[]{oldTime});
    }
}
