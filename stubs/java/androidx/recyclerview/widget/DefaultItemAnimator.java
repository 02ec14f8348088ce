/* Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (androidx.recyclerview): the default animator,
   which here shows changes at once. */
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {
}
