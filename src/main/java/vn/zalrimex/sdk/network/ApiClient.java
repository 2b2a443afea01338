/*
 * Lazily builds one shared Retrofit instance and KycApi proxy, backed by an OkHttp client that
 * adds credentials to every request and logs full request and response bodies. getKycApi calls
 * buildRetrofit on first use, which creates the client and reads EkycConfig.baseUrl at that
 * moment; both objects are then cached in static fields, so a later change to the base URL is not
 * picked up. For each request, addAuthHeaders copies EkycConfig.headers and falls back to
 * EkycConfig.accessToken and EkycConfig.apiKey for whichever credential header that map did not
 * supply.
 */
package vn.zalrimex.sdk.network;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.zalrimex.sdk.EkycConfig;

public class ApiClient
{
    private static Retrofit retrofit = null;
    private static KycApi kycApi = null;


    private static OkHttpClient createHttpClient(){
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keep credentials out of the request log.
        httpLoggingInterceptor.redactHeader("Authorization");
        httpLoggingInterceptor.redactHeader("Apikey");

        // The header interceptor runs before the logger, so logged requests show the added headers
        // with the two credential values redacted; connect, read and write each time out after 5
        // seconds.
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> addAuthHeaders(chain))
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
    }

    public static KycApi getKycApi(){
        if(kycApi == null){
            kycApi = buildRetrofit().create(KycApi.class);
        }
        return kycApi;
    }

    private static Response addAuthHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Request customization: add request headers
        Request.Builder requestBuilder = request.newBuilder();
        Boolean isAuth = false;
        Boolean isApi = false;
        if (EkycConfig.headers != null) {
            for (Map.Entry<String, String> entry : EkycConfig.headers.entrySet()){
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
                // Case-insensitive match, so a custom "authorization" header in the map suppresses
                // the default bearer token.
                isAuth = isAuth || entry.getKey().toUpperCase().equals("AUTHORIZATION");
                isApi = isApi || entry.getKey().toUpperCase().equals("APIKEY");
            }
        }

        if(!isAuth) {
            requestBuilder.addHeader("Authorization", "bearer " + EkycConfig.accessToken);
        }
        if (!isApi) {
            requestBuilder.addHeader("Apikey", EkycConfig.apiKey);
        }

        request = requestBuilder.build();
        return chain.proceed(request);
    }

    private static Retrofit buildRetrofit() {
        if (retrofit == null) {
            OkHttpClient okHttpClient = createHttpClient();
            retrofit = new Retrofit.Builder()
                    .baseUrl(EkycConfig.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }

}
