package net.quavato.aqnc.entity;

import java.util.Map;

import org.greenrobot.a.c_2;
import org.greenrobot.a.e.d_2;
import org.greenrobot.a.f.a_2;

public class DaoSession extends c_2 {

    private final a_2 articleDaoConfig;
    private final a_2 articleDetailDaoConfig;
    private final a_2 domainDaoConfig;
    private final a_2 userDaoConfig;

    private final ArticleDao articleDao;
    private final ArticleDetailDao articleDetailDao;
    private final DomainDao domainDao;
    private final UserDao userDao;

    /**
     * Each of the four DAO classes must be a key in daoConfigMap. A missing one makes get return
     * null, and this constructor then throws NullPointerException.
     */
    public DaoSession(org.greenrobot.a.d.a_2 db, d_2 type, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        articleDaoConfig = daoConfigMap.get(ArticleDao.class).a();
        // The session type is applied to each DAO's own config before that DAO is constructed with
        // it.
        articleDaoConfig.a(type);

        articleDetailDaoConfig = daoConfigMap.get(ArticleDetailDao.class).a();
        articleDetailDaoConfig.a(type);

        domainDaoConfig = daoConfigMap.get(DomainDao.class).a();
        domainDaoConfig.a(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).a();
        userDaoConfig.a(type);

        articleDao = new ArticleDao(articleDaoConfig, this);
        articleDetailDao = new ArticleDetailDao(articleDetailDaoConfig, this);
        domainDao = new DomainDao(domainDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Entities are registered by class, so Article, ArticleDetail, Domain and User each map to
        // exactly one DAO in this session.
        registerDao(Article.class, articleDao);
        registerDao(ArticleDetail.class, articleDetailDao);
        registerDao(Domain.class, domainDao);
        registerDao(User.class, userDao);
    }
    
    public void clear() {
        articleDaoConfig.c();
        articleDetailDaoConfig.c();
        domainDaoConfig.c();
        userDaoConfig.c();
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
