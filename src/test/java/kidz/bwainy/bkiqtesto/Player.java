package kidz.bwainy.bkiqtesto;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Plays the game through the phone stand-in as a player does, and reads its screen. */
class Player {
	final Phone phone = new Phone();
	String screen;

	/** Starts the game and waits for the main menu. */
	Player start() {
		phone.start();
		// 10 s covers the start-up until the menu shows.
		run("wait 10");
		return this;
	}

	String run(String command) {
		phone.command(command);
		// Every command refreshes screen, which shows, count and tapOn read.
		return screen = phone.screen();
	}

	/** Taps the first visible sprite that shows this image. */
	String tapOn(String image) {
		// This takes the first match in the screen text. The 10 px offset lands the tap inside the
		// sprite rather than on its corner.
		Matcher at = Pattern.compile("(-?\\d+),(-?\\d+) " + Pattern.quote(image)).matcher(screen);
		assertTrue(image + " is not on the screen:\n" + screen, at.find());
		return run("tap " + (Integer.parseInt(at.group(1)) + 10) + " " + (Integer.parseInt(at.group(2)) + 10));
	}

	boolean shows(String text) {
		return screen.contains(text);
	}

	void assertShows(String... texts) {
		for (String text : texts) {
			assertTrue(text + " is not on the screen:\n" + screen, shows(text));
		}
	}

	/** Taps the tile that differs, or another, a number of times, a third of a second apart. */
	void answer(boolean right, int times) {
		for (int i = 0; i < times; i++) {
			tapOn(right ? "btnPlayLinger0.png" : "btnPlayLinger1.png");
			run("wait 0.3");
		}
	}

	int count(String part) {
		// The limit of -1 keeps trailing empty strings, so a match at the very end still counts:
		// "ab" split on "b" gives 1.
		return screen.split(Pattern.quote(part), -1).length - 1;
	}
}
