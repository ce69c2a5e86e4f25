/*
 * Fetches a topic through the shared Retrofit API service on an IO thread and delivers the result
 * to the view on the main thread. Each subscription goes into a CompositeDisposable that onStop
 * clears, which disposes pending requests; onStart does nothing. A response counts as success only
 * when its code string equals "10000"; any other code passes the server's message to showError.
 */
package net.quavato.aqnc.topic;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Topic;
import net.quavato.aqnc.util.AppLogger;

public class TopicPresenterImpl implements TopicContract.TopicPresenter {

    private TopicContract.TopicView view;
    private CompositeDisposable disposables;

    public TopicPresenterImpl(TopicContract.TopicView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear disposes every pending request but leaves the composite usable, so a later
        // loadTopic can still register.
        disposables.clear();
    }

    @Override
    public void loadTopic(String topicId) {
        AppLogger.warn("topic: " + topicId);
        RetrofitClient.getInstance().getApiService()
                .getTopic(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataBean<Topic>>() {
                    @Override
                    public void onNext(DataBean<Topic> topicDataBean) {
                        handleResult(topicDataBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered as soon as the subscription starts, so onStop can cancel a
                        // request that is still in flight.
                        disposables.add(d);
                    }

                    public void handleResult(DataBean<Topic> topicDataBean) {
                        // The constant is on the left, so a null code falls to the error branch
                        // instead of throwing.
                        if ("10000".equals(topicDataBean.getCode())) {
                            view.showTopic(topicDataBean.getData());
                        } else {
                            view.showError(topicDataBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view shows the message and ends its loading dialog.
                        view.showError("网络不给力");
                        // The full exception goes only to the log; the user sees the fixed
                        // message.
                        AppLogger.warn(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }
}
