/*
 * Shows a list of HadithModel names, one TextView per row, and passes the position of a tapped row
 * to the ListClickListener given at construction. The theme id chooses the row layout:
 * getItemViewType turns it into a view type, and onCreateViewHolder reads that type. The list is
 * kept exactly as passed in and nothing here replaces it.
 */
package uz.cieuz.al_jome_as_sahih.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import uz.cieuz.al_jome_as_sahih.R;
import uz.cieuz.al_jome_as_sahih.listener.ListClickListener;
import uz.cieuz.al_jome_as_sahih.model.HadithModel;

public class BobListAdapter extends RecyclerView.Adapter<BobListAdapter.RecyclerViewHolders> {
    private ArrayList<HadithModel> items;
    private int themeId;

    private ListClickListener listener;

    public BobListAdapter(ArrayList<HadithModel> data, final int themeId, ListClickListener listener) {
        this.items = data;
        this.themeId = themeId;

        this.listener = listener;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView;

        // View type 1 comes from every theme except 3 and uses row_chapter_list. Type 2 comes from
        // theme 3 and uses row_chapter_list_light.
        if (viewType == 1) {
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_chapter_list, viewGroup, false);
        } else {
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_chapter_list_light, viewGroup, false);
        }

        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders recyclerViewHolders, final int position) {

        recyclerViewHolders.tvName.setText(items.get(position).getName());

        // Only the index is handed on, fixed when the row is bound. The receiver gets no
        // HadithModel, so it has to map the index back to its own list.
        recyclerViewHolders.itemView.setOnClickListener(view -> listener.itemOnClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return items != null ? items.size() : 0;
    }

    class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvName;

        RecyclerViewHolders(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on the theme, so every row shares one view type and one layout.
        switch (themeId) {
            case 3: {
                return 2;
            }
            default: {
                return 1;
            }
        }
    }
}
