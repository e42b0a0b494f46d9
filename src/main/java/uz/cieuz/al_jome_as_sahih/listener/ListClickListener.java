/*
 * Callback contract for reporting a clicked item by its position alone, without model data.
 */
package uz.cieuz.al_jome_as_sahih.listener;

public interface ListClickListener {
    void itemOnClick(int position);
}
