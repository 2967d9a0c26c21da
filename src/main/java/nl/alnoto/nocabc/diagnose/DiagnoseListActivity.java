package nl.alnoto.nocabc.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import nl.alnoto.nocabc.MainTabActivity;
import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.utils.NOCApplication;

/**
 * Diagnose tab: the layout creates the DiagnoseListFragment. On large screens the layout also
 * holds flDetailContainer, and a chosen diagnose is shown there beside the list.
 */
public class DiagnoseListActivity extends FragmentActivity implements DiagnoseListFragment.OnItemSelectedListener {

	public static boolean isTwoPane = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_diagnose_list);
		isTwoPane = findViewById(R.id.flDetailContainer) != null;
	}

	@Override
	public void onItemSelected(NocDiagnoseitem diagnoseItem) {
		if (isTwoPane) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.flDetailContainer, DiagnoseDetailFragment.newInstance(diagnoseItem, 0))
					.commit();
		} else {
			// MainTabActivity shows DiagnoseDetailActivity in this tab while an item is selected.
			NOCApplication.setSelectedDiagnoseItem(diagnoseItem);
			startActivity(new Intent(getApplicationContext(), MainTabActivity.class));
			finish();
		}
	}
}
