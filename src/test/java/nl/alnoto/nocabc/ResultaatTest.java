/*
 * Robolectric tests for the second tab of the main tab screen and the detail screen it opens. The
 * tab holds a sorted, searchable list of intervention names with a letter index. Every test starts
 * from the list activity that openResultaatTab puts in the list field, and finds rows through the
 * list view. Clicks are checked for what they lead to: a dialog for a locked name, a detail
 * activity that replaces the list inside the tab, or a detail pane beside the list on large
 * screens. Detail tests read the page loaded into the static browser of InterventieDetailFragment,
 * toggle its font size and call its JavaScript bridge before checking the mail text.
 */
package nl.alnoto.nocabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import nl.alnoto.nocabc.interventie.InterventieDetailActivity;
import nl.alnoto.nocabc.interventie.InterventieDetailFragment;
import nl.alnoto.nocabc.interventie.InterventieListActivity;
import nl.alnoto.nocabc.interventie.InterventieMailActivity;
import nl.alnoto.nocabc.interventie.NocInterveneitem;
import nl.alnoto.nocabc.utils.MyService;
import nl.alnoto.nocabc.utils.NOCApplication;
import nl.alnoto.nocabc.wisselcode.NOCABCPreferences;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ResultaatTest extends AppDriver {
  /**
   * Activity hosted in the Resultaat tab, set anew whenever openResultaatTab runs, including the
   * second call inside a test.
   */
  private Activity list;

  @Before
  public void openResultaatTab() {
    MainTabActivity tabs = mainTab(loadLists());
    // A dialog is showing once the tabs are open; the latest one is dismissed before switching
    // tabs, so dialog checks later in a test see only what the test caused.
    ShadowDialog.getLatestDialog().dismiss();
    tabs.getTabHost().setCurrentTab(1);
    // Tab index 1 is the Resultaat tab, and getCurrentActivity returns the activity the real
    // TabHost started for it.
    list = tabs.getCurrentActivity();
  }

  private ListView rows() {
    return list.findViewById(R.id.intervent_lvItems);
  }

  @Test
  public void namesAreSortedAndTheIndexSkipsTheIMarker() {
    List<String> sorted = new ArrayList<>(names(rows()));
    // A null comparator sorts by String's natural order, so "(I)Kennis van medicatie" comes first
    // because '(' precedes every letter.
    sorted.sort(null);
    assertEquals(sorted, names(rows()));
    assertEquals("(I)Kennis van medicatie", names(rows()).get(0));

    LinearLayout index = list.findViewById(R.id.side_index);
    // The first index letter is K, not '(' or I, so the "(I)" marker is skipped and the letter
    // comes from "Kennis".
    assertEquals("K", ((TextView) index.getChildAt(0)).getText());
    TextView letterS = (TextView) index.getChildAt(5);
    assertEquals("S", letterS.getText());
    letterS.performClick();
    // The list only moves to the new position after a measure and layout pass, which is done by
    // hand here with a 480 by 60 area.
    rows().measure(0, 0);
    rows().layout(0, 0, 480, 60);
    assertEquals(5, rows().getFirstVisiblePosition());
  }

  @Test
  public void typingFiltersCaseInsensitivelyAndShowsNoResults() {
    EditText search = list.findViewById(R.id.intervent_textView1);
    assertEquals(View.GONE, list.findViewById(R.id.rel_no_results).getVisibility());
    // Matching ignores case and looks inside names: "ALI" is found in "Ademhaling" and
    // "Slaapkwaliteit".
    search.setText("ALI");
    assertEquals(Arrays.asList("Ademhaling", "Slaapkwaliteit"), names(rows()));
    search.setText("xyz");
    // With no match, the no-results view is shown and the list container is hidden.
    assertEquals(View.VISIBLE, list.findViewById(R.id.rel_no_results).getVisibility());
    assertEquals(View.GONE, list.findViewById(R.id.relative_interventie_list_activity).getVisibility());
  }

  @Test
  public void lockedNameShowsDialog() {
    // Without a stored wissel code, "Mobiliteit" is locked: a dialog shows and no activity is
    // started.
    click(rows(), "Mobiliteit");
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_title).isShown());
    assertNull(nextStarted());
  }

  private InterventieDetailActivity openDetail(String name) {
    click(rows(), name);
    // The detail activity replaces the list inside the tab, and the clicked item travels in the
    // "interventieitem" extra.
    Activity detail = reopenedTab();
    assertTrue(detail instanceof InterventieDetailActivity);
    NocInterveneitem item = (NocInterveneitem) detail.getIntent().getSerializableExtra("interventieitem");
    assertEquals(name, item.getInterventieName());
    return (InterventieDetailActivity) detail;
  }

  @Test
  public void iMarkedNameOpensWithoutWisselCode() {
    openDetail("(I)Kennis van medicatie");
  }

  @Test
  public void wisselCodeOpensLockedName() {
    // Storing any wissel code status is enough to unlock names without the "(I)" marker.
    NOCABCPreferences.setWisselCodeStatus(app, "code");
    openDetail("Mobiliteit");
  }

  @Test
  @Config(qualifiers = "large")
  public void twoPanesShowDetailBesideList() {
    // The "large" qualifier makes the list activity choose the two-pane layout. The detail then
    // fills flDetailContainer instead of starting an activity, and the back arrow is hidden.
    assertTrue(InterventieListActivity.isTwoPane);
    click(rows(), "Balans");
    assertNull(nextStarted());
    assertTrue(list.findViewById(R.id.flDetailContainer).findViewById(R.id.interventie_browser_view) != null);
    assertEquals(View.GONE, InterventieDetailFragment.interventie_terug.getVisibility());
  }

  @Test
  public void detailShowsTextAndFontButtonToggles() {
    openDetail("Ademhaling");
    String page = shadowOf(InterventieDetailFragment.browser).getLastLoadDataWithBaseURL().data;
    assertTrue(page.contains("Ademhaling</div>"));
    // The page holds the item name and a select with id S11, which the bridge calls in mailAfter
    // fill in.
    assertTrue(page.contains("<select id=S11"));

    WebSettings settings = InterventieDetailFragment.browser.getSettings();
    assertEquals(WebSettings.TextSize.NORMAL, settings.getTextSize());
    InterventieDetailFragment.font_change_button.performClick();
    assertEquals(WebSettings.TextSize.LARGER, settings.getTextSize());
    // The font choice is also stored: 1 after the first click, 0 after the second.
    assertEquals(1, MyService.getDetailFontSize(app));
    InterventieDetailFragment.font_change_button.performClick();
    assertEquals(0, MyService.getDetailFontSize(app));
  }

  @Test
  public void backArrowAndBackReturnToResultaatTab() {
    InterventieDetailActivity detail = openDetail("Ademhaling");
    // The back arrow finishes the detail, clears the selected item and starts the tab screen again
    // with "interventieclass" 1, which opens on the list.
    InterventieDetailFragment.interventie_terug.performClick();
    assertTrue(detail.isFinishing());
    assertNull(NOCApplication.getSelectedInterventieItem());
    Intent reopen = nextStarted();
    assertEquals(1, reopen.getIntExtra("interventieclass", 0));
    assertTrue(mainTab(reopen).getCurrentActivity() instanceof InterventieListActivity);

    // A fresh tab screen is needed because the earlier one was replaced by the restart.
    openResultaatTab();
    detail = openDetail("Balans");
    detail.onBackPressed();
    assertTrue(detail.isFinishing());
    assertNull(NOCApplication.getSelectedInterventieItem());
    assertTrue(reopenedTab() instanceof InterventieListActivity);
  }

  /**
   * Bridge calls come in triples of method, field id and value, so ("printdropdown", "S11", "5 -
   * goed") is one call; a count that is not a multiple of three runs past the array.
   */
  private String mailAfter(String... bridgeCalls) throws Exception {
    openDetail("Ademhaling");
    // "droid" is the name the interface is registered under on the page's WebView.
    Object droid = shadowOf(InterventieDetailFragment.browser).getJavascriptInterface("droid");
    for (int i = 0; i < bridgeCalls.length; i += 3) {
      bridge(droid, bridgeCalls[i], bridgeCalls[i + 1], bridgeCalls[i + 2]);
    }
    InterventieDetailFragment.mail_button.performClick();
    Intent mail = sentMail(InterventieMailActivity.class);
    // The mail subject is the item name, and the body must pass assertReadableOnly.
    assertEquals("Ademhaling", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
    assertReadableOnly(text);
    return text;
  }

  @Test
  public void mailHoldsChoicesAndPlaceholders() throws Exception {
    String text = mailAfter("printdropdown", "S11", "5 - goed", "printinput", "SPEC11", "rustig");
    // A chosen score fills "Score bij aanvang". Fields left unset show "n.v.t." for scores and
    // "____" for text.
    assertTrue(text.contains("Score bij aanvang: 5 - goed Score na evaluatie: n.v.t."));
    assertTrue(text.contains("Toelichting: rustig Datum: ____"));
  }

  @Test
  public void laterNvtChoiceAndBlankedInputDropEarlierEntries() throws Exception {
    // A later call for the same field replaces the earlier value. An input of only a space brings
    // the "____" placeholder back.
    String text = mailAfter("printdropdown", "S11", "5 - goed", "printdropdown", "S11", "n.v.t.",
        "printinput", "SPEC11", "rustig", "printinput", "SPEC11", " ");
    assertFalse(text.contains("5 - goed"));
    assertFalse(text.contains("rustig"));
    assertTrue(text.contains("Score bij aanvang: n.v.t. Score na evaluatie: n.v.t."));
    assertTrue(text.contains("Toelichting: ____ Datum: ____"));
  }
}
