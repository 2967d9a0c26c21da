/*
 * Robolectric tests of MainTabActivity. Each test first loads the lists through the splash, then
 * opens the tab screen from the intent the splash started. The tests check the four tabs with
 * their icons and colours, the one-time new-app notice, pressing back twice to exit, the extras
 * that choose the start tab, and the pages the Meer and Help tabs load.
 */
package nl.alnoto.nocabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import nl.alnoto.nocabc.diagnose.DiagnoseListActivity;
import nl.alnoto.nocabc.help.HelpActivity;
import nl.alnoto.nocabc.interventie.InterventieListActivity;
import nl.alnoto.nocabc.meer.MeerActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTabActivityTest extends AppDriver {
  private Intent main;

  @Before
  public void load() {
    main = loadLists();
  }

  /**
   * Returns the resource id the tab's icon drawable was made from, which tells the selected icon
   * from the plain one.
   */
  private static int icon(TabWidget tabs, int index) {
    ImageView icon = tabs.getChildTabViewAt(index).findViewById(R.id.icon);
    return shadowOf(icon.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void fourTabsAndSwitchingSwapsTheSelectedIcon() {
    MainTabActivity tabs = mainTab(main);
    TabWidget widget = tabs.getTabWidget();
    String[] labels = {"Diagnose", "Resultaat", "Help", "Meer"};
    for (int i = 0; i < labels.length; i++) {
      assertEquals(labels[i], ((TextView) widget.getChildTabViewAt(i).findViewById(R.id.title)).getText());
    }
    assertTrue(tabs.getCurrentActivity() instanceof DiagnoseListActivity);
    assertEquals(R.drawable.tab1selected, icon(widget, 0));

    // Switching to tab 2 gives tab 0 its plain icon and tab 2 its selected icon and colour.
    tabs.getTabHost().setCurrentTab(2);
    assertTrue(tabs.getCurrentActivity() instanceof HelpActivity);
    assertEquals(R.drawable.tab1, icon(widget, 0));
    assertEquals(R.drawable.tab3selected, icon(widget, 2));
    int selected = tabs.getResources().getColor(R.color.color_tab_selected);
    assertTrue(selected != ((ColorDrawable) widget.getChildAt(0).getBackground()).getColor());
    assertEquals(selected, ((ColorDrawable) widget.getChildAt(2).getBackground()).getColor());
  }

  @Test
  public void newAppNoticeAppearsOnlyOnce() {
    mainTab(main);
    Dialog notice = ShadowDialog.getLatestDialog();
    assertTrue(notice.isShowing());
    notice.findViewById(R.id.dialogButtonCancel).performClick();
    assertFalse(notice.isShowing());

    mainTab(main);
    // The latest dialog is still the first notice, so the second opening showed no new one.
    assertEquals(notice, ShadowDialog.getLatestDialog());
  }

  @Test
  public void backTwiceExits() {
    MainTabActivity tabs = mainTab(main);
    // The first back only shows the toast. The second, right after it, finishes the activity.
    tabs.onBackPressed();
    assertEquals("Klik nogmaals BACK om af te sluiten", ShadowToast.getTextOfLatestToast());
    assertFalse(tabs.isFinishing());
    tabs.onBackPressed();
    assertTrue(tabs.isFinishing());
  }

  @Test
  public void extrasOpenResultaatOrMeer() {
    // "interventieclass" 1 opens the Resultaat tab, and "Calling_Activity" "EMAIL" opens the Meer
    // tab.
    assertTrue(mainTab(new Intent(main).putExtra("interventieclass", 1)).getCurrentActivity()
        instanceof InterventieListActivity);
    assertTrue(mainTab(new Intent(main).putExtra("Calling_Activity", "EMAIL")).getCurrentActivity()
        instanceof MeerActivity);
  }

  @Test
  public void meerLoadsItsPage() throws Exception {
    MainTabActivity tabs = mainTab(main);
    tabs.getTabHost().setCurrentTab(3);
    Activity meer = tabs.getCurrentActivity();
    WebView page = meer.findViewById(R.id.browser_meer);
    assertEquals("file:///android_asset/OverDezeApp.html", shadowOf(page).getLastLoadedUrl());
    // open throws if the asset is missing, so this proves the loaded page exists.
    assertNotNull(app.getAssets().open("OverDezeApp.html"));
    assertEquals("Over deze app", ((TextView) meer.findViewById(R.id.text_meer_over)).getText().toString());
  }

  private static void clickRow(Activity help, int position) {
    ListView list = help.findViewById(R.id.help_lvItems);
    // The row view comes from the adapter. idle then lets the fragment transaction the click
    // commits take effect.
    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    idle();
  }

  @Test
  public void helpRowsOpenTheirPagesAndTheNotice() throws Exception {
    MainTabActivity tabs = mainTab(main);
    // Dismissed first so that the dialog opened by row 2 is the latest one.
    ShadowDialog.getLatestDialog().dismiss();
    tabs.getTabHost().setCurrentTab(2);
    Activity help = tabs.getCurrentActivity();

    clickRow(help, 0);
    WebView page = help.findViewById(R.id.browser_meer);
    assertEquals("file:///android_asset/Diagnoses.html", shadowOf(page).getLastLoadedUrl());
    assertNotNull(app.getAssets().open("Diagnoses.html"));
    help.findViewById(R.id.terug_meer_over).performClick();
    idle();
    // A null view means the page fragment was removed, so FragmentHelp shows again.
    assertNull(help.findViewById(R.id.browser_meer));

    clickRow(help, 1);
    // Row 1 loads its page in a different WebView than row 0.
    page = help.findViewById(R.id.browser_help_contents);
    assertEquals("file:///android_asset/Zorgresultaten.html", shadowOf(page).getLastLoadedUrl());
    assertNotNull(app.getAssets().open("Zorgresultaten.html"));
    help.findViewById(R.id.terug_meer_over).performClick();
    idle();
    assertNull(help.findViewById(R.id.browser_help_contents));

    clickRow(help, 2);
    Dialog notice = ShadowDialog.getLatestDialog();
    assertTrue(notice.isShowing());
    assertNotNull(notice.findViewById(R.id.dialogButtonOK));
  }
}
