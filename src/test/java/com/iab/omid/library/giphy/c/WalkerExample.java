/*
 * Robolectric demo that lays out three children of a FrameLayout, each placed by left and top
 * margins with its own z value. It then asks ViewGroupWalker to visit them in index order and in z
 * order, and prints each visited child's index with the box getBox reports. It prints results and
 * asserts nothing.
 */
package com.iab.omid.library.giphy.c;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

// Walks a small view group and prints each child's box, in plain and in z order.
@RunWith(RobolectricTestRunner.class)
public class WalkerExample {

    @Test
    public void printBoxes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout group = new FrameLayout(activity);
        // Children get z 2, 0 and 1, so index order and z order differ.
        int[][] children = {{0, 0, 100, 50, 2}, {20, 60, 80, 40, 0}, {50, 10, 30, 30, 1}}; // x, y, w, h, z
        for (int[] c : children) {
            View child = new View(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(c[2], c[3]);
            lp.setMargins(c[0], c[1], 0, 0);
            child.setZ(c[4]);
            group.addView(child, lp);
        }
        activity.setContentView(group);
        // Runs the queued main-looper work, including layout, so the boxes hold real positions
        // when read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ViewGroupWalker walker = new ViewGroupWalker();
        for (boolean zOrder : new boolean[] {false, true}) {
            System.out.println(zOrder ? "z order:" : "plain:");
            walker.visitChildren(group, null, (child, w, state) ->
                    System.out.println("  child " + group.indexOfChild(child) + " " + w.getBox(child)), zOrder);
        }
    }
}
