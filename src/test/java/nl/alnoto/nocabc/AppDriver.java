package nl.alnoto.nocabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import nl.alnoto.nocabc.diagnose.DiagnoseDetailFragment;
import nl.alnoto.nocabc.diagnose.DiagnoseListActivity;
import nl.alnoto.nocabc.diagnose.DiagnoseListFragment;
import nl.alnoto.nocabc.interventie.InterventieDetailFragment;
import nl.alnoto.nocabc.interventie.InterventieListActivity;
import nl.alnoto.nocabc.interventie.InterventieListFragment;
import nl.alnoto.nocabc.utils.MyService;
import nl.alnoto.nocabc.utils.NOCApplication;
import nl.alnoto.nocabc.wisselcode.NOCABCPreferences;
import nl.alnoto.nocabc.wisselcode.WisselSplachScreenActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared test setup. The app keeps its state in statics, which outlive a Robolectric test, so each
 * test starts from the state of a fresh start; AsyncTasks run at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
  protected Application app;

  @Before
  public void freshApp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    setStatic(NOCABCPreferences.class, "mAppPreferences", null);
    setStatic(MyService.class, "NIC_PREFERENCES", null);
    setStatic(DiagnoseListFragment.class, "SearchWord", "");
    setStatic(InterventieListFragment.class, "SearchWord", "");
    setStatic(DiagnoseListFragment.class, "Tempitem", null);
    setStatic(InterventieListFragment.class, "Tempitem", null);
    NOCApplication.setSelectedDiagnoseItem(null);
    NOCApplication.setSelectedInterventieItem(null);
    NOCApplication.setDiagnoseSearchWord("");
    NOCApplication.setInterventieSearchWord("");
    NOCApplication.setHelpPosition(-1);
    NOCApplication.setDiagnoseUrl(null);
    DiagnoseListActivity.isTwoPane = false;
    InterventieListActivity.isTwoPane = false;
    DiagnoseDetailFragment.view = null;
    InterventieDetailFragment.view = null;
  }

  static void setStatic(Class<?> type, String name, Object value) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The next activity the app started, or null. */
  protected Intent nextStarted() {
    idle();
    return shadowOf(app).getNextStartedActivity();
  }

  /** Loads the lists the way the app does after the splash, and returns the MainTabActivity intent. */
  protected Intent loadLists() {
    Robolectric.buildActivity(WisselSplachScreenActivity.class).setup();
    return nextStarted();
  }

  protected MainTabActivity mainTab(Intent intent) {
    MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    idle();
    return tabs;
  }

  protected MainTabActivity mainTab() {
    return mainTab(new Intent(app, MainTabActivity.class));
  }

  /** Reopens MainTabActivity as the app just asked for, and returns its current tab's activity. */
  protected Activity reopenedTab() {
    return mainTab(nextStarted()).getCurrentActivity();
  }

  /** The names a list shows, in order. */
  protected static List<String> names(ListView list) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getCount(); i++) {
      names.add((String) list.getItemAtPosition(i));
    }
    return names;
  }

  /**
   * Taps a row. On a device the tab's content holds the focus (TabHost gives it) and
   * getCurrentFocus() reports it; Robolectric's getCurrentFocus() answers null unless told.
   */
  protected static void click(ListView list, String name) {
    Activity activity = (Activity) list.getContext();
    View content = activity.getWindow().getDecorView();
    content.requestFocus();
    shadowOf(activity).setCurrentFocus(content.findFocus());
    for (int i = 0; i < list.getCount(); i++) {
      if (list.getItemAtPosition(i).equals(name)) {
        View row = list.getAdapter().getView(i, null, list);
        list.performItemClick(row, i, i);
        idle();
        return;
      }
    }
    throw new AssertionError(name + " not in the list");
  }

  /** What the page's script does on a change: calls the "droid" bridge. */
  protected static void bridge(Object droid, String method, String id, String value) throws Exception {
    java.lang.reflect.Method call = droid.getClass().getMethod(method, String.class, String.class, String.class);
    call.setAccessible(true);
    call.invoke(droid, id, value, "");
  }

  /** A mail's text is the page's readable text: the Resultaat first, no style sheet or script. */
  protected static void assertReadableOnly(String text) {
    assertTrue(text, text.trim().replaceAll("\\s+", " ").startsWith("Ademhaling 1001 "));
    assertFalse(text.contains("ChangeDropdowns"));
    assertFalse(text.contains("{"));
  }

  /** Runs the mail screen the app started and returns the mail it hands to the mail app. */
  protected Intent sentMail(Class<? extends Activity> mailScreen) {
    Intent started = nextStarted();
    assertEquals(mailScreen.getName(), started.getComponent().getClassName());
    Activity mail = Robolectric.buildActivity(mailScreen, started).setup().get();
    assertTrue(mail.isFinishing());
    Intent chooser = nextStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/html", send.getType());
    return send;
  }
}
