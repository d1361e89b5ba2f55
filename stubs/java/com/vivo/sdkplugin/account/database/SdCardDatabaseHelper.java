// Stand-in for the vivo SDK's shared account database on external storage
// (com.vivo.sdkplugin.account.database.SdCardDatabaseHelper); the SDK is not served by any registry.
// getInstance(context, create): with create false and no database file yet, there is nothing to
// read and it answers null; it also answers null when external storage is not available.
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

final class SdCardDatabaseHelper extends SQLiteOpenHelper {
    private static SdCardDatabaseHelper instance;

    private SdCardDatabaseHelper(Context context, String path) {
        super(context, path, null, 1);
    }

    static synchronized SdCardDatabaseHelper getInstance(Context context, boolean create) {
        if (instance != null) {
            return instance;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        File file = new File(dir, "vivo_accountinfo.db");
        if (!create && !file.exists()) {
            return null;
        }
        instance = new SdCardDatabaseHelper(context.getApplicationContext(), file.getAbsolutePath());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE accountinfo (name TEXT, vivoToken TEXT, uuid TEXT, visitor TEXT, id TEXT,"
                + " openid TEXT, pwd TEXT, time TEXT, pacakgefrom TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
