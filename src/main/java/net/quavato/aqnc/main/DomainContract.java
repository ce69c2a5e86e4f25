/*
 * Pairs a view that shows a list of domains or an error message with a presenter that loads them
 * and has lifecycle callbacks.
 */
package net.quavato.aqnc.main;

import java.util.List;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.Domain;

interface DomainContract {

    interface View2 extends Typed<Presenter> {

        void showDomains(List<Domain> domains);

        void showError(String error);
    }

    interface Presenter extends Lifecycle {

        void loadDomains();
    }
}
