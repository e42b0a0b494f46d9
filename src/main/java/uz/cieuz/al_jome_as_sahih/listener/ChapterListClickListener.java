/*
 * Callback contract for reporting a clicked item along with its position and chapter model.
 */
package uz.cieuz.al_jome_as_sahih.listener;

import uz.cieuz.al_jome_as_sahih.model.ChapterModel;

public interface ChapterListClickListener {
    void itemOnClick(int position, ChapterModel model);
}
