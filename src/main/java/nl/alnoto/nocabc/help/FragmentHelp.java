/*
 * Shows the help menu as a three-row list and swaps the matching help page into the
 * root_frame_help container when a row is chosen. The chosen row is stored as NOCApplication's
 * help position. When this fragment is created again with a position other than -1, it reopens
 * that page at once. The help pages set the position back to -1 before replacing themselves with a
 * new FragmentHelp. The third row opens a dialog about the replacement app instead of a page, and
 * helpCustomList greys the selected row through its shared selected position.
 */
package nl.alnoto.nocabc.help;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.utils.NOCApplication;

public class FragmentHelp extends Fragment {

    private NOCApplication app;
    private ListView lvItems ;
    private int pos;
    private helpCustomList adapterItems;
    private Typeface tf;
    TextView text_help;
    View rootView;
    View view;
    int clickedPOs;
    /**
     * One arrow per title, in the same order as HelpName; the adapter indexes both by row
     * position, so a new title needs an icon here too.
     */
    Integer [] imageId = {R.drawable.rightarrow, R.drawable.rightarrow, R.drawable.rightarrow};

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.help_fragment, container, false);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Row order fixes the positions used both here and in the click listener: 0 opens the
        // diagnoses page, 1 the care-results page and 2 the replacement-app dialog.
        final ArrayList<String> HelpName = new ArrayList<String>();
        HelpName.add("Diagnoses");
        HelpName.add("Zorgresultaten");
        HelpName.add("Deze app is vervangen door een geactualiseerde NOC app");


        lvItems = (ListView) rootView.findViewById(R.id.help_lvItems);
        text_help = (TextView)rootView.findViewById(R.id.text_help);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Helvetica.ttf");
        text_help.setTypeface(tf, Typeface.BOLD);

        adapterItems = new helpCustomList( getActivity() , HelpName, imageId);

        app = (NOCApplication) getActivity().getApplication();

        // -1 means no page is open, as right after a help page has gone back to the list; any
        // other value restores the row and page chosen before this fragment was recreated.
        int HelpPosition = app.getHelpPosition();
 
        if(HelpPosition != -1)
        {
            // Restores the check mark, the scroll target and the adapter's grey highlight for the
            // stored row before the adapter is attached further down.
            lvItems.setItemChecked(HelpPosition,true);
            pos = HelpPosition;
            adapterItems.setSelectedPosition(HelpPosition);

            if(HelpPosition == 0)
            {
                FragmentHelpDiagnose HelpDiagnose = new FragmentHelpDiagnose();
                FragmentManager fragmentManager = getFragmentManager();
                // Replacing the container under the tag "Help" removes this list; the page later
                // puts a fresh FragmentHelp back into the same container.
                fragmentManager.beginTransaction()
                .replace(R.id.root_frame_help, HelpDiagnose, "Help")
                .commit();

            }
            else if(HelpPosition == 1)
            {
                FragmentHelpZorgresultaten HelpInterventie = new FragmentHelpZorgresultaten();

                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                .replace(R.id.root_frame_help, HelpInterventie, "Help")
                .commit();
            }
            else if(HelpPosition == 2)
            {
                // Position 2 does not replace the list, so the menu stays visible behind the
                // dialog.
                callNewAppAvailable();
            }
        }

        lvItems.setAdapter(adapterItems);
        // With no stored position pos is still 0, so the list scrolls to the top.
        lvItems.setSelection(pos);
        lvItems.requestFocusFromTouch();

        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View item,
                                    final int position, long rowId) {

                view = item;

                // Stored before navigating, so a FragmentHelp that is created again reopens this
                // same choice.
                app.setHelpPosition(position);

                lvItems.setItemChecked(position, true);
                pos = position;
                clickedPOs = position;
                // The selected position is static in helpCustomList, so the grey highlight follows
                // it whenever the rows are redrawn.
                adapterItems.setSelectedPosition(position);
                
                System.out.println("YASH_POSXXXXXXX CLICKED= "+pos);
                
                if(position == 0)
                {

                    FragmentHelpDiagnose HelpDiagnose = new FragmentHelpDiagnose();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                    .replace(R.id.root_frame_help, HelpDiagnose, "Help")
                    .commit();


                }
                else if(position == 1)
                {
                    FragmentHelpZorgresultaten HelpInterventie = new FragmentHelpZorgresultaten();

                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                    .replace(R.id.root_frame_help, HelpInterventie, "Help")
                    .commit();
                }
                else if(position == 2)
                {                    
                    callNewAppAvailable();
                }

            }
        });
    }
    
    /**
     * Shows an untitled, non-cancelable dialog: OK opens the replacement app's Google Play page
     * and Cancel only closes it. Neither back nor an outside touch can close it.
     */
    private void callNewAppAvailable()
    {
	    final Dialog dialog = new Dialog(getActivity());
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setCancelable(false);
	    dialog.setContentView(R.layout.custom_dialog);

	    Button okButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
	    Button cancleButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);

	    // if button is clicked, close the custom dialog
	    okButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {

	            // Dismissed first, so the dialog is gone even if the intent below fails.
	            dialog.dismiss();

	    		String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object 
	    		System.out.println("packageName = "+appPackageName);

		  	  	// ACTION_VIEW on a web address lets the system choose an app that can open it; if
		  	  	// none can, startActivity throws ActivityNotFoundException and a toast is shown
		  	  	// instead of crashing.
		  	  	Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=nl.alnoto.newnoc2020"));

	    		
	    		try {
	    			
		  	  		startActivity(webIntent);

	    		} catch (ActivityNotFoundException anfe) {
	    			Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
	    			
	    		}
	        }
	    });

	    cancleButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	            dialog.dismiss();
	        }
	    });

	    dialog.show();
    }

	private void redirectToPlayStore() {

		String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object 
		System.out.println("packageName = "+appPackageName);

	  	Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=nl.alnoto.newnoc2020"));


		try {
			
		  	startActivity(webIntent);

		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
			
		} 
	}
	

    @Override
    public void onResume() {
        super.onResume();

        
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
