package nl.alnoto.nocabc.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 
 * This class checks the network connection and return status.
 */

public class NetworkStatus {
	public static AlertDialog myAlertDialog;

	/**
	 * 
	 * This method is called to check the network is available or not.
	 * Shows an error dialog if it is not.
	 * 
	 * @param ctx
	 * @return It will return true if it is active otherwise false.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		Boolean isConnect = (activeNetworkInfo != null && activeNetworkInfo
				.isConnected());
		if (!isConnect) {
			showNetworkErrorMessage(ctx);
		}

		return isConnect;
	}

	/**
	 * 
	 * This method shows a dialog that the connection is offline, unless
	 * one is already showing.
	 * 
	 * @param ctx
	 */
	public static void showNetworkErrorMessage(Context ctx) {

		if ((myAlertDialog == null) || (myAlertDialog.isShowing() == false)) {

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle("Fout!");
			builder.setMessage("De internetverbinding is offline.");
			builder.setPositiveButton("Oké",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}

					});
			builder.setCancelable(false);
			myAlertDialog = builder.create();
			myAlertDialog.show();
		}
	}

	/**
	 * Checks the network and shows a toast when there is no connection.
	 */

	public static boolean isNetworkAvailablewithtoast(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		Boolean isConnect = (activeNetworkInfo != null && activeNetworkInfo
				.isConnected());
		if (!isConnect) {
			Toast.makeText(ctx, "Please check your network connection.",
					Toast.LENGTH_LONG).show();
		}

		return isConnect;
	}

	/**
	 * Only returns the network status, without showing any message.
	 */

	public static boolean isNetworkAvailablewithoutalert(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		Boolean isConnect = (activeNetworkInfo != null && activeNetworkInfo
				.isConnected());
		if (!isConnect) {

		}

		return isConnect;
	}
}
