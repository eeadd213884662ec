/*
 * Abstract database type whose getDao is narrowed to return PoiTypeDao.
 */
package com.valtatec.dao.db;

import app.location.db.PoiTypeDao;

import com.valtatec.dao.db.base.IRoom;

public abstract class PoiType extends IRoom<PoiTypeDao> {
    @Override
    public abstract PoiTypeDao getDao();
}
