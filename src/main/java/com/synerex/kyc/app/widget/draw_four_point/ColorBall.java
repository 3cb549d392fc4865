/*
 * Keeps a handle's id, its decoded bitmap and its position. The Point is stored by reference, so
 * setX and setY change the caller's Point object, and changes made through that object move the
 * ball.
 */
package com.synerex.kyc.app.widget.draw_four_point;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

// A draggable corner handle: a bitmap whose top-left corner sits at point.
public class ColorBall {

    private final int id;
    private final Bitmap bitmap;
    private final Point point;

    public ColorBall(int id, Context context, int resourceId, Point point) {
        this.id = id;
        // Decoded once when the ball is built; the size and centre getters all read this bitmap.
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        this.point = point;
    }

    public int getID() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getX() {
        return point.x;
    }

    public int getY() {
        return point.y;
    }

    public void setX(int x) {
        point.x = x;
    }

    public void setY(int y) {
        point.y = y;
    }

    public int getWidthOfBall() {
        return bitmap.getWidth();
    }

    public int getHeightOfBall() {
        return bitmap.getHeight();
    }

    public int getCenterX() {
        // Centre is the top-left corner plus half the bitmap size, using integer division: x 100
        // and width 45 give 122.
        return point.x + bitmap.getWidth() / 2;
    }

    public int getCenterY() {
        return point.y + bitmap.getHeight() / 2;
    }
}
