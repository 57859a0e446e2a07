package com.jalnoren.game.sdk.data;

import java.util.List;

/**
 * <p>Title: IDatabase.java</p>
 * <p>Description: Basic Interface Define</p>
 *
 */
public interface IDatabase<M> {
    /**
     * Returns a long, as SQLiteDatabase.insert does for the new row id.
     */
    long insert(M data);

    List<M> findAll();
}
