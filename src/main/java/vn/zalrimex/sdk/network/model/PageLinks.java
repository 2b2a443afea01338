/*
 * Holds the "next" and "previous" link strings of a result, used by both Page and SingleResult;
 * either stays null when its key is absent.
 */
package vn.zalrimex.sdk.network.model;

import com.google.gson.annotations.SerializedName;

public class PageLinks {
    @SerializedName("next")
    private String nextLink;

    @SerializedName("previous")
    private String previousLink;

    public String getNextLink() {
        return nextLink;
    }

    public String getPreviousLink() {
        return previousLink;
    }

    public void setNextLink(String nextLink) {
        this.nextLink = nextLink;
    }

    public void setPreviousLink(String previousLink) {
        this.previousLink = previousLink;
    }
}
