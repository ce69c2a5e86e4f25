package net.quavato.aqnc.articledetail;

import a.a.ad;
import a.a.x;
import a.a.y;
import a.a.z;

import java.util.List;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.DatabaseManager;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.ArticleDetail;
import net.quavato.aqnc.entity.ArticleDetailDao;
import net.quavato.aqnc.entity.Comment;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;

import org.greenrobot.a.g.m;

class DetailPresenterImpl implements DetailContract.DetailPresenter {
    private static final String TAG = "ArticleDetail";
    private DetailContract.DetailView view;
    private a.a.c.b_2 subscriptions;

    DetailPresenterImpl(DetailContract.DetailView view) {
        this.view = view;
        this.subscriptions = new a.a.c.b_2();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        subscriptions.c();
    }

    @Override
    public void loadDetail(final String id) {
        AppLogger.error(TAG, "id: " + id);
        if (NetworkUtils.isConnected(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService()
                    .getArticleDetail(id)
                    .c(a.a.l.a_2.b())
                    .a(a.a.a.b.a_2.a())
                    .o(new a.a.f.h<DataBean<ArticleDetail>, ArticleDetail>() {
                        @Override
                        public ArticleDetail a(DataBean<ArticleDetail> result) throws Exception {
                            AppLogger.error(TAG, "result: " + result.toString());
                            view.showDetail(result.getData());
                            return result.getData();
                        }
                    })
                    // caching in the local database happens off the main thread
                    .a(a.a.l.a_2.b())
                    .e(new ad<ArticleDetail>() {
                        @Override
                        public void a(a.a.c.c_2 d) {
                            subscriptions.a(d);
                        }

                        @Override
                        public void a_(ArticleDetail detail) {
                            cacheDetail(detail);
                        }

                        private void cacheDetail(ArticleDetail detail) {
                            ArticleDetailDao dao = DatabaseManager.getInstance()
                                    .getDaoSession().getArticleDetailDao();
                            List<ArticleDetail> list = dao.queryBuilder()
                                    .a(ArticleDetailDao.Properties.Id.a((Object) id), new m[0]).c().c();
                            if (list.isEmpty()) {
                                dao.insert(detail);
                            }
                        }

                        @Override
                        public void a(Throwable e) {
                            AppLogger.warn(e.toString());
                        }

                        @Override
                        public void d_() {

                        }
                    });
        } else {
            // offline: fall back to the cached article
            x.a(new z<ArticleDetail>() {
                @Override
                public void a(y<ArticleDetail> e) throws Exception {
                    ArticleDetailDao dao = DatabaseManager.getInstance()
                            .getDaoSession().getArticleDetailDao();

                    List<ArticleDetail> list = dao.queryBuilder()
                            .a(ArticleDetailDao.Properties.Id.a((Object) id), new m[0]).c().c();
                    if (!list.isEmpty()) {
                        e.a(list.get(0));
                    } else {
                        e.c();
                    }
                }
            }).c(a.a.l.a_2.b())
                    .a(a.a.a.b.a_2.a())
                    .e(new ad<ArticleDetail>() {
                        @Override
                        public void a(a.a.c.c_2 d) {
                            subscriptions.a(d);
                        }

                        @Override
                        public void a_(ArticleDetail articleDetail) {
                            handleDetail(articleDetail);
                        }

                        private void handleDetail(ArticleDetail detail) {
                            AppLogger.error(TAG, "result: " + detail.toString());
                            view.showDetail(detail);
                        }

                        @Override
                        public void a(Throwable e) {
                            view.showError(e.toString());
                        }

                        @Override
                        public void d_() {
                            ToastUtil.showShortToast("无网络连接");
                        }
                    });
        }
    }

    @Override
    public void loadComments(String articleId) {
        if (NetworkUtils.isConnected(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService()
                    .getComments(articleId)
                    .c(a.a.l.a_2.b())
                    .a(a.a.a.b.a_2.a())
                    .e(new ad<DataBean<List<Comment>>>() {
                        @Override
                        public void a(a.a.c.c_2 d) {
                            subscriptions.a(d);
                        }

                        @Override
                        public void a_(DataBean<List<Comment>> listDataBean) {
                            handleComments(listDataBean);
                        }

                        private void handleComments(DataBean<List<Comment>> bean) {
                            AppLogger.warn(bean.toString());
                            if (bean.getCode().equals("10000")) {
                                view.showComments(bean.getData());
                            } else {
                                view.showError(bean.getMsg());
                            }
                        }

                        @Override
                        public void a(Throwable e) {
                            view.showError(e.toString());
                        }

                        @Override
                        public void d_() {

                        }
                    });
        }
    }

    @Override
    public void submitComment(String userId, String articleId, String content) {
        if (NetworkUtils.isConnected(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService()
                    .addComment(articleId, content)
                    .c(a.a.l.a_2.b())
                    .a(a.a.a.b.a_2.a())
                    .e(new ad<DataBean>() {
                        @Override
                        public void a(a.a.c.c_2 d) {
                            subscriptions.a(d);
                        }

                        @Override
                        public void a_(DataBean result) {
                            handleResult(result);
                        }

                        private void handleResult(DataBean result) {
                            if (result.getCode().equals("10000")) {
                                view.logLifecycle(result.getMsg());
                            } else {
                                view.showError(result.getMsg());
                            }
                        }

                        @Override
                        public void a(Throwable e) {
                            view.showError(e.toString());
                        }

                        @Override
                        public void d_() {

                        }
                    });
        }
    }
}
