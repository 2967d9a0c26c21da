package nl.alnoto.nocabc;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's built-in ShadowTabActivity/ShadowActivityGroup/ShadowTabHost/ShadowTabSpec
 * replace the framework code (getTabHost() returns a new detached TabHost, Intent tab content is
 * only recorded, never started). These empty shadows take their place via
 * {@code @Config(shadows = ...)} so the real android.widget.TabHost / LocalActivityManager code
 * runs.
 */
public final class RealTabShadows {
  private RealTabShadows() {}

  @Implements(ActivityGroup.class)
  public static class RealActivityGroup extends ShadowActivity {}

  @Implements(TabActivity.class)
  public static class RealTabActivity extends RealActivityGroup {}

  @Implements(TabHost.class)
  public static class RealTabHost extends ShadowViewGroup {}

  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {}

  /**
   * API 35: ActivityThread.performLaunchActivity (used by LocalActivityManager.startActivity)
   * asks SdkSandboxActivityAuthority about the intent with ActivityThread.mSystemContext, which is
   * null under Robolectric (NPE), and even with a system context Robolectric's IPackageManager
   * proxy does not implement getSdkSandboxPackageName(). Embedded tab activities are never SDK
   * sandbox activities, so answer false.
   */
  @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
  public static class NoSdkSandboxActivities {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
      return false;
    }
  }
}
