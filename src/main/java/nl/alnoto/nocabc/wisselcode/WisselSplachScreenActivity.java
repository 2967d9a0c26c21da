/*
 * Loads the diagnose and Resultaat lists from the database into NOCApplication on a background
 * task while the splash layout shows. When the task is done it opens MainTabActivity and finishes.
 * The database helper lives as long as the activity and is closed in onDestroy.
 */
package nl.alnoto.nocabc.wisselcode;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import java.io.IOException;

import nl.alnoto.nocabc.MainTabActivity;
import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.interventie.InterventieListFragment;
import nl.alnoto.nocabc.utils.NOCApplication;

/**
 * Shows the splash while both item lists are loaded from the database into NOCApplication, then
 * opens MainTabActivity and finishes.
 */
public class WisselSplachScreenActivity extends Activity {

	private InterventieListFragment.DataHelper mDatabaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wissel_spalshscreen);
		mDatabaseHelper = new InterventieListFragment.DataHelper(getApplicationContext());
		new LoadItems().execute();
	}

	private class LoadItems extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// createDataBase must come before the queries. An IOException is only logged, and
				// the lists are still read from whatever database the helper then opens.
				mDatabaseHelper.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stored in NOCApplication statics, so the lists outlive this activity and are in
			// place before MainTabActivity starts.
			NOCApplication.setAllNICDiagnoseItemsonce(mDatabaseHelper.getAllNICDiagnoseItems());
			NOCApplication.setAllNICInterventieItemsonce(mDatabaseHelper.getAllNICInterveneItems());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the main thread after doInBackground has returned, so both
			// lists are already set here.
			startActivity(new Intent(WisselSplachScreenActivity.this, MainTabActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is closed with the activity, not right after loading.
		mDatabaseHelper.close();
	}
}
