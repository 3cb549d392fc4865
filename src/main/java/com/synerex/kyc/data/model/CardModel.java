/*
 * Holds the identity-card fields that Gson fills from the User object of a match response, plus a
 * score, raw response text and session id that are set in code. Every setter returns the same
 * instance so calls can be chained, and the model is Serializable.
 */
package com.synerex.kyc.data.model;

import com.tormefen.baselib.data.base.BaseModel;
import com.google.gson.annotations.SerializedName;
import com.synerex.kyc.app.constant.Score;

import java.io.Serializable;

public class CardModel extends BaseModel implements Serializable {
    /**
     * Gson matches these keys by exact name, so a key with different capitalization, such as
     * "type", leaves the field null.
     */
    @SerializedName("Type")
    String type;
    @SerializedName("Number")
    String number;
    @SerializedName("Fullname")
    String fullname;
    @SerializedName("Birthday")
    String birthday;
    @SerializedName("IssueDate")
    String issueDate;
    @SerializedName("BirthPlace")
    String birthPlace;

    @SerializedName("PermanentAddress")
    String permanentAddress;
    @SerializedName("ExpireDate")
    String expireDate;
    @SerializedName("ImageUrl")
    String imageUrl;

    /**
     * Starts at SCORE_0 and changes only through setScore. Unlike the card fields, it has no
     * SerializedName.
     */
    Score score = Score.SCORE_0;

    /**
     * Has no serialized name. MatchResponse.setRawResponse stores the response text here when the
     * User card is present.
     */
    String rawResponse;

    String sessionId;

    @SerializedName("CardID")
    String cardId;


    public String getType() {
        return type;
    }

    public CardModel setType(String type) {
        this.type = type;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public CardModel setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getFullname() {
        return fullname;
    }

    public CardModel setFullname(String fullname) {
        this.fullname = fullname;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public CardModel setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public CardModel setIssueDate(String issueDate) {
        this.issueDate = issueDate;
        return this;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public CardModel setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
        return this;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public CardModel setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
        return this;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public CardModel setExpireDate(String expireDate) {
        this.expireDate = expireDate;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public CardModel setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public Score getScore() {
        return score;
    }

    /**
     * Takes an int rather than a Score, so getScore later returns whatever Score.getScore maps
     * that int to, not the int itself.
     */
    public CardModel setScore(int score) {
        this.score = Score.getScore(score);
        return this;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public CardModel setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public CardModel setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getCardId() {
        return cardId;
    }

    public CardModel setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }
}
