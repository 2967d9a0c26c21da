package nl.alnoto.nocabc.meer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import nl.alnoto.nocabc.R;

/**
 * Meer tab: the "Over deze app" page from the assets. As a tab it has nowhere to go back to, so
 * the back arrow is hidden.
 */
public class MeerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meer_overdezeapp_fragment);

		((TextView) findViewById(R.id.text_meer_over)).setText("Over deze app");
		findViewById(R.id.terug_meer_over).setVisibility(View.GONE);
		((WebView) findViewById(R.id.browser_meer)).loadUrl("file:///android_asset/OverDezeApp.html");
	}
}
