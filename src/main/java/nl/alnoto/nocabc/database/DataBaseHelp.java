package nl.alnoto.nocabc.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import nl.alnoto.nocabc.diagnose.NocDiagnoseitem;
import nl.alnoto.nocabc.interventie.NocInterveneitem;

/**
 * Wraps a prebuilt SQLite file shipped in the assets folder. Version is fixed at 1 and
 * onCreate/onUpgrade are empty, so the schema comes only from the asset file.
 */
public class DataBaseHelp extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	private static String DB_PATH = "data/data/com.mds.apps.noc/databases/data/";

	private static String DB_NAME = "Noc.sqlite";

	public static final String TABLE_DIAGNOSE = "DIA_TABLE";
	public static final String TABLE_RESULTAAT = "RES_TABLE";

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelp(Context context) {

		super(context, DB_NAME, null, 1);

		// DB_PATH is static, so every construction overwrites it for all instances with the folder
		// of the file this helper opens, where copyDataBase puts the asset.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		System.out.println("DATABASE === " + DB_PATH);

		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// The asset is copied only when no file exists at getDatabasePath(DB_NAME). A changed
		// asset is never copied over an existing file.
		File dbFile = myContext.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			System.out.println("DATABASE YES=== ");
		} else {
			System.out.println("DATABASE NO=== ");

			// Opening the helper once makes the platform create the database directory and file
			// before the copy writes there.
			getReadableDatabase();

			try {
				copyDataBase();
			} catch (IOException e) {
				// The IOException becomes an unchecked Error, so the declared throws IOException
				// never reports a failed copy. The empty file is removed, so the next call copies
				// again.
				myContext.deleteDatabase(DB_NAME);
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		// Any SQLiteException counts as "absent". The database is opened only to probe and is
		// closed at once.
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("DATABASE ************ " + DB_PATH);
		} catch (SQLiteException e) {
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// Reads up to 1024 bytes per pass until read returns -1. For example, a 3000-byte asset
		// copies as 1024, 1024, then 952.
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		// Opens read-only. The handle is kept in myDataBase and released in close().
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);

	}

	@Override
	public synchronized void close() {

		// myDataBase is null unless openDataBase was called first.
		if (myDataBase != null)
			myDataBase.close();

		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Columns are read by position, so DIA_TABLE must hold serial, name, sub heading, description
	 * and detail description in that order. An empty table gives an empty list.
	 */
	public ArrayList<NocDiagnoseitem> getAllNICDiagnoseItems() {
		ArrayList<NocDiagnoseitem> mData = new ArrayList<NocDiagnoseitem>();

		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_DIAGNOSE;

		// This is the helper's own database at getDatabasePath, not the handle kept in myDataBase.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				NocDiagnoseitem item = new NocDiagnoseitem();

				item.setWordSerialNo(cursor.getLong(0));
				item.setdiagnoseName(cursor.getString(1));
				item.setdiagnoseSubHeading(cursor.getString(2));
				item.setdiagnoseDesc(cursor.getString(3));
				item.setdiagnoseDetailDesc(cursor.getString(4));

				mData.add(item);

			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();

		return mData;
	}

	/**
	 * sqlQuery runs as given and only its first row is used. It must return at least one row, or
	 * getLong(0) throws with the cursor before the first row.
	 */
	public NocDiagnoseitem getNICDiagnoseItems(String sqlQuery) {


		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(sqlQuery, null);
		cursor.moveToFirst();

		NocDiagnoseitem item = new NocDiagnoseitem();

		item.setWordSerialNo(cursor.getLong(0));
		item.setdiagnoseName(cursor.getString(1));
		item.setdiagnoseSubHeading(cursor.getString(2));
		item.setdiagnoseDesc(cursor.getString(3));
		item.setdiagnoseDetailDesc(cursor.getString(4));

		// closing connection
		cursor.close();
		db.close();

		return item;
	}

	/**
	 * RES_TABLE is read by position: 12 columns, starting with serial and ending with the
	 * literature description.
	 */
	public ArrayList<NocInterveneitem> getAllNICInterveneItems() {
		ArrayList<NocInterveneitem> mData = new ArrayList<NocInterveneitem>();

		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_RESULTAAT;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				NocInterveneitem item = new NocInterveneitem();

				item.setWordSerialNo(cursor.getLong(0));
				item.setInterventieId(cursor.getString(1));
				item.setInterventielblId(cursor.getString(2));
				item.setInterventieName(cursor.getString(3));
				item.setInterventieHeading(cursor.getString(4));
				item.setInterventieSubHeading(cursor.getString(5));
				item.setInterventieDesc(cursor.getString(6));
				item.setInterventieDetailDesc(cursor.getString(7));
				item.setInterventieSpecifier(cursor.getString(8));
				item.setInterventieEdition(cursor.getString(9));
				item.setInterventieImgDesc(cursor.getString(10));
				item.setInterventieLiteratureDesc(cursor.getString(11));

				mData.add(item);

			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();

		return mData;
	}

	/**
	 * Same precondition as for diagnose items: the query must return at least one row.
	 */
	public NocInterveneitem getNICInterventieItems(String sqlQuery) {


		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(sqlQuery, null);
		cursor.moveToFirst();

		NocInterveneitem item = new NocInterveneitem();

		item.setWordSerialNo(cursor.getLong(0));
		item.setInterventieId(cursor.getString(1));
		item.setInterventielblId(cursor.getString(2));
		item.setInterventieName(cursor.getString(3));
		item.setInterventieHeading(cursor.getString(4));
		item.setInterventieSubHeading(cursor.getString(5));
		item.setInterventieDesc(cursor.getString(6));
		item.setInterventieDetailDesc(cursor.getString(7));
		item.setInterventieSpecifier(cursor.getString(8));
		item.setInterventieEdition(cursor.getString(9));
		item.setInterventieImgDesc(cursor.getString(10));
		item.setInterventieLiteratureDesc(cursor.getString(11));

		// closing connection
		cursor.close();
		db.close();

		return item;
	}

	/**
	 * The id is bound as a "?" argument. Callers read by index in this projection, from _NAME at 0
	 * to _LITERATURE_DESC at 9.
	 */
	public Cursor fetchNICInterventieItems(String INTERVENTIE_ID) {

		Cursor mCursor;
		SQLiteDatabase db = this.getWritableDatabase();

		mCursor = db.query(TABLE_RESULTAAT, new String[] { "_NAME", "_LBL_ID",
				 "_HEADING",
				"_SUB_HEADING", "_DESC", "_DETAIL_DESC", "_SPECIFIER",
				"_EDITION", "_IMG_DESC", "_LITERATURE_DESC" }, "_ID = ?",
				new String[] { INTERVENTIE_ID }, null, null, null, null);

		// The cursor is moved to the first row only when something matched. With zero matches it
		// stays before the first row.
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
		}

		// closing connection
		db.close();

		return mCursor;
	}
}
