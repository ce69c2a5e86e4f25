package net.quavato.aqnc.articledetail;

import a.a.ad;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;

public class CommentPresenterImpl implements CommentContract.CommentPresenter {
    private CommentContract.CommentView view;
    private a.a.c.b_2 subscriptions;

    public CommentPresenterImpl(CommentContract.CommentView view) {
        this.view = view;
        this.subscriptions = new a.a.c.b_2();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        subscriptions.a();
    }

    @Override
    public void submitComment(String articleId, String userId,
                              String nickname, String content, String toParent) {
        if (NetworkUtils.isConnected(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService()
                    .postComment(articleId, userId, nickname, content, toParent)
                    .c(a.a.l.a_2.b())
                    .a(a.a.a.b.a_2.a())
                    .e(new ad<DataBean>() {
                        @Override
                        public void a(a.a.c.c_2 d) {
                            subscriptions.a(d);
                        }

                        @Override
                        public void a_(DataBean result) {
                            handleResult(result);
                        }

                        private void handleResult(DataBean bean) {
                            if (bean.getCode().equals("10000")) {
                                view.logLifecycle(bean.getMsg());
                            } else {
                                view.onCommentError(bean.getMsg());
                            }
                        }

                        @Override
                        public void a(Throwable e) {
                            ToastUtil.showShortToast("网络出错");
                            AppLogger.warn(e.toString());
                        }

                        @Override
                        public void d_() {

                        }
                    });
        }
    }
}
