/*
 * Drives the settings, about and drawer-link screens through Robolectric, starting from the main
 * activity that launch() returns. Each test reads the intent an action starts and, where it opens
 * one of the app's own screens, builds that activity from the intent to check what it shows.
 * Settings changes are checked on a new MainActivity, because finishing settings restarts the main
 * screen, and this new instance is what shows the script and theme.
 */
package uz.cieuz.al_jome_as_sahih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uz.cieuz.al_jome_as_sahih.activity.AboutUsActivity;
import uz.cieuz.al_jome_as_sahih.activity.MainActivity;
import uz.cieuz.al_jome_as_sahih.activity.SettingsActivity;
import uz.cieuz.al_jome_as_sahih.helper.Preferences;

/**
 * Settings, about, and the Telegram and Play Market links.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    @Test
    public void settingsRebuildTheMainScreen() {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        assertEquals("Созламалар", settings.getTitle().toString());
        // The settings title switches script at once, without reopening the screen.
        click(settings.findViewById(R.id.radio_latin));
        assertEquals("Sozlamalar", settings.getTitle().toString());

        RecyclerView colors = settings.findViewById(R.id.recycler_colors);
        // The recycler must be laid out before view holders can be found by position.
        settle();
        click(colors.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(View.VISIBLE, colors.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_checked).getVisibility());
        assertEquals(View.GONE, colors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_checked).getVisibility());
        // The saved theme id equals the adapter position that was clicked.
        assertEquals(3, Preferences.getInstance(settings).getThemeId());

        settings.finish();
        // Finishing settings has already finished the old main screen.
        assertTrue(main.isFinishing());
        // The new main activity comes from the intent that settings started, and its controller is
        // kept in the inherited field in place of the old one.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        settle();
        main = controller.get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Hadislar", toolbar.getTitle().toString());
        // Theme 3 gives a themeLight toolbar and black chapter titles.
        assertEquals(ContextCompat.getColor(main, R.color.themeLight), ((ColorDrawable) toolbar.getBackground()).getColor());
        TextView firstChapter = ((RecyclerView) main.findViewById(R.id.recycler_chapter)).getChildAt(0).findViewById(R.id.tvName);
        assertEquals("1-bob", firstChapter.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.colorBlack), firstChapter.getCurrentTextColor());
    }

    @Test
    public void aboutEntryOpensTheTextInTheChosenScript() {
        // The script is set before launch so that the main screen reads Latin when it is created.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setIsLatin(true);
        MainActivity main = launch();
        click(entry(main, R.string.drawer_about));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertEquals(about.getString(R.string.about_text_latin), ((TextView) about.findViewById(R.id.tv_about)).getText().toString());
        // The toolbar's home item closes the about screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void linkEntriesStartTheirIntents() {
        MainActivity main = launch();
        click(entry(main, R.string.drawer_telegram));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser title is in Cyrillic because this test keeps the default script.
        assertEquals("Улашиш", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent channel = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, channel.getAction());
        assertTrue(channel.getDataString().startsWith("https://t.me/"));

        click(entry(main, R.string.drawer_play_market));
        // The Play Market entry starts its VIEW intent directly, with no chooser around it.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }
}
