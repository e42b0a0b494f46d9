/*
 * Runs the four arc menu items on a launched app and checks what each one changes. Favourites
 * change the star icon and the snackbar text, font size and night mode change the stylesheet the
 * page links, night mode also changes the background colour, and share opens a chooser. The icon
 * and snackbar helpers read back the resource a drawable was built from and the snackbar text on
 * screen.
 */
package uz.cieuz.al_jome_as_sahih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uz.cieuz.al_jome_as_sahih.activity.MainActivity;
import uz.cieuz.al_jome_as_sahih.adapter.ViewPagerAdapter;
import uz.cieuz.al_jome_as_sahih.helper.Preferences;

/**
 * The arc menu's favourites, font size, night mode and share items.
 */
@RunWith(RobolectricTestRunner.class)
public class ArcMenuTest extends AppTest {

    /**
     * Robolectric records the resource id a drawable was created from, so icons are compared by id
     * and not by bitmap.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String snackbar(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void starredHadithsMakeTheFavouritesList() {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        click(entry(activity, R.string.drawer_favorites));
        // Before any hadith is starred, the favourites entry only shows a toast and the pager
        // stays hidden.
        assertEquals("Танланган хадислар мавжуд эмас", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pager.getVisibility());

        // Position 1 is the second chapter, and its first hadith has id 13, as the favourites list
        // checks below.
        openChapter(activity, 1);
        ImageView star = arcItem(activity, FAVORITE);
        click(star);
        assertEquals("Танланганларга қўшилди", snackbar(activity));
        assertEquals(R.drawable.ic_star_white_24dp, icon(star));
        // Volume down moves to the next hadith, id 14, which is not starred, so the border star
        // returns; the click after that stars it too.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        settle();
        assertEquals(R.drawable.ic_star_border_white_24dp, icon(star));
        click(star);
        activity.onBackPressed();

        click(entry(activity, R.string.drawer_favorites));
        assertEquals("Танланганлар", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ViewPagerAdapter favourites = (ViewPagerAdapter) pager.getAdapter();
        // Both starred hadiths are listed, ids 13 then 14, and the pager opens on the first.
        assertEquals(2, favourites.getCount());
        assertEquals(13, favourites.getCurrentHadis(0).getId());
        assertEquals(14, favourites.getCurrentHadis(1).getId());
        assertEquals(0, pager.getCurrentItem());
        // Unstarring inside the favourites list removes hadith 13, so the list reopens with only
        // 14.
        click(star);
        assertEquals("Танланганлардан олиб ташланди", snackbar(activity));
        assertEquals(R.drawable.ic_star_border_white_24dp, icon(star));
        activity.onBackPressed();
        // The place saved by the first back press, position 1 in chapter 2, is expected to survive
        // leaving the favourites list.
        assertEquals(1, Preferences.getInstance(activity).getLastPositionForChapter(2));
        click(entry(activity, R.string.drawer_favorites));
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(14, ((ViewPagerAdapter) pager.getAdapter()).getCurrentHadis(0).getId());
    }

    @Test
    public void fontItemCyclesTheStylesheet() {
        MainActivity activity = launch();
        // Each click moves the font one step through default, medium, large and default again. The
        // home page starts at default, so three clicks bring it back to default.
        for (String css : new String[]{"day_medium.css", "day_large.css", "day_default.css"}) {
            click(arcItem(activity, FONT));
            assertTrue(css, pageOnScreen(activity).contains("href=\"" + css + "\""));
        }
        openChapter(activity, 1);
        // The size is back at default after the full cycle, so one more click on a chapter page
        // links the medium sheet.
        click(arcItem(activity, FONT));
        assertTrue(pageOnScreen(activity).contains("href=\"day_medium.css\""));
    }

    @Test
    public void dayNightItemSwitchesBackgroundStylesheetAndIcon() {
        MainActivity activity = launch();
        ImageView item = arcItem(activity, DAY_NIGHT);
        View background = activity.findViewById(R.id.parent_layout);
        assertEquals(R.drawable.ic_sun, icon(item));
        click(item);
        // Night mode colours the parent layout with the night reading background and links the
        // night stylesheet, and the icon turns from sun to moon.
        assertEquals(ContextCompat.getColor(activity, R.color.readingBackNight), ((ColorDrawable) background.getBackground()).getColor());
        assertTrue(pageOnScreen(activity).contains("href=\"night_default.css\""));
        assertEquals(R.drawable.ic_moon, icon(item));

        openChapter(activity, 1);
        // Night mode carries over to a chapter opened afterwards.
        assertTrue(pageOnScreen(activity).contains("href=\"night_default.css\""));
        click(item);
        assertEquals(ContextCompat.getColor(activity, R.color.readingBack), ((ColorDrawable) background.getBackground()).getColor());
        assertTrue(pageOnScreen(activity).contains("href=\"day_default.css\""));
        assertEquals(R.drawable.ic_sun, icon(item));
    }

    @Test
    public void shareItemSendsTheHadithOnScreen() {
        MainActivity activity = launch();
        openChapter(activity, 1);
        click(arcItem(activity, SHARE));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Улашиш", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is a fixed prefix line, then the hadith name, a blank line and the plain
        // content; the last three are as HadithModel.getShareValue builds them.
        assertEquals("Ҳадис:\n13-ҳадис\n\nБу 13-ҳадиснинг матни.", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
