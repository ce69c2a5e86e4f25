package net.quavato.aqnc.search;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.entity.DataBean;

/**
 * Runs search requests and routes each response to the view by page number.
 */
class SearchPresenter implements SearchContract.Presenter {
    private SearchContract.View2 view;
    private CompositeDisposable disposables;

    SearchPresenter(SearchContract.View2 view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        disposables.dispose();
    }

    @Override
    public void search(String keyword, final int page) {
        // A new search drops the answers still due to the previous one, load-more pages included.
        if (page == 1) {
            disposables.clear();
        }
        // When offline, a toast is shown and no request is made; the view hears of it as an error.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            RetrofitClient.getInstance()
                    .getApiService()
                    .searchArticles(keyword,
                            page)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<DataBean<List<Article>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription handle is kept in disposables, which onStop acts
                            // on.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(DataBean<List<Article>> value) {
                            handleData(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Request errors reach the view, which ends its refresh and load-more.
                            // The result list is left unchanged.
                            view.showError(e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }


                        public void handleData(DataBean<List<Article>> bean) {
                            // Only code "10000" counts as success. Any other code goes to the view
                            // as an error and updates no results.
                            if ("10000".equals(bean.getCode())) {
                                // Titles are filled in before the view sees the list. On success,
                                // getData() must be non-null because the loop walks it.
                                fillIndustryTitles(bean.getData());
                                // page is the final parameter captured by this request. Routing
                                // therefore follows the page that was asked for, not the
                                // activity's current counter.
                                if (page == 1) {
                                    view.showResults(bean.getData());
                                } else {
                                    view.showMoreResults(bean.getData());
                                }

                            } else {
                                view.showError(bean.getMsg());
                            }
                        }

                    });
        } else {
            ToastUtil.showLongToast("无网络连接");
            view.showError("无网络连接");
        }
    }


    /**
     * Copies each industry tag's title into the flat field. Articles without a tag keep their
     * existing value.
     */
    private void fillIndustryTitles(List<Article> articles) {
        for (Article article : articles) {
            if (article.getIndustryTag() != null) {
                article.setIndustry_tag_title(article.getIndustryTag().getTitle());
            }
        }
    }

}
