/*
 * Retrofit interface for three multipart image uploads (front, back, face) and a result lookup by
 * session id, each returning the raw JSON response as a JsonObject.
 */
package vn.zalrimex.sdk.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface KycApi {

    /**
     * Upload paths start with a slash, so Retrofit resolves them from the host root and drops any
     * path in the base URL; the file part carries its own part name because the annotation gives
     * none.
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
     * No leading slash here, so this path resolves relative to the base URL's path, unlike the
     * upload endpoints.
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
