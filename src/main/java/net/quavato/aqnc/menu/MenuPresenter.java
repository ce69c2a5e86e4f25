/*
 * Keeps the menu view it is given and implements both lifecycle callbacks as empty methods.
 */
package net.quavato.aqnc.menu;

class MenuPresenter implements MenuContract.Presenter {

    private MenuContract.View2 view;

    MenuPresenter(MenuContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
