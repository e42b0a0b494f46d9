/*
 * Shows one hadith as a styled HTML page inside a WebView, either titled with the hadith's name or
 * in a hadith-of-day mode. A factory method sets the content, the model and the mode on a new
 * instance. onSaveInstanceState writes those three into the bundle and onCreate reads them back,
 * so they survive recreation. onCreateView binds the views and calls updateDayNightTheme, which
 * rebuilds the page through setData and then colours the background and divider. The stylesheet
 * name and the title script come from the shared Preferences instance, so calling
 * updateDayNightTheme again after a settings change redraws with the new choices.
 */
package uz.cieuz.al_jome_as_sahih.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uz.cieuz.al_jome_as_sahih.R;
import uz.cieuz.al_jome_as_sahih.helper.Preferences;
import uz.cieuz.al_jome_as_sahih.model.HadithModel;

public class WebViewFragment extends Fragment {

    @BindView(R.id.webDetail)
    protected WebView webDetail;
    @BindView(R.id.parent_layout)
    protected CoordinatorLayout parentLayout;
    @BindView(R.id.scroll_parent)
    protected NestedScrollView scrollView;
    @BindView(R.id.img_bottom_divider)
    protected ImageView imgBottomDivider;

    private HadithModel mHadithModel;
    private Preferences mPreferences;
    private boolean restored;
    private String webContent = "";
    /**
     * Chooses the title and whether the hadith name is placed at the top of the body in setData.
     */
    private boolean runAsHadisOfDay = false;

    /**
     * Hadith-of-day variant. The fields are set directly rather than through arguments, and
     * onCreate restores them from saved state.
     */
    public static WebViewFragment newInstanceHadisOfDay(HadithModel model) {
        WebViewFragment webFragment = new WebViewFragment();
        webFragment.webContent = model.getContent();
        webFragment.mHadithModel = model;
        webFragment.runAsHadisOfDay = true;
        return webFragment;
    }

    public static WebViewFragment newInstance(HadithModel model) {
        WebViewFragment webFragment = new WebViewFragment();
        webFragment.webContent = model.getContent();
        webFragment.mHadithModel = model;
        return webFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPreferences = Preferences.getInstance(getContext());

        // When the fragment is recreated, the fields set by the factory are not set again, so they
        // are read back from the keys that onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            restored = true;
            webContent = savedInstanceState.getString("web_content");
            mHadithModel = savedInstanceState.getParcelable("hadis_model");
            runAsHadisOfDay = savedInstanceState.getBoolean("hadis_of_day");
        } else {
            restored = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //save content and model in bundle
        outState.putString("web_content", webContent);
        outState.putParcelable("hadis_model", mHadithModel);
        outState.putBoolean("hadis_of_day", runAsHadisOfDay);

        // Also stores the WebView's own state in the same bundle, next to the three keys above.
        webDetail.saveState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, view);

        // Fetched again here; getInstance returns the one shared instance once it exists.
        mPreferences = Preferences.getInstance(getContext());

        // Needs the bound views, so it must come after ButterKnife.bind.
        updateDayNightTheme();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * populate data on view
     */
    private void setData() {
        // webDetail is null before binding and after unbind, and in that case nothing is drawn.
        if (webDetail != null) {
            String title = runAsHadisOfDay ? getString(Preferences.getInstance(getContext()).isLatin() ?
                    R.string.hadis_of_day_latin : R.string.hadis_of_day_cyrill) : mHadithModel.getName();
            // In hadith-of-day mode the title is a fixed label in the chosen script, so the
            // hadith's name moves into the body as a leading paragraph.
            String content = runAsHadisOfDay ? "<p></p><p>" + mHadithModel.getName() + "</p>\n\n\n\n" + webContent : webContent;

            webDetail.setVisibility(View.GONE);
            webDetail.getSettings().setBuiltInZoomControls(false);

            String mimeType = "text/html";
            String encoding = "utf-8";
            // Example: font size 2 with night mode gives night_medium.css; day_default.css is used
            // when no preferences instance or name is available.
            String cssName = mPreferences == null || mPreferences.getCurrentCssName() == null ?
                    "day_default.css" : mPreferences.getCurrentCssName();

            String text = "<!DOCTYPE html>\n" +
                    "<html lang=\"ar\">\n" +
                    "<head>\n" +
                    "    <meta charset=\"UTF-8\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0;\">\n" +
                    "    <link href=\"css_name\" rel=\"stylesheet\" type=\"text/css\" media=\"all\">\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "<section>\n" +
                    "    <header>\n" +
                    "        <h1>{title}</h1>\n" +
                    "    </header>\n" +
                    "    <article>{content}</article>\n" +
                    "</section>\n" +
                    "</body>\n" +
                    "</html>";
            // Placeholders are filled by plain string replacement, so the title and content go in
            // as raw HTML.
            text = text.replace("{title}", title);
            text = text.replace("{content}", content);
            text = text.replace("css_name", cssName);


            // The asset base URL lets the relative stylesheet name resolve to a file in the app's
            // assets.
            webDetail.loadDataWithBaseURL("file:///android_asset/", text, mimeType, encoding, null);

            webDetail.setVisibility(View.VISIBLE);
            imgBottomDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * this method update day night theme
     */
    public void updateDayNightTheme() {
        // populate data
        setData();

        // Runs after setData and, like the divider tint below, needs the views bound in
        // onCreateView.
        parentLayout.setBackgroundResource(mPreferences.isNightMode() ? R.color.readingBackNight : R.color.readingBack);

        // getContext() is null when the fragment is not attached, and the tint is then skipped.
        if (getContext() != null) {
            imgBottomDivider.setColorFilter(ContextCompat.getColor(getContext(),
                    mPreferences.isNightMode() ? R.color.colorWhite : R.color.colorBlack));
        }

    }

    public HadithModel getHadithModel() {
        return mHadithModel;
    }
}
