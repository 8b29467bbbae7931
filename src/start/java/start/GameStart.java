package start;

import com.dortatra.saint.zhd.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		new Screen().launch(MainActivity.class.getName(), 3000);
		StubServer.stop();
	}
}
