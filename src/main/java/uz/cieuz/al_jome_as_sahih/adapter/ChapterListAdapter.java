/*
 * Lists ChapterModel titles and reports a tap to a ChapterListClickListener with both the row
 * position and the ChapterModel at that position. Theme 3 selects the light row layout through
 * getItemViewType, and any other theme selects the regular one. swapData replaces the whole list
 * and redraws every row, and getItems exposes the list currently shown.
 */
package uz.cieuz.al_jome_as_sahih.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import uz.cieuz.al_jome_as_sahih.R;
import uz.cieuz.al_jome_as_sahih.listener.ChapterListClickListener;
import uz.cieuz.al_jome_as_sahih.model.ChapterModel;

public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.RecyclerViewHolders> {
    private ArrayList<ChapterModel> items;
    private int themeId;
    private ChapterListClickListener listener;

    public ChapterListAdapter(ArrayList<ChapterModel> data, final int themeId,ChapterListClickListener listener) {
        items = data;
        this.themeId = themeId;
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView;

        // viewType is the value from getItemViewType: 1 means row_chapter_list and 2 means
        // row_chapter_list_light.
        if (viewType == 1) {
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_chapter_list, viewGroup, false);
        } else {
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_chapter_list_light, viewGroup, false);
        }

        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders recyclerViewHolders, final int position) {

        recyclerViewHolders.tvName.setText(items.get(position).getTitle());

        // The model is read from the field when the row is tapped, not when it is bound. After
        // swapData, a tap therefore reports the model now at that index.
        recyclerViewHolders.itemView.setOnClickListener(view -> listener.itemOnClick(position, items.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        switch (themeId) {
            case 3: {
                return 2;
            }
            default: {
                return 1;
            }
        }
    }

    public ArrayList<ChapterModel> getItems() {
        return items;
    }

    public void swapData(ArrayList<ChapterModel> items) {
        // notifyDataSetChanged rebinds every visible row because no per-item difference is
        // computed. Passing null leaves an empty list.
        this.items = items;
        notifyDataSetChanged();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvName;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
