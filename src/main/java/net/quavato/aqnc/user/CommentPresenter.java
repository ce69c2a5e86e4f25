/*
 * Fetches the current user's comments from the API when a network is available and passes the
 * result to a MyCommentView. The request runs on the io scheduler and its callbacks on the Android
 * main thread. Each subscription goes into a CompositeDisposable that onStop clears; because
 * clear, unlike dispose, leaves the composite usable, loadComments still works after onStop.
 */
package net.quavato.aqnc.user;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.MyComment;
import net.quavato.aqnc.util.NetworkUtils;

/**
 * @Description ${MyCommentPresenter}
 */
public class CommentPresenter implements MyCommentContract.MyCommentPresenter{

    private MyCommentContract.MyCommentView view;
    /**
     * Holds the subscription of every in-flight request, is shared across loadComments calls, and
     * is emptied by onStop.
     */
    private CompositeDisposable disposables;

    public CommentPresenter(MyCommentContract.MyCommentView view) {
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
    public void loadComments(String accessId) {
        // With no network the method returns without calling the view, so the view gets neither
        // data nor an error.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService().getMyComments()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DataBean<List<MyComment>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering here, before any item arrives, lets onStop cancel a
                            // request that is still in flight so its callbacks never reach the
                            // view.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(DataBean<List<MyComment>> value) {
                            handleComments(value);
                        }

                        private void handleComments(DataBean<List<MyComment>> bean) {
                            // Only code "10000" passes the list to the view; other codes reach it as
                            // an error. Putting the constant first also tolerates a null code.
                            if ("10000".equals(bean.getCode())) {
                                view.showComments(bean.getData());
                            } else {
                                view.showError(bean.getMsg());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport or parsing failures reach the view as the throwable's
                            // toString, which includes the exception class name.
                            view.showError(e.toString());
                        }
                    });
        }
    }
}
