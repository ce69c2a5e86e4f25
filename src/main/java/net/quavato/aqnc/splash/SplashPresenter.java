/*
 * Keeps the splash view and a disposable set. Stopping empties the set, and starting does nothing.
 */
package net.quavato.aqnc.splash;

import io.reactivex.disposables.CompositeDisposable;

class SplashPresenter implements SplashContract.Presenter {
    private SplashContract.View2 view;
    private CompositeDisposable disposables;

    SplashPresenter(SplashContract.View2 view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // clear, unlike dispose, leaves the set usable for later additions.
        disposables.clear();
    }
}
