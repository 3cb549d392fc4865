// Stand-in for the Android data-binding runtime's ViewDataBinding: not the library's code; a small working replacement
// written from this app's calls.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
