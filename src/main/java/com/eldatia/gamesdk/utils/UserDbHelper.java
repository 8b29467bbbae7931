/*
 * SQLiteOpenHelper for the user database. It defines the database name, the version and the column
 * names that UserDataStore uses, and it creates the user table and the UUID table when the
 * database file is first made.
 */
package com.eldatia.gamesdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {
	public UserDbHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	private final static String DB_NAME = "eldatia_user.db";
	private final static int VERSION = 1;

	public final static String USER_NAME = "user_name";
	public final static String USER_PWD = "user_pwd";
	public final static String USER_INFO = "user_info";
	public final static String UUID_NAME = "uuid_name";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns declared as char get text affinity, and the AUTOINCREMENT _id keeps row IDs from
		// being reused after deletes.
		String userDataStore = "create table eldatia_user_info(_id integer PRIMARY KEY AUTOINCREMENT,"
				+ USER_NAME + " char, " + USER_PWD + " char, " + USER_INFO + " char)";
		db.execSQL(userDataStore);

		String uuidDataStore = "create table eldatia_uuid_info(_id integer PRIMARY KEY AUTOINCREMENT," + UUID_NAME + " char, "
				+ "uuid_info char)";
		db.execSQL(uuidDataStore);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
