/*
 * Records and queries collected ids in the collect table through a DBHelper. getInstance hands out
 * a shared instance, and every query method opens the database from the helper and closes the
 * helper in its finally block, so no connection stays open between calls. Because helper is
 * static, constructing any DBManager replaces the helper used by all instances.
 */
package com.telnelio.netautoshows.core.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnelio.netautoshows.modules.collect.model.CollectModel;

/**
 * 
* @ClassName: DBManager 
* @Description:数据库操作类
 *
 */
public class DBManager {

	/**
	 * Static, so every constructor call overwrites it and all instances then work through the most
	 * recently created helper.
	 */
	private static DBHelper helper;
	private static DBManager instance;
	private Context cxt;
	private static Object mLock = new Object();

	public DBManager(Context cxt) {
		this.cxt = cxt;
		this.helper = new DBHelper(this.cxt);
	}

	public static DBManager getInstance(Context context) {
		// Once an instance exists it is returned without taking the lock; the lock only guards
		// creation.
		if (instance != null) {
			return instance;
		}
		synchronized (mLock) {
			instance = new DBManager(context);
		}
		return instance;
	}

	/**
	 * 
	 * @param collect
	 * @Description :插入已收藏的activityId
	 */
	public boolean insert(CollectModel collect) {
		boolean inResult = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// The id is bound to the placeholder rather than joined into the SQL text; if execSQL
			// throws, the exception propagates after the helper is closed and true is never
			// returned.
			db.execSQL("INSERT INTO collect(collectId)VALUES(?)",
					new Object[] { collect.getId() });
			inResult = true;// 插入成功
		} finally {
			helper.close();
		}
		return inResult;
	}

	/**
	 * 
	 * @param activity_id
	 * @return
	 * @Description : 根据id判断是否已收藏
	 */
	public boolean checkIfExist(String activity_id) {
		boolean result = false;
		Cursor c = null;
		try {
			SQLiteDatabase dbReader = helper.getReadableDatabase();
			c = dbReader.rawQuery(
					"select * from collect where collectId = ?",
					new String[] { activity_id });
			// moveToFirst is true exactly when at least one row has this id, so any matching row
			// means the item is collected.
			result = c.moveToFirst();
		} finally {
			if (c != null) {
				c.close();
			}
			helper.close();
		}
		return result;
	}

	/**
	 * 
	 * @param activity_id
	 */
	public void delArticleById(String activity_id) {

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// Deletes every row with this id, so duplicate inserts of the same id are all removed.
			db.execSQL("delete from collect where collectId = ?",
					new Object[] { activity_id });

		} finally {
			helper.close();
		}
	}

	/**
	 * 
	 * @return
	 * @Description :获取所有已收藏的活动数目
	 */
	public int countAllCollectArticles() {
		Cursor cursor = null;
		int count = 0;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.rawQuery("select count(*) from collect ", null);
			// count(*) returns a single row; the guard keeps count at 0 if the cursor is empty
			// anyway.
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}

			return count;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close();
		}
	}

}
