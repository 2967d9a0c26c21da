/*
 * Runs the start path once with real timing and prints the result. The local wissel-code server,
 * which refuses every code, is started on the port taken from R.string.wissel_code_url and is
 * stopped in finally even when a step throws. Storage is granted, the splash dialog is cancelled,
 * and the test waits for the loading activity to start the tab screen. It then prints the tab
 * titles and the rows of the diagnosis list in the tab that opens first.
 */
package nl.alnoto.nocabc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import java.net.URL;
import java.time.Duration;
import nl.alnoto.nocabc.stubs.WisselCodeServer;
import nl.alnoto.nocabc.wisselcode.WisselCodeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start example (README's start command, not part of the test run): Robolectric plays the host,
 * starting MainStartActivity and answering as a user would, then prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.wissel_code_url)).getPort();
    WisselCodeServer server = new WisselCodeServer(port);
    try {
      Activity start = Robolectric.buildActivity(MainStartActivity.class).setup().get();
      // The storage prompt: the user allows it.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WisselCodeActivity.permissions);
      // Granting alone does not answer the pending request, so the result callback is called
      // directly with both permissions granted.
      start.onRequestPermissionsResult(101, WisselCodeActivity.permissions,
          new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
      SplashScreen splash = (SplashScreen) next(start);
      // The dialog appears only after background loading. Real time is slept and the main looper
      // is advanced in 100 ms steps until it is set, so this loop never ends if no dialog comes.
      while (splash.dialog == null) {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      }
      ((Button) splash.dialog.findViewById(R.id.alert_cancel_dialog)).performClick();
      Activity loading = next(splash);
      Intent main = null;
      // The loading activity starts the tab screen from other work, so the main looper is run
      // until a started intent shows up.
      while (main == null) {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        main = shadowOf(loading).getNextStartedActivity();
      }
      MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
      TabWidget widget = tabs.getTabWidget();
      StringBuilder screen = new StringBuilder("Tabs:");
      for (int i = 0; i < widget.getTabCount(); i++) {
        screen.append(' ').append(((TextView) widget.getChildTabViewAt(i).findViewById(R.id.title)).getText());
      }
      // At start the current tab holds the diagnosis list.
      ListView list = (ListView) tabs.getTabHost().getCurrentView().findViewById(R.id.diagnose_lvItems);
      screen.append("\nDiagnose:");
      for (int i = 0; i < list.getCount(); i++) {
        screen.append("\n  ").append(list.getItemAtPosition(i));
      }
      System.out.println(screen);
    } finally {
      server.stop();
    }
  }

  /**
   * Builds and runs the activity named in the last intent started by from; if nothing was started,
   * the intent is null and this throws.
   */
  private static Activity next(Activity from) throws Exception {
    Intent intent = shadowOf(from).getNextStartedActivity();
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }
}
