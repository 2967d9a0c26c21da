package nl.alnoto.nocabc.meer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import nl.alnoto.nocabc.diagnose.DiagnoseDetailFragment;

/**
 * Hands the filled-in Resultaat of a diagnose to the device's mail app, then finishes.
 */
public class MailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendMail(this, DiagnoseDetailFragment.browserSubject, DiagnoseDetailFragment.sendWebViewData);
	}

	public static void sendMail(Activity activity, String subject, String htmlText) {
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.setType("text/html");
		mail.putExtra(Intent.EXTRA_SUBJECT, subject);
		// Html.fromHtml keeps the text inside <style> and <script>, so those elements go first.
		mail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlText.replaceAll("(?is)<(style|script)\\b.*?</\\1>", "")));
		activity.startActivity(Intent.createChooser(mail, "Verstuur e-mail"));
		activity.finish();
	}
}
