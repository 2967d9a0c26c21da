/*
 * A startup router that shows the splash layout and checks the runtime permissions listed in
 * WisselCodeActivity.permissions. On API 23 and later, any missing permission leads to a request
 * whose answer arrives in onRequestPermissionsResult. launchActivity then forwards to
 * WisselSplachScreenActivity when a stored status preference exists, and to SplashScreen when it
 * is null. A denied request shows a toast and closes the activity.
 */
package nl.alnoto.nocabc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.Toast;

import nl.alnoto.nocabc.utils.DiscountCodeWriter;
import nl.alnoto.nocabc.wisselcode.NOCABCPreferences;
import nl.alnoto.nocabc.wisselcode.WisselCodeActivity;
import nl.alnoto.nocabc.wisselcode.WisselSplachScreenActivity;

public class MainStartActivity extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);
		
		enablePermission();
	}
	
	// Permission
	private void enablePermission() {
		// Above LOLLIPOP_MR1 means API 23 and later, where permissions are requested at runtime.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			// Every path ends either in launchActivity or in a permission dialog whose result
			// comes back through onRequestPermissionsResult.
			if (!isPermissionGranted())
				requestForStoragePermission();
			else
				launchActivity();
		} else {
			// Before API 23 permissions are granted at install time
			launchActivity();
		}
	}
	
	private void requestForStoragePermission() {
		// Request code 101 must match the case handled in onRequestPermissionsResult.
		ActivityCompat.requestPermissions(this, WisselCodeActivity.permissions, 101);
	}
	
	private boolean isPermissionGranted() {
		// Starts true and stops at the first permission not granted, so an empty permission array
		// counts as granted.
		boolean isPermissionGranteds = true;
		for (int i = 0; i < WisselCodeActivity.permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(this, WisselCodeActivity.permissions[i]) == PackageManager.PERMISSION_GRANTED)
				isPermissionGranteds = true;
			else {
				isPermissionGranteds = false;
				break;
			}
		}
		return isPermissionGranteds;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case 101:
				// The decision rests on the first entry only, and an empty grantResults array, as
				// for a cancelled request, counts as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					launchActivity();
				} else {
					Toast.makeText(MainStartActivity.this, "Storage permission Denied", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	
	private void launchActivity() {
		// Both branches call finish(), so pressing Back in the next screen does not return to this
		// one.
		if (!(NOCABCPreferences.getWisselCodeStatus(getApplicationContext()) == null)) {
			// The file write runs only when every listed permission is held, which can be false
			// here on API 23 and later.
			if (isPermissionGranted()) {
				DiscountCodeWriter.getRandomValStoreToFile();
			}
			
			Intent openMainActivity = new Intent(getApplicationContext(), WisselSplachScreenActivity.class);
			startActivity(openMainActivity);
			finish();
		} else {
			Intent openMainActivity = new Intent(getApplicationContext(), SplashScreen.class);
			startActivity(openMainActivity);
			finish();
		}
	}
}
