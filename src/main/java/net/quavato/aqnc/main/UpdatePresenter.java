/*
 * Checks the server for the app's version and follows a system download's progress for the view.
 * checkUpdate fetches version data on an io thread and hands it, or the server's message on
 * failure, to the view on the main thread. startDownload polls DownloadManager for one id every
 * half second on an io thread and streams percentages to the view until the download ends. Both
 * streams add their subscriptions to one CompositeDisposable, so onStop cancels a running check as
 * well as the polling.
 */
package net.quavato.aqnc.main;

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
 * Presenter of version
 */

class UpdatePresenter implements VersionContract.Presenter {

    private VersionContract.View2 view;
    private CompositeDisposable disposables;

    UpdatePresenter(VersionContract.View2 view) {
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
        // Without a network the check is skipped and the view is not told.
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
                        public void onNext(DataBean<Version> bean) {
                            handleVersion(bean);
                        }

                        void handleVersion(DataBean<Version> bean) {
                            // The whole response is logged at warn level before its code is
                            // checked.
                            AppLogger.warn(bean.toString());
                            // A code of "10000" counts as success, and the whole bean, not only
                            // its data, goes to showVersion.
                            if (bean.getCode().equals("10000")) {
                                view.showVersion(bean);
                            } else
                                view.showError(bean.getMsg());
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
    public void startDownload(final long downloadId) {
        // The loop runs on an io thread, so its sleeps never block the main thread.
        Observable.create(new ObservableOnSubscribe<Float>() {

            @Override
            public void subscribe(ObservableEmitter<Float> e) throws Exception {
                // poll the download until it ends, emitting the progress in percent
                while (true) {
                    int stat = DownloadUtil.getStatus(downloadId);
                    // A failed or paused download is removed from DownloadManager and the stream
                    // completes without a final 100, so the view still gets showDownloadComplete
                    // for it.
                    if (stat == DownloadManager.STATUS_FAILED || stat == DownloadManager.STATUS_PAUSED) {
                        DownloadManager downloadManager = (DownloadManager) AppContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.remove(downloadId);
                        e.onComplete();
                        break;
                    } else if (stat == DownloadManager.STATUS_SUCCESSFUL) {
                        // Success emits 100 before completing, whatever the last polled percentage
                        // was.
                        e.onNext(100f);
                        e.onComplete();
                        break;
                    } else {
                        // Scaling by 1000, truncating to int and dividing by 10 keeps one decimal:
                        // a progress of 0.4567 gives 456 and then 45.6.
                        int percentage = (int) (DownloadUtil.getProgress(downloadId) * 1000);
                        float rate = (float) percentage / 10;
                        // Reaching 100 ends the loop even if the status has not yet turned
                        // successful.
                        if (rate == 100) {
                            e.onNext(rate);
                            e.onComplete();
                            break;
                        } else {
                            e.onNext(rate);
                            // Disposing the stream interrupts the wait and ends polling.
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException stopped) {
                                // Leaving here skips onComplete, so showDownloadComplete is not
                                // called once onStop has stopped the polling.
                                break;
                            }
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Float>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Tracked so that onStop stops the polling.
                disposables.add(d);
            }

            @Override
            public void onNext(Float progress) {
                handleProgress(progress);
            }

            void handleProgress(Float progress) {
                view.showDownloadProgress(progress);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Hands back the same id that was given to startDownload.
                view.showDownloadComplete(downloadId);
            }
        });
    }
}
