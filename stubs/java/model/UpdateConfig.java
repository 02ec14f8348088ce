/* Stand-in for UpdateAppUtils' UpdateConfig (io.github.teprinciple:updateapputils); the options are ignored (no download). */
package model;

/**
 * Only two of the library's update options exist here.
 */
public class UpdateConfig {
    private boolean force;
    private boolean alwaysShowDownLoadDialog;

    public boolean getForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean getAlwaysShowDownLoadDialog() {
        return alwaysShowDownLoadDialog;
    }

    public void setAlwaysShowDownLoadDialog(boolean alwaysShowDownLoadDialog) {
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
    }
}
