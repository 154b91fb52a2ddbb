/*
 * Holds one process-wide object over a private preferences file that stores a first-launch flag.
 * load(context) must run before getInstance(), which returns null until then. The first context
 * passed is kept for the life of the process.
 */
package com.torlelia.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
	private static SharedPreferenceHelper instance;
	private static String PREFERENCE_NAME = "_zygi.gr_";
  
	private SharedPreferences mPref;
	
	Context mContext;

	public static SharedPreferenceHelper getInstance() {
		return instance;
	}

	public static SharedPreferenceHelper load( Context context ) {
		if ( instance == null ) {
			instance = new SharedPreferenceHelper( context );
		}
		return instance;
	}

	public SharedPreferenceHelper( Context context ) {
		mContext	= context;
		
		mPref = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE );
	}
          
    /**
     * Returns true until setFirstLoad has stored false. commit writes synchronously.
     */
    public boolean getFirstLoad() {
        return mPref.getBoolean("FirstLoad", true);
    }

    public void setFirstLoad() {
        mPref.edit().putBoolean("FirstLoad", false).commit();
    }

}
