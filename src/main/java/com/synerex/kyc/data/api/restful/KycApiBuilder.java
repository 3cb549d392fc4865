/*
 * Builds the KycApi Retrofit client with a fixed base URL, Gson conversion and an OkHttp client
 * with 30-second connect and read timeouts. The client is created on the first getApi call and
 * cached in a static field for later calls.
 */
package com.synerex.kyc.data.api.restful;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KycApiBuilder {

    private static final String BASE_URL = "https://kyc-gateway.example:8443/KYC/";

    /**
     * Setup the Retrofit and OkHttp to make APis call requests
     *
     * @return The Retrofit
     */
    private static Retrofit getRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    private static KycApi kycApi;

    public static KycApi getApi() {
        // Once the field is set, the Retrofit and OkHttp setup is skipped and the same instance is
        // returned.
        if (kycApi != null) return kycApi;
        kycApi = getRetrofit().create(KycApi.class);
        return kycApi;
    }

}
