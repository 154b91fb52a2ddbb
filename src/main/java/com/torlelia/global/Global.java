/*
 * Paths on external storage for the app folder and the SQLite file that DbHelper opens inside it.
 */
package com.torlelia.global;

import android.os.Environment;

public class Global {

    public static String DATABASE_LOCATION = Environment.getExternalStorageDirectory() + "/.zygi.gr/db.db";
    public static String ROOT_LOCATION = Environment.getExternalStorageDirectory() + "/.zygi.gr";

}
