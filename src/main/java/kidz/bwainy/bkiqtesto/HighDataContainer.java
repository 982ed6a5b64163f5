/*
 * Holds one leaderboard row in public fields: the six-argument constructor fills a score entry and
 * the three-argument one a time entry, leaving the other fields zero or null.
 */
package kidz.bwainy.bkiqtesto;

public class HighDataContainer {

	public int cciBdg, cciScr, cciCrr, cciInc, cciThm;
	public String ccsSpd, ccsNme;

	// Constructor for Highscore Data
	public HighDataContainer(int pBadge, int pScore, int pCorrect, int pIncorrect, String pSpeed, String pName) {
		cciBdg = pBadge;
		cciScr = pScore;
		cciCrr = pCorrect;
		cciInc = pIncorrect;
		ccsSpd = pSpeed;
		ccsNme = pName;
	}

	// Constructor for Speed Data
	public HighDataContainer(int pThyme, String pSpeed, String pName) {
		cciThm = pThyme;
		ccsSpd = pSpeed;
		ccsNme = pName;
	}
}
