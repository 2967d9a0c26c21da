/*
 * Shows one diagnosis as HTML in a WebView and, when a link in it is tapped, looks up the linked
 * intervention in the database and renders it in a second, interactive WebView. Taps go through
 * MyWebViewClient, which fills the Interventie fields from the cursor and then either calls
 * getBrowserData or shows a dialog, depending on the stored wissel code status and the first
 * characters of the name. Changes to dropdowns and inputs in the second view reach WebAppInterface
 * through the "droid" JavaScript bridge, which keeps dropdownArray and InputArray current. The
 * mail button rewrites the intervention HTML with those recorded values, stores the result in the
 * static sendWebViewData and starts MailActivity. Several views and strings are public static, so
 * they are shared across instances and readable from outside the class.
 */
package nl.alnoto.nocabc.diagnose;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import nl.alnoto.nocabc.MainTabActivity;
import nl.alnoto.nocabc.R;
import nl.alnoto.nocabc.interventie.DropDownItem;
import nl.alnoto.nocabc.interventie.InterventieListFragment;
import nl.alnoto.nocabc.meer.MailActivity;
import nl.alnoto.nocabc.utils.MyService;
import nl.alnoto.nocabc.utils.NOCApplication;
import nl.alnoto.nocabc.wisselcode.NOCABCPreferences;
import nl.alnoto.nocabc.wisselcode.WisselCodeActivity;

/**
 * Detail pane for a single NocDiagnoseitem, built from the arguments set by newInstance; the back
 * button's behaviour depends on whether the intervention view has been opened.
 */
public class DiagnoseDetailFragment extends Fragment {
    private NOCApplication app;
    private NocDiagnoseitem diagnoseitem;
    /**
     * Static, so each new instance overwrites these references with its own inflated views.
     */
    public static ImageView font_change_button,mail_button;
    public static WebView browser;
    private  static WebSettings webSettings;
    public static WebView diagnose_detail_view;
    /**
     * Subject for the mail; set to the diagnosis name on create and to the intervention name after
     * a link lookup.
     */
    public static String browserSubject = "";
    /**
     * Diagnosis page HTML; sent as sendWebViewData when mail is pressed while only the diagnosis
     * is shown.
     */
    String loadDataToWebview;
    /**
     * Unmodified intervention HTML built by getBrowserData; the mail rewrite always starts from
     * this string, so earlier rewrites never accumulate.
     */
    private String loadDataToWebview2nd;
    public String Temphtmltext = "";
    /**
     * Value 1 makes the back button visible; any other value hides it.
     */
    private int Phoneid;
    private InterventieListFragment.DataHelper mDatabaseHelper;
    /**
     * Filled from the last row of the most recent cursor lookup and kept until the next lookup
     * that returns rows.
     */
    private String InterventieName, InterventieLblId,InterventieHeading,InterventieSubHeading,InterventieDesc,InterventieDetailDesc,InterventieSpecifier;
    private String InterventieEdition,InterventieImgDesc,InterventieLiterature;
    /**
     * Stored detail font preference: MyService.NORMAL maps to NORMAL text and 1 maps to LARGER.
     */
    private int Font;
    /**
     * Static hand-off of the HTML to mail; written by the mail button just before MailActivity
     * starts.
     */
    public static String sendWebViewData;
    private WebSettings detailViewSettings;
    public static View view;
    public static ImageView diagnose_terug;
    /**
     * Chosen dropdown values, one entry per element id, kept by WebAppInterface.printdropdown.
     */
    private ArrayList<DropDownItem> dropdownArray;
    /**
     * Typed input values, one entry per element id, kept by WebAppInterface.printinput.
     */
    private ArrayList<DropDownItem> InputArray;
    /**
     * The item goes in as a Serializable and Phoneid as an int, so both survive fragment
     * re-creation through the arguments bundle.
     */
    public static DiagnoseDetailFragment newInstance(NocDiagnoseitem diagnoseitem,int Phoneid) {
        DiagnoseDetailFragment fragment = new DiagnoseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("diagnoseitem", diagnoseitem);
        args.putInt("Phoneid", Phoneid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item is read before the null check below, so the fragment must be created through
        // newInstance.
        diagnoseitem = (NocDiagnoseitem) getArguments().getSerializable("diagnoseitem");
        if (getArguments() != null) {
            Phoneid = getArguments().getInt("Phoneid");
        }
    }

    SQLiteDatabase mDb = null;
    Cursor cursor = null;
    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated layout is stored in a static field, so the most recently created instance's
        // view is the one referenced.
        view = inflater.inflate(R.layout.fragment_diagnose_detail, container, false);

        dropdownArray = new ArrayList<DropDownItem>();
        InputArray = new ArrayList<DropDownItem>();

        font_change_button = (ImageView) view.findViewById(R.id.diagnose_font_change);
        mail_button = (ImageView) view.findViewById(R.id.diagnose_mail);
        diagnose_terug=(ImageView)view.findViewById(R.id.diagnose_terug);

        diagnose_detail_view = (WebView) view.findViewById(R.id.diagnose_detail_view);

        // Start in diagnosis mode: only the first browser shows; getBrowserData later reveals the
        // detail view.
        diagnose_terug.setVisibility(View.INVISIBLE);
        diagnose_detail_view.setVisibility(View.GONE);

        browser = (WebView) view.findViewById(R.id.diagnose_browser_view);
        browser.getSettings().setLoadsImagesAutomatically(true);
        browser.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings = browser.getSettings();
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.setWebViewClient(new MyWebViewClient());
        browser.setWebChromeClient(new MyWebChromeClient());

        // Detail settings are kept separately so the font button can toggle both views.
        detailViewSettings = diagnose_detail_view.getSettings();
        diagnose_detail_view.getSettings().setJavaScriptEnabled(true);
        // The bridge name "droid" must match the calls in the script that getBrowserData puts at
        // the top of the intervention page.
        diagnose_detail_view.addJavascriptInterface(new WebAppInterface(getActivity()), "droid");
        diagnose_detail_view.getSettings().setDomStorageEnabled(true);
        diagnose_detail_view.setWebChromeClient(new MyWebChromeClient());
        diagnose_detail_view.getSettings().setLoadsImagesAutomatically(true);
        diagnose_detail_view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        mail_button.setVisibility(View.GONE);

        app = (NOCApplication) getActivity().getApplication();

        // A stored URL means a link was tapped earlier; the intervention fields are prefetched
        // here so a re-created fragment still has them.
        String DiagnoseUrl = NOCApplication.getDiagnoseUrl();
        if (DiagnoseUrl!=null)
        {
            DiagnoseUrl=DiagnoseUrl.replace("file:///android_asset/","");
            mDatabaseHelper = new InterventieListFragment.DataHelper(getActivity());
            Cursor mCursor = null;

            if(DiagnoseUrl.length()>0)
            {
                mCursor = mDatabaseHelper.fetchNICInterventieItems(DiagnoseUrl);
            }
            // The do-while reads a row before calling moveToNext, so the cursor must already sit
            // on its first row; with several rows, the values of the last one are kept.
            if(mCursor!=null && mCursor.getCount()>0)
            {
                do
                {
                    InterventieName = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_NAME"));
                    InterventieLblId = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_LBL_ID"));
                    InterventieHeading = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_HEADING"));
                    InterventieSubHeading = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_SUB_HEADING"));
                    InterventieDesc = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_DESC"));
                    InterventieDetailDesc = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_DETAIL_DESC"));
                    InterventieSpecifier = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_SPECIFIER"));
                    InterventieEdition= mCursor.getString(mCursor.getColumnIndex("RESULTAAT_EDITION"));
                    InterventieImgDesc= mCursor.getString(mCursor.getColumnIndex("RESULTAAT_IMG_DESC"));
                    InterventieLiterature= mCursor.getString(mCursor.getColumnIndex("RESULTAAT_LITERATURE_DESC"));

                }while(mCursor.moveToNext());
                mCursor.close();
            }
            // Overwritten again below with the diagnosis name, so the diagnosis name is the
            // subject on create.
            browserSubject = InterventieName;
        }

        Font = MyService.getDetailFontSize(getActivity());

        // Only the values NORMAL and 1 are handled; any other value leaves the WebView's default
        // size.
        if (Font == MyService.NORMAL)
        {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            detailViewSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if (Font == 1) {
                webSettings.setTextSize(WebSettings.TextSize.LARGER);
                detailViewSettings.setTextSize(WebSettings.TextSize.LARGER);
        }


        if (Phoneid == 1) {
            diagnose_terug.setVisibility(View.VISIBLE);
        }
        else
        {
            diagnose_terug.setVisibility(View.INVISIBLE);
        }

        diagnose_terug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both views are VISIBLE only after getBrowserData has run, and then back returns
                // to the diagnosis with a fresh fragment. While the detail view is still GONE, the
                // visibilities differ and back leaves for MainTabActivity instead.
                if(browser.getVisibility()==diagnose_detail_view.getVisibility())
                {
                    DiagnoseDetailFragment fragmentItemDetail = DiagnoseDetailFragment.newInstance(diagnoseitem,Phoneid);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                    ft.replace(R.id.flDetailContainer, fragmentItemDetail);
                    ft.commit();
                    // Cleared after commit, which is asynchronous, so the replacement fragment's
                    // onCreateView sees null and skips the intervention prefetch.
                    app.setDiagnoseUrl(null);

                    if (Phoneid == 1) {
                        diagnose_terug.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        diagnose_terug.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Leaving the detail entirely clears the selected item before the main
                    // activity restarts and this one finishes.
                    app.setSelectedDiagnoseItem(null);
                    Intent i = new Intent(getActivity(), MainTabActivity.class);
                    startActivity(i);
                    getActivity().finish();

                }
            }
        });

        browserSubject = diagnoseitem.getdiagnoseName();
        String start_tag = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/Helvetica.ttf\")}" +
                "body {font-family: MyFont;font-size: "+ 12 + "pt;}</style></head><body>";

        String end_tag = "</body></html>";
        loadDataToWebview = start_tag + "<b>" + diagnoseitem.getdiagnoseName()+"</b><br/><br/><div style=\" background-color: #d9d9d9; padding: 10px;\">"+diagnoseitem.getdiagnoseDesc()+"</div> "+diagnoseitem.getdiagnoseDetailDesc()+end_tag;
        browser.loadDataWithBaseURL("file:///android_asset/", loadDataToWebview, "text/html", "utf-8", null);

        // Exposes closeMyActivity to page scripts under the name "Android".
        browser.addJavascriptInterface(new JavaScriptInterface(getActivity()), "Android");


        font_change_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two views are toggled independently, each between NORMAL and LARGER. The
                // preference is written twice, so the value stored last follows
                // detailViewSettings. Example: both NORMAL gives both LARGER and stores 1.
                if (webSettings.getTextSize() == WebSettings.TextSize.NORMAL) {
                    webSettings.setTextSize(WebSettings.TextSize.LARGER);
                    MyService.setDetailFontSize(getActivity(), 1);

                } else if (webSettings.getTextSize() == WebSettings.TextSize.LARGER) {
                    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                    MyService.setDetailFontSize(getActivity(), MyService.NORMAL);
                }

                if (detailViewSettings.getTextSize() == WebSettings.TextSize.NORMAL) {
                    detailViewSettings.setTextSize(WebSettings.TextSize.LARGER);
                    MyService.setDetailFontSize(getActivity(), 1);

                } else if (detailViewSettings.getTextSize() == WebSettings.TextSize.LARGER) {
                    detailViewSettings.setTextSize(WebSettings.TextSize.NORMAL);
                    MyService.setDetailFontSize(getActivity(), MyService.NORMAL);
                }
            }
        });


        mail_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mail is built and MailActivity started only in intervention mode; in diagnosis
                // mode the diagnosis HTML is only stored.
                if (diagnose_detail_view.getVisibility() == View.VISIBLE)
                {
                    sendWebViewData = Temphtmltext;
                    String str = loadDataToWebview2nd;

                    // Replace each chosen dropdown with its selected value
                    for(int j=0; j<dropdownArray.size(); j++)
                    {
                        // The outer indexOf only checks that the id occurs. The block that gets
                        // replaced is then located from the start of the string, so it is the
                        // first occurrence, and replace swaps every identical copy. The value 9 is
                        // the length of "</select>". Example: a select block for id SPEC1 whose
                        // chosen value is "X" becomes plain "X". The break moves on to the next
                        // recorded item.
                        int i = -1;
                        while ((i = str.indexOf("<select id=" + dropdownArray.get(j).getInterventieId(), i + 1)) != -1)
                        {
                            int index1=str.indexOf("</select>", i);
                            if (index1 != -1 &&  i != -1)
                            {
                                int index2 = str.indexOf("<select id=" + dropdownArray.get(j).getInterventieId());
                                int index3 = str.indexOf("</select>", index2);
                                String tempdata= str.substring(index2,index3+9);
                                Temphtmltext = str.replace(tempdata, dropdownArray.get(j).getInterventieName());
                                str = Temphtmltext;
                                 break;
                            }
                        }
                    }


                    // Replace each filled-in input with its text
                    for (int k=0; k<InputArray.size(); k++) {
                        // Blank entries are skipped here and become "____" in the placeholder pass
                        // below.
                        if(InputArray.get(k).getInterventieName().trim().length()!=0) {
                            int i1 = -1;

                            while ((i1 = str.indexOf("<input id=" + InputArray.get(k).getInterventieId(), i1 + 1)) != -1) {
                                int index1 = str.indexOf("</input>", i1);
                                if (index1 != -1 && i1 != -1) {
                                    int index2 = str.indexOf("<input id=" + InputArray.get(k).getInterventieId());
                                    int index3 = str.indexOf("</input>", index2);
                                    // The value 8 is the length of "</input>"; the typed text
                                    // replaces the whole element, wrapped in bold underline.
                                    String tempdata = str.substring(index2, index3 + 8);
                                    Temphtmltext = str.replace(tempdata, "<b><u>" + InputArray.get(k).getInterventieName().trim() + "</u></b>");
                                    str = Temphtmltext;
                                    break;
                                }
                            }
                        }
                    }

                    int i1 = -1;

                    // Remaining dropdowns become placeholders
                    while ((i1 = str.indexOf("<select id=", i1 + 1)) != -1) {
                        int index1 = str.indexOf("</select>", i1);
                        if (index1 != -1 && i1 != -1) {
                            int index2 = str.indexOf("<select id=");
                            int index3 = str.indexOf("</select>", index2);
                            String tempdata = str.substring(index2, index3 + 9);

                            if (tempdata.contains("n.v.t."))
                            {
                                str = str.replace(tempdata, "n.v.t.");
                            }
                            else
                            {
                                str = str.replace(tempdata, "____");
                            }
                        }
                    }

                    i1 = -1;

                    // Remaining inputs become placeholders
                    while ((i1 = str.indexOf("<input id=", i1 + 1)) != -1) {
                        int index1 = str.indexOf("</input>", i1);
                        if (index1 != -1 && i1 != -1) {
                            int index2 = str.indexOf("<input id=");
                            int index3 = str.indexOf("</input>", index2);
                            String tempdata = str.substring(index2, index3 + 8);
                            str = str.replace(tempdata, "____");
                        }
                    }

                    // The rewritten string, not Temphtmltext, is what MailActivity receives.
                    sendWebViewData = str;

                    Intent intent = new Intent(getActivity(), MailActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
                else
                {
                    // No activity is started here; only the shared text is updated.
                    sendWebViewData = loadDataToWebview;
                }

            }
        });
        return view;
    }

    /**
     * Builds the intervention page from the Interventie fields, which must have been filled by a
     * cursor lookup first; a field that is null is concatenated as the text "null". The embedded
     * ChangeDropdowns script reports an element whose id contains "SPEC" through droid.printinput
     * with its value, and reports any other element through droid.printdropdown with the selected
     * value. The plain page is loaded into the detail view, a justified copy is loaded into the
     * first browser, and both views are made visible, which switches the back button into its
     * return-to-diagnosis path.
     */
    private void getBrowserData()
    {
        String start_tag="<!doctype " +
                "html>" +
                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><style>img{max-width: 90% !important; height: auto;}select, option { width: 100px; } input{width: 120px;}table {max-width: 50%;}table th {max-width:50%;}td {padding: 5px 5px;}</style></head><body>" +

                "<script type=\"text/javascript\">" +
                "function ChangeDropdowns(ddlFruits)" +
                "{" +
                     "var pos = ddlFruits.id.search('SPEC');" +
                     "  if (pos!=-1) " +"{"+
                               "var selectedid = ddlFruits.id;" +
                                "var selectedValue = document.getElementById(ddlFruits.id).value;" +
                                "droid.printinput(selectedid,selectedValue,htmltext);"+
                                "}" +
                    "else{" +
                        "var selectedText = ddlFruits.options[ddlFruits.selectedIndex].innerHTML;" +
                        "var selectedValue = ddlFruits.value;" +
                        "var htmltext = document.getElementsByTagName('html')[0].innerHTML; " +
                        "var selectedid = ddlFruits.id;" +
                        "droid.printdropdown(selectedid,selectedValue,htmltext);" +
                        "}" +
                "}" +
                "</script>";


        String end_tag = "</body></html>";
        loadDataToWebview2nd = start_tag+"<b><div style=\"display: inline-block;width:80% \">" + InterventieName +
                "</div></b><b><div style=\"display: inline-block;float:right;\">"+
                InterventieLblId +
                "</div></b>" +
                "<br><br><div style=\" background-color: #000000; color: #fff; padding: 10px;\"><i>"+InterventieHeading+"</i></div> "+
                 InterventieSubHeading+
                "<div style=\" background-color: #d9d9d9; padding: 10px;\">"+InterventieDesc+"</div>"+
                InterventieDetailDesc +"<br/>"+
                InterventieSpecifier +"<br/>"+
                InterventieEdition +"<br/>"+
                InterventieImgDesc+"<br/>"+
                InterventieLiterature
                +end_tag;

        // Reset so that sendWebViewData starts from the untouched intervention page on the next
        // mail press.
        Temphtmltext=loadDataToWebview2nd;
        String justifiedPage = "<html><style type=\"text/css\">p{text-align:justify;font-size:80%;}</style></head><body><p>"+loadDataToWebview2nd +"</p></body></html>";
        // A null base URL means asset paths in this copy are not resolved against the assets
        // folder, unlike the detail view below.
        browser.loadDataWithBaseURL(null, justifiedPage, "text/html", "utf-8", null);

        mail_button.setVisibility(View.VISIBLE);
        diagnose_terug.setVisibility(View.VISIBLE);
        diagnose_detail_view.setVisibility(View.VISIBLE);

        // Loaded with the asset base so relative images and assets in the stored HTML resolve.
        diagnose_detail_view.loadDataWithBaseURL("file:///android_asset/", loadDataToWebview2nd, "text/html","utf-8", null);

    }


    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Registered under the name "Android" on the first browser; closeMyActivity finishes the host
     * activity.
     */
    public class JavaScriptInterface {
        Context mContext;
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @SuppressWarnings("unused")
        public void closeMyActivity() {
            getActivity().finish();
        }
    }

    /**
     * Registered as "droid" on the detail view. Its methods run on the WebView's JavaScript bridge
     * thread, not the UI thread.
     */
    class WebAppInterface
    {
        Context mContext;
        public WebAppInterface(Context c) {
            mContext = c;
        }
        @JavascriptInterface
        public void printdropdown(String id,String selectedtext,String htmltext){

            DropDownItem DropDownItemobj=new DropDownItem();
            DropDownItemobj.setInterventieId(id);
            DropDownItemobj.setInterventieName(selectedtext);

            int Tempcount=0;
            for (int i=0;i<dropdownArray.size();i++)
            {
                if(dropdownArray.get(i).getInterventieId().equals(id))
                {
                    Tempcount++;
                    if(selectedtext.contains("n.v.t.")){
                        dropdownArray.remove(dropdownArray.get(i));
                    } else {
                        dropdownArray.get(i).setInterventieName(selectedtext);
                    }
                }
            }
            if(Tempcount==0){
                dropdownArray.add(DropDownItemobj);
            }

        }
        @JavascriptInterface
        public void printinput(String id,String selectedtext,String htmltext){
            DropDownItem DropDownItemobj=new DropDownItem();
            DropDownItemobj.setInterventieId(id);
            DropDownItemobj.setInterventieName(selectedtext);

            int Tempcount=0;
            for (int i=0;i<InputArray.size();i++)
            {
                if(InputArray.get(i).getInterventieId().equals(id))
                {
                    Tempcount++;

                    if(selectedtext.trim().length()==0)
                    {
                        InputArray.remove(InputArray.get(i));
                    }
                    else
                    {
                        InputArray.get(i).setInterventieName(selectedtext);
                    }
                }
            }
            if(Tempcount==0){
                InputArray.add(DropDownItemobj);
            }
        }
    }

    /**
     * Shows page alerts in a native dialog and confirms the result at once, so the script is not
     * left waiting; returning true tells the WebView the alert is handled.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setCancelable(true)
                    .show();
            result.confirm();
            return true;
        }
    }


    /**
     * Intercepts every link in the first browser; returning true at the end means the WebView
     * itself never navigates.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Stored so that a re-created fragment prefetches the same intervention in
            // onCreateView.
            app.setDiagnoseUrl(url);

            final android.app.AlertDialog dialog;
            // Forces the Dutch locale on the default and on the activity resources before the
            // dialog layouts may be inflated, so their strings resolve in Dutch.
            Locale locale = new Locale("nl");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());

            Cursor mCursor = null;
            String s = url.replace("file:///android_asset/","");

            mDatabaseHelper = new InterventieListFragment.DataHelper(getActivity());
            if(s.length()>0)
            {
                mCursor = mDatabaseHelper.fetchNICInterventieItems(s);
            }
            // When no row matches, the Interventie fields keep what an earlier lookup left, and
            // the decision below uses those values.
            if(mCursor!=null && mCursor.getCount()>0)
            {
                do
                {
                    InterventieName = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_NAME"));
                    InterventieLblId = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_LBL_ID"));
                    InterventieHeading = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_HEADING"));
                    InterventieSubHeading = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_SUB_HEADING"));
                    InterventieDesc = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_DESC"));
                    InterventieDetailDesc = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_DETAIL_DESC"));
                    InterventieSpecifier = mCursor.getString(mCursor.getColumnIndex("RESULTAAT_SPECIFIER"));
                    InterventieEdition= mCursor.getString(mCursor.getColumnIndex("RESULTAAT_EDITION"));
                    InterventieImgDesc= mCursor.getString(mCursor.getColumnIndex("RESULTAAT_IMG_DESC"));
                    InterventieLiterature= mCursor.getString(mCursor.getColumnIndex("RESULTAAT_LITERATURE_DESC"));

                }while(mCursor.moveToNext());
                mCursor.close();
            }

            browserSubject = InterventieName;
            // A null InterventieName passes through String.valueOf as "null", which matches none
            // of the prefixes, so an unresolved first link shows the dialog. Example: a name of
            // "Angst" opens via the "A" branch.
            String getWisselDetailStatus = NOCABCPreferences.getWisselCodeStatus(getContext());
            // Any non-null wissel code status opens every intervention. Without one, only names
            // starting with "A", "B", "C" or "(I)" open (case-sensitive). Anything else, or a link
            // without a matching row, shows the dialog instead.
            if (getWisselDetailStatus != null ) {
                getBrowserData();
            } else if (String.valueOf(InterventieName).startsWith("A")) {
                getBrowserData();
            } else if (String.valueOf(InterventieName).startsWith("B")) {
                getBrowserData();
            } else if (String.valueOf(InterventieName).startsWith("C")) {
                getBrowserData();
            } else if (String.valueOf(InterventieName).startsWith("(I)")) {
                getBrowserData();
            } else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

                // The title TextView is detached from its inflated parent because a view can have
                // only one parent; it can then be used as the custom title while the rest of the
                // layout is the body.
                LayoutInflater inflat = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View titleView = inflat.inflate(R.layout.custom_dialog_header, null);
                builder.setView(titleView);

                TextView messageText = (TextView) titleView.findViewById(R.id.dialog_title);
                ((ViewGroup) messageText.getParent()).removeView(messageText);
                builder.setCustomTitle(messageText);
                builder.setCancelable(false);

                // The buttons are looked up on the shown dialog because its content view exists
                // only after show.
                dialog = builder.show();

                Button alert_cancel_dialog = (Button) dialog.findViewById(R.id.alert_cancel_dialog);
                alert_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                Button alert_open_link = (Button) dialog.findViewById(R.id.alert_open_link);

                alert_open_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens an external store page; if no activity can handle the intent, a
                        // toast is shown and the dialog stays open.
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=nl.alnoto.newnoc2020"));
                        try {
                            getActivity().startActivity(webIntent);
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
                    @Override
                    public void onClick(View view) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Clears the splash code status and sets both list codes to 3 before
                        // opening WisselCodeActivity; FLAG_ACTIVITY_CLEAR_TOP removes activities
                        // above an existing instance of it.
                        NOCABCPreferences.setSplashCodeStatus(getActivity(), null);
                        NOCApplication.setDiagListCode(3);
                        NOCApplication.setInterListCode(3);
                        Intent i = new Intent(getActivity(), WisselCodeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });

                // Because the dialog is not cancelable, back is handled here to dismiss it. Every
                // key returns true, so all other keys are consumed as well.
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
            return true;
        }
    }
}
