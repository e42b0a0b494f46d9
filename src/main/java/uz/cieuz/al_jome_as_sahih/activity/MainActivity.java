/*
 * Runs the app's main screen in two modes, switched by drawerToggleIsArrow. Home mode shows the
 * hadith of the day in a fragment inside linear_container, with a left drawer of chapters. Reading
 * mode shows one chapter's hadiths, or the favourites, in a ViewPager with a right drawer that
 * lists them. Database reads run in AsyncTasks whose onPostExecute fills chapterModels or the
 * shared hadises list and then builds the matching adapters. Choosing a chapter, the last-read
 * button or favourites goes through loadHadiths to initViewPager and showViewPager, while back or
 * the home arrow goes to hideViewPager. The arc menu changes font size, day/night, favourite state
 * and sharing for whichever hadith the current mode shows.
 */
package uz.cieuz.al_jome_as_sahih.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bvapp.arcmenulibrary.ArcMenu;
import com.bvapp.arcmenulibrary.widget.FloatingActionButton;

import java.util.ArrayList;

import uz.cieuz.al_jome_as_sahih.R;
import uz.cieuz.al_jome_as_sahih.adapter.BobListAdapter;
import uz.cieuz.al_jome_as_sahih.adapter.ChapterListAdapter;
import uz.cieuz.al_jome_as_sahih.adapter.ViewPagerAdapter;
import uz.cieuz.al_jome_as_sahih.database.DatabaseHelper;
import uz.cieuz.al_jome_as_sahih.fragment.WebViewFragment;
import uz.cieuz.al_jome_as_sahih.model.ChapterModel;
import uz.cieuz.al_jome_as_sahih.model.HadithModel;

/**
 * mPreferences and colorResId, used throughout, are inherited from BaseActivity.
 */
public class MainActivity extends BaseActivity {

    /**
     * All bound views are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation_left)
    protected NavigationView leftNavigation;
    @BindView(R.id.navigation_right)
    protected NavigationView rightNavigation;
    @BindView(R.id.recycler_chapter)
    protected RecyclerView recyclerChapter;
    @BindView(R.id.recycler_boblar)
    protected RecyclerView recyclerBoblar;
    @BindView(R.id.pager)
    protected ViewPager viewPager;
    @BindView(R.id.coordinator_parent)
    protected CoordinatorLayout coordinatorParent;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.linear_container)
    protected LinearLayout linearContainer;
    @BindView(R.id.parent_layout)
    protected RelativeLayout parentLayout;
    /**
     * Used only as a single button: its click listener reopens the last chapter read, and no items
     * are added to it.
     */
    @BindView(R.id.fab_last_read)
    protected ArcMenu imgLastRead;
    @BindView(R.id.arc_menu)
    protected ArcMenu arcMenu;

    /**
     * The home-mode fragment; updateCurrentHadis reads its hadith when not in reading mode, so it
     * must be set before the arc menu acts in home mode.
     */
    private WebViewFragment fragmentHadisOfDay;
    /**
     * True in reading mode. It picks the toolbar icon, the visible menu items, volume-key paging,
     * the target of back, and which hadith the arc menu acts on. Outside a restore, only
     * showViewPager and hideViewPager change it.
     */
    private boolean drawerToggleIsArrow;
    private ViewPagerAdapter pagerAdapter;
    private boolean restored = false;
    /**
     * Refreshed by updateCurrentHadis before every read, so it always tracks the visible hadith at
     * the time of the click.
     */
    private HadithModel currentHadis;

    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy only if no
     * newer instance has replaced it.
     */
    public static MainActivity sMainActivity;

    /**
     * Null until loadChapterList finishes or a saved state restores it; indexed by
     * currentChapterPosition.
     */
    ArrayList<ChapterModel> chapterModels;
    /**
     * One list shared with the pager and side-list adapters; loadHadiths refills it in place
     * instead of replacing it.
     */
    ArrayList<HadithModel> hadises = new ArrayList<>();
    /**
     * Null until initArcMenu runs, which is why the page listener checks it.
     */
    FloatingActionButton itemAddToFavorite;
    /**
     * Index into chapterModels of the chapter being read; -1 means favourites.
     */
    private int currentChapterPosition = 0;
    /**
     * The toolbar title that showViewPager uses when reading mode opens.
     */
    private String currentTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Binding must come before any use of the bound fields below.
        ButterKnife.bind(this);
        sMainActivity = this;
        String title = "";
        // On recreation, the lists, mode, title and chapter index come back under the keys written
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            restored = true;
            chapterModels = savedInstanceState.getParcelableArrayList("chapters");
            hadises = savedInstanceState.getParcelableArrayList("hadises");
            drawerToggleIsArrow = savedInstanceState.getBoolean("drawer_toggle");
            title = savedInstanceState.getString("title");
            currentChapterPosition = savedInstanceState.getInt("chapter_position");
        } else {
            drawerToggleIsArrow = false;
        }
        setSupportActionBar(toolbar);
        // Home mode starts with the menu icon, which opens the left drawer; showViewPager later
        // swaps it for a back arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(mPreferences.isLatin() ? R.string.app_name : R.string.app_name_cyrill));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_dehaze_white_24dp);
        initActionBar();
        imgLastRead.showTooltip(true);
        imgLastRead.setToolTipCorner(6f);
        imgLastRead.setToolTipPadding(2f);
        imgLastRead.setAnim(300, 300, 3855, 3855, 3864, 3864);
        imgLastRead.setMinRadius(100);
        imgLastRead.setToolTipCorner(2f);
        imgLastRead.setToolTipPadding(8f);
        imgLastRead.setColorNormal(getResources().getColor(R.color.colorPrimary));
        imgLastRead.showTooltip(true);
        imgLastRead.setDuration(300);
        // The last-read button appears only once preferences record that reading has started.
        imgLastRead.setVisibility(mPreferences.isReadStarted() ? View.VISIBLE : View.GONE);
        imgLastRead.setOnClickListener(v -> {
            // Stored chapter ids are turned into list indexes by subtracting one. For example,
            // stored id 7 gives position 6, and initViewPager then reads the saved page of
            // chapterModels.get(6).
            currentChapterPosition = mPreferences.getChapterId() - 1;
            currentTitle = mPreferences.getChapterTitle();
            loadHadiths(mPreferences.getChapterId(), false);
        });
        // On a fresh start there is no pager yet, so the right drawer stays locked until
        // showViewPager unlocks it.
        if (!restored) {
            loadHadisOfDay();
            loadChapterList();
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        } else {
            initChapterList();
            if (drawerToggleIsArrow) {
                currentTitle = title;
                // The restored list may be null or empty, and then no pager is built.
                if (hadises != null && !hadises.isEmpty()) {
                    initViewPager();
                }
            }
            // The fragment manager has brought the home fragment back; the arc menu acts on it. If
            // the hadith of the day was still loading, it is loaded again and builds the menu then.
            fragmentHadisOfDay = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.linear_container);
            if (fragmentHadisOfDay == null && !drawerToggleIsArrow) {
                loadHadisOfDay();
            } else {
                initArcMenu();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reading position is saved only in reading mode; it is keyed by the chapter at
        // currentChapterPosition, and favourites (-1) save none.
        if (drawerToggleIsArrow && currentChapterPosition > -1) {
            int currentHadisPosition = viewPager.getCurrentItem();
            mPreferences.setLastHadisParams(chapterModels.get(currentChapterPosition).getId(), chapterModels.get(currentChapterPosition).getTitle(), currentHadisPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sMainActivity == this) {
            sMainActivity = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the right drawer first, then the left one, and only then changes mode or
        // leaves.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            // Leaving reading mode saves the page the same way onPause does, then returns home and
            // reapplies the theme to the home fragment.
            if (drawerToggleIsArrow) {
                int currentHadisPosition = viewPager.getCurrentItem();
                if (currentChapterPosition > -1)
                    mPreferences.setLastHadisParams(chapterModels.get(currentChapterPosition).getId(), chapterModels.get(currentChapterPosition).getTitle(), currentHadisPosition);
                hideViewPager();
                if (fragmentHadisOfDay != null) {
                    fragmentHadisOfDay.updateDayNightTheme();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean canSetTheme() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Forces onPrepareOptionsMenu to run, so the visible items match the current mode.
        invalidateOptionsMenu();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Settings shows only at home, and the right-drawer item only while reading.
        menu.findItem(R.id.action_settings).setVisible(!drawerToggleIsArrow);
        menu.findItem(R.id.action_right_drawer).setVisible(drawerToggleIsArrow);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                break;
            case R.id.action_right_drawer:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            // The home button acts as back while reading and opens the chapter drawer at home.
            case android.R.id.home:
                if (drawerToggleIsArrow) {
                    onBackPressed();
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putParcelableArrayList("chapters", chapterModels);
        outState.putParcelableArrayList("hadises", hadises);
        outState.putBoolean("drawer_toggle", drawerToggleIsArrow);
        outState.putInt("chapter_position", currentChapterPosition);
        // The title is taken from the action bar, so it restores whichever chapter or favourites
        // title is showing.
        outState.putString("title", getSupportActionBar().getTitle().toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys turn the pages only in reading mode; other keys keep their own work.
        if (drawerToggleIsArrow && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // For example, on page 3 volume down moves to page 4 and volume up moves to page 2.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (drawerToggleIsArrow && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (keyCode == KeyEvent.KEYCODE_BACK)
            onBackPressed();
        else
            return super.onKeyDown(keyCode, event);
        return true;
    }

    private void initActionBar() {
        // The toolbar and both drawer lists take the colour from the base class; the page
        // background follows the night-mode preference.
        toolbar.setBackgroundResource(colorResId);
        recyclerBoblar.setBackgroundResource(colorResId);
        recyclerChapter.setBackgroundResource(colorResId);
        parentLayout.setBackgroundResource(mPreferences.isNightMode() ? R.color.readingBackNight : R.color.readingBack);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadHadisOfDay() {
        // The database read runs off the main thread, and onPostExecute runs on it.
        new AsyncTask<Void, Void, HadithModel>() {
            @Override
            protected HadithModel doInBackground(Void... params) {
                return DatabaseHelper.getInstance(getApplicationContext()).loadHadithOfDay();
            }

            @Override
            protected void onPostExecute(HadithModel hadithModel) {
                super.onPostExecute(hadithModel);
                // If the user entered reading mode while the hadith was loading, the home fragment
                // is not added.
                if (!drawerToggleIsArrow) {
                    fragmentHadisOfDay = WebViewFragment.newInstanceHadisOfDay(hadithModel);
                    // commitAllowingStateLoss lets the commit go through even when the task
                    // finishes after the state has been saved.
                    getSupportFragmentManager().beginTransaction().add(R.id.linear_container, fragmentHadisOfDay, "").commitAllowingStateLoss();
                    // The arc menu is built only after fragmentHadisOfDay is set, because building
                    // it reads that fragment's hadith for the star icon.
                    initArcMenu();
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadChapterList() {
        new AsyncTask<Void, Void, ArrayList<ChapterModel>>() {
            @Override
            protected ArrayList<ChapterModel> doInBackground(Void... params) {
                return DatabaseHelper.getInstance(getApplicationContext()).loadChapters();
            }

            @Override
            protected void onPostExecute(ArrayList<ChapterModel> chapters) {
                super.onPostExecute(chapters);
                // The chapter list is built only after the chapters have arrived.
                chapterModels = chapters;
                initChapterList();
            }
        }.execute();
    }

    private void initChapterList() {
        // A grid with a span of one lays chapters out as a single column.
        recyclerChapter.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerChapter.setHasFixedSize(true);
        // A chapter click records its index and title, closes the left drawer and loads that
        // chapter's hadiths by id.
        recyclerChapter.setAdapter(new ChapterListAdapter(chapterModels, mPreferences.getThemeId(), (bobPosition, chapterModel) -> {
            currentChapterPosition = bobPosition;
            mDrawerLayout.closeDrawer(Gravity.START);
            currentTitle = chapterModel.getTitle();
            loadHadiths(chapterModels.get(bobPosition).getId(), false);
        }));
    }

    @SuppressLint("StaticFieldLeak")
    private void loadHadiths(int pChapterId, boolean loadOnlyFavorites) {
        new AsyncTask<Void, Void, ArrayList<HadithModel>>() {
            @Override
            protected ArrayList<HadithModel> doInBackground(Void... params) {
                return DatabaseHelper.getInstance(getApplicationContext()).loadHadis(pChapterId, loadOnlyFavorites);
            }

            @Override
            protected void onPostExecute(ArrayList<HadithModel> hadises) {
                super.onPostExecute(hadises);
                // Refilling in place keeps the same list object that the adapters were given.
                MainActivity.this.hadises.clear();
                MainActivity.this.hadises.addAll(hadises);
                if (!MainActivity.this.hadises.isEmpty()) {
                    initViewPager();
                } else {
                    // No favourites: only a toast, and the current screen stays. An empty chapter:
                    // back to home, with a toast.
                    if (loadOnlyFavorites) {
                        Toast.makeText(getApplicationContext(), mPreferences.isLatin() ?
                                "Tanlangan hadislar mavjud emas" :
                                "Танланган хадислар мавжуд эмас", Toast.LENGTH_SHORT).show();
                    } else {
                        hideViewPager();
                        Toast.makeText(getApplicationContext(), mPreferences.isLatin() ?
                                "Ushbu bo'limda hadislar mavjud emas" :
                                "Ушбу булимда хадислар мавжуд эмас", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute();
    }

    private void initViewPager() {
        // A new adapter is built for every load; the starting page comes from the position stored
        // for the chapter at currentChapterPosition, and favourites start at the first.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), hadises, getApplicationContext());
        viewPager.setAdapter(pagerAdapter);
        // The saved page for a chapter is looked up by chapter id, not by list index.
        viewPager.setCurrentItem(currentChapterPosition > -1 ? mPreferences.getLastPositionForChapter(chapterModels.get(currentChapterPosition).getId()) : 0);
        recyclerBoblar.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerBoblar.setHasFixedSize(true);
        // Picking a hadith in the right drawer jumps the pager to it and closes the drawer.
        recyclerBoblar.setAdapter(new BobListAdapter(hadises, mPreferences.getThemeId(), bobPosition -> {
            viewPager.setCurrentItem(bobPosition);
            mDrawerLayout.closeDrawer(Gravity.END);
        }));

        // The star icon follows the page being scrolled to, so it reflects whether the visible
        // hadith is a favorite. The listener of an earlier load is dropped first.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (itemAddToFavorite != null) {
                    // Uses getCurrentItem rather than position, so the star matches the page the
                    // pager considers current during the scroll.
                    itemAddToFavorite.setIcon(mPreferences.isFavorite(hadises.get(viewPager.getCurrentItem()).getId()) ?
                            R.drawable.ic_star_white_24dp :
                            R.drawable.ic_star_border_white_24dp);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reading mode is entered only after the adapter and listeners are in place.
        showViewPager(currentTitle);
    }

    private void showViewPager(String title) {
        // The home container is hidden, the chapter drawer is locked, and the hadith drawer is
        // unlocked.
        linearContainer.setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        viewPager.setVisibility(View.VISIBLE);
        // Setting this flag switches back, menu, key and arc-menu handling to reading behaviour.
        drawerToggleIsArrow = true;
        toolbar.setTitle(title);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        // The last-read button is hidden while reading.
        imgLastRead.setVisibility(View.GONE);
    }

    private void hideViewPager() {
        // Reverses showViewPager: home is shown, the app title and menu icon come back, and the
        // drawer locks swap.
        linearContainer.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        drawerToggleIsArrow = false;
        toolbar.setTitle(getString(mPreferences.isLatin() ? R.string.app_name : R.string.app_name_cyrill));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_dehaze_white_24dp);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        // After reading, the last-read button is shown whether or not it was visible at start.
        imgLastRead.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a View so it can serve as a layout click handler; it opens a chooser for a view
     * intent.
     */
    public void openTelegramChannel(View view) {
        Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/EXAMPLE_INVITE"));
        startActivity(Intent.createChooser(share, getResources().getString(mPreferences.isLatin() ? R.string.share_latin : R.string.share_cyrill)));
    }

    /**
     * Layout click handler that opens the developer's store page.
     */
    public void openPlayMarketPage(View view) {
        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
    }

    /**
     * Layout click handler that opens the about screen.
     */
    public void openAboutUs(View view) {
        startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
    }

    /**
     * Preferences are checked first, so no database read runs when there are no favourites.
     */
    public void openFavoriteHadises(View view) {
        if (!mPreferences.hasFavoriteHadises()) {
            Toast.makeText(getApplicationContext(), mPreferences.isLatin() ?
                    "Tanlangan hadislar mavjud emas" :
                    "Танланган хадислар мавжуд эмас", Toast.LENGTH_SHORT).show();
        } else {
            currentTitle = mPreferences.isLatin() ? "Tanlanganlar" : "Танланганлар";
            // Favourites belong to no chapter, so no chapter's place is read or saved for them.
            currentChapterPosition = -1;
            // The favourites flag is passed along with chapter id 1; the database helper decides
            // what the pair returns.
            loadHadiths(1, true);
        }
    }

    private void initArcMenu() {
        // Both arc menus get the same appearance and animation settings.
        arcMenu.showTooltip(true);
        arcMenu.setToolTipCorner(6f);
        arcMenu.setToolTipPadding(2f);
        arcMenu.setAnim(300, 300, 3855, 3855, 3864, 3864);
        arcMenu.setMinRadius(100);
        arcMenu.setToolTipCorner(2f);
        arcMenu.setToolTipPadding(8f);
        arcMenu.setColorNormal(getResources().getColor(R.color.colorPrimary));
        arcMenu.showTooltip(true);
        arcMenu.setDuration(300);

        // Four mini buttons follow: font size, day/night, favourite and share. Each sets the child
        // size from its own height, so the last call sets the value that stays.
        FloatingActionButton itemSetFontSize = new FloatingActionButton(getApplicationContext());
        itemSetFontSize.setSize(FloatingActionButton.SIZE_MINI);
        itemSetFontSize.setIcon(R.drawable.ic_font_plus);
        itemSetFontSize.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        arcMenu.setChildSize(itemSetFontSize.getIntrinsicHeight());

        FloatingActionButton itemDayNight = new FloatingActionButton(getApplicationContext());
        itemDayNight.setSize(FloatingActionButton.SIZE_MINI);
        itemDayNight.setIcon(mPreferences.isNightMode() ? R.drawable.ic_moon : R.drawable.ic_sun);
        itemDayNight.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        arcMenu.setChildSize(itemDayNight.getIntrinsicHeight());

        itemAddToFavorite = new FloatingActionButton(getApplicationContext());
        itemAddToFavorite.setSize(FloatingActionButton.SIZE_MINI);
        // Reads the current hadith before the first star icon is set. In home mode this needs
        // fragmentHadisOfDay to be non-null.
        updateCurrentHadis();
        itemAddToFavorite.setIcon(mPreferences.isFavorite(currentHadis.getId()) ? R.drawable.ic_star_white_24dp : R.drawable.ic_star_border_white_24dp);
        itemAddToFavorite.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        arcMenu.setChildSize(itemAddToFavorite.getIntrinsicHeight());

        FloatingActionButton itemShare = new FloatingActionButton(getApplicationContext());
        itemShare.setSize(FloatingActionButton.SIZE_MINI);
        itemShare.setIcon(R.drawable.ic_share_white_24dp);
        itemShare.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        arcMenu.setChildSize(itemShare.getIntrinsicHeight());

        // The font preference changes first, and then only the view of the current mode is
        // refreshed: the home fragment, or the current pager page.
        arcMenu.addItem(itemSetFontSize, "", view -> {
            mPreferences.setFontSize();
            if (!drawerToggleIsArrow) {
                if (fragmentHadisOfDay != null) {
                    fragmentHadisOfDay.updateDayNightTheme();
                }
            } else {
                if (pagerAdapter != null) {
                    pagerAdapter.updateCss(viewPager.getCurrentItem());
                }
            }
        });
        arcMenu.addItem(itemDayNight, "", view -> {
            // The night mode is flipped, then the page background, the current view and the button
            // icon are updated to the new value.
            mPreferences.setNightMode(!mPreferences.isNightMode());
            parentLayout.setBackgroundResource(mPreferences.isNightMode() ? R.color.readingBackNight : R.color.readingBack);
            if (!drawerToggleIsArrow) {
                if (fragmentHadisOfDay != null) {
                    fragmentHadisOfDay.updateDayNightTheme();
                }
            } else {
                if (pagerAdapter != null) {
                    pagerAdapter.updateCss(viewPager.getCurrentItem());
                }
            }
            itemDayNight.setIcon(mPreferences.isNightMode() ? R.drawable.ic_moon : R.drawable.ic_sun);
        });
        arcMenu.addItem(itemAddToFavorite, "", view -> {
            updateFavoriteData();
            // The star is set from the state after the toggle, so it shows what updateFavoriteData
            // stored.
            itemAddToFavorite.setIcon(mPreferences.isFavorite(currentHadis.getId()) ? R.drawable.ic_star_white_24dp : R.drawable.ic_star_border_white_24dp);
        });
        arcMenu.addItem(itemShare, "", view -> {
            shareHadis();
        });
    }

    private void shareHadis() {
        // Shares whichever hadith is visible, inserted into the localized share template as plain
        // text.
        updateCurrentHadis();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(mPreferences.isLatin() ? R.string.share_hadis_title_latin :
                R.string.share_hadis_title_cyrill, currentHadis.getShareValue()));
        startActivity(Intent.createChooser(intent, getResources().getString(mPreferences.isLatin() ? R.string.share_latin : R.string.share_cyrill)));
    }

    private void updateFavoriteData() {
        updateCurrentHadis();
        // The message is chosen by reading the favourite state after the call, so it reports the
        // state actually stored.
        mPreferences.setFavoriteData(currentHadis.getId());
        int message;
        if (mPreferences.isFavorite(currentHadis.getId())) {
            message = mPreferences.isLatin() ? R.string.added_to_favorites_latin : R.string.added_to_favorites_cyrill;
        } else {
            message = mPreferences.isLatin() ? R.string.removed_from_favorites_latin : R.string.removed_from_favorites_cyrill;
        }
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Reading mode uses the pager's current page; home mode uses the hadith held by the home
     * fragment.
     */
    private void updateCurrentHadis() {
        if (drawerToggleIsArrow) {
            currentHadis = hadises.get(viewPager.getCurrentItem());
        } else {
            currentHadis = fragmentHadisOfDay.getHadithModel();
        }
    }
}
