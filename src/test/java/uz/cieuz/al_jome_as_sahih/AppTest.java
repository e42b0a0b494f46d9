package uz.cieuz.al_jome_as_sahih;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bvapp.arcmenulibrary.widget.FloatingActionButton;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import uz.cieuz.al_jome_as_sahih.activity.MainActivity;
import uz.cieuz.al_jome_as_sahih.database.DatabaseHelper;
import uz.cieuz.al_jome_as_sahih.helper.Preferences;

/**
 * Starts the app as the launcher does and runs its background loads to the end. The app keeps
 * process-wide singletons; they are set back to their first values before each test, as a new
 * process would have them.
 */
public abstract class AppTest {

    private static final Class<?>[] SINGLETONS = {Preferences.class, DatabaseHelper.class, MainActivity.class};
    private static Map<Field, Object> firstValues;
    private final PausedExecutorService background = new PausedExecutorService();
    private final Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    protected ActivityController<MainActivity> controller;

    @Before
    public void newProcess() throws Exception {
        if (firstValues == null) {
            firstValues = new HashMap<>();
            for (Class<?> type : SINGLETONS) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        firstValues.put(field, field.get(null));
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> entry : firstValues.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        ShadowPausedAsyncTask.overrideExecutor(background);
        // MainActivity asks for a new menu at every frame: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
    }

    protected MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * Runs the background loads and what they post, with the clock moved on a little each time,
     * and draws the screen, which moves the drawers on.
     */
    protected void settle() {
        for (int i = 0; i < 10; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (controller != null) {
                controller.get().getWindow().getDecorView().draw(screen);
            }
        }
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    protected void openChapter(MainActivity activity, int position) {
        RecyclerView chapters = activity.findViewById(R.id.recycler_chapter);
        chapters.scrollToPosition(position);
        settle();
        click(chapters.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The page that the fragment on screen shows: the hadith of the day at home, else the pager's. */
    protected static String pageOnScreen(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        View root = pager.getVisibility() == View.VISIBLE
                ? ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView()
                : activity.findViewById(R.id.linear_container);
        return page(root.findViewById(R.id.webDetail));
    }

    /** The left drawer's entry that shows the given label. */
    protected static View entry(MainActivity activity, int label) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.navigation_left).findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The arc menu's items, in the order that MainActivity adds them. */
    protected static final int FONT = 0, DAY_NIGHT = 1, FAVORITE = 2, SHARE = 3;

    protected static FloatingActionButton arcItem(MainActivity activity, int index) {
        List<FloatingActionButton> items = new ArrayList<>();
        collect(activity.findViewById(R.id.arc_menu), items);
        return items.get(index);
    }

    private static void collect(View view, List<FloatingActionButton> items) {
        if (view instanceof FloatingActionButton) {
            items.add((FloatingActionButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), items);
            }
        }
    }

    protected static String page(WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
