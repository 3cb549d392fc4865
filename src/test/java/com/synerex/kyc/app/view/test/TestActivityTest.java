/*
 * Checks that a long press on TestActivity's drag view starts a drag. Its ClipData must have the
 * label "drag", the type text/plain and the item text "drag".
 */
package com.synerex.kyc.app.view.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;

import com.synerex.kyc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

// NATIVE graphics leaves the window surface invalid, and View.startDrag then refuses to start.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void longPressStartsDragCarryingTheTag() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Clears the recorded clip so the value read afterwards comes from this long press only.
        ShadowWindowManagerGlobal.clearLastDragClipData();
        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(activity.findViewById(R.id.v_drag).performLongClick());
        ClipData clip = ShadowWindowManagerGlobal.getLastDragClipData();
        assertEquals("drag", clip.getDescription().getLabel().toString());
        assertEquals("text/plain", clip.getDescription().getMimeType(0));
        assertEquals("drag", clip.getItemAt(0).getText().toString());
    }
}
