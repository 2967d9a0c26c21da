package nl.alnoto.nocabc.interventie;

import android.app.Activity;
import android.os.Bundle;

import nl.alnoto.nocabc.meer.MailActivity;

/**
 * Hands the filled-in Resultaat to the device's mail app, then finishes.
 */
public class InterventieMailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MailActivity.sendMail(this, InterventieDetailFragment.interventieSubject,
				InterventieDetailFragment.interventSendWebViewData);
	}
}
