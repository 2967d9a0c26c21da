/*
 * Robolectric tests of the Diagnose tab. Each test loads the lists through the splash, opens
 * MainTabActivity on the Diagnose list and dismisses the dialog shown on a fresh start. The tests
 * then drive the sorted list, the letter index, search, locked names, two-pane mode, the detail
 * screen, Resultaat links, font size, back navigation and mail. They work through the views and
 * static fields the app exposes.
 */
package nl.alnoto.nocabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import nl.alnoto.nocabc.diagnose.DiagnoseDetailActivity;
import nl.alnoto.nocabc.diagnose.DiagnoseDetailFragment;
import nl.alnoto.nocabc.diagnose.DiagnoseListActivity;
import nl.alnoto.nocabc.diagnose.NocDiagnoseitem;
import nl.alnoto.nocabc.meer.MailActivity;
import nl.alnoto.nocabc.utils.MyService;
import nl.alnoto.nocabc.utils.NOCApplication;
import nl.alnoto.nocabc.wisselcode.NOCABCPreferences;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DiagnoseTest extends AppDriver {
  /**
   * The Diagnose tab activity, the current activity of MainTabActivity.
   */
  private Activity list;

  @Before
  public void openDiagnoseTab() {
    // The Diagnose tab is the current tab when no extra chooses another.
    list = mainTab(loadLists()).getCurrentActivity();
    // On a fresh start the new-app notice is the latest dialog. Dismissing it lets later checks
    // see only the dialogs the test itself opened.
    ShadowDialog.getLatestDialog().dismiss();
  }

  private ListView rows() {
    return list.findViewById(R.id.diagnose_lvItems);
  }

  @Test
  public void namesAreSortedAndAnIndexLetterJumpsToItsFirstName() {
    List<String> names = names(rows());
    List<String> sorted = new ArrayList<>(names);
    // sort(null) uses String's natural, case-sensitive order, so the list must already be in that
    // order.
    sorted.sort(null);
    assertEquals(sorted, names);
    assertEquals("Ademhalingsproblemen", names.get(0));

    LinearLayout index = list.findViewById(R.id.side_index);
    assertEquals("A", ((TextView) index.getChildAt(0)).getText());
    // Child 4 is E, so the index holds A, B, C, D and E as its first five letters.
    TextView letterE = (TextView) index.getChildAt(4);
    assertEquals("E", letterE.getText());
    letterE.performClick();
    // The jump takes effect only on layout, so the list is measured and laid out before its first
    // visible row is read.
    rows().measure(0, 0);
    rows().layout(0, 0, 480, 60);
    // 5 means five names come before the first name that starts with E.
    assertEquals(5, rows().getFirstVisiblePosition());
  }

  @Test
  public void typingFiltersCaseInsensitivelyAndShowsNoResults() {
    EditText search = list.findViewById(R.id.diagnose_textView1);
    // "HEID" matches names written in lower case, so the filter ignores case.
    search.setText("HEID");
    assertEquals(Arrays.asList("Duizeligheid", "Eenzaamheid", "Vermoeidheid"), names(rows()));
    assertEquals(View.GONE, list.findViewById(R.id.rel_no_results).getVisibility());

    search.setText("xyz");
    assertEquals(View.VISIBLE, list.findViewById(R.id.rel_no_results).getVisibility());
    assertEquals(View.GONE, list.findViewById(R.id.relative_diagnose_list_activity).getVisibility());
  }

  /**
   * Without a wissel code, Duizeligheid is locked. Tapping it shows the dialog with the wissel
   * link and starts no activity.
   */
  @Test
  public void lockedNameShowsDialog() {
    click(rows(), "Duizeligheid");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertTrue(dialog.findViewById(R.id.alert_wissel_link).isShown());
    assertTrue(dialog.findViewById(R.id.dialog_title).isShown());
    assertNull(nextStarted());
  }

  /**
   * In one-pane mode a tap stores the item and restarts MainTabActivity. reopenedTab starts that
   * intent, whose current tab must be DiagnoseDetailActivity with the tapped name in its
   * "diagnoseitem" extra.
   */
  private DiagnoseDetailActivity openDetail(String name) {
    click(rows(), name);
    Activity detail = reopenedTab();
    assertTrue(detail instanceof DiagnoseDetailActivity);
    NocDiagnoseitem item = (NocDiagnoseitem) detail.getIntent().getSerializableExtra("diagnoseitem");
    assertEquals(name, item.getdiagnoseName());
    return (DiagnoseDetailActivity) detail;
  }

  @Test
  public void openNameReachesDetail() {
    openDetail("Angst");
    String page = shadowOf(DiagnoseDetailFragment.browser).getLastLoadDataWithBaseURL().data;
    assertTrue(page.contains("<b>Angst</b>"));
  }

  @Test
  public void wisselCodeOpensLockedName() {
    // With a stored wissel code, the same locked name opens its detail.
    NOCABCPreferences.setWisselCodeStatus(app, "code");
    openDetail("Duizeligheid");
  }

  @Test
  @Config(qualifiers = "large")
  public void twoPanesShowDetailBesideList() {
    assertTrue(DiagnoseListActivity.isTwoPane);
    click(rows(), "Angst");
    assertNull(nextStarted());
    assertTrue(list.findViewById(R.id.flDetailContainer).findViewById(R.id.diagnose_browser_view) != null);
    assertEquals(View.INVISIBLE, DiagnoseDetailFragment.diagnose_terug.getVisibility());
  }

  /**
   * Acts as a tap on a link to a Resultaat id. A true result means the client handled the asset
   * URL itself instead of letting the WebView load it.
   */
  private static void followLink(String resultaatId) {
    WebView browser = DiagnoseDetailFragment.browser;
    assertTrue(shadowOf(browser).getWebViewClient()
        .shouldOverrideUrlLoading(browser, "file:///android_asset/" + resultaatId));
  }

  @Test
  public void linkShowsResultaatOrDialogWhenLocked() {
    openDetail("Ademhalingsproblemen");
    // 9999 and 1006 both end in a dialog and leave the Resultaat view hidden; 1001 shows it.
    followLink("9999");
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_title).isShown());
    followLink("1006");
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    assertEquals(View.GONE, DiagnoseDetailFragment.diagnose_detail_view.getVisibility());

    followLink("1001");
    assertEquals(View.VISIBLE, DiagnoseDetailFragment.diagnose_detail_view.getVisibility());
    String page = shadowOf(DiagnoseDetailFragment.diagnose_detail_view).getLastLoadDataWithBaseURL().data;
    assertTrue(page.contains("Ademhaling</div>"));
    assertTrue(page.contains("<select id=S11"));
    // Following 1001 also reloads the diagnose browser, with the scale text.
    String shown = shadowOf(DiagnoseDetailFragment.browser).getLastLoadDataWithBaseURL().data;
    assertTrue(shown.contains("Schaal 1 tot 5"));
  }

  /**
   * The font button switches NORMAL to LARGER and stores 1 through MyService. The next detail
   * opens at that size, and a second click stores 0.
   */
  @Test
  public void fontButtonTogglesAndIsKeptForTheNextDetail() {
    openDetail("Angst");
    WebSettings settings = DiagnoseDetailFragment.browser.getSettings();
    assertEquals(WebSettings.TextSize.NORMAL, settings.getTextSize());
    DiagnoseDetailFragment.font_change_button.performClick();
    assertEquals(WebSettings.TextSize.LARGER, settings.getTextSize());
    assertEquals(1, MyService.getDetailFontSize(app));

    // Cleared so that MainTabActivity opens the list again and not the previous detail.
    NOCApplication.setSelectedDiagnoseItem(null);
    list = mainTab().getCurrentActivity();
    openDetail("Bewegingsbeperking");
    assertEquals(WebSettings.TextSize.LARGER, DiagnoseDetailFragment.browser.getSettings().getTextSize());
    DiagnoseDetailFragment.font_change_button.performClick();
    assertEquals(0, MyService.getDetailFontSize(app));
  }

  /**
   * The first back hides the open Resultaat and clears the diagnose URL but keeps the screen. The
   * second back finishes it, clears the selection and reopens the list tab.
   */
  @Test
  public void backReturnsFromResultaatToDiagnosisThenToTabs() {
    DiagnoseDetailActivity detail = openDetail("Ademhalingsproblemen");
    followLink("1001");
    detail.onBackPressed();
    idle();
    assertEquals(View.GONE, DiagnoseDetailFragment.diagnose_detail_view.getVisibility());
    assertNull(NOCApplication.getDiagnoseUrl());
    assertFalse(detail.isFinishing());

    detail.onBackPressed();
    assertTrue(detail.isFinishing());
    assertNull(NOCApplication.getSelectedDiagnoseItem());
    assertTrue(reopenedTab() instanceof DiagnoseListActivity);
  }

  @Test
  public void mailSendsTheFilledInResultaatOnly() throws Exception {
    openDetail("Ademhalingsproblemen");
    // Made visible by the test so it can be clicked before any Resultaat is shown; that click must
    // start nothing.
    DiagnoseDetailFragment.mail_button.setVisibility(View.VISIBLE);
    DiagnoseDetailFragment.mail_button.performClick();
    assertNull(nextStarted());

    followLink("1001");
    Object droid = shadowOf(DiagnoseDetailFragment.diagnose_detail_view).getJavascriptInterface("droid");
    // Calls the bridge the way the page script does on a change, filling dropdown S11 and input
    // SPEC11.
    bridge(droid, "printdropdown", "S11", "3 - matig");
    bridge(droid, "printinput", "SPEC11", "na de wandeling");
    DiagnoseDetailFragment.mail_button.performClick();
    Intent mail = sentMail(MailActivity.class);
    String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
    assertReadableOnly(text);
    // The second score was never set, so it reads n.v.t.
    assertTrue(text.contains("Score bij aanvang: 3 - matig Score na evaluatie: n.v.t."));
    assertTrue(text.contains("Toelichting: na de wandeling Datum: ____"));
    assertEquals("Ademhaling", mail.getStringExtra(Intent.EXTRA_SUBJECT));

    bridge(droid, "printdropdown", "S11", "n.v.t.");
    // A blank-only input is mailed as the ____ placeholder, the same as an empty one.
    bridge(droid, "printinput", "SPEC11", " ");
    DiagnoseDetailFragment.mail_button.performClick();
    text = sentMail(MailActivity.class).getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
    assertTrue(text.contains("Score bij aanvang: n.v.t. Score na evaluatie: n.v.t."));
    assertTrue(text.contains("Toelichting: ____ Datum: ____"));
  }
}
