package net.quavato.aqnc.topic;

import a.a.ad;
import a.a.c.b_2;
import a.a.c.c_2;

import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Topic;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.ToastUtil;

public class TopicPresenterImpl implements TopicContract.TopicPresenter {

    private TopicContract.TopicView view;
    private b_2 disposables;

    public TopicPresenterImpl(TopicContract.TopicView view) {
        this.view = view;
        this.disposables = new b_2();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        disposables.c();
    }

    @Override
    public void loadTopic(String topicId) {
        AppLogger.warn("topic: " + topicId);
        RetrofitClient.getInstance().getApiService()
                .getTopic(topicId)
                .c(a.a.l.a_2.b())
                .a(a.a.a.b.a_2.a())
                .e(new ad<DataBean<Topic>>() {
                    @Override
                    public void a_(DataBean<Topic> topicDataBean) {
                        handleResult(topicDataBean);
                    }

                    @Override
                    public void a(c_2 d) {
                        disposables.a(d);
                    }

                    public void handleResult(DataBean<Topic> topicDataBean) {
                        if ("10000".equals(topicDataBean.getCode())) {
                            view.showTopic(topicDataBean.getData());
                        } else {
                            view.logLifecycle(topicDataBean.getMsg());
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        ToastUtil.showShortToast("网络不给力");
                        AppLogger.warn(e.toString());
                    }

                    @Override
                    public void d_() {

                    }


                });
    }
}
