/*
 * Saves two boolean flags, purchase and availability, each in its own preferences file, MY_PREF
 * and MY_PREF_AVAILABLE. The purchase flag is written here but this class has no reader for it;
 * the availability flag has both a setter and a getter.
 */
package nl.alnoto.nocabc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SharedPreferenceManager {
    final public String IS_APP_PURCHASED = "IS_APP_PURCHASED";
    final public String IS_APP_AVAILABLE = "IS_APP_AVAILABLE";
    /**
     * Kept for the object's lifetime and used for every preferences lookup.
     */
    Context mContext;

    public SharedPreferenceManager(Context context) {
        this.mContext = context;
    }

    public void set_IS_APP_Purchased(Boolean isAppPurchased) {

        SharedPreferences sharedPreferences;
        // From Android N (API 24) on, MY_PREF is opened in private mode; on older versions it is
        // opened world-readable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sharedPreferences = mContext.getSharedPreferences("MY_PREF", mContext.MODE_PRIVATE);
        } else {
            sharedPreferences = mContext.getSharedPreferences("MY_PREF", mContext.MODE_WORLD_READABLE);
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_APP_PURCHASED, isAppPurchased);
        editor.commit();

    }

    public void set_IS_APP_Available(Boolean isAppAvailable) {

        // Uses a different file from the purchase flag, so the two values never share a file.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MY_PREF_AVAILABLE", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_APP_AVAILABLE, isAppAvailable);
        editor.commit();

    }


    public boolean get_IS_APP_Available() {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MY_PREF_AVAILABLE", mContext.MODE_PRIVATE);
        // Returns false when the flag has never been saved.
        boolean isAppAvailable = sharedPreferences.getBoolean(IS_APP_AVAILABLE, false);

        return isAppAvailable;

    }


}
