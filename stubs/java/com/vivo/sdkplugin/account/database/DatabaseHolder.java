// Stand-in for the vivo SDK's app-private account database (com.vivo.sdkplugin.account.database
// .DatabaseHolder); the SDK is not served by any registry. Holds one helper for the "userinfo"
// table, with the columns the tasks read and write.
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHolder {
    private static SQLiteOpenHelper helper;

    static synchronized SQLiteOpenHelper getHelper(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "vivo_userinfo.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE userinfo (openid TEXT, parentopenid TEXT, name TEXT, vivoToken TEXT,"
                            + " uuid TEXT, visitor TEXT, id TEXT, pwd TEXT, time TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }
}
