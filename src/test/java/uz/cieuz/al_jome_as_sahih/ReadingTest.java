/*
 * Covers reading a chapter: opening it from the left drawer, moving with the volume keys and the
 * right drawer, going back home, resuming from the saved place, and rotation. Each test starts
 * from a fresh launch. The rotate helper saves instance state, destroys the activity and builds a
 * new one from the same intent with that state, so the checks after it see only what MainActivity
 * restores.
 */
package uz.cieuz.al_jome_as_sahih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import uz.cieuz.al_jome_as_sahih.activity.MainActivity;
import uz.cieuz.al_jome_as_sahih.fragment.WebViewFragment;
import uz.cieuz.al_jome_as_sahih.helper.Preferences;

/**
 * Reading a chapter in the pager, moving in it, going back, going on from the
 * saved place, and rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest extends AppTest {

    @Test
    public void chapterOpensInPager() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        openChapter(activity, 1);

        // Picking a chapter closes the left drawer it was picked from.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_container).getVisibility());
        // The chapter at position 1 holds twelve hadiths, and the pager starts on the first,
        // 13-ҳадис.
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pageOnScreen(activity).contains("<h1>13-ҳадис</h1>"));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("2-боб", toolbar.getTitle().toString());
        // In reading mode the toolbar shows a back arrow and the left drawer is locked shut. The
        // right drawer, which lists the chapter's hadiths, can be opened, its menu action shows
        // and settings is hidden.
        assertEquals(R.drawable.ic_arrow_back_white_24dp, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        RecyclerView hadiths = activity.findViewById(R.id.recycler_boblar);
        assertEquals(12, hadiths.getAdapter().getItemCount());
        assertEquals("13-ҳадис", ((TextView) hadiths.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.END));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        assertTrue(toolbar.getMenu().findItem(R.id.action_right_drawer).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_settings).isVisible());
    }

    @Test
    public void volumeKeysAndRightDrawerMoveBetweenHadiths() {
        MainActivity activity = launch();
        openChapter(activity, 1);
        ViewPager pager = activity.findViewById(R.id.pager);

        // Volume down moves one page forward and volume up one page back.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        settle();
        assertEquals(1, pager.getCurrentItem());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        settle();
        assertEquals(0, pager.getCurrentItem());

        shadowOf(activity).clickMenuItem(R.id.action_right_drawer);
        settle();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        RecyclerView hadiths = activity.findViewById(R.id.recycler_boblar);
        // Tapping the fourth row in the right drawer jumps the pager to index 3 and closes that
        // drawer.
        click(hadiths.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(3, pager.getCurrentItem());
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void backSavesThePlaceAndReturnsHome() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ViewPager pager = activity.findViewById(R.id.pager);
        openChapter(activity, 1);
        // Back saves this page, index 2, and opening the same chapter again restores it.
        pager.setCurrentItem(2);
        activity.onBackPressed();
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_container).getVisibility());
        assertEquals(View.GONE, pager.getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Ҳадислар", toolbar.getTitle().toString());
        assertTrue(toolbar.getMenu().findItem(R.id.action_settings).isVisible());
        // Home mode shows the last-read button again and locks the right drawer shut.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_last_read).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.END));

        openChapter(activity, 1);
        assertEquals(2, pager.getCurrentItem());
        // The toolbar's home item leaves the chapter just as back does.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertEquals(View.GONE, pager.getVisibility());

        // While a drawer is open, back only closes it; a second back, with nothing open, finishes
        // the activity.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lastReadButtonOpensTheSavedPlace() throws Exception {
        MainActivity activity = launch();
        click(activity.findViewById(R.id.fab_last_read));
        // With no place saved yet, the last-read button only shows a toast and the pager stays
        // hidden.
        assertEquals("Ушбу булимда хадислар мавжуд эмас", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());

        openChapter(activity, 1);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        activity.onBackPressed();

        // newProcess resets the singletons, so index 3 must come back from stored preferences and
        // not from memory.
        newProcess();
        activity = launch();
        click(activity.findViewById(R.id.fab_last_read));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getCurrentItem());
        // Chapter 2 starts at hadith 13, so index 3 is hadith 16.
        assertTrue(pageOnScreen(activity).contains("<h1>16-ҳадис</h1>"));
        assertEquals("2-боб", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        // An empty saved list of last-read positions makes the button open the chapter at its
        // first page.
        activity.getSharedPreferences("al_jome_as_sahih", 0).edit().putString("last_read_positions", "[]").commit();
        newProcess();
        activity = launch();
        click(activity.findViewById(R.id.fab_last_read));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    private MainActivity rotate(MainActivity activity) {
        Bundle state = new Bundle();
        // Saving state, destroying the activity and building a new one from the same intent with
        // that state mirrors a configuration change.
        controller.pause().saveInstanceState(state).stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, activity.getIntent()).setup(state);
        settle();
        return controller.get();
    }

    @Test
    public void rotationKeepsModeAndArcMenu() {
        MainActivity activity = rotate(launch());
        assertEquals("Ҳадислар", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(178, ((RecyclerView) activity.findViewById(R.id.recycler_chapter)).getAdapter().getItemCount());
        WebViewFragment home = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.linear_container);
        // After rotation the arc menu still acts on the home hadith, so starring saves that
        // hadith's id.
        click(arcItem(activity, FAVORITE));
        assertTrue(Preferences.getInstance(activity).isFavorite(home.getHadithModel().getId()));
        assertTrue(pageOnScreen(activity).contains("<h1>Кун ҳадиси</h1>"));

        openChapter(activity, 1);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        activity = rotate(activity);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals("2-боб", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // Rotation keeps reading mode, the chapter title and the page index.
        assertEquals(2, pager.getCurrentItem());
        click(arcItem(activity, FAVORITE));
        // Index 2 of chapter 2 is hadith 15, because the chapter starts at 13.
        assertTrue(Preferences.getInstance(activity).isFavorite(15));
        click(arcItem(activity, FONT));
        assertTrue(pageOnScreen(activity).contains("day_medium.css"));
        activity.onBackPressed();
        // Back after rotation still records chapter 2 as the chapter last read.
        assertEquals(2, Preferences.getInstance(activity).getChapterId());
    }
}
