/*
 * Enumerates the identity document kinds, each with a string key, a numeric code, an aspect ratio
 * and a size. fromStr turns a stored key back into a constant, and getDescription picks a
 * localized label from the app resources using the caller's Context.
 */
package com.synerex.kyc.app.constant;

import android.content.Context;

import com.synerex.kyc.R;

public enum NationalIdType {

    CCCD("CCCD", 0,1.6f, 1600),
    /**
     * CMND9SO and CMND12SO share code 1, so getCode alone cannot tell them apart.
     */
    CMND9SO("CMND9SO",1,1.6f, 1600),
    CMND12SO("CMND12SO",1,1.6f, 1600),
    PASSPORT("PASSPORT",2,1.8f, 1800),
    CCCDCHIP("CCCDCHIP",3,1.6f, 1600),
    OTHER("OTHER",4,1.6f, 1600);

    String type;
    int code;
    float ratio;
    int maxSize;

    NationalIdType(String type, int code, float ratio, int maxSize) {
        this.type = type;
        this.code = code;
        this.ratio = ratio;
        this.maxSize = maxSize;
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }


    /**
     * CCCD, CMND12SO and CCCDCHIP share one label, so only CMND9SO reaches the final else branch.
     */
    public String getDescription(Context context) {
        if (this == CCCD || this == CMND12SO || this == CCCDCHIP){
            return context.getResources().getString(R.string.cmnd12_cccd_cccd_g_n_chip);
        }else if (this == PASSPORT){
            return context.getResources().getString(R.string.h_chi_u);
        }else if (this == OTHER){
            return context.getResources().getString(R.string.gi_y_t_kh_c);
        }else {
            return context.getResources().getString(R.string.ch_ng_minh_nh_n_d_n_c_9_s);
        }
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Changes the ratio on the enum constant itself, which is shared process-wide, so every later
     * reader of that constant sees the new value; returns this for chaining.
     */
    public NationalIdType setRatio(float ratio) {
        this.ratio = ratio;
        return this;
    }

    /**
     * Compares against each key in turn; any string that matches none of them, including
     * "CMND12SO" itself, falls through to CMND12SO. A null argument throws NullPointerException
     * from equals.
     */
    public static NationalIdType fromStr(String type){
        if (type.equals(CCCD.type)){
            return CCCD;
        }else if (type.equals(CMND9SO.type)){
            return CMND9SO;
        }else if (type.equals(PASSPORT.type)){
            return PASSPORT;
        }else if (type.equals(CCCDCHIP.type)){
            return CCCDCHIP;
        }else if (type.equals(OTHER.type)){
            return OTHER;
        }
        return CMND12SO;
    }
}
