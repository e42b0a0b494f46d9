package uz.cieuz.al_jome_as_sahih.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

/**
 * One hadith: its id, its name and its HTML content in the chosen script. Parcelable, so that
 * MainActivity and WebViewFragment keep it in their saved state.
 */
public class HadithModel implements Parcelable {

    private int id;
    private String name;
    private String content;

    public HadithModel(int id, String name, String content) {
        this.id = id;
        this.name = name;
        this.content = content;
    }

    protected HadithModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        content = in.readString();
    }

    public static final Creator<HadithModel> CREATOR = new Creator<HadithModel>() {
        @Override
        public HadithModel createFromParcel(Parcel in) {
            return new HadithModel(in);
        }

        @Override
        public HadithModel[] newArray(int size) {
            return new HadithModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    /**
     * The text that share sends: the name and the content as plain text, without HTML tags.
     */
    @SuppressWarnings("deprecation")
    public String getShareValue() {
        return name + "\n\n" + Html.fromHtml(content).toString().trim();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(content);
    }
}
