/*
 * Wraps a single-item API response, with result taken from "results" and error from "error".
 */
package vn.zalrimex.sdk.network.model;

import com.google.gson.annotations.SerializedName;

public class DataResponse<T> {

    @SerializedName("results")
    private SingleResult<T> result;

    @SerializedName("error")
    private ApiError error;

    /**
     * This dereferences result, so callers must make sure result is non-null first, for example by
     * checking isSuccess.
     */
    public T getData(){
        return result.getData();
    }

    public ApiError getError() {
        return error;
    }



    public boolean isSuccess() {
        return result != null && error == null;
    }

    public SingleResult getResult() {
        return result;
    }
}
