/*
 * Stores channel items in the channel table of the SQLite database from ChannelDatabaseHelper.
 * saveChannel inserts one row, queryChannels reads rows back as column-to-string maps, and
 * clearChannels empties the table and restarts its key counter. Save and query each get a database
 * from the helper and close it in finally. Database calls go through an instrumentation wrapper
 * whenever the handle is a SQLiteDatabase.
 */
package com.velsaren.qandroid.db.channel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velsaren.qandroid.db.ChannelDatabaseHelper;
import com.velsaren.qandroid.io.http.response.ChannelItem;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChannelDao {
    private ChannelDatabaseHelper dbHelper = null;

    public ChannelDao(Context paramContext)
    {
        this.dbHelper = new ChannelDatabaseHelper(paramContext);
    }

    public final boolean saveChannel(ChannelItem paramChannelItem)
    {
        ContentValues localContentValues=null;
        boolean flag=false;
        SQLiteDatabase localSQLiteDatabase =null;
        try
        {
            localSQLiteDatabase = this.dbHelper.getWritableDatabase();
            localContentValues = new ContentValues();
            localContentValues.put("name", paramChannelItem.channelNote);
            localContentValues.put("id", paramChannelItem.channelId);
            // orderId and selected come from getters, while name and id are read straight from
            // fields; the name column takes channelNote.
            localContentValues.put("orderId", paramChannelItem.getOrderId());
            localContentValues.put("selected", paramChannelItem.getSelected());
            long rowId = localSQLiteDatabase instanceof SQLiteDatabase?
                    NBSSQLiteInstrumentation.insert(localSQLiteDatabase, "channel", null, localContentValues):
                    localSQLiteDatabase.insert("channel", null, localContentValues);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so that value maps
            // to false; a thrown exception also gives false.
            if (rowId != -1L)
                flag = true;
            else
                flag = false;
        }
        catch (Exception localException)
        {
            flag=false;
        }
        finally
        {
            if (localSQLiteDatabase != null)
                localSQLiteDatabase.close();
        }
        return  flag;
    }

    /**
     * The selection string and its arguments form the WHERE clause, with ? placeholders filled
     * from the array in order; a null selection returns every row.
     */
    public final List<Map<String, String>> queryChannels(String paramString, String[] paramArrayOfString)
    {
        List<Map<String, String>> localArrayList = new ArrayList<Map<String, String>>();
        SQLiteDatabase localSQLiteDatabase =null;
        try
        {
            localSQLiteDatabase = this.dbHelper.getReadableDatabase();
            Cursor localCursor;
            if(localSQLiteDatabase instanceof SQLiteDatabase){
                localCursor = NBSSQLiteInstrumentation.query(localSQLiteDatabase, false, "channel", null, paramString, paramArrayOfString, null, null, null, null);
            }else{
                localCursor = localSQLiteDatabase.query(false, "channel", null, paramString, paramArrayOfString, null, null, null, null) ;
            }
            int columnCount = localCursor.getColumnCount();
            while (localCursor.moveToNext())
            {
                Map<String, String> map = new HashMap<String, String>();
                for (int j = 0; j < columnCount; j++)
                {
                    String columnName = localCursor.getColumnName(j);
                    // Every column is read as text and SQL NULL becomes an empty string, so the
                    // maps never hold null values. Example: a row whose selected column is NULL
                    // yields selected mapped to "".
                    String value = localCursor.getString(localCursor.getColumnIndex(columnName));
                    if (value == null)
                        value = "";
                    map.put(columnName, value);
                }
                localArrayList.add(map);
            }
        }
        catch (Exception localException)
        {
            // On an error the rows read so far are returned, and the finally block still closes
            // the database.
            return localArrayList;
        }
        finally
        {
            if (localSQLiteDatabase != null)
                localSQLiteDatabase.close();
        }
        return localArrayList;
    }

    public final void clearChannels()
    {
        // No try block wraps these calls, so errors here reach the caller.
        SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
        if(localSQLiteDatabase instanceof SQLiteDatabase)
            NBSSQLiteInstrumentation.execSQL(localSQLiteDatabase, "DELETE FROM channel;");
        else
            localSQLiteDatabase.execSQL("DELETE FROM channel;");

        // reset the autoincrement counter of the channel table
        localSQLiteDatabase =this.dbHelper.getWritableDatabase();
        // The sqlite_sequence row exists only for an AUTOINCREMENT table; once seq is 0, the next
        // generated key starts again from 1.
        if(localSQLiteDatabase instanceof SQLiteDatabase)
            NBSSQLiteInstrumentation.execSQL(localSQLiteDatabase,
                    "update sqlite_sequence set seq=0 where name='channel'");
        else
            localSQLiteDatabase.execSQL("update sqlite_sequence set seq=0 where name='channel'");
    }
}
