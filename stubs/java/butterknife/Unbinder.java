/* Stand-in for ButterKnife's Unbinder (com.jakewharton:butterknife). */
package butterknife;

public interface Unbinder {
    void unbind();

    Unbinder EMPTY = () -> {
    };
}
