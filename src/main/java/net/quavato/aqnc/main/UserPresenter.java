/*
 * Fetches user info and uploads an avatar image as multipart form data, delivering results to the
 * view on the main thread. Requests run on an io thread, and their subscriptions go into one
 * CompositeDisposable that onStop clears. The two paths report failures differently: uploads go
 * through view.showError, while info loading falls back to toasts for network problems.
 */
package net.quavato.aqnc.main;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.UserInfo;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ToastUtil;

class UserPresenter implements UserContract.Presenter {

    private UserContract.View2 view;
    private CompositeDisposable disposables;

    UserPresenter(UserContract.View2 view) {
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
    public void uploadAvatar(String userId, File avatar) {
        // The request body is built even without a network. In that case the upload sends nothing
        // and the view gets the error, which ends its loading dialog.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), avatar);
        // The part is sent under the form field "avatar" with the file's own name, wrapping the
        // body built above.
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", avatar.getName(), body);
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService().uploadAvatar(part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DataBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Tracked so that onStop cancels an upload still in flight.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(DataBean bean) {
                            handleUploadResult(bean);
                        }

                        void handleUploadResult(DataBean bean) {
                            // A code of "10000" counts as success; either way the view shows the
                            // server's message.
                            if (bean.getCode().equals("10000"))
                                view.showSuccess(bean.getMsg());
                            else
                                view.showError(bean.getMsg());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network failures are logged and shown through the view.
                            AppLogger.warn(e.toString());
                            view.showError("网络出错");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Offline, the view gets the error directly rather than a toast.
            view.showError("无网络连接");
        }
    }

    @Override
    public void loadUserInfo(String userId) {
        if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            RetrofitClient.getInstance().getApiService().getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DataBean<UserInfo>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(DataBean<UserInfo> bean) {
                            handleUserInfo(bean);
                        }

                        void handleUserInfo(DataBean<UserInfo> bean) {
                            // On success the thumb avatar URL is stored through UserUtils before
                            // the view is handed the info.
                            if (bean.getCode().equals("10000")) {
                                UserUtils.updateThumbAvatar(bean.getData().getThumb_avatar_url());
                                view.showUserInfo(bean.getData());
                            } else
                                view.showError(bean.getMsg());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network failures are only logged and toasted here; the view is not
                            // called, unlike in uploadAvatar.
                            AppLogger.warn(e.toString());
                            ToastUtil.showShortToast("网络出错");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else
            ToastUtil.showShortToast("无网络连接");
    }
}
