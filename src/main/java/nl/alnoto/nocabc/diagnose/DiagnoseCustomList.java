/*
 * Shows each string of a list as HTML in one row with a font loaded from the assets, and picks a
 * text and background colour for each row. The highlighted row comes from the static selectedPos,
 * so setSelectedPosition changes it for every instance at once, and getView reads it on each
 * redraw.
 */
package nl.alnoto.nocabc.diagnose;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.wisselcode.NOCABCPreferences;

public class DiagnoseCustomList extends ArrayAdapter<String> {

	private final Activity context;
	private final ArrayList<String> diagnoseListItem;
	private Typeface tf;
	private Boolean firstTimeStartup = true;
	/**
	 * A value of -1 matches no position, so no row is highlighted until a position is set.
	 */
	public static int selectedPos = -1;

	@SuppressWarnings("deprecation")
	public DiagnoseCustomList(Activity context,
			ArrayList<String> diagnoseListItem) {
		super(context, R.layout.diagnose_customlist_layout, diagnoseListItem);

		this.context = context;
		this.diagnoseListItem = diagnoseListItem;
		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/Helvetica.ttf");
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	public static void setSelectedPosition(int pos) {
		selectedPos = pos;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		View viewCustomList = view;

		// A recycled row is reused as it is, and a new row is inflated only when none is passed
		// in.
		if (viewCustomList == null) {
			LayoutInflater inflator = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			viewCustomList = inflator.inflate(
					R.layout.diagnose_customlist_layout, null);
		}

		TextView txtTitle = (TextView) viewCustomList.findViewById(R.id.txt);
		txtTitle.setTypeface(tf);
		// The text is parsed as HTML first, so the letter checks below see the visible text
		// without tags: "<b>A1</b>" is read as "A1".
		txtTitle.setText(Html.fromHtml(diagnoseListItem.get(position)));

		// When the wissel code status is set, every row is black; otherwise only text starting
		// with A, B or C is black and all other text is gray.
		if (NOCABCPreferences.getWisselCodeStatus(getContext()) != null) {
			txtTitle.setTextColor(Color.BLACK);
		} else {

			if (txtTitle.getText().toString().startsWith("A")) {
				txtTitle.setTextColor(Color.BLACK);
			} else if (txtTitle.getText().toString().startsWith("B")) {
				txtTitle.setTextColor(Color.BLACK);
			} else if (txtTitle.getText().toString().startsWith("C")) {
				txtTitle.setTextColor(Color.BLACK);
			} else {
				txtTitle.setTextColor(Color.GRAY);
			}
		}

		// The background is set on every call, because a recycled row may still carry the
		// highlight from another position.
		if (position == selectedPos)
			viewCustomList.setBackgroundColor(Color.LTGRAY);
		else
			viewCustomList.setBackgroundColor(Color.WHITE);

		notifyDataSetChanged();

		return viewCustomList;
	}
}
