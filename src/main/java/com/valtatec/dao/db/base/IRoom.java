package com.valtatec.dao.db.base;

import l3.n_2;

/**
 * Subclasses expose one data-access object of type DAO through getDao.
 */
public abstract class IRoom<DAO> extends n_2 {

    public abstract DAO getDao();

}
