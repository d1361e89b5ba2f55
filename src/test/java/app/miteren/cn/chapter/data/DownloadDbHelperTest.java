/*
 * Checks on a real SQLite database under Robolectric that the download table refuses a second row
 * for the same video and reads an inserted row's path as empty.
 */
package app.miteren.cn.chapter.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.miteren.cn.bean.VideoInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download store keeps one row per video (vu) and reads a new row as not downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDbHelperTest {
    @Test
    public void oneRowPerVideoAndNewRowHasNoPath() {
        // Version 1 and the name dl.db create the table through the helper's own schema.
        SQLiteDatabase db = new DownloadDbHelper(RuntimeEnvironment.getApplication(), "dl.db", null, 1)
                .getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(VideoInfoBean.VU, "v1");
        row.put(VideoInfoBean.TITLE, "lesson");
        assertTrue(db.insert(DownloadDbHelper.TABLE_DLOADINFO, null, row) >= 0);
        // SQLiteDatabase.insert reports a failed insert as -1, so the same vu a second time is
        // refused rather than stored twice.
        assertEquals(-1, db.insert(DownloadDbHelper.TABLE_DLOADINFO, null, row));
        try (Cursor c = db.query(DownloadDbHelper.TABLE_DLOADINFO, new String[]{VideoInfoBean.PATH},
                VideoInfoBean.VU + "=?", new String[]{"v1"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Only vu and title were given, yet the path reads back as an empty string rather than
            // null.
            assertEquals("", c.getString(0));
        }
        db.close();
    }
}
