package uz.cieuz.al_jome_as_sahih.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chapter row: its id and its name in the chosen script. Parcelable, so that MainActivity
 * keeps the chapter list in its saved state.
 */
public class ChapterModel implements Parcelable {

    private int id;
    private String title;

    public ChapterModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    protected ChapterModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
    }

    public static final Creator<ChapterModel> CREATOR = new Creator<ChapterModel>() {
        @Override
        public ChapterModel createFromParcel(Parcel in) {
            return new ChapterModel(in);
        }

        @Override
        public ChapterModel[] newArray(int size) {
            return new ChapterModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
    }
}
