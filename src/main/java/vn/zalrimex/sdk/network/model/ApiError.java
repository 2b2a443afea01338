/*
 * Holds the error object of an API response, filled by Gson from the "code" and "message" keys;
 * code is boxed, so an absent key stays null.
 */
package vn.zalrimex.sdk.network.model;

import com.google.gson.annotations.SerializedName;

public class ApiError {

    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
