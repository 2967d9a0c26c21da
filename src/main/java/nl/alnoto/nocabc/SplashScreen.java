/*
 * Loads all diagnose and interventie items through the database helper on an AsyncTask and stores
 * them in NOCApplication. One second after loading it shows a dialog that cannot be cancelled and
 * offers three choices: the cancel button moves to WisselSplachScreenActivity, the link button
 * opens a Play Store page, and the wissel button stores a preference and opens WisselCodeActivity.
 * The Back key in the dialog acts like the cancel button. The helper is shared by the background
 * task and onDestroy, which closes it.
 */
package nl.alnoto.nocabc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import nl.alnoto.nocabc.diagnose.NocDiagnoseitem;
import nl.alnoto.nocabc.interventie.InterventieListFragment;
import nl.alnoto.nocabc.interventie.NocInterveneitem;
import nl.alnoto.nocabc.utils.NOCApplication;
import nl.alnoto.nocabc.wisselcode.NOCABCPreferences;
import nl.alnoto.nocabc.wisselcode.WisselCodeActivity;
import nl.alnoto.nocabc.wisselcode.WisselSplachScreenActivity;

public class SplashScreen extends Activity {

	ImageView splashImage;
	AlertDialog dialog;
	/**
	 * Delay in milliseconds between the end of loading and the dialog.
	 */
	private static final long SPLASH_TIME_OUT = 1000;
	public static int sss = 0;
	private InterventieListFragment.DataHelper mDatabaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);
		splashImage = (ImageView) findViewById(R.id.splash_image);
		mDatabaseHelper = new InterventieListFragment.DataHelper(getApplicationContext());
		new GetAllItems().execute();
	}

	/**
	 * Returns the diagnose list as its result, while the interventie list travels through a field.
	 * onPostExecute reads both on the main thread.
	 */
	private class GetAllItems extends AsyncTask<String, Void, ArrayList<NocDiagnoseitem>> {
		private ArrayList<NocDiagnoseitem> mAllNicDiagnoseitem;
		private ArrayList<NocInterveneitem> mAllNicInterventieitem;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<NocDiagnoseitem> doInBackground(String... params) {
			try {
				// A failure to create the database is only logged, and the reads that follow still
				// run.
				mDatabaseHelper.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mAllNicDiagnoseitem = mDatabaseHelper.getAllNICDiagnoseItems();
			mAllNicInterventieitem = mDatabaseHelper.getAllNICInterveneItems();
			return mAllNicDiagnoseitem;
		}

		@Override
		protected void onPostExecute(ArrayList<NocDiagnoseitem> result) {
			NOCApplication.setAllNICDiagnoseItemsonce(mAllNicDiagnoseitem);
			NOCApplication.setAllNICInterventieItemsonce(mAllNicInterventieitem);
			// The Handler is created on the main thread inside onPostExecute, so the runnable runs
			// there after SPLASH_TIME_OUT.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// A splash left during loading shows no dialog.
					if (!isFinishing()) {
						DisplayDialogBox();
					}
				}
			}, SPLASH_TIME_OUT);
		}
	}

	private void DisplayDialogBox() {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(SplashScreen.this);

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.custom_dialog_header, null);

		mBuilder.setView(mView);

		TextView messageText = (TextView) findViewById(R.id.dialog_title);
		mBuilder.setCustomTitle(messageText);
		mBuilder.setCancelable(false);
		// Kept in the field so that the button handlers, the key listener and onDestroy can
		// dismiss it.
		dialog = mBuilder.show();

		Button alert_cancel_dialog = (Button) dialog.findViewById(R.id.alert_cancel_dialog);
		alert_cancel_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() comes first, and the dialog is still dismissed before the next activity
				// starts.
				finish();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Intent mIntent = new Intent(SplashScreen.this, WisselSplachScreenActivity.class);
				// CLEAR_TOP removes any activities above an existing WisselSplachScreenActivity in
				// the task.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mIntent);
			}
		});

		Button alert_open_link = (Button) dialog.findViewById(R.id.alert_open_link);
		alert_open_link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String packageName = getPackageName();
				System.out.println("packageName = " + packageName);
				Intent marketIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("https://play.google.com/store/apps/details?id=nl.alnoto.newnoc2020"));
				try {
					startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
			}
		});

		Button alert_wissel_link = (Button) dialog.findViewById(R.id.alert_wissel_link);
		alert_wissel_link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The preference is stored before WisselCodeActivity opens.
				NOCABCPreferences.setSplashCodeStatus(getApplicationContext(), "SplashCodeStatus");
				Intent mIntent = new Intent(SplashScreen.this, WisselCodeActivity.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mIntent);
				finish();
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// Returning true for every key consumes all key events, so only Back has an effect
				// while the dialog shows.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					Intent mIntent = new Intent(SplashScreen.this, WisselSplachScreenActivity.class);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mIntent);
					finish();
				}
				return true;
			}
		});
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations load the same layout.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.activity_wissel_spalshscreen);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_wissel_spalshscreen);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper that GetAllItems read from.
		mDatabaseHelper.close();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
