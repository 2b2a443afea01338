/*
 * Wraps a list API response, taking the page from "results" and any error from "error".
 */
package vn.zalrimex.sdk.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedResponse<T> {

    @SerializedName("results")
    private Page<T> page;

    @SerializedName("error")
    private ApiError error;

    /**
     * Both getItems and getTotalItems dereference page, so callers must make sure page is non-null
     * first, for example by checking isSuccess.
     */
    public List<T> getItems() {
        return page.getItems();
    }

    public ApiError getError() {
        return error;
    }

    public Page getPage() {
        return page;
    }

    public int getTotalItems() {
        Integer total = page.getTotalItems();
        // For example, a page without "total_items" gives 0.
        return total != null ? total : 0;
    }

    public boolean isSuccess() {
        return page != null && error == null;
    }
}
