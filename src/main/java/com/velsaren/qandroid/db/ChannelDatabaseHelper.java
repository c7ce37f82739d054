package com.velsaren.qandroid.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the user's home channels: table channel (id, name, orderId, selected).
 */
public class ChannelDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "channel.db";
	/**
	 * Raising this runs onUpgrade, which drops every saved channel.
	 */
	private static final int DB_VERSION = 1;
	private Context context;

	public ChannelDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/** The context the helper opens its database with (ChannelManager hands it to ChannelDao). */
	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the row key. id is the channel's own id and has no unique constraint.
		db.execSQL("CREATE TABLE IF NOT EXISTS channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id INTEGER, name TEXT, orderId INTEGER, selected INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table: channels are lost, not migrated.
		db.execSQL("DROP TABLE IF EXISTS channel");
		onCreate(db);
	}
}
