/*
 * Shows colour swatches, each painted from a resource id in the list, and shows a check image on
 * the row at selectedPosition. A tap only reports its position to the ListClickListener. The
 * adapter does not move the check itself, so the caller has to call setSelectedPosition to change
 * which row is marked.
 */
package uz.cieuz.al_jome_as_sahih.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import uz.cieuz.al_jome_as_sahih.R;
import uz.cieuz.al_jome_as_sahih.listener.ListClickListener;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.RecyclerViewHolders> {
    private ArrayList<Integer> items;

    private ListClickListener listener;

    private int selectedPosition;

    public ColorListAdapter(ArrayList<Integer> data, final int position, ListClickListener listener) {
        items = data;
        this.selectedPosition = position;

        this.listener = listener;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView;

        layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_color_list, viewGroup, false);

        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders recyclerViewHolders, final int position) {

        // Each Integer is used as a resource id (a drawable or colour resource), not as a raw
        // colour value.
        recyclerViewHolders.viewColor.setBackgroundResource(items.get(position));

        // One row shows the check when selectedPosition is between 0 and size-1. A value outside
        // that range, such as -1, leaves every row unchecked.
        if (selectedPosition == position) {
            recyclerViewHolders.imgChecked.setVisibility(View.VISIBLE);
        } else {
            recyclerViewHolders.imgChecked.setVisibility(View.GONE);
        }

        // The position is fixed at bind time and is the only thing sent to the listener.
        recyclerViewHolders.itemView.setOnClickListener(view -> listener.itemOnClick(position));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public ArrayList<Integer> getItems() {
        return items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The whole list is rebound so that the old row loses its check and the new row gains it
        // in the same pass. For example, moving from 2 to 5 hides the check on row 2 and shows it
        // on row 5.
        notifyDataSetChanged();
    }

    public void swapData(ArrayList<Integer> items) {
        this.items = items;
        // Every row is rebound against the new list. The old selectedPosition is kept, so it may
        // now point at a different swatch.
        notifyDataSetChanged();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        View viewColor;
        ImageView imgChecked;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            viewColor = itemView.findViewById(R.id.view_color);
            imgChecked = itemView.findViewById(R.id.img_checked);
        }
    }
}
