/* Stand-in for androidx.databinding.ViewDataBinding (androidx.databinding): base of generated bindings; holds the root view. */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
