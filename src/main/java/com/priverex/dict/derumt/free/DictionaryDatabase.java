/*
 * Wraps two SQLite files found in the directory stored under the "dbpath" key of the default
 * shared preferences: a read-only dictionary database and a read-write database holding favorites,
 * history and a saved navigation state. The data methods open both connections lazily through
 * openDatabases, which also probes the schema and creates the state table. The schema flags then
 * decide which column lists the later queries and inserts use. Word and structure searches turn
 * each search token into a prefix range on an indexed word table and join the hits back to
 * entries. Results are returned as raw cursors that the caller must close.
 */
package com.priverex.dict.derumt.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

public class DictionaryDatabase extends SQLiteOpenHelper {
	/**
	 * Read-write connection to fav.db, holding the favorites, history and state tables.
	 */
	public SQLiteDatabase favDb;
	/**
	 * Read-only connection to dict.db, used by every dictionary and structure query.
	 */
	private SQLiteDatabase readDb;
	Context context;
	/**
	 * True only after both connections opened and the schema was probed; refreshOpenState
	 * recomputes it from the live connections.
	 */
	private boolean opened = false;
	Boolean wordsIndexed = false;
	Boolean hasIdColumn = false;
	Boolean favHasParentColumn = false;

	// class constructor
	public DictionaryDatabase(Context context) {
		// constructing base class
		super(context, "dict.db", null, 1);
		// Kept so openDatabases can read the database directory from the default shared
		// preferences.
		this.context = context;
	}

	// called when database is being created for the first time
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	// called when database has to be upgraded
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// create service tables
	private void createTables() {
		if (!opened)
			if (!openDatabases())
				return;

		// IF NOT EXISTS leaves an existing table and its rows untouched, so running this on every
		// open keeps the saved state.
		favDb.execSQL(
				"CREATE TABLE IF NOT EXISTS state (_id INTEGER PRIMARY KEY, level INTEGER, mode INTEGER, id INTEGER, name TEXT, url TEXT, articleid INTEGER, articlename TEXT, articlefullscreen INTEGER, scrollpos INTEGER);",
				new Object[] {});
		// Index on level, the column that the state UPDATE and DELETE statements filter on.
		favDb.execSQL("CREATE INDEX IF NOT EXISTS statelvl ON state(level);",
				new Object[] {});
	}

	// detect advanced database features
	private void detectSchema() {
		// wordsIndexed becomes true exactly when sqlite_master lists an object named wordsindex.
		Cursor c = readDb
				.rawQuery(
						"SELECT name FROM sqlite_master WHERE name='wordsindex';",
						null);
		if (c != null) {
			wordsIndexed = c.moveToFirst();
			c.close();
		}

		// Reset before scanning so a reopen onto a different file does not keep the previous
		// answer.
		hasIdColumn = false;
		c = readDb.rawQuery("PRAGMA table_info(dictionary);", null);
		if (c != null) {
			if (c.moveToFirst()) {
				int i = c.getColumnIndex("name");
				do {
					if (c.getString(i).equals("id"))
						hasIdColumn = true;
				} while (c.moveToNext());
			}
			c.close();
		}

		favHasParentColumn = false;
		// The same column scan on favorites; finding parentid makes addFavorite and addHistory
		// write parentid instead of direction.
		c = favDb.rawQuery("PRAGMA table_info(favorites);", null);
		if (c != null) {
			if (c.moveToFirst()) {
				int i = c.getColumnIndex("name");
				do {
					if (c.getString(i).equals("parentid"))
						favHasParentColumn = true;
				} while (c.moveToNext());
			}
			c.close();
		}

	}

	// save open article in saved state
	public void saveArticle(Integer level, Integer artId,
			String artName, Boolean fullscreen) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return;

		// Stored as an integer, 1 for fullscreen and 0 otherwise.
		int fs = 0;
		if (fullscreen.equals(true))
			fs = 1;
		// Changes only the row for this level, which saveState creates; if saveState has not
		// inserted that level, no row is updated.
		favDb.execSQL(
				"UPDATE state SET articleid = ?, articlename = ?, articlefullscreen = ? WHERE level = ?",
				new Object[] { artId.toString(), artName, fs,
						level.toString() });
	}

	// save scroll position in saved state
	public void saveScrollPos(Integer level, Integer scrollPos) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return;

		// Like saveArticle, this touches only an existing row for the given level.
		favDb.execSQL("UPDATE state SET scrollpos = ? WHERE level = ?",
				new Object[] { scrollPos.toString(), level.toString() });
	}

	// save current navigational state
	public void saveState(Integer level, Integer mode,
			Integer newid, String newname, String newurl) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return;

		// delete levels not needed
		favDb.execSQL("DELETE FROM state WHERE level >= ?",
				new Object[] { level.toString() });
		// insert this state
		favDb.execSQL(
				"INSERT INTO state (level, mode, id, name, url, articleid, articlename, articlefullscreen, scrollpos) VALUES (?, ?, ?, ?, ?, -1, \"\", 0, 0)",
				new Object[] { level.toString(), mode.toString(),
						newid.toString(), newname, newurl });
	}

	// get definition entry
	public Cursor getDictionaryEntry(Integer entryid,
			MyApplication app) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return null;

		try {
			Cursor cur = null;
			// Chooses the column list: with an id column it adds parentid, id and editiondt; a
			// reference app gets parentid; otherwise the fifth column is direction.
			if (hasIdColumn) {
				cur = readDb
						.rawQuery(
								"SELECT _id, word, caseword, descrblob, parentid, id, editiondt FROM dictionary WHERE _id = ? LIMIT 1",
								new String[] { entryid.toString() });
			} else if (app.isReference) {
				cur = readDb
						.rawQuery(
								"SELECT _id, word, caseword, descrblob, parentid FROM dictionary WHERE _id = ? LIMIT 1",
								new String[] { entryid.toString() });
			} else {
				cur = readDb
						.rawQuery(
								"SELECT _id, word, caseword, descrblob, direction FROM dictionary WHERE _id = ? LIMIT 1",
								new String[] { entryid.toString() });
			}
			return cur;
		} catch (Exception e) {
			// Any query error is reported to the caller as a null cursor, the same result as a
			// failed open.
			return null;
		}
	}

	// search definition entries in dictionary
	public Cursor searchWords(String searchStr, Integer parentid,
			Boolean noparent) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return null;

		// supersearch?
		if (parentid > 100000000)
			parentid = parentid - 100000000;

		// After the offset above, for example 100000042 becomes 42. The parent filter is only
		// added when noparent is false, the id column exists and the parent is positive.
		String parentQueryStr = "";
		if (noparent == false && hasIdColumn && parentid > 0)
			parentQueryStr = "AND (dictionary.parentid = ".concat(
					parentid.toString()).concat(") ");

		// Tokens are split on spaces only, so tabs or other punctuation stay inside a token until
		// the filter below.
		StringTokenizer st = new StringTokenizer(searchStr, " ");
		StringBuilder query1 = new StringBuilder(500);
		StringBuilder query2 = new StringBuilder(500);
		ArrayList<String> words = new ArrayList<String>();
		String w;
		while (st.hasMoreTokens()) {
			StringBuilder sbw = new StringBuilder(100);
			String t = st.nextToken();
			for (int i = 0; i < t.length(); i++) {
				char ch = t.charAt(i);
				// Keeps letters, digits, hyphens and apostrophes, lowercased, so "Haus," becomes
				// "haus".
				if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '-' || ch == '\'') // apostrophe!
					sbw.append(Character.toString(ch).toLowerCase());
			}
			w = sbw.toString();
			
			// Tokens made only of dropped characters are skipped, so they add neither query level
			// nor parameters.
			if (!w.equals("") && w.length() >= 1) {
				words.add(sbw.toString());
				sbw.append(Character.MAX_VALUE);
				words.add(sbw.toString());
				// parentid is exposed as an extra output column only when noparent is false and
				// there is no id column.
				if (noparent == true || hasIdColumn) {
					query1.append("SELECT DISTINCT dictionary._id AS _id, dictionary.caseword AS caseword, dictionary.word AS word FROM (");
				} else {
					query1.append("SELECT DISTINCT dictionary._id AS _id, dictionary.caseword AS caseword, dictionary.word AS word, dictionary.parentid AS parentid FROM (");
				}
				// Each token wraps the previous result in another SELECT: with tokens a and b the
				// SQL is S S dictionary C(a) C(b). The inner level filters by a and the outer by
				// b, so an entry must match every token. The parameter order a, a+U+FFFF, b,
				// b+U+FFFF follows the order of the placeholders. Each level keeps at most 100
				// rows, and each token looks at no more than 100 words.
				query2.append(") AS dictionary, wordsindex, (SELECT * FROM words WHERE ((words.word >= ?) AND (words.word < ?)) LIMIT 100) AS words WHERE (words._id = wordsindex.wordid) AND (dictionary._id = wordsindex.articleid) "
						+ parentQueryStr
						+ "ORDER BY dictionary.word ASC LIMIT 100");
			}
		}
		String querySQL = query1.toString().concat("dictionary")
				.concat(query2.toString());
		// If no token survived filtering, no query runs and null is returned.
		if (!query1.toString().equals("")) {
			String[] sqlParams = words.toArray(new String[words.size()]);
			return readDb.rawQuery(querySQL, sqlParams);
		} else
			return null;

	}

	// get words falling into some node (used for browsing)
	public Cursor getWordsByParent(Integer parentid) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return null;

		// supersearch?
		if (parentid > 100000000)
			parentid = parentid - 100000000;

		// Parent 0 stands for the root: the first structure row whose parentid is 0 is looked up,
		// and the entries under it are listed.
		if (parentid.equals(0)) {
			Cursor c = readDb.rawQuery(
					"SELECT _id FROM structure WHERE parentid=0 LIMIT 1", null);
			c.moveToFirst();
			int i = c.getColumnIndex("_id");
			int zeroid = c.getInt(i);
			c.close();
			return readDb
					.rawQuery(
							"SELECT * FROM dictionary WHERE parentid = ? ORDER BY ordernum, word ASC LIMIT 150",
							new String[] { Integer.toString(zeroid) });
		} else {
			// At most 150 entries, ordered by ordernum and then by word.
			return readDb
					.rawQuery(
							"SELECT * FROM dictionary WHERE parentid = ? ORDER BY ordernum, word ASC LIMIT 150",
							new String[] { parentid.toString() });
		}
	}

	// get children of some node (used for browsing)
	public Cursor getStructureByParent(Integer parentid) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return null;

		// supersearch?
		if (parentid > 100000000)
			parentid = parentid - 100000000;

		// Parent 0 is mapped to getRootId, which yields -1 when no root row exists, so the query
		// then asks for children of -1.
		if (parentid.equals(0)) {
			Integer rootid = getRootId();

			return readDb
					.rawQuery(
							"SELECT * FROM structure WHERE parentid=? ORDER BY ordernum, name ASC LIMIT 150",
							new String[] { rootid.toString() });
		} else {
			return readDb
					.rawQuery(
							"SELECT * FROM structure WHERE parentid=? ORDER BY ordernum, name ASC LIMIT 150",
							new String[] { parentid.toString() });
		}
	}

	// search structure nodes by search string
	public Cursor searchStructure(String searchStr) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return null;

		StringTokenizer st = new StringTokenizer(searchStr, " ");
		StringBuilder query1 = new StringBuilder(500);
		StringBuilder query2 = new StringBuilder(500);
		ArrayList<String> words = new ArrayList<String>();
		String w;
		while (st.hasMoreTokens()) {
			StringBuilder sbw = new StringBuilder(100);
			String t = st.nextToken();
			for (int i = 0; i < t.length(); i++) {
				char ch = t.charAt(i);
				if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '-' || ch == '\'') // apostrophe!
					sbw.append(Character.toString(ch).toLowerCase());
			}
			w = sbw.toString();

			// Unlike searchWords, single-character tokens are dropped here, because more than one
			// character is required.
			if (!w.equals("") && w.length() > 1) {
				words.add(sbw.toString());
				sbw.append(Character.MAX_VALUE);
				words.add(sbw.toString());
				query1.append("SELECT DISTINCT structure._id AS _id, structure.casename AS casename, structure.name AS name, structure.ordernum AS ordernum FROM (");
				// Uses the same nesting as searchWords, over structwords and structwordsindex.
				// Each token adds one level, so the results are nodes matching all tokens, ordered
				// by name.
				query2.append(") AS structure, structwordsindex, (SELECT * FROM structwords WHERE ((structwords.word >= ?) AND (structwords.word < ?)) LIMIT 100) AS structwords WHERE (structure._id = structwordsindex.structid) AND (structwords._id = structwordsindex.wordid) ORDER BY structure.name ASC LIMIT 100");
			}
		}
		String querySQL = query1.toString().concat("structure")
				.concat(query2.toString());
		if (!query1.toString().equals("")) {
			String[] sqlParams = words.toArray(new String[words.size()]);
			return readDb.rawQuery(querySQL, sqlParams);
		} else
			return null;
	}

	// get structure node
	public Cursor getStructureNode(Integer nodeid) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return null;

		// supersearch?
		if (nodeid > 100000000)
			nodeid = nodeid - 100000000;

		// The extra id and editiondt columns are chosen by the flag detected on the dictionary
		// table, not on structure.
		if (hasIdColumn) {
			return readDb
					.rawQuery(
							"SELECT _id, parentid, casename, name, id, editiondt FROM structure WHERE (structure._id = ?) LIMIT 1",
							new String[] { nodeid.toString() });
		} else {
			return readDb
					.rawQuery(
							"SELECT _id, parentid, casename, name FROM structure WHERE (structure._id = ?) LIMIT 1",
							new String[] { nodeid.toString() });
		}
	}

	// for using in structure browser
	// direction - dictionary direction, 0 for no filtering
	public Cursor browseWords(String word, Integer direction) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return null;

		// Lowercased with the device locale, to match the lowercase word column used by the prefix
		// range.
		word = word.toLowerCase(Locale.getDefault());

		Cursor cur;
		// Direction 0 means no filter: up to 150 entries whose word starts with the given text.
		if (direction.equals(0)) {
			cur = readDb
					.rawQuery(
							"SELECT dictionary._id, dictionary.caseword FROM dictionary WHERE (dictionary.word >= ?) AND (dictionary.word < ?) ORDER BY dictionary.word LIMIT 150",
							new String[] { word,
									word.concat(Character.toString(Character.MAX_VALUE)) });
		} else {
			// With a direction, the inner query first takes at most 10000 prefix matches, then
			// keeps those with that direction, returning up to 150.
			cur = readDb
					.rawQuery(
							"SELECT dictionary._id, dictionary.caseword FROM (SELECT dictionary._id, dictionary.word, dictionary.caseword, dictionary.direction FROM dictionary WHERE (dictionary.word >= ?) AND (dictionary.word < ?) LIMIT 10000) AS dictionary WHERE (dictionary.direction = ?) ORDER BY dictionary.word LIMIT 150",
							new String[] { word,
									word.concat(Character.toString(Character.MAX_VALUE)), direction.toString() });
		}
		return cur;
	}

	// get root id
	public Integer getRootId() {
		// open databases
		if (!opened)
			if (!openDatabases())
				return -1;

		// Stays -1 when no structure row has parentid 0, or when opening fails earlier.
		Integer rootid = -1;
		Cursor c = readDb.rawQuery(
				"SELECT _id FROM structure WHERE parentid=0 LIMIT 1", null);
		if (c.moveToFirst()) {
			int i = c.getColumnIndex("_id");
			rootid = c.getInt(i);
		}
		c.close();
		return rootid;
	}

	// search dictionary for word ID
	public Cursor findIdByWord(String word) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return null;

		try {
			// Exact match against the stored word column; no lowercasing is done here.
			return readDb
					.rawQuery(
							"SELECT _id FROM dictionary WHERE word = ? LIMIT 1",
							new String[] { word });

		} catch (Exception e) {
			return null;
		}
	}

	// check if databases are open
	public boolean refreshOpenState() {
		// Lets callers notice connections closed elsewhere, so the next data call reopens them.
		opened = !(readDb == null || favDb == null || !readDb.isOpen() || !favDb
				.isOpen());
		return opened;
	}

	// attempts to open all database connections
	public boolean openDatabases() {
		// Does nothing when already open and just reports true.
		if (!opened) {
			try {
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(context);
				String dbPath = sp.getString("dbpath", "");
				// fav.db is opened first; if either open or the schema probe throws, the catch
				// closes whatever did open.
				favDb = SQLiteDatabase.openDatabase(dbPath + "/fav.db", null, SQLiteDatabase.OPEN_READWRITE);
				readDb = SQLiteDatabase.openDatabase(dbPath + "/dict.db", null,
						SQLiteDatabase.OPEN_READONLY);

				// detect advanced database features
				detectSchema();

				// Set before createTables, because createTables checks the flag and would
				// otherwise call back into openDatabases.
				opened = true;
				createTables();
			} catch (Exception e) {
				close();
				opened = false;
			}
		}
		return opened;
	}

	// erase favorites contents
	public void clearFavorites() {
		// open databases
		if (!opened)
			if (!openDatabases())
				return;

		favDb.execSQL("DELETE FROM favorites", new Object[] {});
		// VACUUM rebuilds the database file to give back the pages freed by the delete.
		favDb.execSQL("VACUUM", new Object[] {});
	}

	// erase history contents
	public void clearHistory() {
		// open databases
		if (!opened)
			if (!openDatabases())
				return;

		favDb.execSQL("DELETE FROM history", new Object[] {});
		favDb.execSQL("VACUUM", new Object[] {});
	}

	// close databases
	@Override
	synchronized public void close() {
		// Closing errors are swallowed, and opened is cleared, so the next data call tries to open
		// again.
		try {
			if (readDb != null)
				readDb.close();
			if (favDb != null)
				favDb.close();
			opened = false;
			// Also lets the base helper close any connection it opened itself.
			super.close();
		} catch (Exception e) {
		}
	}

	// get favorites
	public Cursor getFavorites() {
		// open databases
		if (!opened)
			if (!openDatabases())
				return null;

		// Alphabetical, capped at 600 rows.
		return favDb.rawQuery("SELECT * FROM favorites ORDER BY word ASC LIMIT 600",
				null);
	}

	// get history
	public Cursor getHistory() {
		// open databases
		if (!opened)
			if (!openDatabases())
				return null;

		// Most recently updated first, capped at 600 rows.
		return favDb.rawQuery(
				"SELECT * FROM history ORDER BY updatetime DESC LIMIT 600", null);
	}

	// check if a fav entry exists with some word id
	public Boolean isFavorite(Integer entry_id) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return false;

		// Favorites are keyed by dict_id, the dictionary entry id.
		Cursor favcur = favDb.rawQuery(
				"SELECT _id FROM favorites WHERE dict_id = ? LIMIT 1",
				new String[] { entry_id.toString() });
		boolean found = favcur.moveToFirst();
		favcur.close();
		if (found)
			return true;
		else
			return false;
	}

	// remove favorite entry with some word id
	public void removeFavorite(Integer entry_id) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return;

		favDb.execSQL("DELETE FROM favorites WHERE dict_id = ?",
				new String[] { entry_id.toString() });
	}

	// add favorites entry
	public void addFavorite(DefinitionItem di) {
		// open databases
		if (!opened)
			if (!openDatabases())
				return;

		String word = di.word;
		String caseword = di.caseWord;
		Integer parentid = di.parentId;
		Integer entry_id = di.entryId;

		// Works as an upsert: an existing favorite with this dict_id only gets its updatetime
		// refreshed, otherwise a new row is inserted.
		Cursor favcur = favDb.rawQuery(
				"SELECT _id FROM favorites WHERE dict_id = ? LIMIT 1",
				new String[] { entry_id.toString() });
		long now = System.currentTimeMillis();
		if (favcur.moveToFirst()) {
			int fi = favcur.getColumnIndex("_id");
			int i = favcur.getInt(fi);
			favDb.execSQL("UPDATE favorites SET updatetime=? WHERE _id=?",
					new Object[] { now, i });
		} else {
			// When fav.db has no parentid column, the same parentId value goes into the direction
			// column.
			if (favHasParentColumn) {
				favDb.execSQL(
						"INSERT INTO favorites (word, caseword, parentid, dict_id, updatetime) VALUES (?, ?, ?, ?, ?)",
						new Object[] { word, caseword, parentid, entry_id,
								now });
			} else {
				favDb.execSQL(
						"INSERT INTO favorites (word, caseword, direction, dict_id, updatetime) VALUES (?, ?, ?, ?, ?)",
						new Object[] { word, caseword, parentid, entry_id,
								now });
			}
		}
		favcur.close();
	}

	// add history entry
	public void addHistory(DefinitionItem di, MyApplication app) {
		String word = di.word;
		String caseword = di.caseWord;
		Integer parentid = di.parentId;
		Integer entry_id = di.entryId;

		if (!opened)
			if (!openDatabases())
				return;

		// Used only to test whether a row exists; the ORDER BY just picks which row is read.
		Cursor favcur = favDb
				.rawQuery(
						"SELECT _id FROM history WHERE dict_id = ? ORDER BY caseword LIMIT 1",
						new String[] { entry_id.toString() });
		long now = System.currentTimeMillis();
		if (favcur.moveToFirst()) {
			// Unlike addFavorite, this refreshes every history row with this dict_id, not just one
			// _id.
			favDb.execSQL(
					"UPDATE history SET updatetime = ? WHERE dict_id = ?",
					new Object[] {now, entry_id});
		} else {
			// The same parentid/direction column choice as addFavorite, driven by the favorites
			// schema probe.
			if (favHasParentColumn) {
				favDb.execSQL(
						"INSERT INTO history (word, caseword, parentid, dict_id, updatetime) VALUES (?, ?, ?, ?, ?)",
						new Object[] { word, caseword, parentid, entry_id,
								now });
			} else {
				favDb.execSQL(
						"INSERT INTO history (word, caseword, direction, dict_id, updatetime) VALUES (?, ?, ?, ?, ?)",
						new Object[] { word, caseword, parentid, entry_id,
								now });
			}
		}
		favcur.close();
	}

}
