/*
 * Keeps user credentials and a UUID in SQLite through UserDbHelper, offering lookup, upsert,
 * listing and deletion of user rows. Every method calls getWritableDatabase, which
 * SQLiteOpenHelper caches after the first open. saveUser relies on hasUser to choose between
 * insert and update, so names stay unique as long as all user writes go through it.
 */
package com.eldatia.gamesdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDataStore {
	private UserDbHelper dbHelper = null;

	public UserDataStore(Context context) {
		dbHelper = new UserDbHelper(context);
	}

	/**
	 * This null value is passed wherever the SQLite API treats null as no clause or no
	 * nullColumnHack.
	 */
	private static final String emptyString = null;

	public String getUuid() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String userName = "";
		Cursor cursor = db.query("eldatia_uuid_info", null, null, null, null,
				null, null);
		// With no rows the empty string is returned, and with several rows only the first row's
		// uuid_name is read.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			userName = cursor.getString(cursor
					.getColumnIndex(UserDbHelper.UUID_NAME));
			Log.d("test", "uuid " + userName);
		}
		cursor.close();
		return userName;
	}

	public boolean saveUuid(ContentValues ctVal) {
		// insert returns the new row ID or -1 on error, so true means a row was added.
		return dbHelper.getWritableDatabase().insert("eldatia_uuid_info",
				UserDbHelper.UUID_NAME, ctVal) > 0;
	}

	public boolean hasUser(String userName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("eldatia_user_info",
				new String[] { UserDbHelper.USER_NAME }, "user_name=?",
				new String[] { userName }, emptyString, emptyString,
				emptyString);
		boolean hasUser = cursor.getCount() > 0;
		cursor.close();
		return hasUser;
	}

	public JSONArray getAllUsers() {
		JSONArray array = new JSONArray();
		// Any exception ends the read quietly and returns the objects collected before it, or an
		// empty array; rows are ordered by user_info descending.
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = db.query("eldatia_user_info", null, null, null,
					null, null, "user_info desc");
			while (cursor.moveToNext()) {
				JSONObject obj = new JSONObject();
				String userName = cursor.getString(cursor
						.getColumnIndex(UserDbHelper.USER_NAME));
				String userPwd = cursor.getString(cursor
						.getColumnIndex(UserDbHelper.USER_PWD));
				String userInfo = cursor.getString(cursor
						.getColumnIndex(UserDbHelper.USER_INFO));
				obj.put("userName", userName);
				obj.put("userPwd", userPwd);
				obj.put("user_info", userInfo);
				array.put(obj);
			}
			cursor.close();
		} catch (Exception e) {
		}
		return array;
	}

	public boolean saveUser(ContentValues cValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		boolean saveResult = false;
		// For an existing name the row is updated in place, changing only the password and info
		// columns, so the name column never changes here.
		if (!hasUser((String) cValue.get(UserDbHelper.USER_NAME))) {
			saveResult = db.insert("eldatia_user_info", emptyString, cValue) > 0;
		} else {
			String userName = (String) cValue.get(UserDbHelper.USER_NAME);
			String userPwd = (String) cValue.get(UserDbHelper.USER_PWD);
			String userInfo = (String) cValue.get(UserDbHelper.USER_INFO);
			ContentValues cv = new ContentValues();
			cv.put(UserDbHelper.USER_PWD, userPwd);
			cv.put(UserDbHelper.USER_INFO, userInfo);
			// update returns the number of changed rows, so true means at least one row matched
			// the name.
			saveResult = db.update("eldatia_user_info", cv, "user_name=?",
					new String[] { userName }) > 0;
		}
		return saveResult;
	}

	public boolean deleteUser(String userName) {
		return dbHelper.getWritableDatabase().delete("eldatia_user_info",
				"user_name=?", new String[] { userName }) > 0;
	}
}
