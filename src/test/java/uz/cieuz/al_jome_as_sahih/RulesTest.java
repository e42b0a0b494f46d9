/*
 * Checks the rules beneath the screens by calling the data and preference classes directly on a
 * Robolectric application, with no activity started. DatabaseHelper queries are read in Cyrillic
 * first and then again after the shared Preferences switch to Latin. Saved positions and
 * favourites are read back through both Preferences and UserDetails. The stylesheet name comes
 * from the night flag and a font size that cycles, and each name it yields must be a real asset.
 */
package uz.cieuz.al_jome_as_sahih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uz.cieuz.al_jome_as_sahih.database.DatabaseHelper;
import uz.cieuz.al_jome_as_sahih.helper.Preferences;
import uz.cieuz.al_jome_as_sahih.helper.UserDetails;
import uz.cieuz.al_jome_as_sahih.model.ChapterModel;
import uz.cieuz.al_jome_as_sahih.model.HadithModel;

/**
 * The rules that the screens rest on: the data queries in both scripts, the saved positions and
 * favourites, and the stylesheet names.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void queriesReadTheColumnsOfTheChosenScript() {
        ArrayList<ChapterModel> chapters = DatabaseHelper.getInstance(app).loadChapters();
        assertEquals(178, chapters.size());
        assertEquals("1-боб", chapters.get(0).getTitle());
        assertEquals(178, chapters.get(177).getId());
        // Chapter 2 holds hadiths 13 to 24, so its twelve rows start at id 13.
        ArrayList<HadithModel> hadiths = DatabaseHelper.getInstance(app).loadHadis(2, false);
        assertEquals(12, hadiths.size());
        assertEquals(13, hadiths.get(0).getId());
        assertEquals("13-ҳадис", hadiths.get(0).getName());
        assertEquals("<p>Бу 13-ҳадиснинг матни.</p>", hadiths.get(0).getContent());

        // The script flag lives in Preferences, and every later query in this method reads it, so
        // the Latin columns are used from here on.
        Preferences.getInstance(app).setIsLatin(true);
        assertEquals("178-bob", DatabaseHelper.getInstance(app).loadChapters().get(177).getTitle());
        hadiths = DatabaseHelper.getInstance(app).loadHadis(178, false);
        assertEquals("2100-hadis", hadiths.get(hadiths.size() - 1).getName());
        // A hadith-of-day name must be exactly "N-bob, " plus a newline plus "M-hadis", where M is
        // the hadith id.
        Pattern dayName = Pattern.compile("(\\d+)-bob, \n(\\d+)-hadis");
        // The twenty calls are each held to the same rule.
        for (int i = 0; i < 20; i++) {
            HadithModel day = DatabaseHelper.getInstance(app).loadHadithOfDay();
            Matcher name = dayName.matcher(day.getName());
            if (name.matches()) {
                assertEquals(String.valueOf(day.getId()), name.group(2));
                // The chapter is derived from the id by spreading 2100 hadiths over 178 chapters:
                // id 13 gives 12*178/2100 = 1, plus 1 is chapter 2, and id 2100 gives 373622/2100
                // = 177, plus 1 is chapter 178.
                assertEquals((day.getId() - 1) * 178 / 2100 + 1, Integer.parseInt(name.group(1)));
                assertEquals("<p>Bu " + day.getId() + "-hadisning matni.</p>", day.getContent());
            } else {
                // Any name that does not match must be the fallback, with id 1 and an empty name.
                assertEquals(1, day.getId());
                assertEquals("", day.getName());
            }
        }
    }

    @Test
    public void positionsKeepInRangeIdsOnly() {
        UserDetails details = new UserDetails();
        details.initData();
        details.updatePosition(5, 3);
        assertEquals(3, details.getLastReadPosition(5));
        // An in-range id that was never updated reads 0.
        assertEquals(0, details.getLastReadPosition(6));
        details.updatePosition(178, 4);
        // Id 178 is treated as out of range, so its update is dropped, and out-of-range ids,
        // negative ones included, read 1 instead of 0.
        assertEquals(1, details.getLastReadPosition(178));
        assertEquals(1, details.getLastReadPosition(-1));
    }

    @Test
    public void favouritesToggleAndSelectTheirHadiths() {
        Preferences preferences = Preferences.getInstance(app);
        assertFalse(preferences.hasFavoriteHadises());
        // setFavoriteData toggles: the first call adds an id and a second call with the same id
        // removes it.
        preferences.setFavoriteData(7);
        assertTrue(preferences.isFavorite(7));
        // With the second argument true, the chapter argument plays no part and the favourites are
        // returned.
        assertEquals(7, DatabaseHelper.getInstance(app).loadHadis(0, true).get(0).getId());
        preferences.setFavoriteData(1500);
        preferences.setFavoriteData(9);
        preferences.setFavoriteData(7);
        assertFalse(preferences.isFavorite(7));
        ArrayList<HadithModel> favourites = DatabaseHelper.getInstance(app).loadHadis(0, true);
        assertEquals(2, favourites.size());
        // The order is by id, so 9 comes before 1500 even though 1500 was added first.
        assertEquals(9, favourites.get(0).getId());
        assertEquals(1500, favourites.get(1).getId());

        preferences.setFavoriteData(9);
        preferences.setFavoriteData(1500);
        assertFalse(preferences.hasFavoriteHadises());
        UserDetails details = new UserDetails();
        details.initData();
        // Clearing a favourite that was never set leaves the fresh details with none.
        details.updateFavoriteData(4, false);
        assertFalse(details.hasFavoriteHadises());
    }

    @Test
    public void stylesheetFollowsSizeAndNightMode() throws Exception {
        Preferences preferences = Preferences.getInstance(app);
        // Each setFontSize call moves one step through default, medium and large, and the third
        // call wraps back to default.
        String[] sizes = {"default", "medium", "large", "default"};
        for (String size : sizes) {
            assertEquals("day_" + size + ".css", preferences.getCurrentCssName());
            preferences.setNightMode(true);
            assertEquals("night_" + size + ".css", preferences.getCurrentCssName());
            // Opening and closing the asset throws IOException if the named stylesheet is missing,
            // which the test's throws clause passes on as a failure.
            app.getAssets().open(preferences.getCurrentCssName()).close();
            preferences.setNightMode(false);
            app.getAssets().open(preferences.getCurrentCssName()).close();
            preferences.setFontSize();
        }
    }
}
