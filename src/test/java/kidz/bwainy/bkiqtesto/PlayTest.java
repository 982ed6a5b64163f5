/*
 * Plays whole rounds of the three game modes from the main menu, which each test reaches through
 * its Player field, and checks clocks, counts, score colours, tile layouts, badges and the high
 * table. Answers are taps 0.3 s apart, so n answers use 0.3n s of the round's clock, and each
 * answer is expected to move the score by 125.
 */
package kidz.bwainy.bkiqtesto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	final Player player = new Player().start();

	@Test
	public void iqModeCountsAnswersAndEndsAfterSixtySecondsWithItsResult() {
		player.tapOn("btnMenuPlay.png");
		player.assertShows("#777777 \"60\"");
		player.answer(true, 2);
		player.answer(false, 1);
		// Two right and one wrong make 2 × 125 − 125 = 125.
		player.assertShows("#00AF07 \"2\"", "#E50000 \"1\"", "#5E5E5E \"125\"");
		player.run("wait 51");
		// The wrong count reaches 9 with no further tap, about 51.9 s into the round.
		player.assertShows("#E50000 \"9\"", "\"0.04 /s\"");
		player.run("wait 10");
		// 61.9 s have now passed, so the 60 s round is over and no answer tiles remain.
		assertFalse(player.shows("btnPlayLinger"));
		player.assertShows("imgPlayBoardScore.png", "tilesBadges.png tile 0", "\"BABY CAWWOT\"", "\"Guest1\"", "\"0.03 /s\"", "Can you get...\\nCARROT?");
		player.tapOn("btnBack.png");
		player.tapOn("btnMenu1.png");
		player.assertShows("#000000 \"125\"", "#191919 \"Guest1\"");
	}

	@Test
	public void relaxModeHasNoClockAndNoAgain() {
		player.tapOn("btnMenu0.png");
		player.assertShows("bgPlayRelax.png");
		assertFalse(player.shows("btnPlayRestart.png") || player.shows("\"60\""));
		player.answer(true, 1);
		player.answer(false, 1);
		player.run("wait 70");
		// Seventy seconds on, the tiles are still up and no score board appears; one right and one
		// wrong give 0.
		player.assertShows("#00AF07 \"1\"", "#E50000 \"1\"", "#B2B2B2 \"0\"", "\"0.01 /s\"", "btnPlayLinger0.png");
		assertFalse(player.shows("imgPlayBoardScore.png"));
	}

	@Test
	public void timeModeLastsThirtySixSecondsAndOneMoreForEverySecondCorrectAnswer() {
		player.tapOn("btnMenu2.png");
		player.assertShows("bgPlayThyme.png", "Rectangle 90,128 300x6");
		player.answer(true, 4);
		player.run("wait 30");
		player.assertShows("#FFFFFF \"30\"", "Rectangle 90,128 57x6");
		player.run("wait 10");
		// Four right answers add two seconds: 36 + 2 = 38 s lasted.
		player.assertShows("\"You Lasted:\"", "#FFFFFF \"38\"", "\"seconds\"", "type2.png tile");
		player.tapOn("btnBack.png");
		player.tapOn("btnMenu1.png");
		player.tapOn("tabHigh1.png");
		player.assertShows("#FFBC0A \"38\"");
	}

	@Test
	public void againStartsTheRoundOver() {
		player.tapOn("btnMenuPlay.png");
		player.answer(true, 1);
		player.run("wait 2");
		player.tapOn("btnPlayRestart.png");
		player.run("wait 1.1");
		// 59 after 1.1 s, a score of 0 and no green right count show that the restart reset both
		// the clock and the counts.
		player.assertShows("\"59\"", "#B2B2B2 \"0\"", "\"0.00 /s\"");
		assertFalse(player.shows("#00AF07"));
	}

	@Test
	public void backLeavesTheRoundForTheMenuAndStopsItsClock() {
		player.tapOn("btnMenuPlay.png");
		player.tapOn("btnBack.png");
		player.assertShows("\"Welcome, Guest1!\"");
		player.tapOn("btnMenuPlay.png");
		player.run("wait 1.1");
		player.assertShows("\"59\"");
	}

	@Test
	public void iqRoundsFromSixCorrectAlternateTheirKindAndShowOneMoreTileEverySecondRound() {
		player.tapOn("btnMenuPlay.png");
		int[] tiles = new int[12];
		int[] differentTiles = new int[12];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = player.count("btnPlayLinger");
			Set<String> different = new HashSet<>();
			// Collects the distinct type-image tiles shown before each answer; the pattern matches
			// single digits only.
			for (Matcher tile = Pattern.compile("type\\d\\.png tile \\d").matcher(player.screen); tile.find();) {
				different.add(tile.group());
			}
			differentTiles[i] = different.size();
			player.answer(true, 1);
		}
		// Three tiles for the first six rounds, then one more every second round; from round
		// seven, rounds alternate between two kinds of image and all different images.
		assertArrayEquals(new int[] { 3, 3, 3, 3, 3, 3, 4, 4, 5, 5, 6, 6 }, tiles);
		assertArrayEquals(new int[] { 2, 2, 2, 3, 3, 3, 2, 4, 2, 5, 2, 6 }, differentTiles);
	}

	@Test
	public void theScoreChangesColourOnlyWhenItCrossesOrReachesZero() {
		player.tapOn("btnMenuPlay.png");
		String[] scores = { "#E50000 \"-125\"", "#E50000 \"-250\"", "#E50000 \"-125\"", "#B2B2B2 \"0\"", "#5E5E5E \"125\"", "#5E5E5E \"250\"", "#5E5E5E \"125\"", "#B2B2B2 \"0\"" };
		// The scores run −125, −250, −125, 0, 125, 250, 125, 0: red below zero, light grey at
		// zero, darker grey above it.
		boolean[] answers = { false, false, true, true, true, true, false, false };
		for (int i = 0; i < answers.length; i++) {
			player.answer(answers[i], 1);
			player.assertShows(scores[i]);
		}
	}

	@Test
	public void theBadgeIsOnePerThousandPointsUpToTheTenth() {
		player.tapOn("btnMenuPlay.png");
		// The scores are −125, 875, 1000 and 10000: under a thousand keeps the first badge, 1000
		// asks for the next one and 10000 shows the congratulations.
		int[] rightAnswers = { 0, 7, 8, 80 };
		String[] badges = { "\"BABY CAWWOT\"", "\"BABY CAWWOT\"", "Can you get...\\nTWO CARROTS?", "CONGRATULATIONS!" };
		for (int i = 0; i < badges.length; i++) {
			player.answer(false, i == 0 ? 1 : 0);
			player.answer(true, rightAnswers[i]);
			player.run("wait 61");
			player.assertShows(badges[i]);
			player.tapOn("btnPlayRestart.png");
		}
	}

	@Test
	public void aResultAfterATimeRoundLeftByTheBackKeyShowsItsOwnBadge() {
		player.tapOn("btnMenuPlay.png");
		player.run("wait 61");
		player.run("back");
		player.tapOn("btnMenu2.png");
		player.run("wait 37");
		player.run("back");
		player.tapOn("btnMenuPlay.png");
		// 24 right make 3000, so badge tile 3 must come from this round alone and not from the two
		// rounds left by back.
		player.answer(true, 24);
		player.run("wait 61");
		player.assertShows("tilesBadges.png tile 3", "\"STONE CARROT\"");
	}
}
