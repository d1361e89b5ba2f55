/*
 * Wraps the download database. The constructor builds a file path from the stored sign, opens it
 * through DownloadDbHelper and keeps one writable SQLiteDatabase that every method shares until
 * close(). Rows in dloadinfo are inserted without a PATH, so they start with the empty default;
 * updateLocalPath fills PATH in later, and the query methods treat a non-empty PATH as a finished
 * download. Lookups key on VU, CLASSHOURSID or COURSETITLE, while the zhangjie downloading table
 * is only inserted into and counted here.
 */
package app.miteren.cn.chapter.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import app.miteren.cn.bean.VideoInfoBean;
import app.miteren.cn.bean.VideoPlayBean;
import app.miteren.cn.bean.ZhangjieInfoBean;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.util.ArrayList;

public class DownloadDbManager {

	/**
	 * Static, so each new instance overwrites it and the field holds the path of the instance
	 * built last.
	 */
	private static String dbPath ;
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, not onCreate, on files that already
	 * exist.
	 */
	private static final int DB_VERSION = 1;
	private Context context;
	private DownloadDbHelper dbHelper;
	/**
	 * Opened once in the constructor and shared by every method; calls made after close() hit a
	 * closed database.
	 */
	private SQLiteDatabase database;

	public DownloadDbManager(Context context) {
		this.context = context;
		// The stored sign becomes part of the file name, so each sign value gets its own database
		// file under /miteren/.
		String sign = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");
		if ("1".equals("1")) {
			dbPath = AppUtils.getStoragePath(context, false) + "/miteren/" + sign + "zhuntiku.db";
		}else if ("1".equals("2")) {
			dbPath = AppUtils.getStoragePath(context, false) + "/miteren/zhuntiku.db";
		}
		// Because a full path is passed as the name, SQLiteOpenHelper opens that file rather than
		// one in the app's database folder. Calling getWritableDatabase here creates the file and
		// its tables before the constructor returns.
		dbHelper = new DownloadDbHelper(this.context, dbPath,
				null, DB_VERSION);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Returns the external storage root when it is mounted; otherwise it logs and returns an empty
	 * string, which callers must read as no storage.
	 */
	public String getSdCardPath() {
		boolean exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (exist) {
			return Environment.getExternalStorageDirectory().toString();
		} else {
			LogUtils.log("没有SD卡!");
		}

		return "";
	}

	/**
	 * Closes the database and then the helper, and does nothing if the database was never opened.
	 */
	public void close() {
		if (database != null) {
			database.close();
			dbHelper.close();
		}
	}

	/**
	 * PATH is left out, so the new row gets the empty default and counts as not downloaded until
	 * updateLocalPath runs. The key is joined with "", so a null key is stored as the text "null".
	 * A repeated VU breaks the primary key, and the exception is not caught here.
	 */
	public void insertVideoInfo(VideoInfoBean videoInfo, String isNewVideo) {
		String sql = "insert into dloadinfo("
				+ VideoInfoBean.VU + " ,"
				+ VideoInfoBean.UU + " ,"
				+ VideoInfoBean.KEY+ ","
				+ VideoInfoBean.TITLE+ ","
				+ VideoInfoBean.COURSETITLE+ ","
				+ VideoInfoBean.CLASSHOURSID+ ","
				+ VideoInfoBean.ISNEWVIDEO
				+ ")values(?,?,?,?,?,?,?)";
		String[] bindArgs = new String[] { videoInfo.getVu(),
				videoInfo.getUu(), videoInfo.getKey() + "",
				videoInfo.getTitle(), videoInfo.getCourseTitle(), videoInfo.getClassHoursId(), isNewVideo};
		database.execSQL(sql,bindArgs);
	}

	/**
	 * Same insert as insertVideoInfo, but the values come from VideoPlayData's public fields.
	 */
	public void insertVideoPlayData(VideoPlayBean.VideoPlayData videoInfo, String isNewVideo) {
		String sql = "insert into dloadinfo("
				+ VideoInfoBean.VU + " ,"
				+ VideoInfoBean.UU + " ,"
				+ VideoInfoBean.KEY+ ","
				+ VideoInfoBean.TITLE+ ","
				+ VideoInfoBean.COURSETITLE+ ","
				+ VideoInfoBean.CLASSHOURSID+ ","
				+ VideoInfoBean.ISNEWVIDEO
				+ ")values(?,?,?,?,?,?,?)";
		String[] bindArgs = new String[] { videoInfo.vu,
				videoInfo.uu, videoInfo.key + "",
				videoInfo.title, videoInfo.courseTitle, videoInfo.ClassHoursId, isNewVideo};
		database.execSQL(sql,bindArgs);
	}
	
	/**
	 * True when a row has this VU; VU is the primary key, so at most one row can match.
	 */
	public boolean isVideoExists(String vu){
		boolean result = false;
		Cursor cursor = null;
		String sql = "select * from dloadinfo where  "+ VideoInfoBean.VU
				+ " = ?";
		try {
			// String.valueOf turns a null vu into the text "null", so the query then looks for
			// that literal value.
			cursor = database.rawQuery(sql, new String[] { String.valueOf(vu) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		while(cursor != null && cursor.moveToNext()){
			result = true;
			cursor.close();
			break;
		}
		cursor.close();
		
		return result;
	}

	/**
	 * True as soon as a row with this VU has a non-empty PATH; a row that was inserted but never
	 * updated, with PATH still empty, gives false.
	 */
	public boolean hasLocalPath(String vu){
		boolean result = false;
		Cursor cursor = null;
		String sql = "select * from dloadinfo where  "+ VideoInfoBean.VU
				+ " = ?";
		try {
			cursor = database.rawQuery(sql, new String[] { String.valueOf(vu) });
			while (cursor.moveToNext()){
				String path = cursor.getString(cursor.getColumnIndex(VideoInfoBean.PATH));
				if (path != null && !"".equals(path)) {
					cursor.close();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		while(cursor != null && cursor.moveToNext()){
			result = true;
			cursor.close();
			break;
		}
		cursor.close();

		return result;
	}

	/**
	 * Stores videoinfo as the PATH of the row with this VU; if no row matches, nothing changes and
	 * no error is raised. A null videoinfo is stored as "null", which the later checks count as a
	 * non-empty path.
	 */
	public void updateLocalPath(String vu, String videoinfo) {
		String sql = "update dloadinfo set " + VideoInfoBean.PATH + " = ?"
				+ " where " + VideoInfoBean.VU + " = ?";
		try {
			database.execSQL(sql, new Object[] { String.valueOf(videoinfo), String.valueOf(vu) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes only the dloadinfo row; the zhangjie tables are not touched. Errors are printed, not
	 * thrown.
	 */
	public void deleteVideo(String vu){
		String sql = "delete from dloadinfo where "+  VideoInfoBean.VU + "=?";
		try {
			database.execSQL(sql, new Object[] { String.valueOf(vu) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the distinct course titles that have at least one row with a non-empty PATH, in
	 * cursor order. For example, rows (A, p1), (A, empty) and (B, empty) give [A]. Any exception
	 * returns null, not an empty list.
	 */
	public ArrayList<String> getCourseTitles(){
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from dloadinfo", null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String path = cursor.getString(cursor.getColumnIndex(VideoInfoBean.PATH));
				LogUtils.log("视频title：" + cursor.getString(cursor.getColumnIndex(VideoInfoBean.COURSETITLE)));
				if(!list.contains(cursor.getString(cursor.getColumnIndex(VideoInfoBean.COURSETITLE)))
						&& !TextUtils.isEmpty(path))
					list.add(cursor.getString(cursor.getColumnIndex(VideoInfoBean.COURSETITLE)));
				cursor.moveToNext();
			}

			cursor.close();
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	/**
	 * The loop overwrites the same bean for each matching row, so with several matches the last
	 * row wins. With no match it returns a bean that has nothing set; it returns null only on an
	 * exception. COURSETITLE and ISNEWVIDEO are not copied.
	 */
	public VideoInfoBean getVideoInfoByClassHoursId(String classHoursId){
		VideoInfoBean mVideoInfoBean = new VideoInfoBean();

		String sql = "select * from dloadinfo where " + VideoInfoBean.CLASSHOURSID + "=?";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { String.valueOf(classHoursId) });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mVideoInfoBean.setVu(cursor.getString(cursor
						.getColumnIndex(VideoInfoBean.VU)));
				mVideoInfoBean.setUu(cursor.getString(cursor
						.getColumnIndex(VideoInfoBean.UU)));
				mVideoInfoBean.setKey(cursor.getString(cursor
						.getColumnIndex(VideoInfoBean.KEY)));
				mVideoInfoBean.setTitle(cursor.getString(cursor
						.getColumnIndex(VideoInfoBean.TITLE)));
				mVideoInfoBean.setPath(cursor.getString(cursor
						.getColumnIndex(VideoInfoBean.PATH)));
				mVideoInfoBean.setClassHoursId(cursor.getString(cursor
						.getColumnIndex(VideoInfoBean.CLASSHOURSID)));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			return null;
		}
		return mVideoInfoBean;
	}

	/**
	 * 数据库中是否含有classHoursId的课堂
	 * @param classHoursId 小节id
     */
	public boolean hasClassHoursId(String classHoursId){

		String sql = "select * from dloadinfo where " + VideoInfoBean.CLASSHOURSID + "=?";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { String.valueOf(classHoursId) });
			// On a new cursor moveToNext is true exactly when at least one row matched, and the
			// finally block closes the cursor on every path.
			return cursor.moveToNext();
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	/**
	 * 
	 * @param title
	 *            课程标题
	 * @param ver
	 *            版本号，new新版本，old旧版本
	 * @return 该课程下的视频List
	 */
	public ArrayList<VideoInfoBean> getVideoInfos(String title, String ver) {
		ArrayList<VideoInfoBean> results = new ArrayList<VideoInfoBean>();
		String sql = "select * from dloadinfo where " + VideoInfoBean.COURSETITLE + "=?";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { String.valueOf(title) });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				VideoInfoBean mVideoInfoBean = new VideoInfoBean();
				String path = cursor.getString(cursor
						.getColumnIndex(VideoInfoBean.PATH));
				String isnewversion = cursor.getString(cursor.getColumnIndex(VideoInfoBean.ISNEWVIDEO));
				LogUtils.log("DBTool isnewversion:" + isnewversion
						+ ";value:" + ver+";size:"+cursor.getCount());
				// A row stored with a null isNewVideo value holds NULL, not the column default,
				// and counts as "new" here.
				if(null == isnewversion){
					LogUtils.log("version为空啦！！");
					isnewversion = "new";
				}
				// ver must be exactly "old" or "new"; any other value matches no row and gives an
				// empty list. A null ver throws inside the try and makes the method return null.
				// Rows with an empty PATH are skipped in both branches.
				if (ver.equals("old") && isnewversion.equals("old")) {
					if (null != path && !path.equals("")) {
						mVideoInfoBean.setVu(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.VU)));
						mVideoInfoBean.setUu(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.UU)));
						mVideoInfoBean.setKey(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.KEY)));
						mVideoInfoBean.setTitle(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.TITLE)));
						mVideoInfoBean.setPath(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.PATH)));
						mVideoInfoBean.setClassHoursId(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.CLASSHOURSID)));
						results.add(mVideoInfoBean);
					}
				} else if (ver.equals("new") && isnewversion.equals("new")){
					if (null != path && !path.equals("")) {
						mVideoInfoBean.setVu(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.VU)));
						mVideoInfoBean.setUu(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.UU)));
						mVideoInfoBean.setKey(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.KEY)));
						mVideoInfoBean.setTitle(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.TITLE)));
						mVideoInfoBean.setPath(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.PATH)));
						mVideoInfoBean.setClassHoursId(cursor.getString(cursor
								.getColumnIndex(VideoInfoBean.CLASSHOURSID)));
						results.add(mVideoInfoBean);
					}
				}

				cursor.moveToNext();
			}

			cursor.close();
		} catch (Exception e) {
			return null;
		}
		return results;
	}
	
	/**
	 * Returns the TITLE of the first row with the download's VU, or null when no row matches or
	 * the lookup throws.
	 */
	public String getVideoTitle(LeDownloadInfo downloadInfo){
		String sql = "select * from dloadinfo where " + VideoInfoBean.VU + "=?";
		Cursor cursor = null;
		String title = null;
		try {
			cursor = database.rawQuery(sql, new String[] { String.valueOf(downloadInfo.getVu()) });
			if( cursor.moveToNext())
				title = cursor.getString(cursor.getColumnIndex(VideoInfoBean.TITLE));
			cursor.close();
		} catch (Exception e) {
			return null;
		}
		return title;
	}

	/**
	 * Like hasLocalPath, but keyed by CLASSHOURSID: true if any matching row has a non-empty PATH,
	 * and the finally block always closes the cursor.
	 */
	public boolean hasDownloadedPath(String classHoursId) {
		String sql = "select * from dloadinfo where " + VideoInfoBean.CLASSHOURSID + "=?";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { String.valueOf(classHoursId) });
			while (cursor.moveToNext()){
				String filePath = cursor.getString(cursor.getColumnIndex(VideoInfoBean.PATH));
				if (filePath != null && !"".equals(filePath)) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) cursor.close();
		}
		return false;
	}

	/**
	 * 获取下载状态
	 * @param classHoursId
	 * @return 0无记录，1未下载完成，2下载完成
     */
	public int getDownloadState(String classHoursId){
		String sql = "select * from dloadinfo where " + VideoInfoBean.CLASSHOURSID + "=?";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { String.valueOf(classHoursId) });
			// Only the first matching row is checked. If two rows share the id and the first has
			// an empty PATH, the result is 1 even when the second is complete.
			if (cursor.moveToNext()) {
				String filePath = cursor.getString(cursor.getColumnIndex(VideoInfoBean.PATH));
				if(!TextUtils.isEmpty(filePath)){
					return 2;
				} else {
					return 1;
				}
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null) cursor.close();
		}
	}
	
	/**
	 * The column list and bindArgs both run UU then VU, so the values line up. A repeated VU
	 * breaks the primary key and is not caught.
	 */
	public void insertZhangjieDownloading(String uu, String vu, String videoName, String videoID, String videoPath, String subjectName){
		
		String sql = "insert into zhangjiekedowninginfo("
				+ ZhangjieInfoBean.UU + " ,"
				+ ZhangjieInfoBean.VU+ " ,"
				+ ZhangjieInfoBean.VideoName+ ","
				+ ZhangjieInfoBean.VideoID+ ","
				+ ZhangjieInfoBean.VideoPath+ ","
				+ ZhangjieInfoBean.SubjectName
				+ ")values(?,?,?,?,?,?)";
		String[] bindArgs = new String[] { uu, vu,
				videoName, videoID, videoPath, subjectName};
		database.execSQL(sql, bindArgs);
	}
	
	//查询正在下载的章节条数
	public int countZhangjieDownloading(){
		int count = 0;
		String sql = "select * from zhangjiekedowninginfo";
		// Counts rows by running a full select and reading getCount; unlike the other readers, a
		// failing query reaches the caller uncaught.
		Cursor cursor = database.rawQuery(sql, null);
		
		count = cursor.getCount();		
		
		cursor.close();
		return count;
	}
	
	
}
