/*
 * Gives the app access to a prebuilt SQLite file of chapters and hadiths shipped in the assets.
 * Construction first picks the language columns. It then copies the asset into the app database
 * folder when the file is missing or Preferences reports an older data version, and finally opens
 * the file read-write once. Every load method queries that single handle. The name and content
 * columns read follow the Latin or Cyrillic preference, which is re-read on each getInstance call,
 * and results come back as ChapterModel and HadithModel objects built row by row from cursors.
 */
package uz.cieuz.al_jome_as_sahih.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import uz.cieuz.al_jome_as_sahih.helper.Preferences;
import uz.cieuz.al_jome_as_sahih.model.ChapterModel;
import uz.cieuz.al_jome_as_sahih.model.HadithModel;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The same name is used for the asset to copy from and for the file in the database folder.
     */
    private static final String DB_NAME = "data_hadis.db";
    private static final String TABLE_CHAPTER = "chapters";
    private static final String TABLE_HADIS = "hadis";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_CHAPTER_ID = "chapter_id";
    private static final String COLUMN_NAME_LATIN = "name_latin";
    private static final String COLUMN_NAME_CYRILL = "name_cyrill";
    private static final String COLUMN_CONTENT_LATIN = "content_latin";
    private static final String COLUMN_CONTENT_CYRILL = "content_cyrill";
    // static reference to DatabaseHelper for Singleton
    private static DatabaseHelper instance;
    private final String DB_PATH;
    private Context mContext;
    private SQLiteDatabase mDatabase;
    /**
     * mCurrentName and mCurrentContent hold the column names for the chosen script. Every load
     * query is built from them.
     */
    private String mCurrentName;
    private String mCurrentContent;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
        // The file is copied into the folder that openDatabase opens it from.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

        // The order matters: the columns must be set before any query, and the file must exist
        // before openDatabase opens it.
        notifyLanguageChanges();
        checkDataBase();
        openDatabase();
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        // The language is read again on each call, so switching between Latin and Cyrillic affects
        // the next query without rebuilding the helper.
        instance.notifyLanguageChanges();
        return instance;
    }

    private void notifyLanguageChanges() {
        if (Preferences.getInstance(mContext).isLatin()) {
            mCurrentName = COLUMN_NAME_LATIN;
            mCurrentContent = COLUMN_CONTENT_LATIN;
        } else {
            mCurrentName = COLUMN_NAME_CYRILL;
            mCurrentContent = COLUMN_CONTENT_CYRILL;
        }
    }

    private void checkDataBase() {
        File file = new File(DB_PATH + DB_NAME);

        // An existing file is also overwritten when the stored data version is not the latest.
        if (!file.exists() || !Preferences.getInstance(mContext).isLastVersionOfDb()) {
            try {
                copyDataBase(mContext);
                // The version is recorded only after a copy that did not throw. On an IOException
                // it stays unrecorded, so the next construction tries the copy again.
                Preferences.getInstance(mContext).setDataVersion();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void copyDataBase(Context context) throws IOException {
        AssetManager manager = context.getApplicationContext().getAssets();

        InputStream myinput = manager.open(DB_NAME);
        File dir = new File(DB_PATH);

        // FileOutputStream does not create missing parent folders, so the directory is made first.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        OutputStream myoutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] buffer = new byte[1024];
        int length;
        // The copy moves up to 1024 bytes at a time until read returns -1 at end of stream.
        while ((length = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, length);
        }
        myoutput.flush();
        myoutput.close();
        myinput.close();
    }

    private void openDatabase() {
        String myPath = mContext.getDatabasePath(DB_NAME).getPath();
        // Returns early when a handle is already open, so repeated calls reuse it.
        if (mDatabase != null && mDatabase.isOpen()) {
            return;
        }
        mDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // The helper opened this handle itself rather than through getReadableDatabase, so it
        // closes the handle before the superclass cleans up.
        if (mDatabase != null) {
            mDatabase.close();
        }
        super.close();
    }

    /**
     * Left empty because the schema and data come from the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table,
                        String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        return mDatabase.query(
                TABLE_HADIS,
                null,
                null,
                null,
                null,
                null,
                null
        );
    }

    public Cursor rawQuerys(String query, String[] selectionArgs) {
        // Runs any SQL against the open handle and returns the cursor as is. The caller must close
        // it.
        return mDatabase.rawQuery(query,
                selectionArgs);
    }

    public ArrayList<ChapterModel> loadChapters() {
        ArrayList<ChapterModel> items = new ArrayList<>();

        // Selects only the id and the name in the current script. They are read back by COLUMN_ID
        // and mCurrentName.
        String qery = " SELECT _id , "
                + mCurrentName
                + " FROM "
                + TABLE_CHAPTER;

        Cursor cursor = mDatabase.rawQuery(qery, new String[]{});


        // On an empty table, moveToFirst fails and isAfterLast is true, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            items.add(new ChapterModel(
                    cursor.getInt(cursor.getColumnIndex(COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex(mCurrentName))
            ));
            cursor.moveToNext();
        }
        cursor.close();

        return items;
    }

    public ArrayList<HadithModel> loadHadis(int chapterId, boolean isFavorite) {
        ArrayList<HadithModel> items = new ArrayList<>();
        String qery =
                "SELECT " +
                        "_id" +
                        ", " +
                        mCurrentName +
                        ", " +
                        mCurrentContent +
                        " FROM " +
                        TABLE_HADIS;

        // In favourite mode chapterId is ignored and the id list from Preferences is placed after
        // IN. Otherwise, chapterId 5 gives " WHERE chapter_id = 5".
        if (isFavorite) {
            qery += " WHERE _id in " + Preferences.getInstance(mContext).getIdForQuery();
        } else {
            qery += " WHERE " + COLUMN_CHAPTER_ID + " = " + chapterId;
        }

        Cursor cursor = mDatabase.rawQuery(qery, new String[]{});

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            items.add(new HadithModel(
                    cursor.getInt(cursor.getColumnIndex(COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex(mCurrentName)),
                    cursor.getString(cursor.getColumnIndex(mCurrentContent))
            ));
            cursor.moveToNext();
        }
        cursor.close();

        return items;
    }

    public HadithModel loadHadithOfDay() {
        // Both tables have the same name column, so the aliases hadis_nomi and chapter_nomi keep
        // them apart in the cursor, while the content column keeps its own name. The id is random
        // in 0..2099, and the join returns a row only when that hadith's chapter exists.
        String qery = "SELECT h._id" +
                ", h."
                + mCurrentName
                + " as hadis_nomi"
                + ", h."
                + mCurrentContent
                + ", c."
                + mCurrentName
                + " as chapter_nomi"
                + " FROM " +
                TABLE_HADIS +
                " h"
                + " , "
                + TABLE_CHAPTER
                + " c WHERE h._id = "
                + new Random().nextInt(2100)
                + " AND c._id = h.chapter_id";

        Cursor cursor = mDatabase.rawQuery(qery, new String[]{});
        HadithModel model;
        // When no row matches the random id, a placeholder with id 1 and empty strings is returned
        // instead.
        if (cursor != null && cursor.getColumnCount() > 0 && cursor.moveToFirst()) {
            // The title is the chapter name, a comma and a newline, then the hadith name: chapter
            // "A" and hadith "B" give "A, \nB".
            model = new HadithModel(
                    cursor.getInt(cursor.getColumnIndex(COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex("chapter_nomi"))
                            .concat(", \n".concat(cursor.getString(cursor.getColumnIndex("hadis_nomi")))),
                    cursor.getString(cursor.getColumnIndex(mCurrentContent))
            );
            cursor.close();
        } else {
            if (cursor != null) cursor.close();
            model = new HadithModel(1, "", "");
        }
        return model;
    }

}
