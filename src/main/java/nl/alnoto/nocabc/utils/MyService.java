/*
 * Keeps small shared UI helpers: a reader font size saved in the private preferences file NIC_APP,
 * a one-button alert dialog, and loaders for custom fonts bundled under the assets folder
 * CustomFont. Both font-size methods fill the same static preferences handle on first use, so
 * reads and writes reach one file whichever method runs first.
 */
package nl.alnoto.nocabc.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;

public class MyService {
	
public static int NORMAL=0;
	
	/**
	 * Filled lazily by whichever font-size method runs first, using the Context passed to that
	 * call.
	 */
	private static SharedPreferences NIC_PREFERENCES = null;
	public static final String PREFS_NAME = "NIC_APP";
	
	public static int getDetailFontSize(Context mContext)
	{
		if (NIC_PREFERENCES == null)
			NIC_PREFERENCES = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		// When no size has been saved yet, NORMAL (0) is returned.
		int fSize = NIC_PREFERENCES.getInt("READER_FONT_SIZE", NORMAL);
		return fSize;
	}
	
	public static void setDetailFontSize(Context mContext, int fSzie)
	{
		if (NIC_PREFERENCES == null) 
			NIC_PREFERENCES = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = NIC_PREFERENCES.edit();
		editor.putInt("READER_FONT_SIZE", fSzie);
		// commit writes synchronously, so a getDetailFontSize call that follows sees the new size.
		editor.commit();
	}
	// Alert message form
			private static AlertDialog alert = null;

			public static void showAlertMessage(final Context context,
					String strMessage) {
				// The dialog is kept in a static field so the button's listener can reach it; a
				// newer call replaces it, and the listener then dismisses the newest dialog.
				alert = new AlertDialog.Builder(context)
						.setMessage(strMessage)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										alert.dismiss();

									}

								}).setIcon(android.R.drawable.ic_dialog_alert)
						.show();
				alert.show();
			}
	
	public static Typeface getTyfaceBoldFont(Context context)
	   {
		// Each call loads the font file again from the app's assets; the path is relative to the
		// assets folder.
		Typeface tyface=Typeface.createFromAsset(context.getAssets(),"CustomFont/opensans-bold-webfont.ttf");
		return tyface;
	   }
	public static Typeface getTyfaceRegularFont(Context context)
	   {
		Typeface tyface=Typeface.createFromAsset(context.getAssets(),"CustomFont/opensans-webfont.ttf");
		return tyface;
	   }
	
	public static Typeface getTyfaceAuthorNameFont(Context context)
	   {
		Typeface tyface=Typeface.createFromAsset(context.getAssets(),"CustomFont/Reenie Beanie.ttf");
		return tyface;
	   }
	
	public static Typeface getTyfaceopen_sanssemibold(Context context)
	   {
		Typeface tyface=Typeface.createFromAsset(context.getAssets(),"CustomFont/opensans-semibold-webfont.ttf");
		return tyface;
	   }
	 
}
