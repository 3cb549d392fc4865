/*
 * Experimental screen for moving one view around a RelativeLayout with the platform drag-and-drop
 * framework. A long press or a touch-down on the view starts a drag of that same view. The view's
 * own drag listener records coordinates, and when the drag leaves the view it repositions the view
 * by setting its left and top margins. getImageUri saves a bitmap to the shared image store and
 * returns its Uri.
 */
package com.synerex.kyc.app.view.test;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.synerex.kyc.R;

import java.io.ByteArrayOutputStream;

public class TestActivity extends AppCompatActivity {

    /**
     * The draggable view; it is also the source image for both drag shadows.
     */
    View img;
    /**
     * Last drag coordinates, relative to the view receiving the drag events.
     */
    private int x_cord = 0;
    private int y_cord = 0;
    private String msg = "REPORT";
    ImageView ivBtn;
    /**
     * Captured when a drag starts and reused when it exits. The view's parent must be a
     * RelativeLayout, or the cast fails.
     */
    private RelativeLayout.LayoutParams layoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        img = findViewById(R.id.v_drag);

        img.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {

                int action = event.getAction();
                switch(action) {
                    case DragEvent.ACTION_DRAG_LOCATION:
                        x_cord = (int) event.getX();
                        y_cord = (int) event.getY();
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        x_cord = (int) event.getX();
                        y_cord = (int) event.getY();
                        break;
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Each new drag re-reads the params, so changes made by an earlier drag
                        // are carried forward.
                        layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                        break;
                    case DragEvent.ACTION_DRAG_EXITED :
                        x_cord = (int) event.getX();
                        y_cord = (int) event.getY();
                        // The exit point, relative to the view, becomes its new margins. For
                        // example, an exit at (120, 40) gives leftMargin 120 and topMargin 40.
                        layoutParams.leftMargin = x_cord;
                        layoutParams.topMargin = y_cord;
                        view.setLayoutParams(layoutParams);
                        break;
                    // ENDED falls through to default and changes nothing.
                    case DragEvent.ACTION_DRAG_ENDED :


                    default:
                        break;
                }
                // Returning true, including for STARTED, keeps this view receiving the rest of the
                // drag's events.
                return true;
            }
        });

        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The view's tag must be a non-null CharSequence; it serves as both the clip item
                // text and the clip label.
                ClipData.Item item = new ClipData.Item((CharSequence)view.getTag());

                String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};

                ClipData dragData = new ClipData(view.getTag().toString(),clipDescription,item);
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(img);

                view.startDrag(dragData,myShadow,null,0);
                return true;
            }
        });
        img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down starts a drag immediately and passes the view itself as local
                // state. Other touch actions are not consumed.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    img.startDrag(data, //data to be dragged
                            dragShadowBuilder, //drag shadow
                            img, //local data about the drag and drop operation
                            0   //no needed flags
                    );
                    return true;
                } else {
                    return false;
                }
            }
        });
        // These are assigned before onCreate returns, so they are ready before any touch event
        // reaches the listener above.
        data = ClipData.newPlainText("","");
        dragShadowBuilder = new View.DragShadowBuilder(img);
    }
    private ClipData data;
    private View.DragShadowBuilder dragShadowBuilder;

    public void onCrop(View v){
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap under the title "Title". A null path from the store
        // becomes a null Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path != null ? Uri.parse(path) : null;
    }
}
