/*
 * Hosts four tabs, Diagnose, Resultaat, Help and Meer, in a TabHost, each backed by an activity
 * started through an intent. The first two tabs open a detail activity when NOCApplication holds a
 * selected item, and the list activity otherwise. Intent extras pick the starting tab.
 * onTabChanged resets every tab's icon and background through deselectAllTabs, then highlights the
 * current one through selectTab. selectTab, onResume and onConfigurationChanged each recompute the
 * visibility of the list fragments' index bars from the orientation and the search text, reading
 * static views of those fragments.
 */
package nl.alnoto.nocabc;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import nl.alnoto.nocabc.diagnose.DiagnoseDetailActivity;
import nl.alnoto.nocabc.diagnose.DiagnoseListActivity;
import nl.alnoto.nocabc.diagnose.DiagnoseListFragment;
import nl.alnoto.nocabc.diagnose.NocDiagnoseitem;
import nl.alnoto.nocabc.help.HelpActivity;
import nl.alnoto.nocabc.interventie.InterventieDetailActivity;
import nl.alnoto.nocabc.interventie.InterventieListActivity;
import nl.alnoto.nocabc.interventie.InterventieListFragment;
import nl.alnoto.nocabc.interventie.NocInterveneitem;
import nl.alnoto.nocabc.meer.MeerActivity;
import nl.alnoto.nocabc.utils.NOCApplication;
import nl.alnoto.nocabc.utils.SharedPreferenceManager;

/**
 * Main screen with the Diagnose, Resultaat, Help and Meer tabs.
 */

public class MainTabActivity extends TabActivity implements TabHost.OnTabChangeListener {
	private Intent intentnew;
	/**
	 * Taken from the "interventieclass" extra; 1 starts on the Resultaat tab, and a missing extra
	 * gives 0.
	 */
	private int interventieclass;
	/**
	 * The "Calling_Activity" extra; the value "EMAIL" starts on the Meer tab.
	 */
	private String callingClass;
	/**
	 * Static reference to the most recently created instance, used as the context of the one-time
	 * dialog.
	 */
	static Activity activity;
	/**
	 * Scratch value written by selectTab and deselectAllTabs just before it is applied to an icon.
	 */
	private int imgResId;
	/**
	 * Assigned in setTabs; addTab and the selection methods need it set before they run.
	 */
	public static TabHost tabHost;
	/**
	 * Scratch view that deselectAllTabs overwrites for each tab in turn.
	 */
	public static View tab;
	private NocDiagnoseitem diagnoseitem;
	private NocInterveneitem interventieitem;
	/**
	 * Holds the last spec built by addTab; the two detail variants use a local spec instead.
	 */
	public static TabHost.TabSpec spec;
	/**
	 * Set by the first Back press and cleared again in onResume.
	 */
	private boolean doubleBackToExitPressedOnce = false;

	private Typeface tf;
	SharedPreferenceManager mSharedPreferenceManager;
	/**
	 * Index of the selected tab as of the last onTabChanged; it stays 0 until a change fires,
	 * because selectTab's parameter shadows it.
	 */
	int currentTab;
	Configuration configuration;
	TabWidget tabswidget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		setContentView(R.layout.activity_tab_host);
		intentnew = getIntent();
		interventieclass = intentnew.getIntExtra("interventieclass", 0);
		callingClass = getIntent().getStringExtra("Calling_Activity");
		tf = Typeface.createFromAsset(getAssets(), "fonts/Helvetica.ttf");
		interventieitem = NOCApplication.getSelectedInterventieItem();
		diagnoseitem = NOCApplication.getSelectedDiagnoseItem();

		// Must run before setCurrentTab, because it is setTabs that assigns tabHost.
		setTabs();
		tabHost.setCurrentTab(0);
		// The listener is attached only on the next line, so the first highlight is applied by
		// hand.
		selectTab(0);
		tabHost.setOnTabChangedListener(this);
		// With the listener now attached, setCurrentTab also fires onTabChanged. If both extras
		// ask for a tab, the EMAIL check runs last and wins, ending on tab 3.
		if (interventieclass == 1) {
			tabHost.setCurrentTab(1);
			selectTab(1);

		}

		// when called with "EMAIL", the Meer tab is opened
		if ((callingClass != null)
				&& (callingClass.equals("EMAIL") || callingClass == "EMAIL")) {
			tabHost.setCurrentTab(3);
			selectTab(3);
		}

		mSharedPreferenceManager = new SharedPreferenceManager(this);

		// Show the new-app notice only once
		if (!mSharedPreferenceManager.get_IS_APP_Available()) {

			callNewAppAvailable_OneTime();
		}

	}

	private void callNewAppAvailable_OneTime() {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.custom_dialog);
		Button okButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		Button cancleButton = (Button) dialog
				.findViewById(R.id.dialogButtonCancel);
		// The flag is stored before either button is pressed, so the notice appears at most once
		// even if the activity closes while it is showing.
		mSharedPreferenceManager.set_IS_APP_Available(true);
		cancleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String packageName = getPackageName();
				System.out.println("packageName = " + packageName);
				Intent marketIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("https://play.google.com/store/apps/details?id=nl.alnoto.newnoc2020"));
				try {
					startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(MainTabActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();
	}

	public void setTabs() {

		tabHost = getTabHost();

		// The order of tabs fixes their indices 0 to 3, which selectTab and deselectAllTabs use to
		// pick icons.
		if (diagnoseitem != null) {
			addTabIntentDiagnose("Diagnose", R.drawable.tab1,
					DiagnoseDetailActivity.class);
		} else {
			addTab("Diagnose", R.drawable.tab1, DiagnoseListActivity.class);
		}

		if (interventieitem != null) {
			addTabIntentInterventie("Resultaat", R.drawable.tab2,
					InterventieDetailActivity.class);
		} else {
			addTab("Resultaat", R.drawable.tab2, InterventieListActivity.class);
		}
		addTab("Help", R.drawable.tab3, HelpActivity.class);
		addTab("Meer", R.drawable.tab4, MeerActivity.class);

	}

	/**
	 * The tab tag is "tab" plus the label, for example "tabHelp", and its content is an intent
	 * that starts class c. The indicator is inflated from R.layout.indicator and gets its title
	 * and icon.
	 */
	public void addTab(String label, int iconResId, Class<?> c) {
		Intent intent = new Intent(this, c);
		spec = tabHost.newTabSpec("tab" + label);

		// attachToRoot is false because tabHost.addTab attaches the indicator itself.
		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.indicator, getTabWidget(), false);

		TextView title = (TextView) tabIndicator.findViewById(R.id.title);

		title.setText(label);

		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(iconResId);
		spec.setIndicator(tabIndicator);

		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	private void addTabIntentInterventie(String label, int iconResId,
			Class<?> c) {
		Intent intent = new Intent(this, c);
		// Passes the selected item, together with a "Phoneid" of 1, to the detail activity.
		intent.putExtra("interventieitem", interventieitem);
		intent.putExtra("Phoneid", 1);
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + label);

		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.indicator, getTabWidget(), false);

		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(label);

		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(iconResId);
		spec.setIndicator(tabIndicator);

		spec.setContent(intent);

		tabHost.addTab(spec);

	}

	private void addTabIntentDiagnose(String label, int iconResId, Class<?> c) {
		Intent intent = new Intent(this, c);
		// Same as addTabIntentInterventie, but it passes the selected diagnose item under
		// "diagnoseitem".
		intent.putExtra("diagnoseitem", diagnoseitem);
		intent.putExtra("Phoneid", 1);
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + label);

		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.indicator, getTabWidget(), false);

		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(label);

		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(iconResId);
		spec.setIndicator(tabIndicator);

		spec.setContent(intent);

		tabHost.addTab(spec);
	}

	@Override
	public void onTabChanged(String tabId) {
		// All tabs return to their unselected icon and background before the current tab is highlighted.
		deselectAllTabs();
		// The index is read from tabHost because tabId is a tag string such as "tabDiagnose".
		currentTab = tabHost.getCurrentTab();
		selectTab(currentTab);
	}

	/**
	 * The parameter shadows the field currentTab, which is not updated here. In portrait,
	 * the index bar of a list tab shows only while its search field is empty. In
	 * landscape it is always hidden. Tabs 2 and 3 leave both index bars untouched. Both fragments'
	 * static views must already be set.
	 */
	private void selectTab(int currentTab) {
		View tab = tabHost.getTabWidget().getChildTabViewAt(currentTab);

		int currentOrientation = getResources().getConfiguration().orientation;
		if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			if ((currentTab == 0) && (DiagnoseListFragment.searchTextView.length() ==0)) {
				DiagnoseListFragment.indexLayout
						.setVisibility(LinearLayout.VISIBLE);

			} else if ((currentTab == 0) && (DiagnoseListFragment.searchTextView.length() >0)) {
				DiagnoseListFragment.indexLayout.setVisibility(LinearLayout.GONE);			
			
			
			} else if ((currentTab == 1)  && (InterventieListFragment.searchTextView.length() == 0)) {
				InterventieListFragment.indexLayout
						.setVisibility(LinearLayout.VISIBLE);
				
			} else if ((currentTab == 1) && (InterventieListFragment.searchTextView.length() >0)) {
				InterventieListFragment.indexLayout.setVisibility(LinearLayout.GONE);	
			}

		} else {
			if (currentTab == 0) {
				DiagnoseListFragment.indexLayout
						.setVisibility(LinearLayout.GONE);
			}

			else if (currentTab == 1) {
				InterventieListFragment.indexLayout
						.setVisibility(LinearLayout.GONE);

			}
		}

		// An index above 3 leaves imgResId at its previous value.
		if (currentTab == 0) {
			imgResId = R.drawable.tab1selected;
		}
		if (currentTab == 1) {
			imgResId = R.drawable.tab2selected;
		}
		if (currentTab == 2) {
			imgResId = R.drawable.tab3selected;
		}
		if (currentTab == 3) {
			imgResId = R.drawable.tab4selected;
		}

		((ImageView) tab.findViewById(R.id.icon))
				.setImageResource(imgResId);

		// Only the selected tab gets this background; deselectAllTabs resets it.
		tabHost.getTabWidget()
				.getChildAt(currentTab)
				.setBackgroundColor(
						getResources().getColor(R.color.color_tab_selected));

	}

	private void deselectAllTabs() {
		// Each tab gets its unselected icon by index and the unselected background colour.
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {

			tab = tabHost.getTabWidget().getChildTabViewAt(i);

			if (i == 0) {
				imgResId = R.drawable.tab1;
			}
			if (i == 1) {
				imgResId = R.drawable.tab2;
			}
			if (i == 2) {
				imgResId = R.drawable.tab3;
			}
			if (i == 3) {
				imgResId = R.drawable.tab4;
			}

			((ImageView) tab.findViewById(R.id.icon))
					.setImageResource(imgResId);
			tab.setBackgroundColor(
					getResources().getColor(R.color.color_tab_unselected));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applies the same index bar rules as selectTab, but keyed on the field currentTab, the
		// last index seen by onTabChanged.
		int currentOrientation = getResources().getConfiguration().orientation;
		if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			if ((currentTab == 0) && (DiagnoseListFragment.searchTextView.length() ==0)) {
				DiagnoseListFragment.indexLayout
						.setVisibility(LinearLayout.VISIBLE);

			} else if ((currentTab == 0) && (DiagnoseListFragment.searchTextView.length() >0)) {
				DiagnoseListFragment.indexLayout.setVisibility(LinearLayout.GONE);			
			
			
			} else if ((currentTab == 1)  && (InterventieListFragment.searchTextView.length() == 0)) {
				InterventieListFragment.indexLayout
						.setVisibility(LinearLayout.VISIBLE);
				
			} else if ((currentTab == 1) && (InterventieListFragment.searchTextView.length() >0)) {
				InterventieListFragment.indexLayout.setVisibility(LinearLayout.GONE);	
			}

		} else {
			if (currentTab == 0) {
				DiagnoseListFragment.indexLayout
						.setVisibility(LinearLayout.GONE);
			}

			else if (currentTab == 1) {
				InterventieListFragment.indexLayout
						.setVisibility(LinearLayout.GONE);

			}
		}

		// Resetting here means the exit needs two Back presses within one visible period of the
		// activity.
		doubleBackToExitPressedOnce = false;
	}

	/* Press BACK twice to exit the activity */
	@Override
	public void onBackPressed() {
		// The second press runs the default Back handling. The first press only shows the toast,
		// and there is no time limit before the flag is reset in onResume.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		} else {
			doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Klik nogmaals BACK om af te sluiten",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		configuration = newConfig;
		// On every configuration change the default locale is set to Dutch and applied to the
		// application resources.
		Locale locale = new Locale("nl");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;

		getApplicationContext()
				.getResources()
				.updateConfiguration(config,
						getApplicationContext().getResources()
								.getDisplayMetrics());

		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(
						Context.INPUT_METHOD_SERVICE);
		View focusedView = getCurrentFocus();
		// The keyboard is hidden only when some view holds focus.
		if (focusedView != null) {
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(),
					0);
		}

		// Unlike selectTab, only an explicit landscape orientation hides the index bars here, and
		// any other value leaves them unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			if ((currentTab == 0) && (DiagnoseListFragment.searchTextView.length() ==0)) {
				DiagnoseListFragment.indexLayout
				.setVisibility(LinearLayout.VISIBLE);

			} else if ((currentTab == 0) && (DiagnoseListFragment.searchTextView.length() >0)) {
			DiagnoseListFragment.indexLayout.setVisibility(LinearLayout.GONE);			
			
			
			} else if ((currentTab == 1)  && (InterventieListFragment.searchTextView.length() == 0)) {
			InterventieListFragment.indexLayout
			.setVisibility(LinearLayout.VISIBLE);
				
			} else if ((currentTab == 1) && (InterventieListFragment.searchTextView.length() >0)) {
			InterventieListFragment.indexLayout.setVisibility(LinearLayout.GONE);	
			
			}
			
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (currentTab == 0) {
				DiagnoseListFragment.indexLayout
						.setVisibility(LinearLayout.GONE);
			}

			else if (currentTab == 1) {
				InterventieListFragment.indexLayout
						.setVisibility(LinearLayout.GONE);

			}
		}

	}
}
