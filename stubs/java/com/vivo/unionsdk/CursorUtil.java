// Stand-in for the vivo SDK's cursor helper (com.vivo.unionsdk.CursorUtil); the SDK is not served by
// any registry. Reads a column by name; a missing column reads as null.
package com.vivo.unionsdk;

import android.database.Cursor;

public final class CursorUtil {
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
