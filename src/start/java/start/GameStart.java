package start;

import android.content.Intent;

import com.dortatra.saint.zhd.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/**
 * Starts the game from MainActivity's launcher intent, with the server stand-ins running.
 * -Dstub.latestGameVersion=2.0 makes the version server offer a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		StubServer.start();
		StubServer.latestGameVersion = System.getProperty("stub.latestGameVersion", "1.0");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
		new Screen().follow(Robolectric.buildActivity(MainActivity.class, launcher).setup().get(), 3000);
		StubServer.stop();
	}
}
