/* Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions) under its shortened name. */
package f.d.a;

import java.util.List;

public interface d_2 {
    /** onGranted(permissions, all) */
    void a(List<String> permissions, boolean all);

    /** onDenied(permissions, never) */
    default void b(List<String> permissions, boolean never) {
    }
}
