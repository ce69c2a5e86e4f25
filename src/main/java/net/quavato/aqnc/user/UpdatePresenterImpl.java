/*
 * Checks the server for the latest Android version and follows a system DownloadManager download,
 * feeding the results to an UpdateView. Both flows do their work on the io scheduler and deliver
 * on the Android main thread. They add their subscriptions to one CompositeDisposable, and onStop
 * clears it, which cancels a pending version request or stops the progress poll. startDownload
 * takes the id of a download that is already enqueued; the presenter only polls it and, on failure
 * or pause, removes it.
 */
package net.quavato.aqnc.user;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.DownloadManager;
import android.content.Context;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Version;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.DownloadUtil;
import net.quavato.aqnc.util.NetworkUtils;

/**
 * @Description ${Update Presenter}
 */
public class UpdatePresenterImpl implements UpdateContract.UpdatePresenter {

    private UpdateContract.UpdateView view;
    private CompositeDisposable disposables;

    public UpdatePresenterImpl(UpdateContract.UpdateView view) {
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
    public void checkUpdate() {
        // With no network there is no request and no view callback.
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService().getAndroidVersion()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DataBean<Version>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(DataBean<Version> value) {
                            handleVersion(value);
                        }

                        private void handleVersion(DataBean<Version> bean) {
                            // The whole response is logged at warn level before its code is
                            // checked.
                            AppLogger.warn(bean.toString());
                            // Only code 10000 sends the full bean, not just its data, to
                            // showVersion; any other code shows the server message as an error.
                            if (bean.getCode().equals("10000")) {
                                view.showVersion(bean);
                            }else {
                                view.showError(bean.getMsg());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showError(e.toString());
                        }
                    });
        }
    }

    @Override
    public void startDownload(long downloadId) {
        // Polls the download every 500 ms and emits its progress in percent
        Observable.create(new ObservableOnSubscribe<Float>() {
            @Override
            public void subscribe(ObservableEmitter<Float> emitter) throws Exception {
                while (true) {
                    int status = DownloadUtil.getStatus(downloadId);
                    // A failed or paused download is removed from DownloadManager and the stream
                    // completes without a value, so the observer's onComplete still calls
                    // showDownloadComplete with this id.
                    if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_PAUSED){
                        DownloadManager downloadManager =
                                (DownloadManager) AppContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.remove(downloadId);
                        emitter.onComplete();
                        break;
                    } else if (status == DownloadManager.STATUS_SUCCESSFUL){
                        // A successful status always emits 100 before completing, so the view's
                        // last progress reads full even if the previous poll showed less.
                        emitter.onNext(100f);
                        emitter.onComplete();
                        break;
                    } else {
                        // Scales getProgress by 100 and truncates to one decimal place: a return
                        // of 0.4567 becomes 456.7, is cast to 456, and is divided to give 45.6.
                        float progress = (int) (DownloadUtil.getProgress(downloadId) * 1000) / 10f;
                        // Reaching exactly 100 before the status turns successful also ends
                        // polling, with the same emit-then-complete sequence.
                        if (progress == 100){
                            emitter.onNext(progress);
                            emitter.onComplete();
                            break;
                        } else {
                            // An intermediate value is emitted on each poll, so the view gets
                            // about two updates per second.
                            emitter.onNext(progress);
                        }
                        // Terminal states break out before this wait, so only pending, running or
                        // other statuses are polled again. Disposing the stream interrupts the wait
                        // and ends polling.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException stopped) {
                            break;
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<Float>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Tracked so that onStop stops the polling.
                disposables.add(d);
            }

            @Override
            public void onNext(Float progress) {
                handleProgress(progress);
            }

              private void handleProgress(Float progress) {
                  view.showProgress(progress);
              }

              @Override
            public void onComplete() {
                // Runs on the main thread after the last progress value, if there is one, has been
                // delivered.
                view.showDownloadComplete(downloadId);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
