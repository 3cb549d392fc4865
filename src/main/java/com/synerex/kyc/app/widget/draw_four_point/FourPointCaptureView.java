/*
 * Display-only overlay that draws a quadrilateral, with a translucent white fill and white edges,
 * through four corner markers held as ColorBall objects. Corners are placed either proportionally
 * by resetPoint or from detected points by setFourPoint. Nothing is drawn until setFourPoint
 * receives a non-null list. The view handles no touches, and the marker bitmaps themselves are not
 * drawn.
 */
package com.synerex.kyc.app.widget.draw_four_point;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.synerex.kyc.R;
import com.synerex.kyc.app.util.four_point_detector.FPoint;

import java.util.ArrayList;
import java.util.List;

public class FourPointCaptureView extends View {

    public interface MoveListener {
        void onMove(int x, int y);

        void onUp();
    }

    String tag = "FourPointCaptureView";
    Point point1;
    Point point2;
    Point point3;
    Point point4;
    Paint linePaint;

    Paint solidPaint;
    Canvas canvas;
    /**
     * Drawing gate: stays false until setFourPoint gets a list, and goes back to false when it
     * gets null.
     */
    boolean bDrawLine = false;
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
    public FourPointCaptureView setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
        return this;
    }

    /**
     * Indices 0 to 3 are fixed corners: top-left, top-right, bottom-right and bottom-left, as
     * resetPoint lays them out. drawLines joins them in that order, and every accessor assumes
     * exactly four entries.
     */
    private ArrayList<ColorBall> colorballs = new ArrayList<ColorBall>();
    /**
     * Active ball
     */
    private int balID = 0;

    public FourPointCaptureView(Context context) {
        super(context);
    }
    public FourPointCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FourPointCaptureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(5);
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        linePaint.setColor(-1);

        solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        solidPaint.setStrokeWidth(2);
        // White at alpha 180 of 255, about 70% opaque, so the image underneath shows through the
        // fill.
        solidPaint.setColor(Color.argb(180, 255, 255, 255));
        solidPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        solidPaint.setAntiAlias(true);

        setFocusable(true);
        canvas = new Canvas();
        // The default corners form a 100 by 100 square from (50,20) to (150,120) until they are
        // reset.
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
     * Insets each corner 10% from the edges. The right and bottom corners are pulled back by the
     * ball size, so the ball's far edge, not its top-left, lands at 90%. For example, at 1000x600
     * with 40x40 balls: (100,60), (860,60), (860,500), (100,500).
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

    /**
     * The list must hold at least four points in corner order; float coordinates are truncated
     * toward zero. The method is synchronized so that updates arriving from other threads do not
     * interleave.
     */
    public synchronized void setFourPoint(List<FPoint> listPoint) {
        if (listPoint == null) { // no four points, draw nothing
            bDrawLine = false;
        } else {
            bDrawLine = true;
            ColorBall b1 = colorballs.get(0);
            ColorBall b2 = colorballs.get(1);
            ColorBall b3 = colorballs.get(2);
            ColorBall b4 = colorballs.get(3);

            b1.setX((int) listPoint.get(0).x);
            b1.setY((int) listPoint.get(0).y);
            b2.setX((int) listPoint.get(1).x);
            b2.setY((int) listPoint.get(1).y);
            b3.setX((int) listPoint.get(2).x);
            b3.setY((int) listPoint.get(2).y);
            b4.setX((int) listPoint.get(3).x);
            b4.setY((int) listPoint.get(3).y);
        }
        invalidate();
    }


    /**
     * Steps the ball 2 px toward nextPoint along the straight line between them, rather than
     * jumping there.
     */
    void updateBall(ColorBall ball, int[] nextPoint) {
        int[] pos = lenpoint(ball.getX(), ball.getY(), nextPoint[0], nextPoint[1], 2);
        ball.setX(pos[0]);
        ball.setY(pos[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLines(canvas);
    }

    /**
     * mPath draw
     */
    Path mPath = new Path();

    /**
     * The path is reset and rebuilt on every draw. The fill is painted first so the edges sit on
     * top. Corners here are ball top-left positions, not centers.
     */
    private void drawLines(Canvas canvas) {
        if (bDrawLine) {
            ColorBall b1 = colorballs.get(0);
            ColorBall b2 = colorballs.get(1);
            ColorBall b3 = colorballs.get(2);
            ColorBall b4 = colorballs.get(3);
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.reset();
            mPath.moveTo(b1.getX(), b1.getY());
            mPath.lineTo(b2.getX(), b2.getY());
            mPath.lineTo(b3.getX(), b3.getY());
            mPath.lineTo(b4.getX(), b4.getY());
            mPath.lineTo(b1.getX(), b1.getY());
            canvas.drawPath(mPath, solidPaint);
            canvas.drawLine(b1.getX(), b1.getY(), b2.getX(), b2.getY(), linePaint);
            canvas.drawLine(b2.getX(), b2.getY(), b3.getX(), b3.getY(), linePaint);
            canvas.drawLine(b3.getX(), b3.getY(), b4.getX(), b4.getY(), linePaint);
            canvas.drawLine(b1.getX(), b1.getY(), b4.getX(), b4.getY(), linePaint);
        }

    }

    //return int[2]
    int[] lenpoint(int x1, int y1, int x2, int y2, int len) {
        // The direction comes from atan2, and the result is len units from (x1,y1) toward (x2,y2),
        // truncated. For example, (0,0) toward (3,4) with len 2 gives 1.2 and 1.6, which truncate
        // to (1,1). Equal points give an angle of 0, so the step goes +len in x.
        double angle = Math.atan2(y2 - y1, x2 - x1);
        return new int[]{(int) (len * Math.cos(angle)) + x1,
                (int) (len * Math.sin(angle)) + y1};
    }

    /**
     * Returns the live list, so changes made by callers show up on the next redraw.
     */
    public ArrayList<ColorBall> getColorballs() {
        return colorballs;
    }
}
