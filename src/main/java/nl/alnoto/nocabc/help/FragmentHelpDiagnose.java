/*
 * Shows the bundled Diagnoses.html asset in a zoomable WebView under a bold "Diagnoses" title. The
 * back arrow image and the device back key take the same exit: they reset NOCApplication's help
 * position to -1, then put a new FragmentHelp into root_frame_help. The reset must come first, or
 * the new FragmentHelp would read position 0 and open this page again straight away.
 */
package nl.alnoto.nocabc.help;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.utils.NOCApplication;

public class FragmentHelpDiagnose extends Fragment {

	private ImageView terugView;
	private TextView titleText;
	private WebView mStaticInfoDiplayView;
	private Typeface tf;
	
	View rootView;
	private NOCApplication app;
	   
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.meer_overdezeapp_fragment, container, false);


		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titleText = (TextView) rootView.findViewById(R.id.text_meer_over);
		terugView = (ImageView) rootView.findViewById(R.id.terug_meer_over);

		app = (NOCApplication) getActivity().getApplication();

		terugView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				app.setHelpPosition(-1);

				FragmentHelp Help = new FragmentHelp();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
				.replace(R.id.root_frame_help, Help, "Help")
				.commit();
			}
		});
		
		titleText.setText("Diagnoses");
		tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Helvetica.ttf");
		titleText.setTypeface(tf, Typeface.BOLD);

		mStaticInfoDiplayView = (WebView) rootView.findViewById(R.id.browser_meer);
		
		//Get the webview settings instance
        WebSettings webSettings = mStaticInfoDiplayView.getSettings();
  
        // Built-in controls only take effect together with setSupportZoom below; together they
        // give pinch and on-screen zoom on the page.
        webSettings.setBuiltInZoomControls(true);
        
        // Enable zoom
        webSettings.setSupportZoom(true);
		
		// Loaded from the app's assets folder, so the page needs no network.
		String tempFilename = "file:///android_asset/Diagnoses.html"; 
		
		mStaticInfoDiplayView.loadUrl(tempFilename);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, once the view exists; the root view must be focusable and hold
		// focus, or the key listener below never receives the back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( new View.OnKeyListener()
		{            
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event )
			{
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					app.setHelpPosition(-1);
					
					FragmentHelp Help = new FragmentHelp();
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction()
					.replace(R.id.root_frame_help, Help, "Help")
					.commit();

					// Returning true consumes the back key, so the activity does not handle it as
					// well; other keys return false and pass on.
					return true;
				}
				return false;
			}
		} );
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
