/*
 * Shows one Resultaat on its own screen. onCreate takes the item and a phone id from the starting
 * intent and puts an InterventieDetailFragment into flDetailContainer. Back clears the shared
 * selection and reopens MainTabActivity on the Resultaat tab.
 */
package nl.alnoto.nocabc.interventie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import nl.alnoto.nocabc.MainTabActivity;
import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.utils.NOCApplication;

/**
 * Shows one Resultaat item, passed as the "interventieitem" extra, in an InterventieDetailFragment.
 */
public class InterventieDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_diagnose_detail);

		// Only on a first start: after recreation the fragment manager restores the fragment it
		// already holds.
		if (savedInstanceState == null) {
			NocInterveneitem interventieitem = (NocInterveneitem) getIntent().getSerializableExtra("interventieitem");
			// A missing "Phoneid" extra gives 0, the same value InterventieListActivity passes in
			// two-pane mode.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.flDetailContainer,
							InterventieDetailFragment.newInstance(interventieitem, getIntent().getIntExtra("Phoneid", 0)))
					.commit();
		}
	}

	@Override
	public void onBackPressed() {
		// Cleared first, because MainTabActivity shows this detail screen in the tab while an item
		// is selected.
		NOCApplication.setSelectedInterventieItem(null);
		Intent i = new Intent(getApplicationContext(), MainTabActivity.class);
		// With "interventieclass" set to 1, MainTabActivity opens on the Resultaat tab rather than
		// Diagnose.
		i.putExtra("interventieclass", 1);
		startActivity(i);
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		finish();
	}
}
