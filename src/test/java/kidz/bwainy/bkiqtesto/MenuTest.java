/*
 * Drives the menu screens as a player would: each test starts the game through a Player, taps
 * sprites found by image name in the screen text, moves time on with wait commands and checks
 * strings and colours in that text. Rows written through MyDataBase on the Robolectric application
 * are expected on the high table, and names changed in the game are read back from it.
 */
package kidz.bwainy.bkiqtesto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	final Player player = new Player();
	final MyDataBase db = new MyDataBase(RuntimeEnvironment.getApplication());

	@Test
	public void highShowsOneTableAtATimeWithTheRoundsPlayedBefore() {
		// Badge 2, score 2250, 20 right and 2 wrong; the first tab lists them with the right count
		// in green and the wrong count in red.
		db.entryScore(2, 2250, 20, 2, "0.33 /s", "Ann");
		db.entryThyme(52, "0.45 /s", "Bob");
		player.start().tapOn("btnMenu1.png");
		player.assertShows("tabHigh0.png tile 1", "\"TWO CARROTS\"", "\"2250\"", "#00AF07 \"20\"", "#E50000 \"2\"", "\"0.33 /s\"", "\"Ann\"");
		assertFalse(player.shows("\"Bob\""));
		String iqTable = player.screen;
		// Tapping the tab already selected must return the screen text unchanged; the selected tab
		// shows tile 1 of its image and the other tab tile 0.
		assertEquals(iqTable, player.tapOn("tabHigh0.png"));
		player.tapOn("tabHigh1.png");
		player.assertShows("tabHigh1.png tile 1", "tabHigh0.png tile 0", "\"52\"", "\"0.45 /s\"", "\"Bob\"");
		assertFalse(player.shows("\"Ann\""));
	}

	@Test
	public void namesSetTheActivePlayerAndRenameTheirPlayer() {
		player.start().tapOn("btnMenu3.png");
		player.run("tap 100 290");
		player.assertShows("Sprite 39,242 imgProfCircle.png");
		// User indices start at 0, so active user 1 is the second name, Guest2, which the dialog
		// below offers for editing.
		assertEquals(1, db.getActiveUser());
		player.run("tap 334 268");
		player.assertShows("Dialog \"Enter Your Name\"", "[Guest2]");
		player.run("type Ann");
		player.run("ok");
		player.assertShows("\"Ann\"");
		assertFalse(player.shows("Dialog"));
		player.tapOn("btnBack.png");
		player.assertShows("\"Welcome, Ann!\"");
		player.tapOn("btnMenuPlay.png");
		player.run("wait 61");
		player.assertShows("#777777 \"Ann\"");
		// A second Player starts the game anew and still greets Ann, so the name and the active
		// user outlive the first session.
		new Player().start().assertShows("\"Welcome, Ann!\"");
	}

	@Test
	public void theNameDialogTakesUpToNineLettersAndDigitsAndStoresNoEmptyName() {
		player.start().tapOn("btnMenu3.png");
		player.run("tap 334 172");
		// Hyphen and underscore are dropped and the rest is cut to nine: Ab-c_d1234567 keeps A, b,
		// c, d and 1 to 5, giving Abcd12345.
		player.run("type Ab-c_d1234567");
		player.assertShows("[Abcd12345]");
		player.run("cancel");
		assertFalse(player.shows("Dialog"));
		player.run("tap 334 172");
		// Empties the field directly on the dialog's EditText, so OK is pressed with no name.
		Phone.find(player.phone.dialog().getWindow().getDecorView(), EditText.class).setText("");
		player.run("ok");
		player.assertShows("\"Guest1\"");
		player.run("tap 334 172");
		player.run("back");
		assertFalse(player.shows("Dialog"));
		player.run("tap 334 172");
		player.assertShows("Dialog");
		assertArrayEquals(new String[] { "Guest1" }, db.getArrayUserNames(1));
	}

	@Test
	public void helpShowsTheHelpPage() {
		player.start().tapOn("btnMenu4.png");
		player.assertShows("imgHelp.png");
	}

	@Test
	public void infoShowsTheOtherNameOnceAfterAnIqRoundOfTwelveRightAndNoneWrong() {
		player.start().tapOn("btnMenu5.png");
		player.assertShows("imgInfo.png", "\"Teodor Wynn Castell\"");
		player.tapOn("btnBack.png");
		player.tapOn("btnMenuPlay.png");
		// Twelve right taps, 0.3 s apart, take 3.6 s; the wait then runs the 60 s round out.
		player.answer(true, 12);
		player.run("wait 61");
		player.tapOn("btnBack.png");
		player.tapOn("btnMenu5.png");
		player.assertShows("\"Brisco Halvard\"");
		player.tapOn("btnBack.png");
		player.tapOn("btnMenu5.png");
		player.assertShows("\"Teodor Wynn Castell\"");
	}

	@Test
	public void yesOnTheQuitScreenEndsTheGameASecondAndAHalfLater() {
		player.start().tapOn("btnMenuQuit.png");
		player.assertShows("bgQuit.png", "tilesGalleryAnimals.png", "\"Exit Game?\"");
		player.tapOn("btnQuitYes.png");
		player.run("wait 1.4");
		// From here System.exit throws instead of ending the test JVM; checkPermission allows
		// everything else, including removing this manager in the finally block.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// This brings the time since Yes to 1.6 s, so the exit must fall in the last 0.2 s; an
			// exit inside the first wait would have ended the JVM.
			player.run("wait 0.2");
			fail("the game did not end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void theBackKeyOffersToQuitOnTheMenuAndReturnsToItElsewhere() {
		player.phone.start();
		player.run("back");
		player.assertShows("imgAndEngine.png");
		player.run("wait 10");
		player.run("back");
		player.assertShows("bgQuit.png");
		player.run("back");
		player.tapOn("btnMenu4.png");
		player.run("back");
		player.assertShows("\"Welcome, Guest1!\"");
		player.tapOn("btnMenuPlay.png");
		player.run("back");
		player.assertShows("\"Welcome, Guest1!\"");
		player.tapOn("btnMenuPlay.png");
		player.run("wait 1.1");
		// 59 after 1.1 s shows that the round's clock started again at 60 instead of carrying on
		// from before back.
		player.assertShows("\"59\"");
	}

	@Test
	public void theHudBackReturnsToTheMenuFromEveryOtherScreen() {
		player.start();
		for (String button : new String[] { "btnMenu1.png", "btnMenu3.png", "btnMenu4.png", "btnMenu5.png", "btnMenuQuit.png" }) {
			assertFalse(player.shows("btnBack.png"));
			player.tapOn(button);
			player.tapOn("btnBack.png");
			assertTrue(button, player.shows("\"Welcome, Guest1!\""));
		}
	}
}
