/*
 * Holds one detected card corner in photo pixel coordinates, plus card and side codes taken from
 * its detector label and a chip flag; the coordinate and chip setters return this so calls can
 * chain.
 */
package com.synerex.kyc.app.util.four_point_detector;

public class FPoint {
    public float x, y;
    public boolean isCccdChip;

    public String title;

    public int cardType;
    public int poseType;
    // cardType=0 là cccd
    // cardType=1 là cmnd
    // poseType = 0 là mặt trước
    // poseType = 1 là mặt sau

    public FPoint() {
        isCccdChip = false;
    }

    public FPoint(String title) {
        super();
        isCccdChip = false;
        setTitle(title);
    }

    public FPoint(float x, float y) {
        isCccdChip = false;
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public FPoint setX(float x) {
        this.x = x;
        return this;
    }

    public float getY() {
        return y;
    }

    public FPoint setY(float y) {
        this.y = y;
        return this;
    }

    public boolean isCccdChip() {
        return isCccdChip;
    }

    public FPoint setCccdChip(boolean cccdChip) {
        isCccdChip = cccdChip;
        return this;
    }

    /**
     * The label prefix picks cardType and the infix picks poseType, so "12-front-tl" gives 0 and
     * 0, while an unknown prefix or side gives -1; a null title throws NullPointerException on
     * startsWith.
     */
    public void setTitle(String title) {
        this.title = title;
        if (title.startsWith("9-")) {
            cardType = 1;
        } else if (title.startsWith("12-")) {
            cardType = 0;
        } else if (title.startsWith("pp-")) {
            cardType = 2;
        } else {
            cardType = -1;
        }

        if (title.contains("-front-")) {
            poseType = 0;
        } else if (title.contains("-back-")) {
            poseType = 1;
        } else {
            poseType = -1;
        }
    }
}
