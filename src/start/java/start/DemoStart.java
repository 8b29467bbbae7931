package start;

import com.eldatia.gamesdk.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		new Screen().launch(System.getProperty("demo.activity", WelcomeActivity.class.getName()), 3000);
		StubServer.stop();
	}
}
