/*
 * Shows the detail fragment for one diagnose item and decides what the back button does. The item
 * and a phone id come in through the starting intent and are passed to the fragment. On back, if
 * the fragment's browser and detail views have the same visibility, a fresh fragment replaces the
 * current one. Otherwise the activity returns to the main tabs.
 */
package nl.alnoto.nocabc.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.Window;

import nl.alnoto.nocabc.MainTabActivity;
import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.utils.NOCApplication;

public class DiagnoseDetailActivity extends FragmentActivity {

	DiagnoseDetailFragment fragmentItemDetail;

	NocDiagnoseitem diagnoseitem;
	private Intent intentnew;
	private int Phoneid;
	private NOCApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_diagnose_detail);

		diagnoseitem = (NocDiagnoseitem) getIntent().getSerializableExtra(
				"diagnoseitem");

		// Get the phone type
		intentnew = getIntent();
		// Falls back to 0 when the intent carries no "Phoneid" extra.
		Phoneid = intentnew.getIntExtra("Phoneid", 0);
		app = ((NOCApplication) getApplication());

		// After a recreation the fragment manager restores the fragment it already holds, so a new
		// one is built only on the first start.
		if (savedInstanceState == null) {
			fragmentItemDetail = DiagnoseDetailFragment.newInstance(
					diagnoseitem, Phoneid);

			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			ft.replace(R.id.flDetailContainer, fragmentItemDetail);
			ft.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.item_detail, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {

		// Both list codes are reset to -1 on either path before the back action is chosen.
		NOCApplication.setDiagListCode(-1);
		NOCApplication.setInterListCode(-1);

		// When both views have the same visibility, a new fragment for the same item replaces the
		// current one and the diagnose URL is cleared, so the activity stays open.
		if (DiagnoseDetailFragment.browser.getVisibility() == DiagnoseDetailFragment.diagnose_detail_view
				.getVisibility()) {
			fragmentItemDetail = DiagnoseDetailFragment.newInstance(
					diagnoseitem, Phoneid);

			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			ft.replace(R.id.flDetailContainer, fragmentItemDetail);
			ft.commit();

			NOCApplication.setDiagnoseUrl(null);

		} else {

			// The selected item is cleared before the main tabs are started, and finish removes
			// this activity from the back stack.
			NOCApplication.setSelectedDiagnoseItem(null);
			Intent i = new Intent(getApplicationContext(), MainTabActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
			finish();
		}
	}
}
