/*
 * Opens the local cache database and, when it is first created, builds six tables, each with an
 * autoincrement id and a name column declared varchar(200).
 */
package com.syvonix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 功能描述：缓存数据库
 */

public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {
	private static String name = "xlwayin.db";
	private static Integer version = 1;


	public RecordSQLiteOpenHelper(Context context) {
		super(context, name, null, version);
	}
	/**
	 * SQLiteOpenHelper calls this only when the database file does not yet exist, so editing these
	 * statements does not change the tables on devices that already have the file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table xlwayin_homeinfo(id integer primary key autoincrement,name varchar(200))");//主页缓存
		db.execSQL("create table xlwayin_video(id integer primary key autoincrement,name varchar(200))");//视频缓存
		db.execSQL("create table xlwayin_circle_tiezi(id integer primary key autoincrement,name varchar(200))");//圈子帖子缓存
		db.execSQL("create table xlwayin_circle_quanzi(id integer primary key autoincrement,name varchar(200))");//我的圈子缓存
		db.execSQL("create table xlwayin_circle_yonghu(id integer primary key autoincrement,name varchar(200))");//查看用户缓存
		db.execSQL("create table xlwayin_shopping(id integer primary key autoincrement,name varchar(200))");//购物缓存
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {

	}
}
