/* Stand-in for LitePal's LitePalSupport (org.litepal:core): base class of the stored models. */
package org.litepal.crud;

public class LitePalSupport {
    /** Row id once saved or loaded; 0 while the model is not stored. */
    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts this model (or updates its row when already saved); false if the write fails. */
    public boolean save() {
        try {
            LitePalEngine.save(this);
            return true;
        } catch (RuntimeException e) {
            LitePalEngine.logFailure("save", e);
            return false;
        }
    }

    /** Writes every mapped field except id to the row with that id; returns the rows changed. */
    public int update(long id) {
        return LitePalEngine.update(this, id);
    }

    /** Without conditions: save(). With conditions: updates the matching rows, else inserts. */
    public boolean saveOrUpdate(String... conditions) {
        try {
            LitePalEngine.saveOrUpdate(this, conditions);
            return true;
        } catch (RuntimeException e) {
            LitePalEngine.logFailure("saveOrUpdate", e);
            return false;
        }
    }

    /** Deletes this model's row; returns the rows deleted (0 when not saved). */
    public int delete() {
        return LitePalEngine.deleteModel(this);
    }
}
