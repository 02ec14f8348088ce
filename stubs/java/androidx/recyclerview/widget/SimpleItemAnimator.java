/* Stand-in for androidx.recyclerview.widget.SimpleItemAnimator (androidx.recyclerview): an ItemAnimator with the
   change-animation switch (there are no animations to switch off). */
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {

    private boolean supportsChangeAnimations = true;

    public boolean getSupportsChangeAnimations() {
        return supportsChangeAnimations;
    }

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}
