/*
 * Maps a numeric comparison code to a label string resource, an ARGB text colour and an icon
 * drawable. getScore looks a code up, and the getters expose the three display values.
 */
package com.synerex.kyc.app.constant;

import com.synerex.kyc.R;

public enum  Score {
    SCORE_100(1),
    SCORE_80(2),
    SCORE_50(3),
    SCORE_0(-1);

    int code;
    int description;
    int txtColor;
    int imageRes;

    Score(int code) {
        this.code = code;
        // Codes 1 and 2 get the match styling and 3 the intermediate one; any other code, here
        // only -1, gets the failure styling.
        switch (code){
            case 1:
            case 2:{
                description = R.string.yes;
                // Colours are packed ARGB ints with a full-alpha 0xff high byte.
                txtColor = 0xff96e342;
                imageRes = R.drawable.icon_compare_match;
            }; break;
            case 3:{
                description = R.string.consider;
                txtColor = 0xffff9f00;
                imageRes = R.drawable.icon_compare_idle;
            }; break;
            default:{
                description = R.string.no;
                txtColor = 0xffff5757;
                imageRes = R.drawable.icon_compare_fail;
            }break;
        }
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over the four constants; an unknown code such as 0 returns null, so callers must
     * check before using the getters.
     */
    public static Score getScore(int code){
        for(Score s:Score.values()){
            if(s.getCode() == code){
                return s;
            }
        }
        return null;
    }

    public int getTxtColor() {
        return txtColor;
    }

    public int getDescription() {
        return description;
    }

    public int getImageRes() {
        return imageRes;
    }
}
