package net.quavato.aqnc.splash;

import a.a.c.b_2;

class SplashPresenter implements SplashContract.Presenter {
    private SplashContract.View2 view;
    private b_2 disposables;

    SplashPresenter(SplashContract.View2 view) {
        this.view = view;
        disposables = new b_2();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // Called from the activity's onDestroy. onStart does nothing.
        disposables.c();
    }
}
