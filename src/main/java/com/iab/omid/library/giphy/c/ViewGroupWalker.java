package com.iab.omid.library.giphy.c;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.iab.omid.library.giphy.d.JsonUtils;

import org.json.JSONObject;

// Visits the direct children of a view group, optionally ordered by z-index.
public class ViewGroupWalker implements ViewWalker {

    /**
     * Reused by every call to getBox(View) to receive the screen location, so calls must not overlap.
     */
    private final int[] location = new int[2];

    @Override
    public JSONObject getBox(View view) {
        // Builds the result from the view's on-screen top-left corner and its current size.
        int width  = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(location);

        return JsonUtils.createBox(location[0], location[1], width, height);
    }

    @Override
    public void visitChildren(final View view, final JSONObject jsonObject, final ViewWalker.ChildVisitor childVisitor, final boolean zOrderSensitive) {
        // Only view groups have children, so any other view visits nothing.
        if (!(view instanceof ViewGroup)) {
            return;
        }

        final ViewGroup viewGroup = (ViewGroup) view;
        // View.getZ exists only from API 21, so older devices always use plain child order, even
        // when z-order is requested.
        if (zOrderSensitive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            visitInZOrder(viewGroup, jsonObject, childVisitor);
        } else {
            visitInChildOrder(viewGroup, jsonObject, childVisitor);
        }
    }

    private void visitInChildOrder(ViewGroup viewGroup, JSONObject jsonObject, ViewWalker.ChildVisitor childVisitor) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            childVisitor.visit(viewGroup.getChildAt(i), this, jsonObject);
        }
    }

    /**
     * Children with equal z keep their child order. Example: children 0, 1, 2 with z 2, 0, 2 are
     * visited as 1, 0, 2.
     */
    private void visitInZOrder(ViewGroup viewGroup, JSONObject jsonObject, ViewWalker.ChildVisitor childVisitor) {
        final HashMap<Float, ArrayList<View>> zIndexMap = new HashMap<Float, ArrayList<View>>();

        // group views by z-index
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final View view = viewGroup.getChildAt(i);
            final float zIndex = view.getZ();
            ArrayList<View> viewsAtZIndex = zIndexMap.get(zIndex);
            if (viewsAtZIndex == null) {
                // If there is no item at this z-index, create the slot
                viewsAtZIndex = new ArrayList<View>();
                zIndexMap.put(zIndex, viewsAtZIndex);
            }

            viewsAtZIndex.add(view);
        }

        final ArrayList<Float> zIndexList = new ArrayList<Float>(zIndexMap.keySet()); // Fetch all existing z-index so we can iterate by increasing z-index.
        Collections.sort(zIndexList); // Order by increasing z-index.

        // dispatch views in increasing z-order
        for (Float zIndex : zIndexList) {
            final ArrayList<View> viewsAtZIndex = zIndexMap.get(zIndex);
            for (View view : viewsAtZIndex) {
                childVisitor.visit(view, this, jsonObject);
            }
        }
    }
}
