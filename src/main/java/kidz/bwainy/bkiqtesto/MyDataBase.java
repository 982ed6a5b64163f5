/*
 * Keeps five guest profiles, five score-leaderboard rows and five time-leaderboard rows in SQLite,
 * all seeded when the database is created. Each leaderboard stays at numRow rows. An entry call
 * finds the weakest row and, if the new result beats it, deletes that row and inserts the new one
 * under the same ID. The new row gets a registry number one above the current maximum, so equal
 * results rank by age. The getArray methods read the tables back best first into shared static
 * arrays. The profile methods track names and which profile is active through profActive, where 0
 * marks the active one.
 */
package kidz.bwainy.bkiqtesto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDataBase extends SQLiteOpenHelper {
	/**
	 * Spliced between column names, this supplies both the type and the comma separator for the
	 * integer columns of Ranks.
	 */
	static final String dTYPE = " INTEGER, ";
	// Database Name
	static final String dbName = "BKIQTest.db";
	// Number of Rows per table
	static final int numRow = 5;

	// Table Name
	static final String tableProfs = "Profiles";
	static final String tableRanks = "Ranks";
	static final String tableThymes = "Thymes";

	// Table Column Name for "Profiles" table
	static final String profsID = "profID";
	static final String profsName = "profName";
	static final String profsActive = "profActive";

	// Table Column Name for "Ranks" table
	static final String ranksID = "rankID";
	static final String ranksBadge = "rankBadge";
	static final String ranksScore = "rankScore";
	static final String ranksCorrect = "rankCorrect";
	static final String ranksIncorrect = "rankIncorrect";
	static final String ranksSpeed = "rankSpeed";
	static final String ranksName = "rankName";
	static final String ranksReg = "rankRegistry";

	// Table Column Name for "Thymes" table
	static final String thymesID = "thymeID";
	static final String thymesThyme = "thymeThyme";
	static final String thymesSpeed = "thymeSpeed";
	static final String thymesName = "thymeName";
	static final String thymesReg = "thymeRegistry";

	// Class HighDataContainer
	static HighDataContainer classHighScoreArray[] = new HighDataContainer[numRow];
	/**
	 * Shared by every instance: each getArray call overwrites these same arrays and returns them,
	 * so references taken earlier see the new contents.
	 */
	static HighDataContainer classHighThymeArray[] = new HighDataContainer[numRow];

	public MyDataBase(Context context) {
		// Schema version 1; raising it makes the helper run onUpgrade, which wipes all tables.
		super(context, dbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Create Tables
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableProfs + " (" + profsID + " INTEGER PRIMARY KEY, " + profsName + " TEXT, " + profsActive + " INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableRanks + " (" + ranksID + " INTEGER PRIMARY KEY, " + ranksBadge + dTYPE + ranksScore + dTYPE + ranksCorrect + dTYPE + ranksIncorrect + dTYPE
				+ ranksSpeed + " TEXT, " + ranksName + " TEXT, " + ranksReg + " INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableThymes + " (" + thymesID + " INTEGER PRIMARY KEY, " + thymesThyme + " INTEGER, " + thymesSpeed + " TEXT, " + thymesName + " TEXT, "
				+ thymesReg + " INTEGER)");

		// Insert Empty Row for all Columns and Tables
		ContentValues cv = new ContentValues();
		for (int i = 0; i < numRow; i++) {
			cv.put(profsID, i + 1);
			cv.put(profsName, "Guest" + (i + 1));
			// Profile 1 starts active, because profActive 0 means active and every other profile
			// gets 1.
			if (i == 0) {
				cv.put(profsActive, 0);
			} else {
				cv.put(profsActive, 1);
			}
			db.insert(tableProfs, null, cv);
			cv.clear();

			cv.put(ranksID, i + 1);
			cv.put(ranksBadge, 0);
			cv.put(ranksScore, 0);
			cv.put(ranksCorrect, 0);
			cv.put(ranksIncorrect, 0);
			cv.put(ranksSpeed, "0.00 /s");
			cv.put(ranksName, "Guest");
			// Registry numbers 1 to 5 order rows with equal values; later entries get higher
			// numbers and rank below older ties.
			cv.put(ranksReg, i + 1);
			db.insert(tableRanks, null, cv);
			cv.clear();

			cv.put(thymesID, i + 1);
			cv.put(thymesThyme, 0);
			cv.put(thymesSpeed, "0.00 /s");
			cv.put(thymesName, "Guest");
			cv.put(thymesReg, i + 1);
			db.insert(tableThymes, null, cv);
			cv.clear();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop Old Tables
		db.execSQL("DROP TABLE IF EXISTS " + tableProfs);
		db.execSQL("DROP TABLE IF EXISTS " + tableRanks);
		db.execSQL("DROP TABLE IF EXISTS " + tableThymes);
		// Dropping and recreating resets all names and results to the seeded guest rows.
		onCreate(db);
	}

	// Queries //
	public int entryScore(int pBadge, int pScore, int pCorrect, int pIncorrect, String pSpeed, String pName) {
		// Starts at numRow so the countdown below ends at a 1-based rank; an entry that does not
		// qualify returns numRow + 1, which is 6.
		int scoreRank = numRow;
		SQLiteDatabase myDB = getWritableDatabase();
		Cursor pointerA = myDB.rawQuery("SELECT MIN(" + ranksScore + ") FROM " + tableRanks, null);
		pointerA.moveToFirst();

		int loScore = pointerA.getInt(0);
		if (pScore >= loScore) {
			pointerA.close();
			// Among rows sharing the lowest score, the one to replace has the fewest correct
			// answers, then the most incorrect, then the newest registry.
			pointerA = myDB.rawQuery("SELECT " + ranksID + ", " + ranksCorrect + ", " + ranksIncorrect + " FROM " + tableRanks + " WHERE " + ranksScore + "=?  ORDER BY " + ranksCorrect + " ASC, "
					+ ranksIncorrect + " DESC, " + ranksReg + " DESC LIMIT 1", new String[] { String.valueOf(loScore) });
			pointerA.moveToFirst();

			int loID = pointerA.getInt(0);
			int loCorrect = pointerA.getInt(1);
			int loIncorrect = pointerA.getInt(2);

			// The new result must strictly beat that row: a higher score, or more correct on an
			// equal score, or fewer incorrect when both are equal; a full tie keeps the old row.
			if (pScore > loScore || (pScore == loScore && pCorrect > loCorrect) || (pScore == loScore && pCorrect == loCorrect && pIncorrect < loIncorrect)) {
				myDB.delete(tableRanks, ranksID + "=?", new String[] { String.valueOf(loID) });
				pointerA.close();
				// This is read after the delete, so the maximum comes from the four remaining
				// rows; in a fresh table, replacing row 5 gives numReg 4 and a new registry of 5.
				pointerA = myDB.rawQuery("SELECT " + ranksReg + " FROM " + tableRanks + " ORDER BY " + ranksReg + " DESC LIMIT 1", null);
				pointerA.moveToFirst();
				int numReg = pointerA.getInt(pointerA.getColumnIndex(ranksReg));

				ContentValues cv = new ContentValues();
				cv.put(ranksID, loID);
				cv.put(ranksBadge, pBadge);
				cv.put(ranksScore, pScore);
				cv.put(ranksCorrect, pCorrect);
				cv.put(ranksIncorrect, pIncorrect);
				cv.put(ranksSpeed, pSpeed);
				cv.put(ranksName, pName);
				cv.put(ranksReg, numReg + 1);
				myDB.insert(tableRanks, null, cv);

				pointerA.close();
				pointerA = myDB.rawQuery("SELECT " + ranksID + " FROM " + tableRanks + " ORDER BY " + ranksScore + " ASC, " + ranksCorrect + " ASC, " + ranksIncorrect + " DESC, " + ranksReg
						+ " DESC", null);
				pointerA.moveToFirst();
				// Rows come worst first and each step lowers the count. If the new row is worst,
				// the loop stops after one step and returns rank 5; if it is best, the loop runs
				// five times and returns rank 1.
				do {
					--scoreRank;
				} while (pointerA.getInt(0) != loID && pointerA.moveToNext());
			}
		}
		if (pointerA != null && !pointerA.isClosed())
			pointerA.close();
		return scoreRank + 1;
	}

	public int entryThyme(int pThyme, String pSpeed, String pName) {
		int thymeRank = numRow;
		SQLiteDatabase myDB = getWritableDatabase();
		Cursor pointerA = myDB.rawQuery("SELECT MIN(" + thymesThyme + ") FROM " + tableThymes, null);
		pointerA.moveToFirst();

		int loThyme = pointerA.getInt(0);
		// Only a strictly higher time qualifies; a time equal to the minimum returns numRow + 1.
		if (pThyme > loThyme) {
			pointerA.close();
			// Among ties at the lowest time, the newest registry is replaced first, so older equal
			// times stay.
			pointerA = myDB.rawQuery("SELECT " + thymesID + " FROM " + tableThymes + " ORDER BY " + thymesThyme + " ASC, " + thymesReg + " DESC LIMIT 1", null);
			pointerA.moveToFirst();
			int loID = pointerA.getInt(0);

			myDB.delete(tableThymes, thymesID + "=?", new String[] { String.valueOf(loID) });
			pointerA.close();
			pointerA = myDB.rawQuery("SELECT " + thymesReg + " FROM " + tableThymes + " ORDER BY " + thymesReg + " DESC LIMIT 1", null);
			pointerA.moveToFirst();
			int numReg = pointerA.getInt(0);

			ContentValues cv = new ContentValues();
			cv.put(thymesID, loID);
			cv.put(thymesThyme, pThyme);
			cv.put(thymesSpeed, pSpeed);
			cv.put(thymesName, pName);
			cv.put(thymesReg, numReg + 1);
			myDB.insert(tableThymes, null, cv);

			pointerA.close();
			pointerA = myDB.rawQuery("SELECT " + thymesID + " FROM " + tableThymes + " ORDER BY " + thymesThyme + " ASC, " + thymesReg + " DESC", null);
			pointerA.moveToFirst();
			do {
				--thymeRank;
			} while (pointerA.getInt(0) != loID && pointerA.moveToNext());
		}
		if (pointerA != null && !pointerA.isClosed())
			pointerA.close();
		return thymeRank + 1;
	}

	public HighDataContainer[] getArrayScore() {
		SQLiteDatabase myDB = getWritableDatabase();
		Cursor pointerA = myDB.rawQuery("SELECT " + ranksBadge + ", " + ranksScore + ", " + ranksCorrect + ", " + ranksIncorrect + ", " + ranksSpeed + ", " + ranksName + " FROM " + tableRanks
				+ " ORDER BY " + ranksScore + " DESC, " + ranksCorrect + " DESC, " + ranksIncorrect + " ASC, " + ranksReg + " ASC", null);
		pointerA.moveToFirst();

		int numList = 0;
		// Expects between one and numRow rows, which the seeding and the delete-then-insert
		// updates maintain; an empty cursor would fail at the first read.
		do {
			classHighScoreArray[numList] = new HighDataContainer(pointerA.getInt(0), pointerA.getInt(1), pointerA.getInt(2), pointerA.getInt(3), pointerA.getString(4), pointerA.getString(5));
			++numList;
		} while (pointerA.moveToNext());
		if (pointerA != null && !pointerA.isClosed())
			pointerA.close();
		return classHighScoreArray;
	}

	public HighDataContainer[] getArrayThyme() {
		SQLiteDatabase myDB = getWritableDatabase();
		// Highest time first, with the older registry first on ties.
		Cursor pointerA = myDB.rawQuery("SELECT " + thymesThyme + ", " + thymesSpeed + ", " + thymesName + " FROM " + tableThymes + " ORDER BY " + thymesThyme + " DESC, " + thymesReg + " ASC",
				null);
		pointerA.moveToFirst();

		int numList = 0;
		do {
			classHighThymeArray[numList] = new HighDataContainer(pointerA.getInt(0), pointerA.getString(1), pointerA.getString(2));
			++numList;
		} while (pointerA.moveToNext());
		if (pointerA != null && !pointerA.isClosed())
			pointerA.close();
		return classHighThymeArray;
	}

	public void registerActiveUser(int pNew, int pOld) {
		SQLiteDatabase myDB = getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put(profsActive, 1);
		// Both arguments are zero-based indices, turned into a profID by adding one. The old
		// profile is cleared before the new one is set, so passing the same index for both leaves
		// it active.
		myDB.update(tableProfs, cv, profsID + " = " + (pOld + 1), null);
		cv.put(profsActive, 0);
		myDB.update(tableProfs, cv, profsID + " = " + (pNew + 1), null);
	}

	public int getActiveUser() {
		SQLiteDatabase myDB = getWritableDatabase();
		Cursor pointerA = myDB.rawQuery("SELECT " + profsID + " FROM " + tableProfs + " WHERE " + profsActive + " = 0", null);
		pointerA.moveToFirst();

		int activeUserID = pointerA.getInt(0);
		if (pointerA != null && !pointerA.isClosed())
			pointerA.close();
		// Converts the 1-based profID into the zero-based index that the other profile methods
		// take.
		return activeUserID - 1;
	}

	public String[] getArrayUserNames(int pNumUser) {
		String[] arrayUsers = new String[pNumUser];
		SQLiteDatabase myDB = getWritableDatabase();
		Cursor pointerA = myDB.rawQuery("SELECT " + profsName + " FROM " + tableProfs + " ORDER BY " + profsID + " ASC", null);

		pointerA.moveToFirst();
		// Reads pNumUser names in profID order, so index i holds the name of profID i + 1.
		for (int i = 0; i < pNumUser; ++i) {
			arrayUsers[i] = pointerA.getString(0);
			pointerA.moveToNext();
		}
		if (pointerA != null && !pointerA.isClosed())
			pointerA.close();
		return arrayUsers;
	}

	public void updateProfile(String pName, int pID) {
		SQLiteDatabase myDB = getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put(profsName, pName);
		// pID is zero-based, so pID 0 renames profile 1.
		myDB.update(tableProfs, cv, profsID + " = " + (pID + 1), null);
	}
}
