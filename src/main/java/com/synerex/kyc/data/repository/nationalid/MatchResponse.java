/*
 * Parsed reply of the match endpoint, holding the match text, transaction id, integer score and
 * the User card, which getData returns as the response data.
 */
package com.synerex.kyc.data.repository.nationalid;

import com.tormefen.baselib.data.base.BaseResponse;
import com.google.gson.annotations.SerializedName;
import com.synerex.kyc.data.model.CardModel;

public class MatchResponse extends BaseResponse<CardModel> {
    @SerializedName("Match")
    String match;
    @SerializedName("TransactionID")
    String transactionId;

    /**
     * The integer score is kept only here, since nothing in this class passes it to
     * CardModel.setScore.
     */
    @SerializedName("Score")
    int score;
    @SerializedName("User")
    CardModel cardModel;

    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public CardModel getData() {
        return cardModel;
    }

    public String getMatch() {
        return match;
    }

    public MatchResponse setMatch(String match) {
        this.match = match;
        return this;
    }

    public int getScore() {
        return score;
    }

    public MatchResponse setScore(int score) {
        this.score = score;
        return this;
    }

    /**
     * When the response had no User object, the text is not stored anywhere. The method returns
     * this in both cases for chaining.
     */
    public MatchResponse setRawResponse(String s) {
        if (cardModel != null)
            cardModel.setRawResponse(s);
        return this;
    }
}
