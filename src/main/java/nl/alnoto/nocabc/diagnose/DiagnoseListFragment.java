/*
 * Shows the diagnose names as an alphabetically sorted list with a tappable letter index and a
 * live, case-insensitive substring search, and hands a tapped diagnose to the host activity
 * through OnItemSelectedListener. onCreate must run before onCreateView, because it loads the
 * items and builds the sorted adapter that the view code uses. A tapped row's name is mapped back
 * to its NocDiagnoseitem through an unsorted copy of the names. The current search word is saved
 * in NOCApplication when a row is tapped, and the next onCreateView applies it once again. The
 * static fields and DiagnoseDetailFragment's static views are shared state that outlives a single
 * view.
 */
package nl.alnoto.nocabc.diagnose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.utils.NOCApplication;
import nl.alnoto.nocabc.wisselcode.NOCABCPreferences;
import nl.alnoto.nocabc.wisselcode.WisselCodeActivity;

public class DiagnoseListFragment extends Fragment implements TextWatcher {

	/** ListView van de Diagnoses */
	private ListView lvItems;
	/**
	 * Filled only when onCreateView restores a saved search; onTextChanged builds its own local
	 * list of the same name instead.
	 */
	static ArrayList<String> diagnoseNameFilter;
	private RelativeLayout relative_diagnose_list_activity;
	/**
	 * Items in data order; index i here matches index i of diagnoseNamewithoutsort.
	 */
	private ArrayList<NocDiagnoseitem> items;
	/** Custom Adapter voor de Diagnoses */
	private DiagnoseCustomList adapterItems;
	/** Interface van de geselegteerde Diagnose */
	private OnItemSelectedListener listener;
	private Typeface tf;
	/**
	 * diagnoseName is sorted and drives the list and the index; diagnoseNamewithoutsort keeps data
	 * order so a name can be traced back to its position in items.
	 */
	private ArrayList<String> diagnoseName, diagnoseNamewithoutsort;
	TextView MainTitle;
	View view;
	public static EditText searchTextView;
	ImageView searchCancelView;
	private RelativeLayout rel_no_results;
	/**
	 * Last item looked up by a row tap; it stays null until a row has been tapped, and it is sent
	 * again to the listener when a two-pane view is rebuilt.
	 */
	private static NocDiagnoseitem Tempitem;
	private static RelativeLayout reltitle;
	public static String WISSELACTIVE = null;
	/**
	 * Latest search text, copied into NOCApplication on a row tap so a rebuilt view can reapply
	 * the filter.
	 */
	private static String SearchWord = "";
	/**
	 * First letter mapped to the position of the first sorted name with that letter; insertion
	 * order keeps the letters sorted.
	 */
	private Map<String, Integer> mapIndex;
	/**
	 * Last tapped row position in whichever adapter was showing, filtered or full; onCreateView
	 * restores it as the selection.
	 */
	public static int pos;
	Button searchAnnuleerView;
	TextView alphabetText;
	public static LinearLayout indexLayout;

	public interface OnItemSelectedListener {
		void onItemSelected(NocDiagnoseitem diagnoseItem);
	}

	@Override
	public void onAttach(Activity activitynew) {
		super.onAttach(activitynew);
		// Fails fast at attach time, so later listener calls can cast without checks.
		if (!(activitynew instanceof OnItemSelectedListener))
			throw new ClassCastException(activitynew.toString()
					+ " must implement ItemsListFragment.OnItemSelectedListener");
		listener = (OnItemSelectedListener) activitynew;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		items = NOCApplication.getAllNICDiagnoseItemsonce();// data gelezen

		diagnoseName = new ArrayList<String>();
		diagnoseNamewithoutsort = new ArrayList<String>();
		// Both lists receive the same names in the same order; only one of them is sorted
		// afterwards.
		for (int temp = 0; temp < items.size(); temp++) {
			diagnoseName.add(items.get(temp).getdiagnoseName());
			diagnoseNamewithoutsort.add(items.get(temp).getdiagnoseName());
		}

		// Natural String order is case-sensitive, so "Zorg" sorts before "angst" because 'Z' is 90
		// and 'a' is 97.
		Collections.sort(diagnoseName);

		// Built here so that onCreateView and onResume always have an adapter over the full sorted
		// list.
		adapterItems = new DiagnoseCustomList(getActivity(), diagnoseName);
	}

	/**
	 * Adds one TextView per mapIndex key to indexLayout; tf and indexLayout must be set before
	 * this runs.
	 */
	private void displayIndex() {
		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
		for (String index : indexList) {
			alphabetText = (TextView) getActivity().getLayoutInflater().inflate(R.layout.side_index_item,
					null);
			alphabetText.setTypeface(tf);
			alphabetText.setText(index);
			alphabetText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					TextView selectedIndex = (TextView) view;
					// Restores the full sorted adapter first, because the positions in mapIndex
					// refer to that list and not to a filtered one.
					adapterItems = new DiagnoseCustomList(getActivity(), diagnoseName);
					lvItems.setAdapter(adapterItems);
					lvItems.setSelection(mapIndex.get(selectedIndex.getText()));
				}
			});
			indexLayout.addView(alphabetText);
		}
	}

	/**
	 * For the sorted list ["Angst", "Apathie", "Bloed"] this gives {A=0, B=2}. Every name must be
	 * non-empty, because substring(0, 1) throws on an empty string.
	 */
	private void getIndexList(ArrayList<String> arrayList) {

		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < arrayList.size(); i++) {

			String index = arrayList.get(i).substring(0, 1);

			// Only the first name with each letter is recorded, which in a sorted list is the top
			// of that letter's block.
			if (mapIndex.get(index) == null)
				mapIndex.put(index, i);
		}
		displayIndex();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_diagnose_list, container,
				false);
		lvItems = (ListView) view.findViewById(R.id.diagnose_lvItems);
		lvItems.setAdapter(adapterItems);
		lvItems.setSelection(pos);
		MainTitle = (TextView) view.findViewById(R.id.MainTitle);
		// The font is loaded before getIndexList, because displayIndex applies tf to each letter.
		tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Helvetica.ttf");
		MainTitle.setTypeface(tf, Typeface.BOLD);

		rel_no_results = (RelativeLayout) view.findViewById(R.id.rel_no_results);

		reltitle = (RelativeLayout) view.findViewById(R.id.reltitle);

		relative_diagnose_list_activity = (RelativeLayout) view
				.findViewById(R.id.relative_diagnose_list_activity);

		rel_no_results.setVisibility(View.GONE);

		searchTextView = (EditText) view.findViewById(R.id.diagnose_textView1);
		searchTextView.setTypeface(tf);
		// The left padding is 15 pixels; the right padding comes from a dimension resource that
		// getDimension converts to pixels.
		searchTextView.setPadding(15, 0, (int) getActivity().getResources().getDimension(R.dimen.dimension_25dp), 0);
		searchCancelView = (ImageView) view.findViewById(R.id.search_cancel);
		searchAnnuleerView = (Button) view.findViewById(R.id.search_annuleer);
		indexLayout = (LinearLayout) view.findViewById(R.id.side_index);
		indexLayout.setVisibility(View.VISIBLE);
		getIndexList(diagnoseName);
		// When a detail pane exists in two-pane mode, the last tapped item is sent again so the
		// rebuilt pane shows it.
		if (DiagnoseListActivity.isTwoPane && DiagnoseDetailFragment.view != null) {

			DiagnoseListActivity.isTwoPane = true;
			listener.onItemSelected(Tempitem);
			lvItems.setBackgroundColor(Color.WHITE);
			indexLayout.setBackgroundColor(Color.WHITE);
			relative_diagnose_list_activity.setBackgroundColor(Color.WHITE);
		}

		// Repeats the filter from onTextChanged by hand, because the TextWatcher is only attached
		// further down, so this setText does not trigger it.
		if (!NOCApplication.getDiagnoseSearchWord().equals("")) {
			searchTextView.setText(NOCApplication.getDiagnoseSearchWord());
			searchCancelView.setVisibility(View.VISIBLE);
			searchAnnuleerView.setVisibility(View.VISIBLE);
			lvItems.setBackgroundColor(Color.WHITE);
			indexLayout.setVisibility(View.GONE);
			relative_diagnose_list_activity.setBackgroundColor(Color.WHITE);

			diagnoseNameFilter = new ArrayList<String>();

			for (int i = 0; i < diagnoseName.size(); i++) {
				if (diagnoseName.get(i).toLowerCase().trim()
						.contains(NOCApplication.getDiagnoseSearchWord().toLowerCase().trim())) {
					diagnoseNameFilter.add(diagnoseName.get(i));
				}

			}

			// No match hides the list container and shows the no-results panel instead.
			if (diagnoseNameFilter.size() == 0) {
				rel_no_results.setVisibility(View.VISIBLE);
				relative_diagnose_list_activity.setVisibility(View.GONE);
			} else {
				rel_no_results.setVisibility(View.GONE);
				relative_diagnose_list_activity.setVisibility(View.VISIBLE);

				adapterItems = new DiagnoseCustomList(getActivity(), diagnoseNameFilter);
				lvItems.setAdapter(adapterItems);
			}
			// Clearing the saved word means it is applied on only one rebuild.
			NOCApplication.setDiagnoseSearchWord("");
		}
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				pos = position;
				DiagnoseCustomList.setSelectedPosition(position);
				// Saves the current search so that a rebuilt view, such as after the detail
				// screen, shows the same filtered list.
				NOCApplication.setDiagnoseSearchWord(SearchWord);

				// Read from the current adapter, so the position refers to the filtered list when
				// a search is active.
				final String TempString = (String) adapterItems.getItem(position);

				// Matches trimmed names against the unsorted list; with duplicate names the first
				// one wins, and with no match Tempitem keeps its earlier value. The loop variable
				// shadows the static pos.
				for (int pos = 0; pos < diagnoseNamewithoutsort.size(); pos++) {
					if (diagnoseNamewithoutsort.get(pos).trim()
							.equals(TempString.trim())) {
						Tempitem = items.get(pos);
						break;
					}
				}

				// With a wissel code status stored, every item opens. Without one, only names
				// starting with uppercase A, B or C open, and any other name shows the dialog
				// below.
				if (NOCABCPreferences.getWisselCodeStatus(getContext()) != null) {
					listener.onItemSelected(Tempitem);
					adapterItems.notifyDataSetChanged();
					lvItems.setBackgroundColor(Color.WHITE);
					indexLayout.setBackgroundColor(Color.WHITE);
					relative_diagnose_list_activity.setBackgroundColor(Color.WHITE);
				} else if (TempString.startsWith("A")) {
					listener.onItemSelected(Tempitem);
					adapterItems.notifyDataSetChanged();
					lvItems.setBackgroundColor(Color.WHITE);
					indexLayout.setBackgroundColor(Color.WHITE);
					relative_diagnose_list_activity.setBackgroundColor(Color.WHITE);
				} else if (TempString.startsWith("B")) {
					listener.onItemSelected(Tempitem);
					adapterItems.notifyDataSetChanged();
					lvItems.setBackgroundColor(Color.WHITE);
					indexLayout.setBackgroundColor(Color.WHITE);
					relative_diagnose_list_activity.setBackgroundColor(Color.WHITE);
				} else if (TempString.startsWith("C")) {
					listener.onItemSelected(Tempitem);
					adapterItems.notifyDataSetChanged();
					lvItems.setBackgroundColor(Color.WHITE);
					indexLayout.setBackgroundColor(Color.WHITE);
					relative_diagnose_list_activity.setBackgroundColor(Color.WHITE);
				} else {
					// Hides the detail widgets so that no earlier diagnose stays visible behind
					// the dialog.
					adapterItems.notifyDataSetChanged();
					if (DiagnoseDetailFragment.view != null) {
						DiagnoseDetailFragment.browser.setVisibility(View.GONE);
						DiagnoseDetailFragment.diagnose_detail_view.setVisibility(View.GONE);
						DiagnoseDetailFragment.font_change_button.setVisibility(View.GONE);
						DiagnoseDetailFragment.mail_button.setVisibility(View.GONE);
						DiagnoseDetailFragment.diagnose_terug.setVisibility(View.GONE);
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

					View dialogView = ((LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.custom_dialog_header, null);
					builder.setView(dialogView);

					// The title view is detached from its parent first, because a view can have
					// only one parent when it is passed to setCustomTitle.
					TextView messageText = (TextView) dialogView.findViewById(R.id.dialog_title);
					((ViewGroup) messageText.getParent()).removeView(messageText);
					builder.setCustomTitle(messageText);
					// The dialog is not cancelable, so only its buttons or the key listener below
					// close it.
					builder.setCancelable(false);

					// The buttons are looked up on the dialog only after show(), because that is
					// when its content view is in place.
					final AlertDialog dialog = builder.show();

					final Button alert_cancel_dialog = (Button) dialog
							.findViewById(R.id.alert_cancel_dialog);
					alert_cancel_dialog.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});

					final Button alert_open_link = (Button) dialog
							.findViewById(R.id.alert_open_link);
					alert_open_link.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ "nl.alnoto.newnoc2020"));
							// If no activity can handle the intent, a toast is shown and the
							// dialog stays open.
							try {
								getActivity().startActivity(intent);
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							} catch (android.content.ActivityNotFoundException anfe) {
								Toast.makeText(getActivity(),
										"You don't have Google Play installed", Toast.LENGTH_LONG)
										.show();
							}
						}
					});

					final Button alert_wissel_link = (Button) dialog
							.findViewById(R.id.alert_wissel_link);
					alert_wissel_link.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}

							// Clears the splash code status, opens WisselCodeActivity with
							// CLEAR_TOP, and then records the list codes 1 and -1 in
							// NOCApplication.
							NOCABCPreferences.setSplashCodeStatus(getActivity(), null);

							final Intent i = new Intent(getActivity(), WisselCodeActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);

							NOCApplication.setDiagListCode(1);
							NOCApplication.setInterListCode(-1);

						}
					});

					// Put dialog into a variable
					// so that you can give it as a parameter
					// to dismiss it
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog_, int keyCode, KeyEvent event) {

							// Back closes the dialog; returning true consumes every key, so other
							// keys do nothing while it is open.
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							}
							return true;
						}
					});
				}

				final InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						0);
			}
		});
		// A tap on the search field enters search mode: detail widgets, title and letter index are
		// hidden and the annuleer button is shown.
		searchTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DiagnoseDetailFragment.view != null) {
					DiagnoseDetailFragment.browser.setVisibility(View.GONE);
					DiagnoseDetailFragment.diagnose_detail_view.setVisibility(View.GONE);
					DiagnoseDetailFragment.font_change_button.setVisibility(View.GONE);
					DiagnoseDetailFragment.mail_button.setVisibility(View.GONE);
					DiagnoseDetailFragment.diagnose_terug.setVisibility(View.GONE);

				}
				relative_diagnose_list_activity.setVisibility(View.VISIBLE);
				rel_no_results.setVisibility(View.GONE);
				reltitle.setVisibility(View.GONE);
				searchAnnuleerView.setVisibility(View.VISIBLE);
				indexLayout.setVisibility(View.GONE);
			}
		});

		// Attached after the restore block so that the restore's setText does not run the filter a
		// second time.
		searchTextView.addTextChangedListener(this);

		// The setText("") below runs onTextChanged with an empty string, which every name
		// contains, so the full list comes back while search mode stays active.
		searchCancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				relative_diagnose_list_activity.setVisibility(View.VISIBLE);
				rel_no_results.setVisibility(View.GONE);
				searchTextView.setText("");
				searchTextView.setHint("zoek");
				indexLayout.setVisibility(View.GONE);

				final InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						0);
			}
		});

		// Leaves search mode completely; the letter index returns only in portrait.
		searchAnnuleerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					indexLayout.setVisibility(View.VISIBLE);
					indexLayout.setBackgroundColor(Color.WHITE);
				} else {
					indexLayout.setVisibility(View.GONE);
				}
				if (DiagnoseDetailFragment.view != null) {
					DiagnoseDetailFragment.browser.setVisibility(View.GONE);
					DiagnoseDetailFragment.diagnose_detail_view.setVisibility(View.GONE);
					DiagnoseDetailFragment.font_change_button.setVisibility(View.GONE);
					DiagnoseDetailFragment.mail_button.setVisibility(View.GONE);
					DiagnoseDetailFragment.diagnose_terug.setVisibility(View.GONE);
				}

				DiagnoseCustomList.selectedPos = -1;
				relative_diagnose_list_activity.setVisibility(View.VISIBLE);
				rel_no_results.setVisibility(View.GONE);
				reltitle.setVisibility(View.VISIBLE);
				// This setText runs onTextChanged, which shows the cancel and annuleer buttons
				// again, so hiding them must come after it, as the code below does.
				searchTextView.setText("");
				searchTextView.setHint("zoek");
				lvItems.clearChoices();
				lvItems.clearFocus();
				// A new adapter over the full list replaces the one that onTextChanged just
				// installed.
				adapterItems = new DiagnoseCustomList(getActivity(), diagnoseName);
				lvItems.setAdapter(adapterItems);

				lvItems.setBackgroundColor(Color.WHITE);
				relative_diagnose_list_activity.setBackgroundColor(Color.WHITE);
				searchCancelView.setVisibility(View.GONE);
				searchAnnuleerView.setVisibility(View.GONE);

				final InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						0);
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title shows only while the search field is empty.
		if (searchTextView.length() == 0) {
			reltitle.setVisibility(View.VISIBLE);
		} else {
			reltitle.setVisibility(View.GONE);
		}
		adapterItems.notifyDataSetChanged();
	}

	/**
	 * Single choice keeps a tapped row checked; none turns checking off.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		lvItems.setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	/**
	 * Runs on each edit: it resets the selection highlight and filters the sorted names by
	 * trimmed, lower-cased substring. For example, typing " pijn " matches "Acute pijn". With no
	 * match, the old adapter stays set but is hidden.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		DiagnoseCustomList.selectedPos = -1;
		lvItems.clearChoices();
		adapterItems.notifyDataSetChanged();
		SearchWord = s.toString();
		searchCancelView.setVisibility(View.VISIBLE);
		searchAnnuleerView.setVisibility(View.VISIBLE);
		lvItems.setBackgroundColor(Color.WHITE);
		indexLayout.setBackgroundColor(Color.WHITE);
		relative_diagnose_list_activity.setBackgroundColor(Color.WHITE);
		// This local list hides the static field of the same name, so the field is left unchanged.
		ArrayList<String> diagnoseNameFilter = new ArrayList<String>();

		for (int i = 0; i < diagnoseName.size(); i++) {
			if (diagnoseName.get(i).toLowerCase().trim()
					.contains(s.toString().toLowerCase().trim())) {
				diagnoseNameFilter.add(diagnoseName.get(i));
			}

		}

		if (diagnoseNameFilter.size() == 0) {
			rel_no_results.setVisibility(View.VISIBLE);
			relative_diagnose_list_activity.setVisibility(View.GONE);
		} else {
			rel_no_results.setVisibility(View.GONE);
			relative_diagnose_list_activity.setVisibility(View.VISIBLE);

			adapterItems = new DiagnoseCustomList(getActivity(), diagnoseNameFilter);
			lvItems.setAdapter(adapterItems);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
