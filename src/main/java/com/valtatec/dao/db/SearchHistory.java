/*
 * Abstract database type whose getDao is narrowed to return SearchHistoryDao.
 */
package com.valtatec.dao.db;

import app.location.db.SearchHistoryDao;

import com.valtatec.dao.db.base.IRoom;

public abstract class SearchHistory extends IRoom<SearchHistoryDao> {
    @Override
    public abstract SearchHistoryDao getDao();
}
