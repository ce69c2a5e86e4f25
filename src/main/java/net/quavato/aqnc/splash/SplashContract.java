/*
 * Pairs a splash view that can open the main screen with a presenter that has only lifecycle
 * calls.
 */
package net.quavato.aqnc.splash;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

interface SplashContract {

    interface View2 extends Typed<Presenter> {
        void navigateToMain();
    }

    interface Presenter extends Lifecycle {

    }
}
