/*
 * Models one item returned by the API, and Gson fills it from JSON. It carries event fields under
 * lowercase keys such as "id", "title" and "latitude", and camera fields under capitalised keys
 * such as "Id", "Liveview" and "Latitude". It implements Parcelable so it can pass between Android
 * components. writeToParcel flattens every field in a fixed order, and the Parcel constructor
 * reads them back in that same order, with CREATOR as the entry point Android calls. Nullable
 * boxed numbers travel behind a presence byte, so a null survives the round trip. Accessors are
 * plain field access, except getRateAverage, which reports a null average as 0.
 */
package vn.zalrimex.sdk.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Event implements Parcelable {


    /**
     * Boxed, so a missing "id" key stays null; it is parcelled behind a presence byte.
     */
    @SerializedName("id")
    private Integer eventId;

    @SerializedName("category")
    private String category;

    /**
     * The tag, target and link lists stay null when their keys are absent, and the parcel code
     * keeps that null.
     */
    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("targets")
    private List<String> targets;

    @SerializedName("cover_url")
    private String coverUrl;

    @SerializedName("place_name")
    private String placeName;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("external_links")
    private List<String> externalLinks;

    @SerializedName("phone_contact")
    private String phoneContact;

    @SerializedName("website")
    private String website;


    @SerializedName("region")
    private String region;


    /**
     * Dates and times are kept as the raw JSON strings, and nothing in this class parses them.
     */
    @SerializedName("date_start")
    private String dateStart;

    @SerializedName("date_end")
    private String dateEnd;


    @SerializedName("time_start")
    private String timeStart;

    @SerializedName("time_end")
    private String timeEnd;

    @SerializedName("address_detail")
    private String addressDetail;

    @SerializedName("province")
    private String province;

    @SerializedName("district")
    private String district;

    /**
     * Event coordinates are numeric Doubles, unlike cameraLatitude and cameraLongitude below,
     * which stay strings.
     */
    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;


    @SerializedName("information")
    private String information;

    @SerializedName("published_at")
    private String publishedAt;


    @Expose
    @SerializedName("rate_avg")
    private Float rateAverage;

    /**
     * Gson matches keys case-sensitively, so "Id" fills this field while "id" fills eventId.
     */
    @Expose
    @SerializedName("Id")
    private String cameraId;

    @Expose
    @SerializedName("Name")
    private String cameraName;

    @Expose
    @SerializedName("Function")
    private String function;

    @Expose
    @SerializedName("Enabled")
    private String enabled;

    @Expose
    @SerializedName("DisplayNameBKA")
    private String displayName;

    @Expose
    @SerializedName("Liveview")
    private String liveView;

    @Expose
    @SerializedName("Snapshot")
    private String snapshot;

    @Expose
    @SerializedName("Status")
    private String status;


    /**
     * Frame rates and bandwidth arrive as strings and are stored without conversion.
     */
    @Expose
    @SerializedName("AnalysisFPS")
    private String analysisFps;

    @Expose
    @SerializedName("CaptureFPS")
    private String captureFps;

    @Expose
    @SerializedName("CaptureBandwidth")
    private String captureBandwidth;

    @Expose
    @SerializedName("LastStatusBKA")
    private String lastStatus;

    /**
     * Camera coordinates are kept as strings, unlike the Double latitude and longitude of the
     * event fields.
     */
    @Expose
    @SerializedName("Longitude")
    private String cameraLongitude;

    @Expose
    @SerializedName("Latitude")
    private String cameraLatitude;

    /**
     * Android calls this to rebuild Events from a Parcel. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public String getProvince() {
        return province;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getRegion() {
        return region;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAnalysisFps() {
        return analysisFps;
    }

    public String getCaptureBandwidth() {
        return captureBandwidth;
    }

    public String getCaptureFps() {
        return captureFps;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDistrict() {
        return district;
    }

    public String getEnabled() {
        return enabled;
    }

    public List<String> getExternalLinks() {
        return externalLinks;
    }

    public String getFunction() {
        return function;
    }

    public Integer getEventId() {
        return eventId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getInformation() {
        return information;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getCameraLatitude() {
        return cameraLatitude;
    }

    public String getLiveView() {
        return liveView;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getCameraLongitude() {
        return cameraLongitude;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getPhoneContact() {
        return phoneContact;
    }

    public String getPlaceName() {
        return placeName;
    }

    /**
     * Reads must match writeToParcel exactly in order and type. Adding, moving or retyping a field
     * on one side only shifts every later read and corrupts the rebuilt object.
     */
    public Event(Parcel in) {
        // A 0 byte means writeToParcel found eventId null and wrote no int after the flag, so no
        // int is read here.
        if (in.readByte() == 0) {
            eventId = null;
        } else {
            eventId = in.readInt();
        }
        category = in.readString();
        // createStringArrayList returns null when the writer stored a null list, so absent lists
        // come back null.
        tags = in.createStringArrayList();
        targets = in.createStringArrayList();
        coverUrl = in.readString();
        placeName = in.readString();
        title = in.readString();
        content = in.readString();
        externalLinks = in.createStringArrayList();
        phoneContact = in.readString();
        website = in.readString();
        region = in.readString();
        dateStart = in.readString();
        dateEnd = in.readString();
        timeStart = in.readString();
        timeEnd = in.readString();
        addressDetail = in.readString();
        province = in.readString();
        district = in.readString();
        // Latitude and longitude each have their own presence byte. For example, latitude 10.5
        // with longitude null arrives as byte 1, the double 10.5, then byte 0 with no double.
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        information = in.readString();
        publishedAt = in.readString();
        // The Float average uses the same presence-byte scheme, so a null read here stays null
        // rather than becoming the 0 that getRateAverage reports.
        if (in.readByte() == 0) {
            rateAverage = null;
        } else {
            rateAverage = in.readFloat();
        }
        // The camera strings come last, in the same order writeToParcel writes them.
        cameraId = in.readString();
        cameraName = in.readString();
        function = in.readString();
        enabled = in.readString();
        displayName = in.readString();
        liveView = in.readString();
        snapshot = in.readString();
        status = in.readString();
        analysisFps = in.readString();
        captureFps = in.readString();
        captureBandwidth = in.readString();
        lastStatus = in.readString();
        cameraLongitude = in.readString();
        cameraLatitude = in.readString();
    }

    /**
     * Leaves every field null; Gson can create the object through it and then set fields from the
     * JSON.
     */
    public Event() {
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * Gives 0f for a missing average so callers can unbox without a null check; a real 0 and a
     * missing value look the same through this getter.
     */
    public Float getRateAverage() {
        if(rateAverage == null) return 0f;
        return rateAverage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCaptureBandwidth(String captureBandwidth) {
        this.captureBandwidth = captureBandwidth;
    }

    public void setCaptureFps(String captureFps) {
        this.captureFps = captureFps;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setCameraLatitude(String cameraLatitude) {
        this.cameraLatitude = cameraLatitude;
    }

    public void setLiveView(String liveView) {
        this.liveView = liveView;
    }

    public void setCameraLongitude(String cameraLongitude) {
        this.cameraLongitude = cameraLongitude;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setPhoneContact(String phoneContact) {
        this.phoneContact = phoneContact;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public void setRateAverage(Float rateAverage) {
        this.rateAverage = rateAverage;
    }

    public void setAnalysisFps(String analysisFps) {
        this.analysisFps = analysisFps;
    }

    public void setTargets(List<String> targets) {
        this.targets = targets;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setExternalLinks(List<String> externalLinks) {
        this.externalLinks = externalLinks;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getTargets() {
        return targets;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTitle() {
        return title;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout the Parcel constructor reads; the flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boxed number is written as byte 1 followed by the value, or as a lone byte 0 when
        // null, because the primitive write methods have no null form.
        if (eventId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(eventId);
        }
        dest.writeString(category);
        // writeStringList also accepts a null list, which createStringArrayList on the reading
        // side returns as null.
        dest.writeStringList(tags);
        dest.writeStringList(targets);
        dest.writeString(coverUrl);
        dest.writeString(placeName);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeStringList(externalLinks);
        dest.writeString(phoneContact);
        dest.writeString(website);
        dest.writeString(region);
        dest.writeString(dateStart);
        dest.writeString(dateEnd);
        dest.writeString(timeStart);
        dest.writeString(timeEnd);
        dest.writeString(addressDetail);
        dest.writeString(province);
        dest.writeString(district);
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(longitude);
        }
        dest.writeString(information);
        dest.writeString(publishedAt);
        // The average is written as stored, so a null stays null after the round trip even though
        // getRateAverage shows 0.
        if (rateAverage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(rateAverage);
        }
        // The camera strings go last, and this order must match the final reads in the Parcel
        // constructor.
        dest.writeString(cameraId);
        dest.writeString(cameraName);
        dest.writeString(function);
        dest.writeString(enabled);
        dest.writeString(displayName);
        dest.writeString(liveView);
        dest.writeString(snapshot);
        dest.writeString(status);
        dest.writeString(analysisFps);
        dest.writeString(captureFps);
        dest.writeString(captureBandwidth);
        dest.writeString(lastStatus);
        dest.writeString(cameraLongitude);
        dest.writeString(cameraLatitude);
    }
}
