/*
 * Defines the download SQLite schema: dloadinfo, keyed by the VideoInfoBean VU column, and two
 * tables with identical ZhangjieInfoBean columns, also keyed by VU. SQLiteOpenHelper runs onCreate
 * only when the database has no schema yet, so all three tables are created together on first
 * open. Column names come from the bean constants, so renaming a constant changes the schema that
 * new files get.
 */
package app.miteren.cn.chapter.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.miteren.cn.bean.VideoInfoBean;
import app.miteren.cn.bean.ZhangjieInfoBean;

public class DownloadDbHelper extends SQLiteOpenHelper {
	public static final String TABLE_ZHANGJIE_DOWNLOAD_INFO = "zhangjiedownLoadinfo";
	public static final String TABLE_ZHANGJIE_DOWNLOADING_INFO = "zhangjiekedowninginfo";
	public static final String TABLE_DLOADINFO = "dloadinfo";
	private static final String TEMP_TABLE_DLOADINFO = "temp_dloadinfo";

	/**
	 * Every column is text with an empty-string default, so a column left out of an insert reads
	 * as empty, not NULL. The primary key on VU makes a second insert of the same VU fail.
	 */
	private String CREATE_DLOADINFO_TABLE = "create table " + TABLE_DLOADINFO + " ( " + VideoInfoBean.VU + " text default '' primary key,"
			+ VideoInfoBean.UU + " text  default ''," + VideoInfoBean.KEY + " text  default ''," + VideoInfoBean.TITLE
			+ " text  default ''," + VideoInfoBean.COURSETITLE + " text  default ''," + VideoInfoBean.CLASSHOURSID
			+ " text  default ''," + VideoInfoBean.PATH + " text  default ''," + VideoInfoBean.ISNEWVIDEO + " text  default '' )";

	private String CREATE_ZHANGJIE_DOWNLOAD_TABLE = "create table " + TABLE_ZHANGJIE_DOWNLOAD_INFO + " ( " + ZhangjieInfoBean.VU + " text default '' primary key,"
			+ ZhangjieInfoBean.UU + " text  default ''," + ZhangjieInfoBean.VideoName + " text  default ''," + ZhangjieInfoBean.VideoID
			+ " text  default ''," + ZhangjieInfoBean.VideoPath + " text  default ''," + ZhangjieInfoBean.SubjectName + " text  default '' )";
	/**
	 * Uses the same column list as the download table; only the table name differs.
	 */
	private String CREATE_ZHANGJIE_DOWNLOADING_TABLE = "create table " + TABLE_ZHANGJIE_DOWNLOADING_INFO + " ( " + ZhangjieInfoBean.VU + " text default '' primary key,"
			+ ZhangjieInfoBean.UU + " text  default ''," + ZhangjieInfoBean.VideoName + " text  default ''," + ZhangjieInfoBean.VideoID
			+ " text  default ''," + ZhangjieInfoBean.VideoPath + " text  default ''," + ZhangjieInfoBean.SubjectName + " text  default '' )";

	/**
	 * The name is handed to SQLiteOpenHelper as the database name or path, and version decides
	 * whether an existing file goes through onCreate or onUpgrade.
	 */
	public DownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		Log.i("ytt", "version:" + version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// The tables share no keys, so the order in which they are created does not matter.
		db.execSQL(CREATE_DLOADINFO_TABLE);
		db.execSQL(CREATE_ZHANGJIE_DOWNLOAD_TABLE);
		db.execSQL(CREATE_ZHANGJIE_DOWNLOADING_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
