/*
 * Declares one Retrofit endpoint that posts a MatchRequest as a JSON body to match.php, relative
 * to the base URL, and returns a MatchResponse.
 */
package com.synerex.kyc.data.api.restful;

import com.synerex.kyc.data.repository.nationalid.MatchRequest;
import com.synerex.kyc.data.repository.nationalid.MatchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface KycApi {

    @POST("match.php")
    public Call<MatchResponse> match(@Body MatchRequest request);

}
