package nl.alnoto.nocabc.wisselcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.utils.MyService;
import nl.alnoto.nocabc.utils.NetworkStatus;
import nl.alnoto.nocabc.utils.SharedPreferenceManager;

/**
 * The user enters a wissel code here. The code is checked by the wissel-code server
 * (R.string.wissel_code_url); only its answer "yes" stores the wissel code status, which unlocks
 * every item.
 */
public class WisselCodeActivity extends Activity {

	/** Asked for by MainStartActivity; DiscountCodeWriter writes to external storage. */
	public static String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };

	private EditText codeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wissel_code);
		codeText = (EditText) findViewById(R.id.wissel_code_text);

		findViewById(R.id.wissel_code_check).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = codeText.getText().toString().trim();
				if (code.length() == 0) {
					MyService.showAlertMessage(WisselCodeActivity.this, "Vul een wisselcode in.");
				} else if (NetworkStatus.isNetworkAvailable(WisselCodeActivity.this)) {
					new CheckWisselCode().execute(code);
				}
			}
		});

		findViewById(R.id.wissel_code_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leave();
			}
		});
	}

	/** Opened from the splash dialog: go on to the app. Opened from a list: back to that screen. */
	private void leave() {
		if (NOCABCPreferences.getSplashCodeStatus(getApplicationContext()) != null) {
			startActivity(new Intent(this, WisselSplachScreenActivity.class));
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		leave();
	}

	/** Sends the code to the server off the main thread; true only when the server says yes. */
	private class CheckWisselCode extends AsyncTask<String, Void, Boolean> {
		private String code;

		@Override
		protected Boolean doInBackground(String... params) {
			code = params[0];
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.wissel_code_url))
						.openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(("code=" + URLEncoder.encode(code, "UTF-8")).getBytes("UTF-8"));
				out.close();
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String answer = reader.readLine();
				reader.close();
				return connection.getResponseCode() == HttpURLConnection.HTTP_OK && "yes".equals(answer);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean accepted) {
			if (accepted) {
				NOCABCPreferences.setWisselCodeStatus(getApplicationContext(), code);
				new SharedPreferenceManager(getApplicationContext()).set_IS_APP_Purchased(true);
				startActivity(new Intent(WisselCodeActivity.this, WisselSplachScreenActivity.class));
				finish();
			} else {
				MyService.showAlertMessage(WisselCodeActivity.this, "De wisselcode is niet bevestigd.");
			}
		}
	}
}
