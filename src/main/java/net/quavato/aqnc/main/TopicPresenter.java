package net.quavato.aqnc.main;

import a.a.ad;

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
    private a.a.c.b_2 disposables;

    TopicPresenter(TopicContract.View2 view) {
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

    /**
     * Topics are not cached, so offline there is only a long toast and the view gets no showError.
     */
    @Override
    public void loadTopics() {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance()))
            RetrofitClient.getInstance().getApiService().getTopics()
                    .a(a.a.a.b.a_2.a())
                    .c(a.a.l.a_2.b())
                    .e(new ad<DataBean<List<Topic>>>() {
                        @Override
                        public void a_(DataBean<List<Topic>> response) {
                            if (response.getCode().equals("10000"))
                                if ("10000".equals(response.getCode()))
                                    view.showTopics(response.getData());
                                else
                                    view.showError(response.getMsg());
                        }

                        @Override
                        public void a(a.a.c.c_2 d) {
                            disposables.a(d);
                        }

                        // Any request failure is shown with one fixed message, and the throwable
                        // itself is not logged.
                        @Override
                        public void a(Throwable e) {
                            view.showError("网络错误");
                        }

                        @Override
                        public void d_() {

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
