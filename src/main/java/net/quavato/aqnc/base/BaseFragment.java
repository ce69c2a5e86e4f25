/*
 * Empty support-library Fragment base for the app's fragments to extend.
 */
package net.quavato.aqnc.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
