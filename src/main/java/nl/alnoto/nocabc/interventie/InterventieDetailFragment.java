/*
 * Shows one intervention item as an HTML page in a WebView, with dropdowns and input fields the
 * user can fill in. An embedded script calls back through a JavaScript bridge, which records each
 * choice in two lists keyed by field id. The mail button rewrites a copy of the page: it puts the
 * recorded values in place of the matching form elements and blanks the rest. It then stores the
 * result in a static field and opens the mail screen. Build instances with newInstance, because
 * onCreate reads the item and a phone flag from the fragment arguments.
 */
package nl.alnoto.nocabc.interventie;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

import nl.alnoto.nocabc.MainTabActivity;
import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.utils.MyService;
import nl.alnoto.nocabc.utils.NOCApplication;

public class InterventieDetailFragment extends Fragment{

    /**
     * These fields are static, so each new view overwrites them and they keep the most recently
     * created fragment's views and text.
     */
    public static WebView browser;
    Cursor cursor = null;
    public static View view;
    public static ImageView font_change_button;
    private static WebSettings webSettings;
    public static ImageView mail_button;
    public static ImageView interventie_terug;
    private String loadDataToWebview;
    /**
     * Holds the unmodified page HTML until the mail button rewrites it.
     */
    public String Temphtmltext="";
    public static String interventSendWebViewData;
    private int Phoneid;
    public static String interventieSubject;
    private int Font;
    /**
     * One entry per dropdown id, holding the value of its selected option as reported by
     * printdropdown.
     */
    private ArrayList<DropDownItem> dropdownArray;
    /**
     * One entry per input id whose id contains "SPEC", holding the typed value as reported by
     * printinput.
     */
    private ArrayList<DropDownItem> InputArray;
    private NocInterveneitem interventieitem;

    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // The item is read unconditionally, so the fragment needs arguments containing
        // "interventieitem", as newInstance provides.
        interventieitem = (NocInterveneitem) getArguments().getSerializable("interventieitem");

        if (getArguments() != null ) {
	        Phoneid = getArguments().getInt("Phoneid");
	    }
	}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {

        view =  inflater.inflate(R.layout.fragment_interventie_detail,container, false);
        font_change_button = (ImageView)view.findViewById(R.id.interventie_font_change);

        mail_button = (ImageView)view.findViewById(R.id.interventie_mail);
        browser = (WebView)view.findViewById(R.id.interventie_browser_view);
		browser.getSettings().setLoadsImagesAutomatically(true);

        dropdownArray = new ArrayList<DropDownItem>();
        InputArray = new ArrayList<DropDownItem>();

        webSettings = browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
		browser.clearCache(true);
		browser.clearHistory();
		browser.setHorizontalScrollBarEnabled(false);
		browser.getSettings().setJavaScriptEnabled(true);

        // Makes the WebAppInterface methods callable from page script as droid.printdropdown and
        // droid.printinput.
        browser.addJavascriptInterface(new WebAppInterface(getActivity()), "droid");

        // Forces a Dutch locale as the JVM default and on the activity's resources, so it affects
        // more than this fragment.
        String languageToLoad = "nl";
	    Locale locale = new Locale(languageToLoad);
	    Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());


        //Debug to check html vals
        WebChromeClient MyWebChromeClient=new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                 try {
                    Log.v("message", URLDecoder.decode(message,"UTF-8"));
                 } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                 }
                 return true;
            }
        };
        browser.setWebChromeClient(MyWebChromeClient);
        // The full page loaded further down replaces this content.
        browser.loadDataWithBaseURL("file:///android_asset/", "javascript:ChangeDropdowns('ddlFruits');", "text/html", "utf-8", null);

        interventie_terug = (ImageView)view.findViewById(R.id.interventie_terug);

        // A stored value of MyService.NORMAL selects normal text and 1 selects larger text; any
        // other value leaves the WebView's default size.
        Font = MyService.getDetailFontSize(getActivity());
        if(Font == MyService.NORMAL){
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }else if(Font ==1){
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        }

        // The back control appears only when the fragment was created with Phoneid 1.
        if(Phoneid ==1){
            interventie_terug.setVisibility(View.VISIBLE);
        }else{
            interventie_terug.setVisibility(View.GONE);
        }

	    interventie_terug.setOnClickListener(new OnClickListener() {

	    	@Override
            public void onClick(View v) {
	    		// Clears the globally selected item and goes back to MainTabActivity with the
	    		// interventieclass extra set to 1, then finishes the current activity.
	    		if(Phoneid ==1){
	    			NOCApplication.setSelectedInterventieItem(null);
	    			Intent i = new Intent(getActivity(), MainTabActivity.class);
	    			i.putExtra("interventieclass", 1);
	    			startActivity(i);
	    			getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left );
	    			getActivity().finish();
	    		} else{
                    interventie_terug.setVisibility(View.GONE);
                }
            }
	    });

        // Stored statically so the item name is available as the subject outside this fragment.
        interventieSubject = interventieitem.getInterventieName();

        // The embedded ChangeDropdowns handler sends an element whose id contains "SPEC" to
        // droid.printinput with its current value. It sends any other element to
        // droid.printdropdown with the selected option's value and the page's HTML.
        String start_tag = "<!doctype html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><style>img{max-width: 90% !important; height: auto;}select, option { width: 100px; } input{width: 120px;}" +
                "table {max-width: 50%;}table th {max-width:50%;}td {padding: 5px 5px;}</style></head><body>" +
                "<script type=\"text/javascript\">" +
                "function ChangeDropdowns(ddlFruits){" +
                "var pos = ddlFruits.id.search('SPEC');  " +
                "if (pos!=-1) {" +
                "var selectedid = ddlFruits.id;" +
                "var selectedValue = document.getElementById(ddlFruits.id).value;" +
                "droid.printinput(selectedid,selectedValue,htmltext);" +
                "}else{" +
                "var selectedText = ddlFruits.options[ddlFruits.selectedIndex].innerHTML;" +
                "var selectedValue = ddlFruits.value;" +
                "var htmltext = document.getElementsByTagName('html')[0].innerHTML;" +
                " var selectedid = ddlFruits.id;droid.printdropdown(selectedid,selectedValue,htmltext);" +
                "}" +
                "}" +
                "</script>";

        String end_tag = "</body></html>";

		// Builds the page from the item's fields: name and label id in bold on one line, the
		// heading in a black bar, the subheading, the description in a grey box, then the detail,
		// specifier, edition, image and literature texts separated by line breaks.
		loadDataToWebview = start_tag+"<b><div style=\"display: inline-block;width:80% \">" + interventieitem.getInterventieName() + "</div></b><b><div style=\"display: inline-block;float:right;\">" + interventieitem.getInterventielblId() + "</div></b><br>"+
        "<br><div style=\" background-color: #000000; color: #fff; padding: 10px;\"><i>"+ interventieitem.getInterventieHeading() +"</i></div> "+interventieitem.getInterventieSubHeading()+"<div style=\" background-color: #d9d9d9; padding: 10px;\">"+
        interventieitem.getInterventieDesc() + "</div>" + interventieitem.getInterventieDetailDesc() + "<br/>" + interventieitem.getInterventieSpecifier() + "<br/>" + interventieitem.getInterventieEdition() + "<br/>" +
        interventieitem.getInterventieImgDesc() + "<br/>" + interventieitem.getInterventieLiteratureDesc() + end_tag;

        System.out.println("Resultaat ====== "+loadDataToWebview);

        // Keeps the pristine HTML so the mail step can start from the page as first shown.
        Temphtmltext=loadDataToWebview;
        // The asset base URL lets relative references in the item's HTML resolve against the app's
        // bundled assets.
        browser.loadDataWithBaseURL("file:///android_asset/", loadDataToWebview, "text/html", "utf-8", null);

        font_change_button.setOnClickListener(new OnClickListener() {

        	@Override
            public void onClick(View v) {
                // Toggles between the two sizes and saves the new choice, so the next detail view
                // opens at that size.
                if(webSettings.getTextSize() == WebSettings.TextSize.NORMAL){
                    webSettings.setTextSize(WebSettings.TextSize.LARGER);
                    MyService.setDetailFontSize(getActivity(), 1);
                } else if(webSettings.getTextSize() == WebSettings.TextSize.LARGER){
                    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                    MyService.setDetailFontSize(getActivity(), MyService.NORMAL);
                }
            }
	    });

	mail_button.setOnClickListener(new OnClickListener() {

	    	@Override
            public void onClick(View v) {
	    		interventSendWebViewData=Temphtmltext;
                // The rewrite always starts from the original page HTML, so earlier mail presses
                // leave no edits behind.
                String str=loadDataToWebview;

                // For each recorded dropdown the text "<select id=" followed directly by the id is
                // searched for, and the first complete element is replaced by the chosen value;
                // break stops after one replacement per entry.
                for (int j=0;j<dropdownArray.size();j++) {
                    int i = -1;
                    while ((i = str.indexOf("<select id="+dropdownArray.get(j).getInterventieId(), i + 1)) != -1) {

                        int index = str.indexOf("</select>", i);
                        if (index != -1&& i != -1) {
                            int first = str.indexOf("<select id="+dropdownArray.get(j).getInterventieId());
                            int last = str.indexOf("</select>", first);
                            // Adding 9 keeps the whole closing tag, since "</select>" is 9
                            // characters; String.replace then swaps every identical copy of that
                            // markup.
                            String strNew = str.substring(first,last+9);
                            Temphtmltext = str.replace(strNew,dropdownArray.get(j).getInterventieName());

                            str=Temphtmltext;
                            break;
                        }else{
                            System.out.println("entered1");
                        }
                    }
                }




                    for (int k=0;k<InputArray.size();k++) {
                        // Blank entries are skipped, so their fields fall through to the generic
                        // "____" placeholder below.
                        if(InputArray.get(k).getInterventieName().trim().length()!=0) {

                            int i = -1;
                            while ((i = str.indexOf("<input id=" + InputArray.get(k).getInterventieId(), i + 1)) != -1) {

                                int index = str.indexOf("</input>", i);
                                if (index != -1 && i != -1) {
                                    int first = str.indexOf("<input id=" + InputArray.get(k).getInterventieId());
                                    int last = str.indexOf("</input>", first);
                                    // Adding 8 covers "</input>"; the typed value is written in
                                    // bold and underlined.
                                    String strNew = str.substring(first, last + 8);
                                    Temphtmltext = str.replace(strNew, "<b><u>" + InputArray.get(k).getInterventieName().trim() + "</u></b>");

                                    str = Temphtmltext;
                                    break;
                                } else {
                                    System.out.println("entered1");
                                }

                            }
                        }
                    }

                // Any select not replaced above is turned into a placeholder. After each
                // replacement the search continues from i + 1 in the shortened string, until no
                // "<select id=" remains.
                int i = -1;
                while ((i = str.indexOf("<select id=", i + 1)) != -1) {

                    int index = str.indexOf("</select>", i);
                    if (index != -1 && i != -1) {
                        int first = str.indexOf("<select id=");
                        int last = str.indexOf("</select>", first);
                        String strNew = str.substring(first, last + 9);
                        /** This is done to find whether to replace particular select with N.V.t or not**/
                        if (strNew.contains("n.v.t.")) {
                            str = str.replace(strNew, "n.v.t.");

                        } else {
                            str = str.replace(strNew, "____");
                        }
                    } else {
                        System.out.println("entered1");
                    }
                }


                // Every remaining input element becomes "____", so the mailed text holds no live
                // form controls.
                i = -1;
                while ((i = str.indexOf("<input id=", i + 1)) != -1) {

                    int index = str.indexOf("</input>", i);
                    if (index != -1 && i != -1) {
                        int first = str.indexOf("<input id=");
                        int last = str.indexOf("</input>", first);
                        String strNew = str.substring(first, last + 8);
                        str = str.replace(strNew, "____");
                    } else {
                        System.out.println("entered1ee");
                    }
                }

                // Overwrites the value assigned at the start of this handler with the fully
                // rewritten page before the mail activity starts.
                interventSendWebViewData=str;
	    		Intent intent = new Intent(getActivity(), InterventieMailActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right );

	    	}
	    });

        return view;
    }

    /**
     * Packs the item and phone flag into arguments, which onCreate reads back.
     */
    public static InterventieDetailFragment newInstance(NocInterveneitem interventionitemobj, int Phoneid) {

        InterventieDetailFragment fragment = new InterventieDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("interventieitem", interventionitemobj);
        args.putInt("Phoneid", Phoneid);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onResume(){
	super.onResume();
    }

    /** Bridge exposed to the page's JavaScript as "droid" */
    class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Records or updates a dropdown choice by id. An existing entry is removed when the new
         * value contains "n.v.t.", and a first choice is added whatever its value.
         */
        @JavascriptInterface
        public void printdropdown(String id,String selectedtext,String htmltext) {
            System.out.println("inputText111selectedtext=="+selectedtext);

            DropDownItem DropDownItemobj = new DropDownItem();
            DropDownItemobj.setInterventieId(id);
            DropDownItemobj.setInterventieName(selectedtext);

            // Counts existing entries with this id; only when none match is a new entry added, so
            // ids stay unique.
            int Tempcount =0;
            for(int i=0;i<dropdownArray.size();i++){
                if(dropdownArray.get(i).getInterventieId().equals(id)){
                    Tempcount=Tempcount+1;
                    if(selectedtext.contains("n.v.t.")){
                       dropdownArray.remove(dropdownArray.get(i));
                    }else {
                        dropdownArray.get(i).setInterventieName(selectedtext);
                    }
                }
            }
            if(Tempcount==0){
                dropdownArray.add(DropDownItemobj);
            }
            System.out.println("dropdownArray=="+dropdownArray.size());
        }

        /**
         * Same bookkeeping as printdropdown for input fields, except that an existing entry is
         * removed when the new value is blank or whitespace.
         */
        @JavascriptInterface
        public void printinput(String id,String selectedtext,String htmltext) {
            System.out.println("inputText111selectedtext=="+selectedtext);

            DropDownItem DropDownItemobj = new DropDownItem();
            DropDownItemobj.setInterventieId(id);
            DropDownItemobj.setInterventieName(selectedtext);

            int Tempcount =0;
            for(int i=0;i<InputArray.size();i++){
                if(InputArray.get(i).getInterventieId().equals(id)){
                    Tempcount=Tempcount+1;
                    if(selectedtext.trim().length()==0){
                        InputArray.remove(InputArray.get(i));
                    }else {
                        InputArray.get(i).setInterventieName(selectedtext);
                    }
                }
            }
            if(Tempcount==0){
                InputArray.add(DropDownItemobj);
            }


             System.out.println("InputArray=="+InputArray.size());
        }

    }

}
