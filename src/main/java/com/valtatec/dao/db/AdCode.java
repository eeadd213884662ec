/*
 * Abstract database type whose getDao is narrowed to return DistrictDao.
 */
package com.valtatec.dao.db;

import app.location.db.DistrictDao;

import com.valtatec.dao.db.base.IRoom;

public abstract class AdCode extends IRoom<DistrictDao> {
    @Override
    public abstract DistrictDao getDao();
}
