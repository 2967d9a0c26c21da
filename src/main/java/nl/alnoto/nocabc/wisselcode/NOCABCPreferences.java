/*
 * Saves and reads two string statuses, the wissel code status and the splash code status, in the
 * preferences file NOCABCApp. The handle is cached in a static field by whichever method runs
 * first. Mode 0 is the value of Context.MODE_PRIVATE.
 */
package nl.alnoto.nocabc.wisselcode;

import android.content.Context;
import android.content.SharedPreferences;

public class NOCABCPreferences {
   
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;

    private static SharedPreferences mAppPreferences = null;
    public static final String PREFS_NAME = "NOCABCApp";
    /**
     * To get wisselcode from preference
     */

    public static String getWisselCodeStatus(Context mContext) {
        // Uses the handle cached by an earlier call if there is one; otherwise it opens the file
        // with this Context.
        if (mAppPreferences == null)
            mAppPreferences = mContext.getSharedPreferences(PREFS_NAME, 0);

        // Gives null if no status has been saved yet.
        String strName = mAppPreferences.getString("WisselCodeStatus", null);
        return strName;
    }

    /**
     * To save wisselcode to preference
     */

    public static String setWisselCodeStatus(Context mContext, String strName) {
        if (mAppPreferences == null) {
            mAppPreferences = mContext.getSharedPreferences(PREFS_NAME, 0);
        }
        SharedPreferences.Editor editor = mAppPreferences.edit();
        editor.putString("WisselCodeStatus", strName);
        // commit writes synchronously before the method returns.
        editor.commit();
        // Returns the value passed in, so a caller can save and use it in one expression.
        return strName;
    }

    /**
     * To get splash code status from preference
     */

    public static String getSplashCodeStatus(Context mContext) {
        if (mAppPreferences == null)
            mAppPreferences = mContext.getSharedPreferences(PREFS_NAME, 0);

        // Gives null until setSplashCodeStatus has stored a value.
        String strName = mAppPreferences.getString("SplashCodeStatus", null);
        return strName;
    }

    /**
     * To save splash code status to preference
     */

    public static String setSplashCodeStatus(Context mContext, String strName) {
        if (mAppPreferences == null) {
            mAppPreferences = mContext.getSharedPreferences(PREFS_NAME, 0);
        }
        SharedPreferences.Editor editor = mAppPreferences.edit();
        editor.putString("SplashCodeStatus", strName);
        // Saved in the same file as the wissel code status, under its own key.
        editor.commit();
        return strName;
    }

}
