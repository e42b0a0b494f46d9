package uz.cieuz.al_jome_as_sahih.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import uz.cieuz.al_jome_as_sahih.R;
import uz.cieuz.al_jome_as_sahih.helper.Preferences;

/**
 * Gives every screen the settings store and the colour of the chosen theme, and colours the action
 * bar with it unless the screen colours its own toolbar (canSetTheme answers false).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The theme colours; the index is the theme id. Theme 3 is the light one, whose lists use
     * dark text.
     */
    public static final List<Integer> THEME_COLORS = Arrays.asList(R.color.themeGreen,
            R.color.themeBlue, R.color.themeBrown, R.color.themeLight, R.color.themePurple);

    protected Preferences mPreferences;
    protected int colorResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = Preferences.getInstance(getApplicationContext());
        applyThemeColor();
    }

    /**
     * Reads the theme id again, so a screen can call it after the theme changed.
     */
    protected void applyThemeColor() {
        colorResId = THEME_COLORS.get(mPreferences.getThemeId());
        if (canSetTheme() && getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, colorResId)));
        }
    }

    public boolean canSetTheme() {
        return true;
    }
}
