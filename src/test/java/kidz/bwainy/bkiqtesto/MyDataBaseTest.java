/*
 * Checks MyDataBase on its own: the five-row score and time tables, whose entry methods return the
 * 1-based place taken or 6 when the row did not enter, and the stored user names and active user.
 */
package kidz.bwainy.bkiqtesto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDataBaseTest {
	final MyDataBase db = new MyDataBase(RuntimeEnvironment.getApplication());

	@Test
	public void aScoreReplacesTheWorstRowOnlyWhenItBeatsIt() {
		// Ann's 1000 takes first place; Bob's negative score and Cid's all-zero row return 6 and
		// are not in the final table.
		assertEquals(1, db.entryScore(1, 1000, 8, 0, "1.00 /s", "Ann"));
		assertEquals(6, db.entryScore(0, -125, 0, 1, "0.00 /s", "Bob"));
		assertEquals(6, db.entryScore(0, 0, 0, 0, "0.00 /s", "Cid"));
		// Dan and Eve tie on score and right answers; Eve, with no wrong answer, goes in at 2,
		// ahead of Dan.
		assertEquals(2, db.entryScore(0, 0, 1, 1, "0.02 /s", "Dan"));
		assertEquals(2, db.entryScore(0, 0, 1, 0, "0.02 /s", "Eve"));
		HighDataContainer[] table = db.getArrayScore();
		assertArrayEquals(new String[] { "Ann", "Eve", "Dan", "Guest", "Guest" }, names(table));
		assertEquals(1000, table[0].cciScr);
		assertEquals(8, table[0].cciCrr);
		assertEquals(1, table[0].cciBdg);
	}

	@Test
	public void equalScoresKeepTheOlderEntryAhead() {
		assertEquals(1, db.entryScore(0, 500, 4, 0, "0.10 /s", "Ann"));
		// Equal to Ann in every field, Bob goes in below her at 2.
		assertEquals(2, db.entryScore(0, 500, 4, 0, "0.10 /s", "Bob"));
		assertArrayEquals(new String[] { "Ann", "Bob", "Guest", "Guest", "Guest" }, names(db.getArrayScore()));
	}

	@Test
	public void aTimePlacesOnlyWhenItIsLongerThanTheShortestAndTiesKeepTheOlderAhead() {
		assertEquals(6, db.entryThyme(0, "0.00 /s", "Ann"));
		for (int i = 0; i < 5; i++) {
			// Each equal 36 s entry lands just below the ones before it: P0 at 1, P1 at 2, up to
			// P4 at 5.
			assertEquals(i + 1, db.entryThyme(36, "0.50 /s", "P" + i));
		}
		// A sixth 36 only ties the shortest time and returns 6; 37 then goes first and pushes P4
		// out.
		assertEquals(6, db.entryThyme(36, "0.50 /s", "Bob"));
		assertEquals(1, db.entryThyme(37, "0.60 /s", "Cid"));
		HighDataContainer[] table = db.getArrayThyme();
		String[] names = new String[table.length];
		for (int i = 0; i < table.length; i++) {
			names[i] = table[i].cciThm + " " + table[i].ccsNme;
		}
		assertArrayEquals(new String[] { "37 Cid", "36 P0", "36 P1", "36 P2", "36 P3" }, names);
	}

	@Test
	public void theActivePlayerAndTheNamesAreKept() {
		assertEquals(0, db.getActiveUser());
		assertArrayEquals(new String[] { "Guest1", "Guest2", "Guest3", "Guest4", "Guest5" }, db.getArrayUserNames(5));
		db.registerActiveUser(3, 0);
		assertEquals(3, db.getActiveUser());
		db.registerActiveUser(3, 3);
		assertEquals(3, db.getActiveUser());
		db.updateProfile("Zed", 3);
		assertArrayEquals(new String[] { "Guest1", "Guest2", "Guest3", "Zed" }, db.getArrayUserNames(4));
	}

	private static String[] names(HighDataContainer[] table) {
		String[] names = new String[table.length];
		for (int i = 0; i < table.length; i++) {
			names[i] = table[i].ccsNme;
		}
		return names;
	}
}
