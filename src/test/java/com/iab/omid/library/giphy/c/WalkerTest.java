/*
 * Robolectric test of ViewGroupWalker's getBox, which gives a child's screen box as JSON, and of
 * the order, walker and state that visitChildren hands to a visitor.
 */
package com.iab.omid.library.giphy.c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalkerTest {

    @Test
    public void givesBoxesAndVisitsChildrenInZOrderWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout group = new FrameLayout(activity);
        for (float z : new float[] {2, 0, 2}) {
            View child = new View(activity);
            child.setZ(z);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(50, 80);
            lp.setMargins(10, 20, 0, 0);
            group.addView(child, lp);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(300, 200);
        lp.setMargins(30, 40, 0, 0);
        activity.setContentView(group, lp);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        group.getLocationOnScreen(at);
        ViewGroupWalker walker = new ViewGroupWalker();
        JSONObject box = walker.getBox(group.getChildAt(1));
        // The box is in screen coordinates: the group's on-screen origin plus the child's 10, 20
        // margins, with the 50 by 80 size. The string compare also fixes the key order x, y,
        // width, height.
        assertEquals("{\"x\":" + (at[0] + 10) + ",\"y\":" + (at[1] + 20) + ",\"width\":50,\"height\":80}", box.toString());

        JSONObject state = new JSONObject();
        List<Integer> order = new ArrayList<>();
        // Records -1 unless the walker and state passed to the visitor are the same objects given
        // to visitChildren.
        ViewWalker.ChildVisitor visitor = (child, w, s) -> order.add(w == walker && s == state ? group.indexOfChild(child) : -1);
        walker.visitChildren(group, state, visitor, true);
        walker.visitChildren(group, state, visitor, false);
        walker.visitChildren(group.getChildAt(0), state, visitor, true);
        // Z order gives 1, 0, 2: lowest z first, with the tied children 0 and 2 in index order.
        // Plain order gives 0, 1, 2, and the childless View adds nothing.
        assertEquals(List.of(1, 0, 2, 0, 1, 2), order);
    }
}
