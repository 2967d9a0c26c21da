/*
 * Shows a searchable, alphabetically sorted list of intervention names with a side letter index,
 * and hands the chosen item to the host activity through OnItemSelectedListener. Items come from
 * NOCApplication in onCreate. The names are sorted for display, while an unsorted copy keeps the
 * same order as the item list, so a clicked name is turned back into its item by finding that name
 * in the copy. Typing filters the names by case-insensitive substring and installs a fresh
 * adapter, and static fields keep the position, search word and last item across fragment
 * recreation. The nested DataHelper copies a bundled SQLite file from assets into the database
 * folder and maps diagnosis and intervention rows to item objects.
 */
package nl.alnoto.nocabc.interventie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.diagnose.DiagnoseListActivity;
import nl.alnoto.nocabc.diagnose.NocDiagnoseitem;
import nl.alnoto.nocabc.utils.NOCApplication;
import nl.alnoto.nocabc.wisselcode.NOCABCPreferences;
import nl.alnoto.nocabc.wisselcode.WisselCodeActivity;

/**
 * Registers itself as the search field's TextWatcher, so each keystroke reaches onTextChanged and
 * re-filters the list. Its views exist only between onCreateView and destruction, so any method
 * touching them must run after onCreateView.
 */
public class InterventieListFragment extends Fragment implements TextWatcher {
	public static String WISSELACTIVE = null;
	private ListView lvItems;
	TextView MainTitle;
	private Typeface tf;
	/**
	 * Set in onAttach to the host activity, which receives every item that is opened from the
	 * list.
	 */
	private OnItemSelectedListener listener;
	/**
	 * Replaced by a new adapter whenever the shown list changes (filter, cancel, index tap), so a
	 * click handler must read names from this field rather than from InterventieName.
	 */
	private InterventieCustomList adapterItems;
	private ArrayList<NocInterveneitem> items;
    /**
     * Static, so it outlives the fragment; set on each item click and used by setSelection in
     * onCreateView to scroll back to that row.
     */
    public static int pos;
    public static EditText searchTextView;
    ImageView searchCancelView;
	/**
	 * Sorted display copy of every name; all filtering and the side index work on this list.
	 */
	private ArrayList<String> InterventieName;
	/**
	 * Same names in the order of items, so index k here matches items.get(k); this alignment is
	 * what lets a clicked name be mapped back to its item.
	 */
	private ArrayList<String> InterventieNamewithoutsort;
    /**
     * Static last-clicked item; re-sent to the listener in onCreateView when a detail view is
     * already present in two-pane mode.
     */
    private static NocInterveneitem  Tempitem;
	public static LinearLayout indexLayout;
	/**
	 * Maps each index letter to the position of its first name in the sorted list; LinkedHashMap
	 * keeps insertion order, and because names are inserted in sorted order the letters come out
	 * alphabetically.
	 */
	private Map<String, Integer> mapIndex;
	private RelativeLayout relative_interventie_list_activity;
	Button searchAnnuleerView;
    private RelativeLayout reltitle;
    private RelativeLayout rel_no_results;
    TextView alphabetText;
   /**
    * Latest text typed in the search field; copied into NOCApplication on item click so the next
    * onCreateView can re-apply the same filter.
    */
   private  static String   SearchWord ="";


        /**
         * A callback interface that all activities containing this fragment must
         * implement. This (InterventieListActivity, especially, the method onItemSelected) mechanism allows activities to be notified of item
         * selections.
         */
    public interface OnItemSelectedListener {
        /**
         * Called with the item the user opened, and with the remembered item when two-pane mode is
         * restored.
         */
        void onItemSelected(NocInterveneitem item);
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails at attach time if the host cannot receive selections, rather than later at the
		// cast-free listener calls.
		if (!(activity instanceof OnItemSelectedListener)) {
			throw new ClassCastException(activity.toString()
					+ " must implement ItemsListFragment.OnItemSelectedListener");
		}

		listener = (OnItemSelectedListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Both name lists below are built from this list once per fragment creation, so they stay
        // the same size as items.
        items = NOCApplication.getAllNICInterventieItemsonce();
        InterventieName = new ArrayList<String>();
        InterventieNamewithoutsort = new ArrayList<String>();
        for(int i =0 ; i<items.size();i++){
            InterventieName.add(items.get(i).getInterventieName());
            InterventieNamewithoutsort.add(items.get(i).getInterventieName());
        }
        // Only the display list is sorted. For example, names ["Bad","Angst"] give InterventieName
        // ["Angst","Bad"] but InterventieNamewithoutsort stays ["Bad","Angst"], so a click on
        // "Angst" is resolved at k=1 to items.get(1).
        Collections.sort(InterventieName);
		adapterItems = new InterventieCustomList(getActivity(),InterventieName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interventie_list,container, false);

		lvItems = (ListView) view.findViewById(R.id.intervent_lvItems);
		lvItems.setAdapter(adapterItems);
        // Restores the last clicked row; pos is 0 before any click, so a fresh list starts at the
        // top.
        lvItems.setSelection(pos);

        MainTitle = (TextView) view.findViewById(R.id.MainTitle1);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Helvetica.ttf");
        MainTitle.setTypeface(tf, Typeface.BOLD);

        rel_no_results = (RelativeLayout) view.findViewById(R.id.rel_no_results);
        reltitle = (RelativeLayout) view.findViewById(R.id.interventreltitle);
        relative_interventie_list_activity = (RelativeLayout) view.findViewById(R.id.relative_interventie_list_activity);

		indexLayout = (LinearLayout) view.findViewById(R.id.side_index);

		searchTextView = (EditText) view.findViewById(R.id.intervent_textView1);
        searchTextView.setTypeface(tf);
		// Left padding is 15 pixels; the right padding comes from a dimension resource and is
		// converted to pixels by getDimension.
		searchTextView.setPadding(
				15, 0, (int)getActivity().getResources().getDimension(R.dimen.dimension_25dp), 0);
		searchCancelView = (ImageView) view.findViewById(R.id.search_cancel);
		searchAnnuleerView = (Button) view.findViewById(R.id.search_annuleer);

		indexLayout.setVisibility(View.VISIBLE);
		// Builds mapIndex and the letter views from the full sorted list before any saved search
		// narrows what is shown.
		getIndexList(InterventieName);

		// Reselect the last item when shown in two pane mode

        if (DiagnoseListActivity.isTwoPane && InterventieDetailFragment.view != null) {
            InterventieListActivity.isTwoPane = true;

            listener.onItemSelected(Tempitem);
            lvItems.setBackgroundColor(Color.WHITE);
            indexLayout.setBackgroundColor(Color.WHITE);
            relative_interventie_list_activity.setBackgroundColor(Color.WHITE);

        }
		// A search word is stored only by an item click; it is applied here once and cleared at
		// the end of the block, so a later recreation starts unfiltered.
		if(!NOCApplication.getInterventieSearchWord().equals("")) {

			// The text watcher is registered further down, so this setText does not reach
			// onTextChanged; that is why the filter is repeated by hand in the lines below.
			searchTextView.setText(NOCApplication.getInterventieSearchWord());

			searchCancelView.setVisibility(View.VISIBLE);
			indexLayout.setVisibility(View.GONE);
			searchAnnuleerView.setVisibility(View.VISIBLE);
			lvItems.setBackgroundColor(Color.WHITE);
			relative_interventie_list_activity.setBackgroundColor(Color.WHITE);

			ArrayList<String> InterventieNameFilter = new ArrayList<String>();
			for (int i = 0; i < InterventieName.size(); i++) {
				// Both sides are lower-cased and trimmed before the substring test, so " ang"
				// matches "Angst"; an empty word would match every name.
				if (InterventieName.get(i).toLowerCase().trim().contains(NOCApplication.getInterventieSearchWord().toLowerCase().trim())) {
                    InterventieNameFilter.add(InterventieName.get(i));
				}
			}
			// With no match the list panel is hidden and the no-results panel shown, and the
			// adapter is left as it was.
			if (InterventieNameFilter.size() == 0) {
				rel_no_results.setVisibility(View.VISIBLE);
				relative_interventie_list_activity.setVisibility(View.GONE);
			} else {
				rel_no_results.setVisibility(View.GONE);
				relative_interventie_list_activity.setVisibility(View.VISIBLE);
                adapterItems = new InterventieCustomList(getActivity(), InterventieNameFilter);
				lvItems.setAdapter(adapterItems);
			}
			// Cleared so the word is consumed exactly once.
			NOCApplication.setInterventieSearchWord("");
		}

        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The position is within the adapter being shown, which may be a filtered list.
                pos = position;
                InterventieCustomList.setSelectedPosition(position);
                // Saving the current filter lets onCreateView rebuild the same filtered list when
                // the fragment is recreated, for example after opening an item.
                NOCApplication.setInterventieSearchWord(SearchWord);

                // The row's name is used instead of the position, because positions in a filtered
                // adapter do not match positions in items.
                String TempString = (String) adapterItems.getItem(position);
                // Linear search with trimmed equality; the first match wins, so duplicate names
                // always resolve to the earlier item, and if nothing matches Tempitem keeps its
                // previous value.
                for(int k =0;k<InterventieNamewithoutsort.size();k++)
                {
                    if (InterventieNamewithoutsort.get(k).trim().equals(TempString.trim())){
                        Tempitem = items.get(k);
                        break;
                    }
                }
                // A stored switch-code status opens every item; without one, only some names open,
                // as decided below.
                if (NOCABCPreferences.getWisselCodeStatus(getContext()) != null) {
                    listener.onItemSelected(Tempitem);
                    adapterItems.notifyDataSetChanged();
                    lvItems.setBackgroundColor(Color.WHITE);
                    indexLayout.setBackgroundColor(Color.WHITE);
                    relative_interventie_list_activity.setBackgroundColor(Color.WHITE);
                } else {
                    // Without the status, only names starting with "A", "B", "C" or "(" are
                    // opened; the test is case-sensitive and all four branches run the same steps.
                    if (TempString.startsWith("A")) {
                        listener.onItemSelected(Tempitem);
                        adapterItems.notifyDataSetChanged();
                        lvItems.setBackgroundColor(Color.WHITE);
                        indexLayout.setBackgroundColor(Color.WHITE);
                        relative_interventie_list_activity.setBackgroundColor(Color.WHITE);
                    } else if (TempString.startsWith("B")) {
                        listener.onItemSelected(Tempitem);
                        adapterItems.notifyDataSetChanged();
                        lvItems.setBackgroundColor(Color.WHITE);
                        indexLayout.setBackgroundColor(Color.WHITE);
                        relative_interventie_list_activity.setBackgroundColor(Color.WHITE);
                    } else if (TempString.startsWith("C")) {
                        listener.onItemSelected(Tempitem);
                        adapterItems.notifyDataSetChanged();
                        lvItems.setBackgroundColor(Color.WHITE);
                        indexLayout.setBackgroundColor(Color.WHITE);
                        relative_interventie_list_activity.setBackgroundColor(Color.WHITE);
                    } else if (TempString.startsWith("(")) {
                        listener.onItemSelected(Tempitem);
                        adapterItems.notifyDataSetChanged();
                        lvItems.setBackgroundColor(Color.WHITE);
                        indexLayout.setBackgroundColor(Color.WHITE);
                        relative_interventie_list_activity.setBackgroundColor(Color.WHITE);
                    } else {
                        // Any other name opens no item; instead the detail pane controls are
                        // hidden and a dialog offers to cancel, open the store page or enter a
                        // switch code.
                        adapterItems.notifyDataSetChanged();

                        // The detail fragment's controls are static views and exist only while its
                        // view is non-null, hence the guard.
                        if (InterventieDetailFragment.view != null) {
                            InterventieDetailFragment.browser.setVisibility(View.GONE);
                            InterventieDetailFragment.font_change_button.setVisibility(View.GONE);
                            InterventieDetailFragment.mail_button.setVisibility(View.GONE);
                            InterventieDetailFragment.interventie_terug.setVisibility(View.GONE);
                        }

                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.custom_dialog_header, null);
                        builder.setView(dialogView);
                        TextView messageText = (TextView) dialogView.findViewById(R.id.dialog_title);
                        ((ViewGroup) messageText.getParent()).removeView(messageText);
                        // The title view is detached from the inflated layout on the line before,
                        // because a view that still has a parent cannot be handed to
                        // setCustomTitle.
                        builder.setCustomTitle(messageText);
                        // Outside taps do not close the dialog; the back key is handled by the key
                        // listener set below.
                        builder.setCancelable(false);
                        final AlertDialog dialog = builder.show();

                        Button alert_cancel_dialog = (Button) dialog.findViewById(R.id.alert_cancel_dialog);
                        alert_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each dismiss is guarded by isShowing, so a second tap or key
                                // after dismissal does nothing.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });

                        Button alert_open_link = (Button) dialog.findViewById(R.id.alert_open_link);
                        alert_open_link.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=nl.alnoto.newnoc2020"));

                                try {
                                    // The dialog closes only when an activity accepted the view
                                    // intent; on ActivityNotFoundException a toast is shown and
                                    // the dialog stays open.
                                    getActivity().startActivity(intent);
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                } catch (ActivityNotFoundException anfe) {
                                    Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });


                        Button alert_wissel_link = (Button) dialog.findViewById(R.id.alert_wissel_link);
                        alert_wissel_link.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Clears the splash code status before opening WisselCodeActivity
                                // with the EXIT extra and FLAG_ACTIVITY_CLEAR_TOP, then stores the
                                // list codes -1 and 2 in NOCApplication.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                NOCABCPreferences.setSplashCodeStatus(getActivity(), null);
                                Intent i = new Intent(getActivity(), WisselCodeActivity.class);
                                i.putExtra("EXIT", true);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                NOCApplication.setDiagListCode(-1);
                                NOCApplication.setInterListCode(2);
                            }
                        });

                        // The listener returns true for every key, so the dialog consumes all key
                        // events; only the back key dismisses it.
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                return true;
                            }
                        });
                    }
                }

                // Runs after every click, whether an item opened or the dialog appeared, to close
                // the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        });
        // Tapping the search field enters search mode: the title bar and letter index are hidden
        // and the Annuleer button shown, and the detail pane controls are hidden.
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (InterventieDetailFragment.view != null) {
                    InterventieDetailFragment.browser.setVisibility(View.GONE);
                    InterventieDetailFragment.font_change_button.setVisibility(View.GONE);
                    InterventieDetailFragment.mail_button.setVisibility(View.GONE);
                    InterventieDetailFragment.interventie_terug.setVisibility(View.GONE);
                }

                rel_no_results.setVisibility(View.GONE);
                relative_interventie_list_activity.setVisibility(View.VISIBLE);
                reltitle.setVisibility(View.GONE);
                searchAnnuleerView.setVisibility(View.VISIBLE);
                indexLayout.setVisibility(View.GONE);
            }
        });
        // Registered only after the saved search word was applied above, so that earlier setText
        // causes no filtering pass.
        searchTextView.addTextChangedListener(this);
        // The cancel icon clears the text but stays in search mode; setText("") reaches
        // onTextChanged with an empty word, which shows every name again.
        searchCancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                relative_interventie_list_activity.setVisibility(View.VISIBLE);
                rel_no_results.setVisibility(View.GONE);
                searchTextView.setText("");
                searchTextView.setHint("zoek");
                indexLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        });

        // Annuleer leaves search mode completely and restores the unfiltered list, title bar and,
        // in portrait only, the letter index.
        searchAnnuleerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			    	indexLayout.setVisibility(View.VISIBLE);
			    	indexLayout.setBackgroundColor(Color.WHITE);
			  	} else {
			    	indexLayout.setVisibility(View.GONE);
			    }

                if (InterventieDetailFragment.view != null) {
                    InterventieDetailFragment.browser.setVisibility(View.GONE);
                    InterventieDetailFragment.font_change_button.setVisibility(View.GONE);
                    InterventieDetailFragment.mail_button.setVisibility(View.GONE);
                    InterventieDetailFragment.interventie_terug.setVisibility(View.GONE);
                }

                // Clears the adapter's highlighted row, since the rebuilt list no longer matches
                // the old positions.
                InterventieCustomList.selectedPos = -1;

                relative_interventie_list_activity.setVisibility(View.VISIBLE);
                rel_no_results.setVisibility(View.GONE);

                reltitle.setVisibility(View.VISIBLE);
                // This setText fires onTextChanged, which makes the cancel and Annuleer buttons
                // visible again, so they are hidden only at the end of this handler.
                searchTextView.setText("");
                searchTextView.setHint("zoek");
                // Installs the full sorted list even though onTextChanged has just done the same,
                // keeping the final adapter independent of the watcher.
                adapterItems = new InterventieCustomList(getActivity(), InterventieName);
                lvItems.setAdapter(adapterItems);
                lvItems.setBackgroundColor(Color.WHITE);
                relative_interventie_list_activity.setBackgroundColor(Color.WHITE);

                searchCancelView.setVisibility(View.GONE);
                searchAnnuleerView.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

        });

		return view;
	}

	/**
	 * Uses lvItems, so it only works after onCreateView has run.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// When setting CHOICE_MODE_SINGLE, ListView will automatically
		// give items the 'activated' state when touched.
		lvItems.setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
				: ListView.CHOICE_MODE_NONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

	}

	/**
	 * Runs on every edit. The filter always starts from the full sorted list rather than the
	 * previous result, so deleting characters widens the list again; for example "an" over
	 * ["Angst","Bad","Plan"] gives ["Angst","Plan"].
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reset because the highlighted position would point at a different row in the new list.
        InterventieCustomList.selectedPos = -1;
        // Saved for the item click handler, which stores it in NOCApplication.
        SearchWord = s.toString();
		searchCancelView.setVisibility(View.VISIBLE);
		searchAnnuleerView.setVisibility(View.VISIBLE);
		lvItems.setBackgroundColor(Color.WHITE);
		indexLayout.setBackgroundColor(Color.WHITE);
		relative_interventie_list_activity.setBackgroundColor(Color.WHITE);

		ArrayList<String> InterventieNameFilter = new ArrayList<String>();

		for (int i = 0; i < InterventieName.size(); i++) {
			if (InterventieName.get(i).toLowerCase().trim().contains(s.toString().toLowerCase().trim())) {
                InterventieNameFilter.add(InterventieName.get(i));
			}
		}

		// No match shows the no-results panel and keeps the previous adapter, which stays hidden.
		if (InterventieNameFilter.size() == 0) {
			rel_no_results.setVisibility(View.VISIBLE);
			relative_interventie_list_activity.setVisibility(View.GONE);
		} else {
			rel_no_results.setVisibility(View.GONE);
			relative_interventie_list_activity.setVisibility(View.VISIBLE);

            adapterItems = new InterventieCustomList(getActivity(), InterventieNameFilter);
			lvItems.setAdapter(adapterItems);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {

	}
	/**
	 * Adds one clickable letter view per key of mapIndex, in its insertion order; views are
	 * appended to indexLayout without removing existing ones.
	 */
	private void displayIndex() {

		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
		for (String index : indexList) {
			alphabetText = (TextView) getActivity().getLayoutInflater().inflate(
					R.layout.side_index_item, null);
			alphabetText.setTypeface(tf);
			alphabetText.setText(index);
			alphabetText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					TextView selectedIndex = (TextView) view;
					// The full sorted list is put back first, because mapIndex positions refer to
					// that list and not to a filtered one.
					adapterItems = new InterventieCustomList(getActivity(), InterventieName);
					lvItems.setAdapter(adapterItems);
					// Jumps to the first name for the tapped letter, for example {A:0, B:2} sends
					// "B" to row 2.
					lvItems.setSelection(mapIndex.get(selectedIndex.getText()));
				}
			});
			indexLayout.addView(alphabetText);
		}
	}
	// to generate Index List
	private void getIndexList(ArrayList<String> items) {
		// Every name must be non-empty, and any name containing "(I)" must have at least four
		// characters, or substring throws.
		String index = null;
		mapIndex = new LinkedHashMap<String, Integer>();

		for (int i = 0; i < items.size(); i++) {
			String diagname = items.get(i);
			// The tokenizer's string has no delimiters and so yields one token, which makes the
			// loop body run once; the index is then the character at position 3, right after a
			// leading "(I)".
			if (diagname.contains("(I)")) {
				StringTokenizer tokenizer = new StringTokenizer("(I)", "");
				while (tokenizer.hasMoreElements()) {
					tokenizer.nextToken();
					index = diagname.substring(3, 4); // Take 4th Character Word from Diagnosename;
				}
			} else {
				index = diagname.substring(0, 1); // Take First Character Word from Diagnosename;
			}
			// Only the first position for each letter is kept; in the sorted list
			// ["Angst","Apathie","Bad"] this gives {A:0, B:2}.
			if (mapIndex.get(index) == null)
				mapIndex.put(index, i);
		}
		// Builds the letter views right after the map, so displayIndex always sees a complete
		// mapIndex.
		displayIndex();
	}

	@Override
	public void onResume() {

		// Redraws the rows so the adapter's selection highlight is current when the fragment
		// returns.
		adapterItems.notifyDataSetChanged();
		super.onResume();
		// The title bar is shown only while the search field is empty, matching the search-mode
		// layout.
		if (searchTextView.length() == 0) {
			reltitle.setVisibility(View.VISIBLE);
		} else {
			reltitle.setVisibility(View.GONE);
		}
	}
    /**
     * Opens a SQLite file copied from assets; onCreate and onUpgrade only log, so every table
     * comes from the copied file and the schema version stays 1.
     */
    public static class DataHelper extends SQLiteOpenHelper {
        /**
         * Table names used by the queries below; the row readers depend on these tables' column
         * order.
         */
        public static final String TABLE_DIAGNOSE = "DIAGNOSE_TABLE";
        public static final String TABLE_RESULTAAT = "RESULTAAT_TABLE";
        // The Android's default system path of your application database.
        static String DB_PATH = "data/data/com.mds.apps.noc/databases/";
        /**
         * Used both as the database file name and as the asset name under fonts/ that copyDataBase
         * reads.
         */
        static String DB_NAME = "opensans_bold.ttf";
        /**
         * Set only by openDataBase and released in close.
         */
        private SQLiteDatabase myDataBase;
        private final Context myContext;

        /* *
         * Constructor
         * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
         */
        public DataHelper(Context context) {
            // Version 1 is passed to SQLiteOpenHelper, so onUpgrade runs only if a file with a
            // different stored version is opened.
            super(context, DB_NAME, null, 1);

            // DB_PATH is static, so each construction overwrites it for all instances with the
            // folder of the file this helper opens, where copyDataBase puts the asset.
            DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
            System.out.println("DATABASE === " + DB_PATH);
            this.myContext = context;
        }

        /* *
         * Creates a empty database on the system and rewrites it with your own database.
         */
        public void createDataBase() throws IOException {
            //Return the path of the database
            File databaseFile = myContext.getDatabasePath(DB_NAME);
            //database file exist
            if (databaseFile.exists()) {
                // An existing file is left untouched, so the asset is copied only on the first
                // start or after a failed copy removed the file.
                System.out.println("DATABASE YES");
            } else {
                System.out.println("DATABASE CREATED");
                //By calling this method and empty database will be created into the default system path of your application so we are gonna be able to overwrite that database with our database.
                this.getReadableDatabase();

                try {
                    // getReadableDatabase has just created the empty file and its folder; the copy
                    // then overwrites that file with the asset.
                    copyDataBase();

                } catch (IOException e) {
                    // The empty file is removed, so the next start copies the asset again.
                    myContext.deleteDatabase(DB_NAME);
                    // The IOException is rethrown as an Error, so callers catching IOException
                    // will not catch a failed copy.
                    throw new Error("Error copying database");
                }
            }
        }

        /* *
         * Check if the database already exist to avoid re-copying the file each time you open the application.
         * @return true if it exists, false if it doesn't
         */
        private boolean checkDataBase() {
            // Opening read-only succeeds only if a readable database already exists at DB_PATH
            // plus DB_NAME; a SQLiteException is treated as absent.
            SQLiteDatabase checkDB = null;
            try {
                String myPath = DB_PATH + DB_NAME;
                checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

            } catch (SQLiteException e) {
                //database does't exist yet.
            }
            // The test handle is closed at once so it does not stay open alongside the helper's
            // own connection.
            if (checkDB != null) {
                checkDB.close();
            }
            return checkDB != null ? true : false;
        }

        /* *
         * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
         * This is done by transferring byte stream.
         */
        private void copyDataBase() throws IOException {
            // Open your local db as the input stream
            InputStream myInput = myContext.getAssets().open("fonts/" + DB_NAME);
            // Path to the just created empty db
            String outFileName = DB_PATH + DB_NAME;
            // FileOutputStream truncates the empty database created earlier, so the file ends up
            // holding only the asset's bytes.
            System.out.println("DATABASE outFileName === " + myInput + " <-------------> " + outFileName);
            // Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);
            // transfer bytes from the inputFile to the outputFile
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as
            // 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            System.out.println("DATABASE DATA === " + myOutput.toString());
            //Close the streams
            myOutput.flush();
            // The output is flushed before closing so every copied byte reaches the file before
            // SQLite opens it.
            myOutput.close();
            myInput.close();
        }

        /* *
         * Opens the database
         * @throws SQLException query passed to SQLiteDatabase is bad
         */
        public void openDataBase() throws SQLException {
            //Open the database
            String myPath = DB_PATH + DB_NAME;
            // Opens the file read-only and keeps the handle in myDataBase until close.
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }

        @Override
        public synchronized void close() {
            // Closes the handle from openDataBase before the helper's own connection.
            if (myDataBase != null)
                myDataBase.close();
            super.close();
        }

        /**
         * Only logs; the tables are not created here because they come from the copied asset.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            System.out.println("DATABASE ONCREATE === " + db.getPath());
        }

        /**
         * Only logs, so a version change keeps the existing file and data as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            System.out.println("DATABASE UPGRADE === " + oldVersion + "----" + newVersion);
        }

		/* get all Diagnose items from db */

        public ArrayList<NocDiagnoseitem> getAllNICDiagnoseItems() {
            // Reads columns 0 to 4 of the diagnosis table by position, so the table's column order
            // must match these setters; an empty table gives an empty list.
            ArrayList<NocDiagnoseitem> mData = new ArrayList<NocDiagnoseitem>();
            String selectQuery = "SELECT * FROM " + TABLE_DIAGNOSE;
            System.out.println("DATABASE PATH = " + selectQuery);
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    NocDiagnoseitem item = new NocDiagnoseitem();
                    item.setWordSerialNo(cursor.getLong(0));
                    item.setdiagnoseName(cursor.getString(1));
                    item.setdiagnoseSubHeading(cursor.getString(2));
                    item.setdiagnoseDesc(cursor.getString(3));
                    item.setdiagnoseDetailDesc(cursor.getString(4));
                    // Adding items to list
                    mData.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Closes the helper's shared connection; the next call opens it again through
            // getReadableDatabase or getWritableDatabase.
            db.close(); // Closing database connection
            return mData;
        }


        /* get a Diagnose item based on sql query */

        public NocDiagnoseitem getNICDiagnoseItems(String sqlQuery) {
            // Runs the given SQL text as is and reads only the first row; the query must return at
            // least one row with at least five columns, or reading the cursor throws.
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, null);
            cursor.moveToFirst();

            NocDiagnoseitem item = new NocDiagnoseitem();
            item.setWordSerialNo(cursor.getLong(0));
            item.setdiagnoseName(cursor.getString(1));
            item.setdiagnoseSubHeading(cursor.getString(2));
            item.setdiagnoseDesc(cursor.getString(3));
            item.setdiagnoseDetailDesc(cursor.getString(4));

            cursor.close();
            db.close(); // Closing database connection
            return item;
        }

		/* get all Interventie from db */

        public ArrayList<NocInterveneitem> getAllNICInterveneItems() {
            // Reads columns 0 to 11 of the result table by position into each item; an empty table
            // gives an empty list.
            ArrayList<NocInterveneitem> mData = new ArrayList<NocInterveneitem>();
            String selectQuery = "SELECT  * FROM " + TABLE_RESULTAAT;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    NocInterveneitem item = new NocInterveneitem();
                    item.setWordSerialNo(cursor.getLong(0));
                    item.setInterventieId(cursor.getString(1));
                    item.setInterventielblId(cursor.getString(2));
                    item.setInterventieName(cursor.getString(3));
                    item.setInterventieHeading(cursor.getString(4));

                    item.setInterventieSubHeading(cursor.getString(5));
                    item.setInterventieDesc(cursor.getString(6));
                    item.setInterventieDetailDesc(cursor.getString(7));
                    item.setInterventieSpecifier(cursor.getString(8));
                    item.setInterventieEdition(cursor.getString(9));

                    item.setInterventieImgDesc(cursor.getString(10));
                    item.setInterventieLiteratureDesc(cursor.getString(11));


                    // Adding items to list
                    mData.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close(); // Closing database connection
            // returning items
            return mData;
        }

		/* get an Interventie item based on sql query */

        public NocInterveneitem getNICInterventieItems(String sqlQuery) {
            // Same column mapping as getAllNICInterveneItems for the first row of the caller's
            // query, which must return at least one row.
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, null);
            cursor.moveToFirst();

            NocInterveneitem item = new NocInterveneitem();
            item.setWordSerialNo(cursor.getLong(0));
            item.setInterventieId(cursor.getString(1));
            item.setInterventielblId(cursor.getString(2));
            item.setInterventieName(cursor.getString(3));
            item.setInterventieHeading(cursor.getString(4));

            item.setInterventieSubHeading(cursor.getString(5));
            item.setInterventieDesc(cursor.getString(6));
            item.setInterventieDetailDesc(cursor.getString(7));
            item.setInterventieSpecifier(cursor.getString(8));
            item.setInterventieEdition(cursor.getString(9));

            item.setInterventieImgDesc(cursor.getString(10));
            item.setInterventieLiteratureDesc(cursor.getString(11));

            // closing db conn
            cursor.close();
            db.close();
            return item;
        }

		/* get the Interventie with the given id from db */

        public Cursor fetchNICInterventieItems(String INTERVENTIE_ID) {
            // Selects ten named columns for the row whose RESULTAAT_ID equals the argument, passed
            // as a bound parameter; the caller owns and must close the returned cursor.
            SQLiteDatabase db = getWritableDatabase();
            Cursor mCursor = db.query(TABLE_RESULTAAT,
                    new String[]{
                            "RESULTAAT_NAME",
                            "RESULTAAT_LBL_ID",
                            "RESULTAAT_HEADING",
                            "RESULTAAT_SUB_HEADING",
                            "RESULTAAT_DESC",
                            "RESULTAAT_DETAIL_DESC",
                            "RESULTAAT_SPECIFIER",
                            "RESULTAAT_EDITION",
                            "RESULTAAT_IMG_DESC",
                            "RESULTAAT_LITERATURE_DESC"
                    },
                    "RESULTAAT_ID = ?",
                    new String[]{String.valueOf(INTERVENTIE_ID)}, null, null, null, null);

            // Moves to the first row only when there is one, so an unknown id returns an empty
            // cursor.
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
            }
            db.close(); // Closing database connection
            return mCursor;
        }

        /**
         * Runs each time a connection is opened, before any query on it.
         */
        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);

            // For devices running Jelly Bean and higher
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // disableWriteAheadLogging exists from API 16, so the version check keeps older
                // devices from calling it.
                db.disableWriteAheadLogging();
            }
        }
    }
}
