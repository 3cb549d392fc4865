/*
 * Interactive editor for four corner markers. It draws edges between marker centers and then each
 * marker bitmap on top. A touch-down grabs the marker whose hot spot is near the finger, and
 * moving re-centers that marker under the finger and reports the finger position to MoveListener.
 * Lifting the finger releases the marker and calls onUp. resetPoint places the corners in
 * proportion to a given width and height.
 */
package com.synerex.kyc.app.widget.draw_four_point;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.synerex.kyc.R;

import java.util.ArrayList;

public class FourPointEditView extends View {

    /**
     * onMove receives raw finger coordinates on each move while a marker is held. onUp fires on
     * every release, even when no marker was grabbed.
     */
    public interface MoveListener {
        void onMove(int x, int y);

        void onUp();
    }

    String tag = "FourPointEditView";
    Point point1;
    Point point2;
    Point point3;
    Point point4;
    Paint paint;
    Canvas canvas;
    MoveListener moveListener;
    int groupId = -1;
    /**
     * @return the moveListener
     */
    public MoveListener getMoveListener() {
        return moveListener;
    }

    /**
     * @param moveListener the moveListener to set
     */
    public FourPointEditView setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
        return this;
    }

    private ArrayList<ColorBall> colorballs = new ArrayList<ColorBall>();
    /**
     * Active ball
     */
    private int balID = 0;

    public FourPointEditView(Context context) {
        super(context);
        init(context);
    }


    public FourPointEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FourPointEditView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        paint = new Paint();
        setFocusable(true);
        canvas = new Canvas();
        point1 = new Point();
        point1.x = 50;
        point1.y = 20;
        point2 = new Point();
        point2.x = 150;
        point2.y = 20;
        point3 = new Point();
        point3.x = 150;
        point3.y = 120;
        point4 = new Point();
        point4.x = 50;
        point4.y = 120;


        colorballs.add(new ColorBall(0, context, R.drawable.btn_distort_1, point1));
        colorballs.add(new ColorBall(1, context, R.drawable.btn_distort_2, point2));
        colorballs.add(new ColorBall(2, context, R.drawable.btn_distort_3, point3));
        colorballs.add(new ColorBall(3, context, R.drawable.btn_distort_4, point4));
    }


    /**
     * Uses the same 10% inset as the capture view. For example, at 1000x600 with 40x40 balls the
     * corners are (100,60), (860,60), (860,500) and (100,500).
     */
    public void resetPoint(int width, int height) {
        Log.i(tag, "width=" + width + " height=" + height);
        ColorBall b1 = colorballs.get(0);
        ColorBall b2 = colorballs.get(1);
        ColorBall b3 = colorballs.get(2);
        ColorBall b4 = colorballs.get(3);
        b1.setX(width / 10);
        b1.setY(height / 10);

        b2.setX(9 * width / 10 - b4.getWidthOfBall());
        b2.setY(height / 10);

        b3.setX(9 * width / 10 - b4.getWidthOfBall());
        b3.setY(9 * height / 10 - b3.getHeightOfBall());

        b4.setX(width / 10);
        b4.setY(9 * height / 10 - b4.getHeightOfBall());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5);
        // An opaque cyan; the paint is reconfigured on every draw.
        paint.setColor(Color.parseColor("#ff07e9ff"));
        // Edges are drawn before the bitmaps, so the markers cover the line ends.
        drawLines(canvas);
        for (ColorBall ball : colorballs)
            canvas.drawBitmap(ball.getBitmap(), ball.getX(),
                    ball.getY(), new Paint());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so multi-touch pointer actions match none of the cases and are
        // ignored.
        int eventAction = event.getAction();

        int X = (int) event.getX();
        int Y = (int) event.getY();

        switch (eventAction) {

            case MotionEvent.ACTION_DOWN: {
                balID = -1;
                groupId = -1;
                for (ColorBall ball : colorballs) {
                    // check if the touch is near this ball
                    int hotX = ball.getX() + ball.getWidthOfBall();
                    int hotY = ball.getY() + ball.getHeightOfBall();
                    int dX = hotX - X;
                    int dY = hotY - Y;
                    double distance = Math.sqrt(dX * dX + dY * dY);

                    if (distance < ball.getWidthOfBall() * 2) {
                        balID = ball.getID();
                        break;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                balID = -1;
                if (moveListener != null) {
                    moveListener.onUp();
                }
                break;
            // touch drag with the ball
            case MotionEvent.ACTION_MOVE:
                // move the balls the same as the finger
                Log.i(tag, "ACTION_MOVE x = " + X + " y = " + Y);
                if (balID > -1) {
                    ColorBall ball = colorballs.get(balID);
                    // Centers the bitmap under the finger. For example, a finger at (300,200) with
                    // a 40x40 ball puts the ball at (280,180).
                    ball.setX(X - ball.getWidthOfBall() / 2);
                    ball.setY(Y - ball.getHeightOfBall() / 2);
                    invalidate();
                    if (moveListener != null) {
                        moveListener.onMove(X, Y);
                    }
                }
                break;
        }
        // Redraws after every event, and returning true keeps the rest of the gesture coming to
        // this view.
        invalidate();
        return true;
    }


    private void drawLines(Canvas canvas) {

        ColorBall b1 = colorballs.get(0);
        ColorBall b2 = colorballs.get(1);
        ColorBall b3 = colorballs.get(2);
        ColorBall b4 = colorballs.get(3);
        // Edges join the ball centers in corner order 0-1-2-3 and close back to 0.
        canvas.drawLine(b1.getCenterX(), b1.getCenterY(), b2.getCenterX(),
                b2.getCenterY(), paint);
        canvas.drawLine(b2.getCenterX(), b2.getCenterY(), b3.getCenterX(),
                b3.getCenterY(), paint);
        canvas.drawLine(b3.getCenterX(), b3.getCenterY(), b4.getCenterX(),
                b4.getCenterY(), paint);
        canvas.drawLine(b1.getCenterX(), b1.getCenterY(), b4.getCenterX(),
                b4.getCenterY(), paint);
    }

    /**
     * Returns the live list, so changes made by callers show up on the next redraw.
     */
    public ArrayList<ColorBall> getColorballs() {
        return colorballs;
    }
}
