/*
 * Sends an application request built from five strings to the remote API service and reports the
 * outcome to the view. The request runs on an io thread, and its result arrives on the Android
 * main thread. Each subscription joins one CompositeDisposable, which onStop disposes. A response
 * code of "10000" counts as success; any other code is passed to onApplyError with the server's
 * message. A transport failure only shows a toast and writes a log entry. When the device reports
 * no connection, nothing is sent and the view is not told.
 */
package net.quavato.aqnc.articledetail;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;

public class CommentPresenterImpl implements CommentContract.CommentPresenter {
    private CommentContract.CommentView view;
    private CompositeDisposable subscriptions;

    public CommentPresenterImpl(CommentContract.CommentView view) {
        this.view = view;
        this.subscriptions = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // dispose, unlike clear, leaves the container disposed for good. Any subscription added
        // after onStop is disposed at once, so a request made after stopping never reports back.
        subscriptions.dispose();
    }

    @Override
    public void applyForCore(String realname, String company,
                             String position, String articleId, String reason) {
        if (NetworkUtils.isConnected(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService()
                    .applyForCore(realname, company, position, articleId, reason)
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

                        private void handleResult(DataBean bean) {
                            // Only the exact string "10000" maps to success; for example, "10001"
                            // goes to onApplyError with the response's msg.
                            if (bean.getCode().equals("10000")) {
                                view.onApplySuccess(bean.getMsg());
                            } else {
                                view.onApplyError(bean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures never reach the view; the user sees only a short toast, and
                            // the exception text goes to the log.
                            ToastUtil.showShortToast("网络出错");
                            AppLogger.warn(e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
