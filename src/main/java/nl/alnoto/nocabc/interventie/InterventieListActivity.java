package nl.alnoto.nocabc.interventie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import nl.alnoto.nocabc.MainTabActivity;
import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.utils.NOCApplication;

/**
 * Resultaat tab: the layout creates the InterventieListFragment. On large screens the layout also
 * holds flDetailContainer, and a chosen Resultaat is shown there beside the list.
 */
public class InterventieListActivity extends FragmentActivity implements InterventieListFragment.OnItemSelectedListener {

	public static boolean isTwoPane = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_interventie_list);
		isTwoPane = findViewById(R.id.flDetailContainer) != null;
	}

	@Override
	public void onItemSelected(NocInterveneitem item) {
		if (isTwoPane) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.flDetailContainer, InterventieDetailFragment.newInstance(item, 0))
					.commit();
		} else {
			// MainTabActivity shows InterventieDetailActivity in the Resultaat tab while an item is
			// selected.
			NOCApplication.setSelectedInterventieItem(item);
			Intent intent = new Intent(getApplicationContext(), MainTabActivity.class);
			intent.putExtra("interventieclass", 1);
			startActivity(intent);
			finish();
		}
	}
}
