/*
 * Stand-in for LitePal's model base class (see org.litepal.LitePal): a model saves itself through
 * the same SQLite store.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /**
     * The row id once saved; transient, so it is not stored as a column of its own.
     */
    public transient long baseObjId;

    public boolean saveOrUpdate(String... conditions) {
        return LitePal.saveOrUpdate(this, conditions);
    }
}
