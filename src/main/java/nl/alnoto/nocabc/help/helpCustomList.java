/*
 * Adapter that builds each help menu row from the title and icon at the same index and paints the
 * selected row light grey, the others white. The selected index is static, so one value is shared
 * by every instance and survives the creation of a new adapter; -1 highlights no row.
 */
package nl.alnoto.nocabc.help;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.alnoto.nocabc.R;

public class helpCustomList extends ArrayAdapter<String>{

	private final Activity context;
	private final ArrayList<String> titles;
	private final Integer [] imageId;
	private	Typeface tf;
	/**
	 * Starts at -1, which matches no row, until setSelectedPosition is called.
	 */
	private static int selectedPos = -1;
	
	
	public helpCustomList(Activity context,
			ArrayList<String> titles, Integer [] imageId) {
		super(context, R.layout.help_customlist_layout, titles);
		this.context = context;
		this.titles = titles;
		this.imageId = imageId;
		// The font is loaded once here and reused for every row.
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica.ttf");
	}
	
    public static void setSelectedPosition(int pos){
    	selectedPos = pos;
    }
	
	public int getSelectedPosition(){
		return selectedPos;    	
    }

	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call; the recycled view passed in is not reused.
		View rowView= inflater.inflate(R.layout.help_customlist_layout, null, true);
		notifyDataSetChanged();
		TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
		txtTitle.setTypeface(tf);
		txtTitle.setTextSize(16);
		txtTitle.setText(titles.get(position));

		// If imageId is shorter than titles, this throws ArrayIndexOutOfBoundsException.
		imageView.setImageResource(imageId[position]);
		
		

		// For example, with selectedPos 1, row 1 is painted grey and rows 0 and 2 white.
		if(position == selectedPos) {
		    rowView.setBackgroundColor(Color.LTGRAY);
		}
		else {
		    rowView.setBackgroundColor(Color.WHITE);
		}
		
		return rowView;
		
	}

}
