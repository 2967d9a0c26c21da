/*
 * Robolectric tests for the start flow. They cover the permission step of MainStartActivity, where
 * a stored wissel code leads, the SplashScreen dialog and its buttons, and WisselCodeActivity's
 * check against a local server that answers "no" to every code. Each test gets its own server on
 * the port from R.string.wissel_code_url, started before and stopped after, so codes the app sends
 * land in receivedCodes.
 */
package nl.alnoto.nocabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import nl.alnoto.nocabc.stubs.WisselCodeServer;
import nl.alnoto.nocabc.utils.NOCApplication;
import nl.alnoto.nocabc.wisselcode.NOCABCPreferences;
import nl.alnoto.nocabc.wisselcode.WisselCodeActivity;
import nl.alnoto.nocabc.wisselcode.WisselSplachScreenActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartupTest extends AppDriver {
  private WisselCodeServer server;

  @Before
  public void startServer() throws Exception {
    server = new WisselCodeServer(new URL(app.getString(R.string.wissel_code_url)).getPort());
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private Activity startWithPermission() {
    // With the permissions granted before the activity is built, it goes on without asking.
    shadowOf(app).grantPermissions(WisselCodeActivity.permissions);
    return Robolectric.buildActivity(MainStartActivity.class).setup().get();
  }

  @Test
  public void grantedWithoutWisselCodeOpensSplashScreen() {
    Activity start = startWithPermission();
    assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(start.isFinishing());
  }

  @Test
  public void deniedStoragePermissionShowsToastAndFinishes() {
    Activity start = Robolectric.buildActivity(MainStartActivity.class).setup().get();
    // Without a grant, the activity asks for the permissions, the first being the first of
    // WisselCodeActivity.permissions.
    assertEquals(WisselCodeActivity.permissions[0], shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
    start.onRequestPermissionsResult(101, WisselCodeActivity.permissions,
        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    assertEquals("Storage permission Denied", ShadowToast.getTextOfLatestToast());
    assertTrue(start.isFinishing());
  }

  @Test
  public void storedWisselCodeOpensWisselSplashWhichLoadsListsAndOpensTabs() throws Exception {
    NOCABCPreferences.setWisselCodeStatus(app, "code");
    startWithPermission();
    Intent intent = nextStarted();
    assertEquals(WisselSplachScreenActivity.class.getName(), intent.getComponent().getClassName());
    // Starting with a stored code also writes a fixed text to a file under external storage, and
    // its exact bytes are checked.
    File discount = new File(Environment.getExternalStorageDirectory(), ".124528/09218734.txt");
    assertEquals("sh43494EJa461a38", new String(Files.readAllBytes(discount.toPath())));

    // The diagnosis list is emptied first, so a count of 7 afterwards shows the splash loaded the
    // lists itself.
    NOCApplication.setAllNICDiagnoseItemsonce(new ArrayList<>());
    Robolectric.buildActivity(WisselSplachScreenActivity.class, intent).setup();
    assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertEquals(7, NOCApplication.getAllNICDiagnoseItemsonce().size());
    assertEquals(7, NOCApplication.getAllNICInterventieItemsonce().size());
  }

  private SplashScreen splashWithDialog() {
    SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
    idle();
    // After pending work runs, one more second of looper time passes so the dialog is showing
    // before a test uses it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(splash.dialog.isShowing());
    assertEquals(7, NOCApplication.getAllNICDiagnoseItemsonce().size());
    return splash;
  }

  @Test
  public void splashDialogCancelAndBackLeadToWisselSplash() {
    SplashScreen splash = splashWithDialog();
    ((Button) splash.dialog.findViewById(R.id.alert_cancel_dialog)).performClick();
    assertEquals(WisselSplachScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(splash.isFinishing());

    splash = splashWithDialog();
    // The back key on the dialog leads to the same place as its cancel button.
    splash.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(WisselSplachScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void splashLeftWhileLoadingShowsNoDialog() {
    ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
    // If the activity is left and destroyed while loading, the dialog field stays null once
    // loading ends, so no dialog is shown for a finished activity.
    splash.get().onBackPressed();
    splash.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(splash.get().dialog);
  }

  @Test
  public void splashWisselButtonStoresSplashStatusAndOpensWisselCode() {
    SplashScreen splash = splashWithDialog();
    ((Button) splash.dialog.findViewById(R.id.alert_wissel_link)).performClick();
    // The splash status stored here later decides where WisselCodeActivity's cancel button leads.
    assertNotNull(NOCABCPreferences.getSplashCodeStatus(app));
    assertEquals(WisselCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  private WisselCodeActivity enterCode(String code) {
    WisselCodeActivity activity = Robolectric.buildActivity(WisselCodeActivity.class).setup().get();
    ((EditText) activity.findViewById(R.id.wissel_code_text)).setText(code);
    activity.findViewById(R.id.wissel_code_check).performClick();
    // Idling lets the check request and its answer finish before the caller asserts.
    idle();
    return activity;
  }

  @Test
  public void emptyWisselCodeShowsMessageAndSendsNothing() {
    // A code of only spaces counts as empty: a message shows, nothing reaches the server and the
    // activity stays open.
    WisselCodeActivity activity = enterCode("  ");
    assertEquals("Vul een wisselcode in.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    assertTrue(server.receivedCodes.isEmpty());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void wisselCodeRefusedByServerUnlocksNothing() {
    WisselCodeActivity activity = enterCode("ABC-123");
    // The code reaches the server exactly as typed. On a refusal no status is stored, the purchase
    // flag in "MY_PREF" stays false and nothing is started.
    assertEquals("ABC-123", server.receivedCodes.get(0));
    assertEquals("De wisselcode is niet bevestigd.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    assertNull(NOCABCPreferences.getWisselCodeStatus(app));
    assertFalse(app.getSharedPreferences("MY_PREF", 0).getBoolean("IS_APP_PURCHASED", false));
    assertFalse(activity.isFinishing());
    assertNull(nextStarted());
  }

  @Test
  public void wisselCodeCancelGoesOnAfterSplashAndBackToListOtherwise() {
    // When a splash status is stored, cancel goes on to WisselSplachScreenActivity. After it is
    // cleared, back only finishes the activity.
    NOCABCPreferences.setSplashCodeStatus(app, "SplashCodeStatus");
    WisselCodeActivity activity = Robolectric.buildActivity(WisselCodeActivity.class).setup().get();
    activity.findViewById(R.id.wissel_code_cancel).performClick();
    assertEquals(WisselSplachScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(activity.isFinishing());

    NOCABCPreferences.setSplashCodeStatus(app, null);
    activity = Robolectric.buildActivity(WisselCodeActivity.class).setup().get();
    activity.onBackPressed();
    assertNull(nextStarted());
    assertTrue(activity.isFinishing());
  }
}
