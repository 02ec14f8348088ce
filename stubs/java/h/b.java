/* Stand-in for UpdateAppUtils' UpdateConfig (io.github.teprinciple:updateapputils) under its shortened name; the options are ignored (no download). */
package h;

public class b {
    /** force */
    public void p(boolean force) {
    }

    /** alwaysShow */
    public void o(boolean alwaysShow) {
    }
}
