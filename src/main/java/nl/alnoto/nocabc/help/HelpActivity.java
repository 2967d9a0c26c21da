package nl.alnoto.nocabc.help;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import nl.alnoto.nocabc.R;

/**
 * Help tab: root_frame_help holds FragmentHelp, which the help pages replace and are replaced by.
 */
public class HelpActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.root_frame_help, new FragmentHelp(), "Help")
					.commit();
		}
	}
}
