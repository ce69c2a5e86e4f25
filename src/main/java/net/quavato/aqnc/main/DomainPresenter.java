/*
 * Loads the domain list for the view, from the network when it is available and from a greenDAO
 * table otherwise. Online, a non-empty response gets one extra entry inserted at the front and is
 * shown on the main thread; the table is then replaced with it on an io thread. Offline, the
 * stored rows are read on an io thread and shown as they are. Network subscriptions go into a
 * CompositeDisposable that onStop clears.
 */
package net.quavato.aqnc.main;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.DatabaseManager;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.Domain;
import net.quavato.aqnc.entity.DomainDao;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;

class DomainPresenter implements DomainContract.Presenter {

    private DomainContract.View2 view;
    private io.reactivex.disposables.CompositeDisposable disposables;

    DomainPresenter(DomainContract.View2 view) {
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // clear keeps the container reusable, so loadDomains can be called again after a later
        // onStart.
        disposables.clear();
    }

    @Override
    public void loadDomains() {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance()))
            RetrofitClient.getInstance().getApiService().getTagNav()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new io.reactivex.functions.Function<List<Domain>, List<Domain>>() {
                        @Override
                        public List<Domain> apply(List<Domain> domains) throws Exception {
                            // Runs on the main thread because of the first observeOn, so it can
                            // call the view directly. The extra Domain is added before both
                            // showing and saving, so the table holds it too and the offline path
                            // returns it without adding another.
                            if (!domains.isEmpty()) {
                                domains.add(0, new Domain(-1, "最新", "0", new ArrayList(), 0));
                                AppLogger.warn(domains.toString());
                                view.showDomains(domains);
                            } else {
                                // An empty response still returns the empty list, and onNext then
                                // saves it, which leaves the table empty.
                                view.showError("无数据");
                            }
                            return domains;
                        }
                    }).observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<List<Domain>>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<Domain> domains) {
                            //存储domain现有数据
                            DomainDao domainDao = DatabaseManager.getInstance().getDaoSession()
                                    .getDomainDao();
                            // Deleting and then inserting replaces the whole table rather than
                            // merging, so rows missing from this response disappear from the
                            // cache.
                            domainDao.deleteAll();
                            domainDao.insertInTx(domains);
                        }

                        @Override
                        public void onError(final Throwable e) {
                            AppLogger.warn(e.toString());
                            // Errors arrive on the io thread; the view hears of them on the main one.
                            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    // The view gets a fixed message; the exception text is only
                                    // logged.
                                    view.showError("网络错误");
                                }
                            });
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        else
            Observable.create(new ObservableOnSubscribe<List<Domain>>() {
                @Override
                public void subscribe(ObservableEmitter<List<Domain>> e) throws Exception {
                    List<Domain> domains = DatabaseManager.getInstance().getDaoSession()
                            .getDomainDao().queryBuilder().build().list();
                    e.onNext(domains);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<List<Domain>>() {
                        @Override
                        public void accept(List<Domain> domains) throws Exception {
                            view.showDomains(domains);
                        }
                    });
    }
}
