/*
 * Shows a fixed text about the app. The title and the body are each picked as the Latin or the
 * Cyrillic string by the stored script setting, and the up arrow closes the screen.
 */
package uz.cieuz.al_jome_as_sahih.activity;

import android.os.Bundle;
import android.widget.TextView;

import uz.cieuz.al_jome_as_sahih.R;

/**
 * A short text about the app in the chosen script, with the up arrow back.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(mPreferences.isLatin() ? R.string.about_latin : R.string.about_cyrill);
        TextView tvAbout = findViewById(R.id.tv_about);
        tvAbout.setText(mPreferences.isLatin() ? R.string.about_text_latin : R.string.about_text_cyrill);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to the screen that opened this one, and returning true marks the up
        // press as handled.
        finish();
        return true;
    }
}
