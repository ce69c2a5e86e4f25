/*
 * Declares empty presenter and view contracts for the domain menu screen.
 */
package net.quavato.aqnc.menu;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

interface MenuContract {

    interface Presenter extends Lifecycle {

    }

    interface View2 extends Typed<Presenter> {

    }

}
