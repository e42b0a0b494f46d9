/*
 * Keeps the app's settings and reading progress in one process-wide instance backed by a Tray
 * preference store. The constructor loads every stored value once into static fields, so getters
 * read memory while each setter updates the field and writes the same value through put. Reading
 * positions and favourites live in a UserDetails object that is stored as one JSON string and
 * rewritten whole after each change. getInstance is the only way to obtain the instance, since the
 * constructor is private.
 */
package uz.cieuz.al_jome_as_sahih.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.grandcentrix.tray.TrayPreferences;

public class Preferences extends TrayPreferences {

    //first run
    private static final String KEY_FIRST_RUN = "first_run";
    //data version
    private static final String KEY_DATA_VERSION = "data_version";
    //chapter id
    private static final String KEY_CHAPTER_ID = "chapter_id";
    //chapter title
    private static final String KEY_CHAPTER_TITLE = "chapter_title";
    //is read started
    private static final String KEY_IS_READ_STARTED = "is_read_started";
    //is latin script
    private static final String KEY_IS_LATIN = "is_latin";
    //night mode
    private static final String KEY_IS_NIGHT_MODE = "is_night_mode";

    private static final String KEY_FONT_SIZE = "font_size";
    private static final String KEY_THEME_ID = "theme_id";
    /**
     * Holds the JSON form of USER_DETAILS, so favourites are stored under this key as well as
     * positions.
     */
    private static final String KEY_LAST_POSITIONS = "last_read_positions";

    // variables
    private static Preferences instance = null;
    //is first run
    private static boolean FIRST_RUN = true;
    private static boolean IS_NIGHT_MODE = false;
    private static boolean IS_LATIN = false;
    private static long DATA_VERSION = 1;
    private static int FONT_SIZE = 1;
    /**
     * Both are 0 until loaded from the store.
     */
    private static int CHAPTER_ID, THEME_ID;
    private static String CHAPTER_TITLE = "", LAST_POSITIONS;
    private static boolean IS_READ_STARTED = false;

    /**
     * Not null after construction, because every branch of the constructor assigns either a parsed
     * object or a fresh one.
     */
    private static UserDetails USER_DETAILS;

    /**
     * Constructor for App Preference
     *
     * @param context context
     */
    private Preferences(Context context) {
        // Store name and version for the Tray store; each static field's current value serves as
        // the default when its key is absent.
        super(context, "al_jome_as_sahih", 1);

        //get preferences
        FIRST_RUN = getBoolean(KEY_FIRST_RUN, FIRST_RUN);
        IS_NIGHT_MODE = getBoolean(KEY_IS_NIGHT_MODE, IS_NIGHT_MODE);
        FONT_SIZE = getInt(KEY_FONT_SIZE,FONT_SIZE);
        IS_LATIN = getBoolean(KEY_IS_LATIN, IS_LATIN);
        IS_READ_STARTED = getBoolean(KEY_IS_READ_STARTED, IS_READ_STARTED);
        CHAPTER_ID = getInt(KEY_CHAPTER_ID, CHAPTER_ID);
        CHAPTER_TITLE = getString(KEY_CHAPTER_TITLE, CHAPTER_TITLE);
        THEME_ID = getInt(KEY_THEME_ID,THEME_ID);
        DATA_VERSION = getLong(KEY_DATA_VERSION, DATA_VERSION);
        LAST_POSITIONS = getString(KEY_LAST_POSITIONS, "");

        Gson gson = new Gson();
        Type userType = new TypeToken<UserDetails>() {
        }.getType();
        // An empty string, a parse that yields null and unreadable JSON all lead to a fresh
        // UserDetails with 178 zeroed chapters and no favourites.
        if (!LAST_POSITIONS.equals("")) {
            try {
                UserDetails userDetails = gson.fromJson(LAST_POSITIONS, userType);
                if (userDetails != null)
                    USER_DETAILS = userDetails;
                else {
                    USER_DETAILS = new UserDetails();
                    USER_DETAILS.initData();
                }
            } catch (JsonSyntaxException e) {
                // A record that can't be read is replaced by a fresh one, as when none was saved.
                USER_DETAILS = new UserDetails();
                USER_DETAILS.initData();
            }
        } else {
            USER_DETAILS = new UserDetails();
            USER_DETAILS.initData();
        }

    }

    /**
     * getInstance
     *
     * @param context context
     * @return object
     */
    public static synchronized Preferences getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        if (instance == null) {
            instance = new Preferences(context);
        }
        return instance;
    }


    /**
     * get first run
     *
     * @return isFirstRun
     */
    public boolean isFirstRun() {
        return FIRST_RUN;
    }

    /**
     * set first run
     *
     * @param firstRun first run flag
     */
    public void setFirstRun(boolean firstRun) {
        this.FIRST_RUN = firstRun;
        put(KEY_FIRST_RUN, firstRun);
    }

    /**
     * get is latin script
     *
     * @return boolean
     */
    public boolean isLatin() {
        return IS_LATIN;
    }

    /**
     * set is latin script
     *
     * @param isLatin latin script flag
     */
    public void setIsLatin(boolean isLatin) {
        IS_LATIN = isLatin;
        put(KEY_IS_LATIN, isLatin);
    }

    /**
     * get night mode
     *
     * @return boolean
     */
    public boolean isNightMode() {
        return IS_NIGHT_MODE;
    }

    /**
     * set night mode
     *
     * @param is_night_mode night mode flag
     */
    public void setNightMode(boolean is_night_mode) {
        this.IS_NIGHT_MODE = is_night_mode;
        put(KEY_IS_NIGHT_MODE, is_night_mode);
    }

    // current version of the hadith data
    public void setDataVersion() {
        // isLastVersionOfDb compares against this same value.
        this.DATA_VERSION = 23L;
        put(KEY_DATA_VERSION, DATA_VERSION);
    }

    public void setFontSize() {
        // Cycles 1, 2, 3 and back to 1, which getCurrentCssName maps to the default, medium and
        // large sheets.
        if (FONT_SIZE == 3)
            FONT_SIZE = 1;
        else
            FONT_SIZE = FONT_SIZE + 1;

        put(KEY_FONT_SIZE,FONT_SIZE);
    }
    public String getCurrentCssName() {
        // Night mode shifts the size by 3, so sums 1 to 3 pick day sheets and 4 to 6 pick night
        // sheets. Example: size 3 in day mode gives 3, day_large.css; size 1 at night gives 4,
        // night_default.css; any other sum falls to day_default.css.
        int size = FONT_SIZE + (isNightMode() ? 3 : 0);
        String name;
        switch (size) {
            case 2:
                name = "day_medium.css";
                break;
            case 3:
                name = "day_large.css";
                break;
            case 4:
                name = "night_default.css";
                break;
            case 5:
                name = "night_medium.css";
                break;
            case 6:
                name = "night_large.css";
                break;
            default:
                name = "day_default.css";
        }
        return name;
    }

    public int getThemeId() {
        return THEME_ID;
    }

    public void setThemeId(int themeId) {
        this.THEME_ID = themeId;
        put(KEY_THEME_ID, themeId);
    }

    public boolean isReadStarted() {
        // Answers from the chapter list in USER_DETAILS, which is filled at construction; the
        // stored is_read_started value is not consulted here.
        return USER_DETAILS.hasChapterStats();
    }
    public int getChapterId() {
        return CHAPTER_ID;
    }

    /**
     * set chapter id, chapter title and last read position
     *
     * @param chapterId    chapter id
     * @param chapterTitle chapter title
     * @param position     last read position
     */
    public void setLastHadisParams(int chapterId, String chapterTitle, int position) {
        CHAPTER_ID = chapterId;
        put(KEY_CHAPTER_ID, chapterId);
        CHAPTER_TITLE = chapterTitle;
        put(KEY_CHAPTER_TITLE, chapterTitle);
        // Chapter id and title are saved under separate keys, then the position goes into the JSON
        // record.
        setLastPosition(chapterId, position);
    }

    public String getChapterTitle() {
        return CHAPTER_TITLE;
    }

    public boolean isLastVersionOfDb() {
        // True only after setDataVersion has stored 23; the default of 1 gives false.
        return DATA_VERSION == 23L;
    }

    public int getLastPositionForChapter(int chapterId) {
        // Returns 1 for an id outside the list and 0 for a chapter that was never updated.
        return USER_DETAILS.getLastReadPosition(chapterId);
    }

    /**
     * Changes the in-memory record, then serialises it whole and overwrites the stored JSON.
     */
    private void setLastPosition(int chapterId, int position) {
        USER_DETAILS.updatePosition(chapterId, position);
        LAST_POSITIONS = new Gson().toJson(USER_DETAILS);
        put(KEY_LAST_POSITIONS, LAST_POSITIONS);
    }

    public boolean isFavorite(int hadisId){
        return USER_DETAILS.isFavorite(hadisId);
    }

    public void setFavoriteData(int hadisId) {
        // Toggles the id: one that is not yet a favourite is added, one already there is removed,
        // and the record is then saved as in setLastPosition.
        USER_DETAILS.updateFavoriteData(hadisId,!USER_DETAILS.isFavorite(hadisId));
        LAST_POSITIONS = new Gson().toJson(USER_DETAILS);
        put(KEY_LAST_POSITIONS, LAST_POSITIONS);
    }
    public String getIdForQuery() {
        // A parenthesised, comma-separated list of ids; UserDetails.getIdsForQuery builds its
        // exact shape.
        return USER_DETAILS.getIdsForQuery();
    }
    public boolean hasFavoriteHadises() {
        return USER_DETAILS.hasFavoriteHadises();
    }
}
