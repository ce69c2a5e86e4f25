/*
 * Loads an article and its comments, posts new comments, and routes each result to the view. Every
 * request records its Disposable in one CompositeDisposable, which onStop clears. In-flight work
 * stops, but the presenter stays usable. Online, article loading shows the fetched article and
 * then stores it in the local database if no row with that id exists. Offline, it reads the stored
 * copy on an io thread and shows it; if none is stored, a toast reports no connection. Comment
 * loading and posting do nothing offline.
 */
package net.quavato.aqnc.articledetail;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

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

class DetailPresenterImpl implements DetailContract.DetailPresenter {
    private static final String TAG = "ArticleDetail";
    private DetailContract.DetailView view;
    private CompositeDisposable subscriptions;

    DetailPresenterImpl(DetailContract.DetailView view) {
        this.view = view;
        this.subscriptions = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear disposes the current subscriptions but keeps the container open, so calling a load
        // method after onStop still works.
        subscriptions.clear();
    }

    @Override
    public void loadDetail(final String id) {
        AppLogger.error(TAG, "id: " + id);
        if (NetworkUtils.isConnected(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService()
                    .getArticleDetail(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<DataBean<ArticleDetail>, ArticleDetail>() {
                        @Override
                        public ArticleDetail apply(DataBean<ArticleDetail> result) throws Exception {
                            AppLogger.error(TAG, "result: " + result.toString());
                            view.showDetail(result.getData());
                            return result.getData();
                        }
                    })
                    // caching in the local database happens off the main thread
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<ArticleDetail>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            subscriptions.add(d);
                        }

                        @Override
                        public void onNext(ArticleDetail detail) {
                            cacheDetail(detail);
                        }

                        // Looks the row up by the id passed to loadDetail, captured from the outer
                        // method, not by a field of the detail. It inserts only on a miss, so an
                        // existing row is never replaced by a newer server copy.
                        private void cacheDetail(ArticleDetail detail) {
                            ArticleDetailDao dao = DatabaseManager.getInstance()
                                    .getDaoSession().getArticleDetailDao();
                            List<ArticleDetail> list = dao.queryBuilder()
                                    .where(ArticleDetailDao.Properties.Id.eq(id)).build().list();
                            if (list.isEmpty()) {
                                dao.insert(detail);
                            }
                        }

                        // Receives network failures as well as any exception thrown inside the map
                        // step above, including one raised from view.showDetail.
                        @Override
                        public void onError(final Throwable e) {
                            AppLogger.warn(e.toString());
                            // Errors arrive on the io thread; the view hears of them on the main one.
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    view.showError(e.toString());
                                }
                            });
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // offline: fall back to the cached article
            Observable.create(new ObservableOnSubscribe<ArticleDetail>() {
                @Override
                public void subscribe(ObservableEmitter<ArticleDetail> e) throws Exception {
                    ArticleDetailDao dao = DatabaseManager.getInstance()
                            .getDaoSession().getArticleDetailDao();

                    List<ArticleDetail> list = dao.queryBuilder()
                            .where(ArticleDetailDao.Properties.Id.eq(id)).build().list();
                    // Only the first matching row is emitted; the online path inserts an id only
                    // when no row has it. A hit emits without completing, so the no-connection
                    // toast in onComplete never runs for it.
                    if (!list.isEmpty()) {
                        e.onNext(list.get(0));
                    } else {
                        // Completing without a value signals a cache miss; onComplete below turns
                        // it into the no-connection toast.
                        e.onComplete();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ArticleDetail>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            subscriptions.add(d);
                        }

                        @Override
                        public void onNext(ArticleDetail articleDetail) {
                            handleDetail(articleDetail);
                        }

                        private void handleDetail(ArticleDetail detail) {
                            AppLogger.error(TAG, "result: " + detail.toString());
                            view.showDetail(detail);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A database exception thrown inside subscribe above is caught by
                            // Observable.create and arrives here.
                            view.showError(e.toString());
                        }

                        @Override
                        public void onComplete() {
                            ToastUtil.showShortToast("无网络连接");
                        }
                    });
        }
    }

    @Override
    public void loadComments(String articleId) {
        // When offline, this returns without any view callback, unlike loadDetail, which falls
        // back to the cache.
        if (NetworkUtils.isConnected(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService()
                    .getArticleComments(articleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DataBean<List<Comment>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            subscriptions.add(d);
                        }

                        @Override
                        public void onNext(DataBean<List<Comment>> listDataBean) {
                            handleComments(listDataBean);
                        }

                        private void handleComments(DataBean<List<Comment>> bean) {
                            AppLogger.warn(bean.toString());
                            // Success is the exact code "10000", and then the data list is shown.
                            // Any other code shows the server's msg as an error instead.
                            if (bean.getCode().equals("10000")) {
                                view.showComments(bean.getData());
                            } else {
                                view.showError(bean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showError(e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void submitComment(String token, String articleId, String content) {
        if (NetworkUtils.isConnected(AppContext.getInstance())) {
            // The request carries only the article id and the content.
            RetrofitClient.getInstance().getApiService()
                    .postComment(articleId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DataBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            subscriptions.add(d);
                        }

                        @Override
                        public void onNext(DataBean result) {
                            handleResult(result);
                        }

                        private void handleResult(DataBean result) {
                            // The same "10000" rule applies here. On success the server's msg goes
                            // to onCommentPosted; otherwise it goes to showError.
                            if (result.getCode().equals("10000")) {
                                view.onCommentPosted(result.getMsg());
                            } else {
                                view.showError(result.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures reach the view as the exception's text, whereas
                            // CommentPresenterImpl only toasts them.
                            view.showError(e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
