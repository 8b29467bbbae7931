package start;

import android.content.Intent;

import com.eldatia.gamesdk.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/**
 * Starts the SDK demo from WelcomeActivity's launcher intent, with the server stand-ins running.
 * -Dstub.latestAppVersionCode=2 makes the SDK's server offer a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
	@Test
	public void start() throws Exception {
		StubServer.start();
		StubServer.latestSdkAppVersionCode = Integer.getInteger("stub.latestAppVersionCode", 1);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
		new Screen().follow(Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get(), 3000);
		StubServer.stop();
	}
}
