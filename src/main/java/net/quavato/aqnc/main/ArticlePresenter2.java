/*
 * Loads flagged articles for the article screen, from the API when a network is available and from
 * the local database otherwise. Online, each response is tagged and pushed to the view on the main
 * thread, and the same list is then written to the database on an io thread after ids already
 * stored are dropped. Offline, the stored flagged articles are read on an io thread and shown as a
 * first page, followed by a completion signal. onStop clears the online subscriptions.
 */
package net.quavato.aqnc.main;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.DatabaseManager;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.entity.ArticleDao;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;

class ArticlePresenter2 implements ArticleContract2.Presenter {

    private ArticleContract2.View2 view;
    /**
     * Holds online load subscriptions; clear() cancels them but leaves the composite usable for
     * later loads.
     */
    private CompositeDisposable disposables;

    ArticlePresenter2(ArticleContract2.View2 view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        disposables.clear();
    }

    @Override
    public void loadArticles(final String pageId) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            // subscribeOn puts the request on io, while the earlier observeOn puts map on the main
            // thread, which is why map may call the view; the later observeOn(io) moves saving off
            // the main thread again.
            RetrofitClient.getInstance().getApiService().getCoreArticles(pageId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .map(new Function<DataBean<List<Article>>, List<Article>>() {

                        @Override
                        public List<Article> apply(DataBean<List<Article>> bean) throws Exception {
                            List<Article> articles = bean.getData();
                            // A code of "10000" counts as success. An empty pageId means the first
                            // page and goes to showArticles, and any other id goes to
                            // showMoreArticles. On other codes only the error is shown, yet the
                            // data list is still returned and handed on to saving.
                            if ("10000".equals(bean.getCode())) {
                                tagArticles(articles, "精选");
                                if (pageId.isEmpty())
                                    view.showArticles(articles);
                                else
                                    view.showMoreArticles(articles);
                            } else
                                view.showError(bean.getMsg());
                            return articles;
                        }
                    })
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<List<Article>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<Article> list) {
                            saveArticles(list);
                        }

                        void saveArticles(List<Article> list) {
                            ArticleDao articleDao = DatabaseManager.getInstance().getDaoSession().getArticleDao();
                            // Every stored article with the flag that tagArticles sets, used as
                            // the set of ids to compare against.
                            List<Article> articles = articleDao.queryBuilder()
                                    .where(ArticleDao.Properties.Flag.eq("精选"))
                                    .build()
                                    .list();
                            // drop articles that are already stored
                            for (int i=0; i<list.size(); i++)
                                for (Article a : articles)
                                    if (list.get(i).getId() == a.getId()) {
                                        list.remove(i);
                                        // Example: for list [A, B, C] with B stored, B is removed
                                        // at i = 1 and i drops to 0, so the next pass checks C,
                                        // now at index 1; without the decrement C would be
                                        // skipped. break stops the inner scan once a match is
                                        // found.
                                        i--;
                                        break;
                                    }
                            // Inserts what remains in one transaction.
                            articleDao.insertInTx(list);
                        }

                        @Override
                        public void onError(final Throwable e) {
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
            // Without a network the user gets a toast and the stored list is shown instead.
            ToastUtil.showShortToast("无网络连接");
            Observable.create(new ObservableOnSubscribe<List<Article>>() {

                @Override
                public void subscribe(ObservableEmitter<List<Article>> e) throws Exception {
                    // Emits the stored flagged articles once, read on an io thread.
                    e.onNext(DatabaseManager.getInstance().getDaoSession().getArticleDao().queryBuilder()
                            .where(ArticleDao.Properties.Flag.eq("精选"))
                            .build()
                            .list());
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Article>>() {

                        @Override
                        public void accept(List<Article> articles) throws Exception {
                            view.showArticles(articles);
                            // showComplete follows showArticles here; the online path never calls
                            // it.
                            view.showComplete();
                        }
                    });
        }
    }

    /**
     * Copies the industry tag's title into its own field when a tag is present, and stamps every
     * article with the flag that the stored-article queries filter on, so saved rows can be found
     * again offline.
     */
    private void tagArticles(List<Article> list, String flag) {
        for (Article article : list) {
            if (article.getIndustryTag() != null)
                article.setIndustry_tag_title(article.getIndustryTag().getTitle());
            article.setFlag(flag);
        }
    }
}
