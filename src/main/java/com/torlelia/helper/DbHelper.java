/*
 * Manages one SQLite file at Global.DATABASE_LOCATION with two tables: user accounts, and data
 * rows of five float values plus a date text. Both tables carry a phone_number column, which links
 * each data row to a user. Callers must call open() first, then queries or inserts, then close().
 * Every method goes through the single mMyDB handle, which is null before open and after close.
 * Readers map each cursor row to a Data or User object and always close the cursor. Their errors
 * are printed and yield an empty or partly filled list instead of an exception. Inserts also
 * swallow errors, but removeUser lets them propagate.
 */
package com.torlelia.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlelia.global.Global;
import com.torlelia.model.Data;
import com.torlelia.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @summary	: This class is to manage the database.
 */
public class DbHelper {

    /**
     * sqlite_master is SQLite's built-in catalog of schema objects; open() looks up table names in
     * it to decide whether each table must be created.
     */
    private static final String	DATABASE_MASTER_TABLE 		= "sqlite_master";
    private static final String TABLE_DATA 		    = "DATA_INFO";
    private static final String TABLE_USER_ACCOUNT 	    = "USER_ACCOUNT_INFO";

    /**
     * idx and phone_number appear in both tables; the other keys belong to one table only.
     */
    private static String KEY_IDX 						= "idx";
    private static String KEY_USER_NAME 					= "username";
    private static String KEY_PHONE_NUMBER 						= "phone_number";
    private static String KEY_WEIGHT							= "weight";
    private static String KEY_TEMP							= "temp";
    private static String KEY_RH                            = "rh";
    private static String KEY_BAT                           = "bat";
    private static String KEY_SIGNAL                        = "signal";
    private static String KEY_CREATE_DATE_TIME				= "date_time";


    /**
     * phone_number has no uniqueness constraint, so duplicate users are kept out only by callers
     * checking isExistUser before insertUser.
     */
    private static final String CREATE_USER_TABLE =
            "CREATE TABLE " + TABLE_USER_ACCOUNT + " (" +
                    KEY_IDX + " integer primary key autoincrement, " +
                    KEY_USER_NAME + " text, " +
                    KEY_PHONE_NUMBER + " text" +
                    ");";

    /**
     * date_time holds whatever text the caller put in Data.createDate; getDataList orders rows by
     * idx, not by this column.
     */
    private static final String CREATE_DATA_TABLE =
            "CREATE TABLE " + TABLE_DATA + " (" +
                    KEY_IDX + " integer primary key autoincrement, " +
                    KEY_WEIGHT + " float, " +
                    KEY_TEMP + " float, " +
                    KEY_RH + " float, " +
                    KEY_BAT + " float, " +
                    KEY_SIGNAL + " float, " +
                    KEY_PHONE_NUMBER + " text, " +
                    KEY_CREATE_DATE_TIME + " text" +
                    ");";

    /** Database Object **/
    private SQLiteDatabase mMyDB    = null;
    /**
     * Opens once per instance; a second call while open does nothing. Each table is created only
     * when sqlite_master has no row with its name, so an existing file keeps its data. Any failure
     * is printed and gives false; the caller must then not use or close this instance.
     */
    public boolean open() {
        try {
            if ( mMyDB == null ) {

                // The folder must exist before SQLite can create the file inside it. mkdirs
                // returns false for an existing folder, which is harmless because the result is
                // ignored.
                new File( Global.ROOT_LOCATION ).mkdirs();
                mMyDB = SQLiteDatabase.openDatabase( Global.DATABASE_LOCATION , null, SQLiteDatabase.CREATE_IF_NECESSARY);

                // A DISTINCT lookup of the table name in the catalog; zero rows means the table is
                // missing.
                Cursor cursor = mMyDB.query(true, DATABASE_MASTER_TABLE, new String[] {"name"}, "name=\'" + TABLE_USER_ACCOUNT +"\'", null, null, null, null, null);
                if ( cursor.getCount() == 0 ) {
                    mMyDB.execSQL( CREATE_USER_TABLE );
                }
                cursor.close();

                cursor = mMyDB.query(true, DATABASE_MASTER_TABLE, new String[] {"name"}, "name=\'" + TABLE_DATA +"\'", null, null, null, null, null);
                if ( cursor.getCount() == 0 ) {
                    mMyDB.execSQL( CREATE_DATA_TABLE );
                }
                cursor.close();
            }
            return true;
        } catch( Exception e ) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resetting the handle to null lets this same instance pass the null check in open() again.
     * Must only follow a successful open().
     */
    public void close() {
        mMyDB.close();
        mMyDB	= null;
    }

    public List<Data> getDataList(String phoneNumber) {
        // Returns the newest rows first by idx, at most 15. For example, with rows idx 1 to 20 for
        // a phone, rows 20 down to 6 are returned.
        String sql	= " SELECT\t*  FROM\t\t" + TABLE_DATA + " WHERE " + KEY_PHONE_NUMBER + " = ? order by " + KEY_IDX + " desc limit 15" ;
        // The phone number is bound as a ? argument rather than joined into the SQL text.
        Cursor cursor = mMyDB.rawQuery( sql, new String[] { String.valueOf( phoneNumber ) } );

        List<Data> dataList = new ArrayList<>();
        try {
            if ( cursor != null && cursor.getCount() > 0 ) {
                // moveToNext happens before add, and the loop stops once the position reaches the
                // count. With 3 rows, positions 0, 1 and 2 are read, and the loop ends at position
                // 3.
                for(cursor.moveToFirst(); !(cursor.getCount() == cursor.getPosition()); ) {
                    Data info = new Data();
                    info.id = cursor.getInt(cursor.getColumnIndex(KEY_IDX));
                    info.phoneNumber = cursor.getString(cursor.getColumnIndex(KEY_PHONE_NUMBER));
                    info.weight = cursor.getFloat( cursor.getColumnIndex(KEY_WEIGHT) );
                    info.temp = cursor.getFloat( cursor.getColumnIndex(KEY_TEMP) );
                    info.rh = cursor.getFloat(cursor.getColumnIndex(KEY_RH));
                    info.bat = cursor.getFloat( cursor.getColumnIndex(KEY_BAT) );
                    info.signal = cursor.getFloat( cursor.getColumnIndex(KEY_SIGNAL) );
                    info.createDate = cursor.getString(cursor.getColumnIndex(KEY_CREATE_DATE_TIME));
                    // A null date becomes an empty string, so callers can use createDate without a
                    // null check.
                    if (info.createDate == null) {
                        info.createDate = "";
                    }
                    cursor.moveToNext();

                    dataList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    public List<Data> getAllDataList(String phoneNumber) {
        // Same row mapping as getDataList, but with no ORDER BY or LIMIT, so all matching rows
        // come back in whatever order SQLite returns them.
        String sql	= " SELECT\t*  FROM\t\t" + TABLE_DATA + " WHERE " + KEY_PHONE_NUMBER + " = ?" ;
        Cursor cursor = mMyDB.rawQuery( sql, new String[] { String.valueOf( phoneNumber ) } );

        List<Data> dataList = new ArrayList<>();
        try {
            if ( cursor != null && cursor.getCount() > 0 ) {
                for(cursor.moveToFirst(); !(cursor.getCount() == cursor.getPosition()); ) {
                    Data info = new Data();
                    info.id = cursor.getInt(cursor.getColumnIndex(KEY_IDX));
                    info.phoneNumber = cursor.getString(cursor.getColumnIndex(KEY_PHONE_NUMBER));
                    info.weight = cursor.getFloat( cursor.getColumnIndex(KEY_WEIGHT) );
                    info.temp = cursor.getFloat( cursor.getColumnIndex(KEY_TEMP) );
                    info.rh = cursor.getFloat(cursor.getColumnIndex(KEY_RH));
                    info.bat = cursor.getFloat( cursor.getColumnIndex(KEY_BAT) );
                    info.signal = cursor.getFloat( cursor.getColumnIndex(KEY_SIGNAL) );
                    info.createDate = cursor.getString(cursor.getColumnIndex(KEY_CREATE_DATE_TIME));
                    if (info.createDate == null) {
                        info.createDate = "";
                    }
                    cursor.moveToNext();

                    dataList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    /**
     * Data.id is not written, because idx is assigned by autoincrement. On failure the error is
     * printed and no row is added, with no signal to the caller.
     */
    public void insertData( Data data ) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put( KEY_PHONE_NUMBER	    , data.phoneNumber );
            contentValues.put( KEY_WEIGHT				, data.weight );
            contentValues.put( KEY_RH					, data.rh );
            contentValues.put( KEY_BAT					, data.bat );
            contentValues.put( KEY_SIGNAL			    , data.signal );
            contentValues.put( KEY_TEMP			        , data.temp );
            contentValues.put( KEY_CREATE_DATE_TIME	, data.createDate );
            mMyDB.insert( TABLE_DATA, null, contentValues );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<User> getUserList() {
        // Every user row is returned, with no filter or ordering.
        String sql	= " SELECT\t*  FROM\t\t" + TABLE_USER_ACCOUNT;
        Cursor cursor = mMyDB.rawQuery( sql, null );

        List<User> userList = new ArrayList<>();
        try {
            if ( cursor != null && cursor.getCount() > 0 ) {
                for(cursor.moveToFirst(); !(cursor.getCount() == cursor.getPosition()); ) {
                    User info = new User();
                    info.id = cursor.getInt(cursor.getColumnIndex(KEY_IDX));
                    info.phoneNumber = cursor.getString(cursor.getColumnIndex(KEY_PHONE_NUMBER));
                    info.userName = cursor.getString(cursor.getColumnIndex(KEY_USER_NAME));
                    cursor.moveToNext();

                    userList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userList;
    }

    public void insertUser( User info ) {
        try {
                ContentValues contentValues = new ContentValues();
                contentValues.put( KEY_PHONE_NUMBER	, info.phoneNumber );
                contentValues.put( KEY_USER_NAME			, info.userName );
                mMyDB.insert( TABLE_USER_ACCOUNT, null, contentValues );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives true when at least one user row has exactly this phone number; a query error after the
     * cursor is made yields false.
     */
    public boolean isExistUser( String phoneNumber ) {
        String sql	= " SELECT\t*  FROM\t\t" + TABLE_USER_ACCOUNT + " WHERE " + KEY_PHONE_NUMBER + " = ?" ;
        Cursor cursor = mMyDB.rawQuery( sql, new String[] { String.valueOf( phoneNumber ) } );

        boolean bReturnValue = false;
        try {
            if ( cursor != null && cursor.getCount() > 0 ) {
                bReturnValue = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bReturnValue;
    }

    /**
     * Deletes by phone number, not idx, so every user row with that number is removed. Exceptions
     * here reach the caller.
     */
    public void removeUser( User info ) {
        mMyDB.delete(TABLE_USER_ACCOUNT, KEY_PHONE_NUMBER + " = ?", new String[] { String.valueOf( info.phoneNumber ) });
    }
}
