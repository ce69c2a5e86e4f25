/*
 * Pairs an author View, which is a Lifecycle, with a Presenter typed by that View.
 */
package net.quavato.aqnc.author;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

interface AuthorContract {
    interface View extends Lifecycle {

    }

    interface Presenter extends Typed<View> {

    }
}
