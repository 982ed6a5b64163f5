/*
 * Starts the game, waits 10 s and expects the main menu: the greeting for Guest1, the play button
 * and the versionName the package manager reports for the app.
 */
package kidz.bwainy.bkiqtesto;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theGameStartsOnTheMainMenu() throws Exception {
		Phone phone = new Phone().start();
		phone.command("wait 10");
		String screen = phone.screen();
		String version = phone.activity.getPackageManager().getPackageInfo("kidz.bwainy.bkiqtesto", 0).versionName;
		assertTrue(screen, screen.contains("\"Welcome, Guest1!\"") && screen.contains("\"" + version + "\"") && screen.contains("btnMenuPlay.png"));
	}
}
