/*
 * Holds the single-item payload that DataResponse reads from the "results" object, with data
 * carrying the item alongside code, message, api_version and links.
 */
package vn.zalrimex.sdk.network.model;

import com.google.gson.annotations.SerializedName;

public class SingleResult <T> {
    @SerializedName("links")
    private PageLinks links;

    @SerializedName("api_version")
    private String apiVersion;

    /**
     * Typed by the DataResponse parameter; DataResponse.getData returns this value unchanged.
     */
    @SerializedName("data")
    private T data;

    /**
     * Primitive int, so a missing "code" key leaves 0 rather than null.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;


    public String getApiVersion() {
        return apiVersion;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setLinks(PageLinks links) {
        this.links = links;
    }

    public T getData() {
        return data;
    }

    public PageLinks getLinks() {
        return links;
    }

    public String getMessage() {
        return message;
    }
}
