package com.iab.omid.library.giphy.c;

import android.view.View;

import org.json.JSONObject;

// Walks a view tree: describes one view and hands each of its children to a visitor.
public interface a_2 {

    // The view's on-screen box as JSON.
    JSONObject a(View view);

    // Passes each child of view to childVisitor, in increasing z order when zOrderSensitive.
    void a(View view, JSONObject jsonObject, a_3 childVisitor, boolean zOrderSensitive);

    interface a_3 {
        void a(View child, a_2 walker, JSONObject state);
    }
}
