/* Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding): the (normally generated)
   component interface passed to binders. */
package androidx.databinding;

public interface DataBindingComponent {
}
