/*
 * Data holder for a news entry that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. The Parcel constructor and writeToParcel read and write all twelve
 * string fields in one fixed order, and that shared order is the only thing tying the two
 * together.
 */
package vn.zalrimex.sdk.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsItem implements Parcelable {

    @SerializedName("id")
    private String id;
    private String title;
    private String description;
    @SerializedName("category")
    private String category;
    private String date;
    @SerializedName("publisher_name")
    private String publisherName;
    @SerializedName("publisher_image")
    private String publisherImage;
    private String author;
    @SerializedName("source_name")
    private String sourceName;
    private String slug;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("content_html")
    private String contentHtml;

    // CREATOR OF THE PARCELABLE OBJECT:
    public static Parcelable.Creator<NewsItem> getCreator() {
        return CREATOR;
    }

    /**
     * The framework finds this creator through the public static CREATOR field; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array of the
     * requested length.
     */
    public static final Parcelable.Creator<NewsItem> CREATOR = new Parcelable.Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublisherImage() {
        return publisherImage;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getDate() {
        return date;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPublisherImage(String publisherImage) {
        this.publisherImage = publisherImage;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, from slug through
     * publisherImage; reordering one side without the other shifts every later value into the
     * wrong field.
     */
    public NewsItem(Parcel in) {
        slug = in.readString();
        title = in.readString();
        description = in.readString();
        author = in.readString();
        date = in.readString();
        sourceName = in.readString();
        thumbnail = in.readString();
        contentHtml = in.readString();
        id = in.readString();
        category = in.readString();
        publisherName = in.readString();
        publisherImage = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so fields Gson left unset
        // survive the round trip as null.
        dest.writeString(slug);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(author);
        dest.writeString(date);
        dest.writeString(sourceName);
        dest.writeString(thumbnail);
        dest.writeString(contentHtml);
        dest.writeString(id);
        dest.writeString(category);
        dest.writeString(publisherName);
        dest.writeString(publisherImage);
    }
}
