/*
 * Requests the newest topics from the network and hands them to the view on the main thread, or
 * shows a long toast when there is no network. The subscription is held in a CompositeDisposable
 * that onStop clears, so a response arriving after onStop is dropped. No topic data is cached
 * locally.
 */
package net.quavato.aqnc.main;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Topic;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;

class TopicPresenter implements TopicContract.Presenter {

    private TopicContract.View2 view;
    private CompositeDisposable disposables;

    TopicPresenter(TopicContract.View2 view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear keeps the container reusable, so loadTopics works again after a later onStart.
        disposables.clear();
    }

    @Override
    public void loadTopics() {
        // Without a network no request is made and the view is not called; only the toast appears.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance()))
            RetrofitClient.getInstance().getApiService().getNewTopics()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<DataBean<List<Topic>>>() {
                        @Override
                        public void onNext(DataBean<List<Topic>> response) {
                                // A code of "10000" shows getData; any other code shows getMsg as
                                // the error.
                                if ("10000".equals(response.getCode()))
                                    view.showTopics(response.getData());
                                else
                                    view.showError(response.getMsg());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport or parsing failures show a fixed message, and the
                            // exception itself is discarded.
                            view.showError("网络错误");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        else
            ToastUtil.showLongToast("无网络连接");
    }

    private void tagArticles(List<Article> articles, String flag) {
        for (Article article : articles) {
            if (article.getIndustryTag() != null)
                article.setIndustry_tag_title(
                        article.getIndustryTag().getTitle());
            article.setFlag(flag);
        }
    }
}
