/*
 * Fetches articles and modules for the view, using the network when it is available and a local
 * greenDAO cache of articles when it is not. Online, loadArticles tags each article with its flag
 * and hands the list to the view on the main thread, then switches to an io thread to write the
 * new rows into the cache. Offline, it reads the cached rows for that flag, sorts them and shows
 * them. Each subscription is added to one CompositeDisposable, which onStop clears, so results
 * arriving after onStop are dropped. loadModules works only online and passes the module list
 * straight to the view.
 */
package net.quavato.aqnc.main;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.List;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.DatabaseManager;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.entity.ArticleDao;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Module;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.DateUtil;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;

class ArticlePresenter implements ArticleContract.Presenter {

    /**
     * Set once in the constructor and used by every result and error callback below.
     */
    private ArticleContract.View2 view;
    /**
     * Collects the subscriptions so onStop can cancel them together; clear, unlike dispose, leaves
     * the container usable for loads started after a later onStart.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    ArticlePresenter(ArticleContract.View2 view) {
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // Cancels in-flight requests and the offline query; because the container stays open,
        // loadArticles and loadModules can be called again afterwards.
        disposables.clear();
    }

    @Override
    public void loadArticles(final String flag, final String lastPublishedAt) {
        // The source is chosen once per call: with a network the request goes out, otherwise the
        // cache for flag is read. The third argument to getArticles is a literal empty string.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance()))
            RetrofitClient.getInstance().getApiService().getArticles(flag, lastPublishedAt, "")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .map(new io.reactivex.functions.Function<DataBean<List<Article>>, List<Article>>() {
                        @Override
                        public List<Article> apply(DataBean<List<Article>> response) throws Exception {
                            // This map step runs on the main thread because of the observeOn
                            // before it, which is why it may call the view directly; it also
                            // decides between replacing and appending.
                            List<Article> articles = response.getData();
                            // Only a code equal to "10000" shows the data. Any other code shows
                            // getMsg as an error, but the list returned below is still passed on
                            // to the caching step.
                            if ("10000".equals(response.getCode())) {
                                // Tagging must happen before the view sees the list and before
                                // caching, because the offline query filters on the flag set here.
                                tagArticles(articles, flag);
                                AppLogger.warn(flag + ": " + articles.toString());
                                // Example: loadArticles("x", "") replaces the shown list, while
                                // loadArticles("x", "abc"), or any other non-empty value, appends
                                // to it.
                                if (lastPublishedAt.isEmpty())
                                    view.showArticles(articles);
                                else
                                    view.appendArticles(articles);
                            } else
                                view.showError(response.getMsg());
                            return articles;
                        }
                    }).observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<List<Article>>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            disposables.add(d);
                        }

                        // Runs on an io thread because of the second observeOn, which keeps the
                        // database query and insert off the main thread.
                        @Override
                        public void onNext(List<Article> articles) {
                            //将最新数据存至greenDao
                            ArticleDao articleDao = DatabaseManager.getInstance().getDaoSession().getArticleDao();
                            // Articles already cached under this flag with the same id are removed
                            // from articles before inserting, so fetching a page again does not
                            // duplicate rows.
                            List<Article> oldData = articleDao.queryBuilder()
                                    .where(ArticleDao.Properties.Flag.eq(flag)).build().list();
                            // Example: ids [1, 2, 3] with id 2 already cached. Removing index 1
                            // shifts id 3 into it, so i is stepped back and index 1 is checked
                            // again, leaving [1, 3].
                            for (int i = 0; i < articles.size(); i++) {
                                for (Article article : oldData) {
                                    if (articles.get(i).getId() == article.getId()) {
                                        articles.remove(i);
                                        i--;
                                        break;
                                    }
                                }
                            }
                            // insertInTx writes the remaining rows in one transaction; if every
                            // article was already cached, the list is empty and nothing is
                            // written.
                            articleDao.insertInTx(articles);
                        }

                        @Override
                        public void onError(final Throwable e) {
                            // Errors arrive on the io thread; the view hears of them on the main one.
                            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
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

        else {
            // Offline, the toast appears at once and lastPublishedAt is not used: the whole cached
            // set for flag is shown as a replacement, never appended.
            ToastUtil.showShortToast("无网络连接");
            //查询本地数据; tracked so that onStop cancels it
            disposables.add(Observable.create(new ObservableOnSubscribe<List<Article>>() {
                @Override
                public void subscribe(ObservableEmitter<List<Article>> e) throws Exception {
                    List<Article> articles =
                            DatabaseManager.getInstance().getDaoSession().getArticleDao()
                                    .queryBuilder().where(ArticleDao.Properties.Flag.eq(flag))
                                    .build().list();
                    // The sort takes inclusive bounds 0 to size - 1, so an empty list is skipped
                    // rather than being passed an end index of -1.
                    if (!articles.isEmpty())
                        DateUtil.sortByPublishTime(articles, 0, articles.size() - 1);
                    // Only one value is emitted and onComplete is never called; the Consumer below
                    // needs just that one value.
                    e.onNext(articles);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<List<Article>>() {
                        @Override
                        public void accept(List<Article> articles) throws Exception {
                            // An empty cache leaves the current list on screen untouched, but
                            // onLoadFinished is called in either case.
                            if (!articles.isEmpty())
                                view.showArticles(articles);
                            view.onLoadFinished();
                        }
                    }));
        }
    }

    @Override
    public void loadModules() {
        // Modules are requested only when a network is available; offline this method does
        // nothing. The argument "1" is passed as it stands.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance()))
            RetrofitClient.getInstance().getApiService().getModules("1")
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<DataBean<List<Module>>>() {
                        @Override
                        public void onNext(DataBean<List<Module>> response) {
                            AppLogger.warn(response.toString());
                            // Same rule as for articles: a code of "10000" shows the data, and any
                            // other code shows getMsg.
                            if ("10000".equals(response.getCode()))
                                view.showModules(response.getData());
                            else
                                view.showError(response.getMsg());
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged; the view is not told about them.
                            AppLogger.warn(e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }

    /**
     * Copies the nested industry tag's title onto the article where a tag exists, and stamps every
     * article with flag so cached rows can later be queried by it.
     */
    private void tagArticles(List<Article> articles, String flag) {
        for (Article article : articles) {
            if (article.getIndustryTag() != null)
                article.setIndustry_tag_title(
                        article.getIndustryTag().getTitle());
            article.setFlag(flag);
        }
    }
}
