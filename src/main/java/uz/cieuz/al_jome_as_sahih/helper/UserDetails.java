/*
 * Holds the last read position of each chapter and the set of favourite hadith ids, and
 * Preferences serialises it to JSON. initData must run before a new object is used, since both
 * collections start null.
 */
package uz.cieuz.al_jome_as_sahih.helper;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserDetails {

    private ArrayList<ChapterStats> chapterStats;
    private HashMap<Integer,Boolean> favoriteData;

    public class ChapterStats {
        private int bobId;
        private int lastPosition;

        public ChapterStats(int bobId) {
            this.bobId = bobId;
            this.lastPosition = 0;
        }

        public int getBobId() {
            return this.bobId;
        }

        public int getLastPosition() {
            return this.lastPosition;
        }

        public void setLastPosition(int position) {
            this.lastPosition = position;
        }

    }

    @SuppressLint("UseSparseArrays")
    public void initData() {
        this.chapterStats = new ArrayList<>();
        // Entry i holds bobId i+1, so the list has 178 entries at indexes 0 to 177.
        for (int i = 1; i <= 178; i++) {
            this.chapterStats.add(new ChapterStats(i));
        }
        this.favoriteData = new HashMap<>();
    }

    public void updatePosition(int chapterId, int position) {
        // chapterId is used directly as the list index, and out-of-range ids are ignored without
        // any error.
        if (this.chapterStats.size() > chapterId && chapterId > -1)
            this.chapterStats.get(chapterId).setLastPosition(position);
    }

    public int getLastReadPosition(int chapterId) {
        // Out-of-range ids give 1, while an in-range chapter that was never updated gives 0.
        return (this.chapterStats.size() > chapterId && chapterId > -1) ? this.chapterStats.get(chapterId).getLastPosition() : 1;
    }

    public void updateFavoriteData(int hadisId, boolean isFavorite) {
        // Clearing an existing id removes it. A new id is stored only when it is set, so every
        // stored entry is true.
        if(this.favoriteData.containsKey(hadisId))
            if(!isFavorite)
                this.favoriteData.remove(hadisId);
            else
                this.favoriteData.put(hadisId,isFavorite);
        else if(isFavorite)
            this.favoriteData.put(hadisId,isFavorite);
    }

    public boolean isFavorite(int hadisId){
        // Ids that are not in the map count as not favourite.
        return this.favoriteData.containsKey(hadisId) ? this.favoriteData.get(hadisId) : false;
    }

    public String getIdsForQuery(){
        String ids ="";

        for (Map.Entry<Integer,Boolean> entry:favoriteData.entrySet()){
            Integer key = entry.getKey();
            Boolean value = entry.getValue();
            if(value)
                ids +=key + " , ";
        }


        // Example: favourites 3 and 7 build "3 , 7 , ", and the appended ";" lets the trailing ",
        // ;" be replaced by a space, giving " ( 3 , 7   ) ". With no favourites stored the result
        // is " ( ; ) ". The order of the ids follows HashMap iteration.
        return " ( " + (ids + ";").replace(", ;"," ") + " ) ";
    }

    public boolean hasFavoriteHadises(){
        // Counts every stored entry; only favourites are stored.
        return !this.favoriteData.isEmpty();
    }

    public boolean hasChapterStats() {
        return this.chapterStats != null && !this.chapterStats.isEmpty();
    }
}
