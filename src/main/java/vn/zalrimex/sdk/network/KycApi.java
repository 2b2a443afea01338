package vn.zalrimex.sdk.network;

import com.google.gson.JsonObject;

import my.com.elnefen.SSMobilePoshMiniCore.internal.Call;
import my.com.elnefen.SSMobilePoshMiniCore.internal.GET;
import my.com.elnefen.SSMobilePoshMiniCore.internal.Multipart;
import my.com.elnefen.SSMobilePoshMiniCore.internal.POST;
import my.com.elnefen.SSMobilePoshMiniCore.internal.Part;
import my.com.elnefen.SSMobilePoshMiniCore.internal.Path;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Retrofit endpoint definitions; the upload calls are multipart and share the same form fields.
 */
public interface KycApi {

    /**
     * Absolute paths starting with a slash replace any path component of the base URL.
     */
    @Multipart
    @POST("/api/v1/upload/front")
    Call<JsonObject> uploadFront(
            @Part("type") int type,
            @Part("session_id") RequestBody sessionId,
            @Part MultipartBody.Part file,
            @Part("wallet_id") RequestBody walletId,
            @Part("client_platform") int platform
    );

    @Multipart
    @POST("/api/v1/upload/face")
    Call<JsonObject> uploadFace(
            @Part("type") int type,
            @Part("session_id") RequestBody sessionId,
            @Part MultipartBody.Part file,
            @Part("wallet_id") RequestBody walletId,
            @Part("client_platform") int platform
    );

    /**
     * This path has no leading slash, so it is resolved relative to the base URL's path, unlike
     * the upload endpoints.
     */
    @GET("api/v1/query/result/{session_id}")
    Call<JsonObject> queryResult(@Path("session_id") String sessionId);

    @Multipart
    @POST("/api/v1/upload/back")
    Call<JsonObject> uploadBack(
            @Part("type") int type,
            @Part("session_id") RequestBody sessionId,
            @Part MultipartBody.Part file,
            @Part("wallet_id") RequestBody walletId,
            @Part("client_platform") int platform
    );
}
