/*
 * List adapter that shows each string as HTML-rendered text in a custom row layout with an asset
 * font. It colours each row by its leading text and a stored preference. It highlights the row
 * whose index matches a selection index held in a static field, so every instance shares one
 * selection.
 */
package nl.alnoto.nocabc.interventie;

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

public class InterventieCustomList extends ArrayAdapter<String> {
    /**
     * Held so the constructor can reach the asset manager to load the font.
     */
    private final Activity context;
    private final ArrayList<String> interventieListItem;
	/**
	 * Loaded once per adapter and reused for every row, so the font file is not read again on each
	 * getView call.
	 */
	private Typeface tf;
	/**
	 * -1 means no row is highlighted, because row positions start at 0.
	 */
	public static int selectedPos = -1;

	public InterventieCustomList(Activity context,
                                 ArrayList<String> interventieListItem) {
        super(context, R.layout.interventie_customlist_layout, interventieListItem);
        this.context = context;
        this.interventieListItem = interventieListItem;
		this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica.ttf");
    }

	/**
	 * Static, so the new position applies to every adapter instance; rows only repaint when the
	 * list next calls getView.
	 */
	public static void setSelectedPosition(int pos){
		selectedPos = pos;
	}

	public int getSelectedPosition(){
		return selectedPos;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list supplies one and inflates the layout only when none
        // is available.
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(
                    R.layout.interventie_customlist_layout, null);
        }

        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		txtTitle.setTypeface(tf);

		// The string is parsed as HTML, so the colour checks below test the rendered text, not the
		// markup: "<b>A1</b>" shows as "A1" and starts with "A".
		txtTitle.setText(Html.fromHtml(String.valueOf(interventieListItem.get(position))));

	// With any stored wisselcode status every row is black; otherwise only rows starting with "A",
	// "B", "C" or "(I)" are black and the rest are gray.
	if (NOCABCPreferences.getWisselCodeStatus(getContext()) != null) {
	    txtTitle.setTextColor(Color.BLACK);
	}else {
	    if (txtTitle.getText().toString().startsWith("A")) {
		txtTitle.setTextColor(Color.BLACK);
	    }else if (txtTitle.getText().toString().startsWith("B")) {
		txtTitle.setTextColor(Color.BLACK);
	    }else if (txtTitle.getText().toString().startsWith("C")) {
		txtTitle.setTextColor(Color.BLACK);
	    }else if (txtTitle.getText().toString().startsWith("(I)")) {
		txtTitle.setTextColor(Color.BLACK);
	    }else {
		txtTitle.setTextColor(Color.GRAY);
	    }
	}
		/** Highlight the selected row **/
		if(position == selectedPos){
			rowView.setBackgroundColor(Color.LTGRAY);
		}
		else{
			rowView.setBackgroundColor(Color.WHITE);
		}



		notifyDataSetChanged();

        return rowView;
    }


}
