/*
 * Holds one DAO per entity type for a single session. Each DAO is built on its own copy of the
 * master's DaoConfig, so identity caches belong to one session. The constructor also registers
 * each DAO under its entity class, so the generic AbstractDaoSession methods can find the right
 * DAO. clear empties all four caches at once.
 */
package net.quavato.aqnc.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig articleDaoConfig;
    private final DaoConfig articleDetailDaoConfig;
    private final DaoConfig domainDaoConfig;
    private final DaoConfig userDaoConfig;

    private final ArticleDao articleDao;
    private final ArticleDetailDao articleDetailDao;
    private final DomainDao domainDao;
    private final UserDao userDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions that share
        // daoConfigMap. The map must contain ArticleDao.class, as DaoMaster registers it;
        // otherwise get returns null and clone throws.
        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        articleDetailDaoConfig = daoConfigMap.get(ArticleDetailDao.class).clone();
        articleDetailDaoConfig.initIdentityScope(type);

        domainDaoConfig = daoConfigMap.get(DomainDao.class).clone();
        domainDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        articleDao = new ArticleDao(articleDaoConfig, this);
        articleDetailDao = new ArticleDetailDao(articleDetailDaoConfig, this);
        domainDao = new DomainDao(domainDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(Article.class, articleDao);
        registerDao(ArticleDetail.class, articleDetailDao);
        registerDao(Domain.class, domainDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties only the in-memory identity caches; database rows are untouched, and later loads
     * build new objects.
     */
    public void clear() {
        articleDaoConfig.clearIdentityScope();
        articleDetailDaoConfig.clearIdentityScope();
        domainDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

    public ArticleDetailDao getArticleDetailDao() {
        return articleDetailDao;
    }

    public DomainDao getDomainDao() {
        return domainDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
