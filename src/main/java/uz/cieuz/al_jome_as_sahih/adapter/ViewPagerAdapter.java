/*
 * Pages through a list of hadiths with one WebViewFragment per HadithModel, all created up front
 * in the constructor. instantiateItem puts the fragment the pager actually shows into each list
 * slot, so updateCss can tell the visible page and its neighbours to re-apply the day/night theme.
 * getCurrentHadis and isFavorite read the same index from the model list, and isFavorite checks
 * through the shared Preferences instance.
 */
package uz.cieuz.al_jome_as_sahih.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uz.cieuz.al_jome_as_sahih.fragment.WebViewFragment;
import uz.cieuz.al_jome_as_sahih.helper.Preferences;
import uz.cieuz.al_jome_as_sahih.model.HadithModel;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private Preferences mPreferences;
    private List<WebViewFragment> mFragments;
    private List<HadithModel> hadithModels;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<HadithModel> hadithModels, Context context) {
        super(fm);
        this.context = context;
        this.hadithModels = hadithModels;
        mPreferences = Preferences.getInstance(context);
        // With a null model list no fragments are built, and getCount then reports zero pages.
        if (hadithModels != null) {
            mFragments = new ArrayList<>();
            for (HadithModel model : hadithModels) {
                mFragments.add(WebViewFragment.newInstance(model));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment built in the constructor for this index.
        return mFragments.get(position);
    }

    /**
     * After a rotation the pager shows the fragments that the fragment manager brought back, not
     * the ones built here; keeping the shown ones in the list lets updateCss reach them.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WebViewFragment fragment = (WebViewFragment) super.instantiateItem(container, position);
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    /**
     * Re-themes the page at position and whichever immediate neighbours exist. With 10 pages,
     * position 0 updates 0 and 1, position 9 updates 8 and 9, and position 4 updates 3, 4 and 5. A
     * single page updates only itself.
     */
    public void updateCss(int position) {

        if (mFragments.size() == 1) {
            mFragments.get(0).updateDayNightTheme();
        } else if (position == 0) {
            mFragments.get(0).updateDayNightTheme();
            mFragments.get(1).updateDayNightTheme();
        } else if (position == mFragments.size() - 1) {
            mFragments.get(position - 1).updateDayNightTheme();
            mFragments.get(position).updateDayNightTheme();
        } else {
            mFragments.get(position - 1).updateDayNightTheme();
            mFragments.get(position).updateDayNightTheme();
            mFragments.get(position + 1).updateDayNightTheme();
        }

    }

    public HadithModel getCurrentHadis(int position) {
        // Index into the model list, which lines up with the fragment list because both were
        // filled in the same order.
        return hadithModels.get(position);
    }

    public boolean isFavorite(int position) {
        // Favourite state is looked up by the hadith's database id, not by its page position.
        return mPreferences.isFavorite(hadithModels.get(position).getId());
    }

}
