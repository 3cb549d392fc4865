package com.iab.omid.library.giphy.c;

import android.view.View;

import org.json.JSONObject;

// Walks a view tree: describes one view and hands each of its children to a visitor.
public interface ViewWalker {

    // The view's on-screen box as JSON.
    JSONObject getBox(View view);

    // Passes each child of view to childVisitor, in increasing z order when zOrderSensitive.
    void visitChildren(View view, JSONObject jsonObject, ChildVisitor childVisitor, boolean zOrderSensitive);

    interface ChildVisitor {
        void visit(View child, ViewWalker walker, JSONObject state);
    }
}
