/*
 * Room database base whose subclasses hand out their one data-access object through getDao.
 */
package com.valtatec.dao.db.base;

import androidx.room.RoomDatabase;

public abstract class IRoom<DAO> extends RoomDatabase {

    public abstract DAO getDao();

}
