package uz.cieuz.al_jome_as_sahih;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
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

    protected ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** Runs the background loads and what they post, with the clock moved on a little each time. */
    protected void settle() {
        for (int i = 0; i < 5; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    protected static String page(WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
