/*
 * Holds the CommentDao for one session, built from the master's registered config with the
 * requested identity scope.
 */
package com.tordelor.bigtoy.job.comment;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;

    private final CommentDao commentDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that setting this session's identity scope leaves the master's
        // shared config untouched.
        daoConfig = daoConfigMap.get(CommentDao.class).clone();
        daoConfig.initIdentityScope(type);

        commentDao = new CommentDao(daoConfig, this);

        // Registers the DAO for Comment so that generic session calls can find it.
        registerDao(Comment.class, commentDao);
    }
    
    public CommentDao getCommentDao() {
        return commentDao;
    }

}
