/*
 * Holds one page of a list result. Gson fills items from "data" and the paging details from
 * "links", "item_per_page", "total_items" and "api_version". PagedResponse wraps it under
 * "results".
 */
package vn.zalrimex.sdk.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page <T> {
    @SerializedName("links")
    private PageLinks links;

    /**
     * The boxed counts stay null when their keys are missing; PagedResponse.getTotalItems turns a
     * null total into 0.
     */
    @SerializedName("item_per_page")
    private Integer itemsPerPage;

    @SerializedName("total_items")
    private Integer totalItems;

    @SerializedName("api_version")
    private String apiVersion;

    @SerializedName("data")
    private List<T> items;

    /**
     * Primitive int, so a missing "code" key leaves 0 rather than null.
     */
    @SerializedName("code")
    private int code;


    public String getApiVersion() {
        return apiVersion;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setLinks(PageLinks links) {
        this.links = links;
    }

    public List<T> getItems() {
        return items;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public PageLinks getLinks() {
        return links;
    }

    public Integer getTotalItems() {
        return totalItems;
    }
}
