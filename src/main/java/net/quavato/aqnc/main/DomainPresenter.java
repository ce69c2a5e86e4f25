package net.quavato.aqnc.main;

import a.a.ad;
import a.a.x;
import a.a.y;
import a.a.z;

import java.util.ArrayList;
import java.util.List;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.DatabaseManager;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.Domain;
import net.quavato.aqnc.entity.DomainDao;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;

/**
 * Loads domains. An online result replaces the cached table, and offline the cached table is
 * shown.
 */
class DomainPresenter implements DomainContract.Presenter {

    private DomainContract.View2 view;
    private a.a.c.b_2 disposables;

    DomainPresenter(DomainContract.View2 view) {
        this.view = view;
        disposables = new a.a.c.b_2();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        disposables.c();
    }

    @Override
    public void loadDomains() {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance()))
            RetrofitClient.getInstance().getApiService().getDomains()
                    .a(a.a.a.b.a_2.a())
                    .c(a.a.l.a_2.b())
                    .o(new a.a.f.h<List<Domain>, List<Domain>>() {
                        @Override
                        public List<Domain> a(List<Domain> domains) throws Exception {
                            // A non-empty list gets a synthetic first entry with id -1, titled
                            // "最新", before display and before caching. The cache therefore holds
                            // it too, and the offline path shows it without adding it again.
                            if (!domains.isEmpty()) {
                                domains.add(0, new Domain(-1, "最新", "0", new ArrayList(), 0));
                                AppLogger.warn(domains.toString());
                                view.showDomains(domains);
                            } else {
                                // An empty list shows an error, but it still reaches the caching
                                // step, where deleteAll leaves the cache empty.
                                view.showError("无数据");
                            }
                            return domains;
                        }
                    }).a(a.a.l.a_2.b())
                    .e(new ad<List<Domain>>() {
                        @Override
                        public void a(a.a.c.c_2 d) {
                            disposables.a(d);
                        }

                        @Override
                        public void a_(List<Domain> domains) {
                            //存储domain现有数据
                            DomainDao domainDao = DatabaseManager.getInstance().getDaoSession()
                                    .getDomainDao();
                            // deleteAll then insertInTx replaces the whole cache. The delete runs
                            // outside the insert's transaction.
                            domainDao.deleteAll();
                            domainDao.insertInTx(domains);
                        }

                        @Override
                        public void a(Throwable e) {
                            AppLogger.warn(e.toString());
                        }

                        @Override
                        public void d_() {

                        }
                    });
        else
            x.a(new z<List<Domain>>() {
                @Override
                public void a(y<List<Domain>> e) throws Exception {
                    // Offline returns every cached row in query order, including the id -1 entry
                    // stored by an earlier online load. An empty table reaches showDomains as an
                    // empty list.
                    List<Domain> domains = DatabaseManager.getInstance().getDaoSession()
                            .getDomainDao().queryBuilder().c().c();
                    e.a(domains);
                }
            }).c(a.a.l.a_2.b()).a(a.a.a.b.a_2.a())
                    .j(new a.a.f.g<List<Domain>>() {
                        @Override
                        public void a(List<Domain> domains) throws Exception {
                            view.showDomains(domains);
                        }
                    });
    }
}
