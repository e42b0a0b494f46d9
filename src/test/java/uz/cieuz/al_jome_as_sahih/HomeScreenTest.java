/*
 * Launches the app and checks the home screen: the toolbar title, the chapter list in the left
 * drawer and the hadith-of-the-day page in the home container. It then reads the chosen hadith
 * straight from the app's database file, compares it with what the fragment holds, and prints the
 * title, the chapter names and the page.
 */
package uz.cieuz.al_jome_as_sahih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uz.cieuz.al_jome_as_sahih.activity.MainActivity;
import uz.cieuz.al_jome_as_sahih.fragment.WebViewFragment;
import uz.cieuz.al_jome_as_sahih.model.HadithModel;

/**
 * The home screen. Run alone, it is the README's start command and prints what the screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTest {

    @Test
    public void homeShowsTitleChaptersAndHadithOfDay() {
        MainActivity activity = launch();

        String title = ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
        assertEquals("Ҳадислар", title);

        RecyclerView chapters = activity.findViewById(R.id.recycler_chapter);
        // All 178 chapters are in the adapter, but names are read only from the rows laid out as
        // child views.
        assertEquals(178, chapters.getAdapter().getItemCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < chapters.getChildCount(); i++) {
            names.append(((TextView) chapters.getChildAt(i).findViewById(R.id.tvName)).getText()).append("; ");
        }
        // The collected names form the failure message, so a wrong order shows what was actually
        // drawn.
        assertTrue(names.toString(), names.toString().startsWith("1-боб; 2-боб; "));

        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.linear_container);
        HadithModel hadith = fragment.getHadithModel();
        String page = pageOnScreen(activity);
        assertTrue(page.contains("href=\"day_default.css\""));
        assertTrue(page.contains("<h1>Кун ҳадиси</h1>"));
        assertTrue(page.contains("<p>" + hadith.getName() + "</p>"));
        assertTrue(page.contains(hadith.getContent()));

        // Opens the app's copied database read-only, so the check cannot change it.
        SQLiteDatabase data = SQLiteDatabase.openDatabase(activity.getDatabasePath("data_hadis.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The expected name is the chapter name, a comma and a newline, then the hadith name, all
        // from the Cyrillic columns.
        Cursor row = data.rawQuery("SELECT c.name_cyrill || ', \n' || h.name_cyrill, h.content_cyrill FROM hadis h, chapters c"
                + " WHERE h._id = ? AND c._id = h.chapter_id", new String[]{String.valueOf(hadith.getId())});
        if (row.moveToFirst()) {
            assertEquals(row.getString(0), hadith.getName());
            assertEquals(row.getString(1), hadith.getContent());
        } else {
            // The draw hit id 0, which has no row.
            assertEquals(1, hadith.getId());
            assertEquals("", hadith.getName() + hadith.getContent());
        }
        row.close();
        data.close();

        // The printed block shows what the home screen displays when this test is run on its own.
        System.out.println("== Title: " + title + "\n== Chapters (" + chapters.getAdapter().getItemCount()
                + ", as the drawer shows them): " + names + "\n== Hadith of the day:\n" + page);
    }
}
