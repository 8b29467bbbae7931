package start;

import android.app.Activity;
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
 * -Dstub.latestAppVersionCode=2 makes the SDK's server offer a newer version; -Ddemo.activity names
 * another launcher activity of the demo to start instead (com.eldatia.gamesdk.ui.UserSave).
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
	@Test
	public void start() throws Exception {
		StubServer.start();
		StubServer.latestSdkAppVersionCode = Integer.getInteger("stub.latestAppVersionCode", 1);
		String name = System.getProperty("demo.activity", WelcomeActivity.class.getName());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), name);
		Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
		new Screen().follow(Robolectric.buildActivity(type, launcher).setup().get(), 3000);
		StubServer.stop();
	}
}
