/*
 * Lets the user pick the script with two radio buttons and the theme colour from a row of
 * swatches. Each choice is saved to preferences at once and raises a change flag. On leaving,
 * finish reads the flag to close the running main screen held in MainActivity.sMainActivity and to
 * start a fresh one.
 */
package uz.cieuz.al_jome_as_sahih.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import uz.cieuz.al_jome_as_sahih.R;
import uz.cieuz.al_jome_as_sahih.adapter.ColorListAdapter;

/**
 * Sets the script and the theme colour. Leaving it after a change builds the main screen anew,
 * so that it loads its lists in the new script and colours.
 */
public class SettingsActivity extends BaseActivity {

    private TextView tvScript;
    private TextView tvColor;
    private ColorListAdapter colorAdapter;
    /**
     * Stays false if nothing is touched, and then finish closes only this screen.
     */
    private boolean settingsChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvScript = findViewById(R.id.tv_script);
        tvColor = findViewById(R.id.tv_color);

        RadioGroup radioScript = findViewById(R.id.radio_script);
        // The button is checked before the listener is attached, so this first check saves nothing
        // and marks no change.
        radioScript.check(mPreferences.isLatin() ? R.id.radio_latin : R.id.radio_cyrill);
        radioScript.setOnCheckedChangeListener((group, checkedId) -> {
            mPreferences.setIsLatin(checkedId == R.id.radio_latin);
            settingsChanged = true;
            showTexts();
        });

        RecyclerView recyclerColors = findViewById(R.id.recycler_colors);
        // The grid has one column per theme colour, so all swatches sit in a single row; five
        // colours give five columns.
        recyclerColors.setLayoutManager(new GridLayoutManager(getApplicationContext(), THEME_COLORS.size()));
        // The adapter gets a copy of the colour list, with the stored theme id as its selection. A
        // tapped position doubles as the theme id, because THEME_COLORS is indexed by id.
        colorAdapter = new ColorListAdapter(new ArrayList<>(THEME_COLORS), mPreferences.getThemeId(), position -> {
            mPreferences.setThemeId(position);
            colorAdapter.setSelectedPosition(position);
            // Reads the new id back from preferences and recolours this screen's action bar
            // straight away.
            applyThemeColor();
            settingsChanged = true;
        });
        recyclerColors.setAdapter(colorAdapter);
        showTexts();
    }

    private void showTexts() {
        boolean latin = mPreferences.isLatin();
        setTitle(latin ? R.string.settings_latin : R.string.settings_cyrill);
        tvScript.setText(latin ? R.string.settings_script_latin : R.string.settings_script_cyrill);
        tvColor.setText(latin ? R.string.settings_color_latin : R.string.settings_color_cyrill);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void finish() {
        // With no live main screen, nothing is restarted.
        if (settingsChanged && MainActivity.sMainActivity != null) {
            MainActivity.sMainActivity.finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        super.finish();
    }
}
