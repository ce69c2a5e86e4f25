/*
 * Checks under Robolectric, with a plain Application, that the app's generated R ids resolve to
 * real resources: inflating view_nomore with no parent gives a TextView whose id and text come
 * from that layout.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void inflatesAnAppLayoutThroughR() {
        TextView view = (TextView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.view_nomore, null);
        assertEquals(R.id.view_nomore_text, view.getId());
        assertEquals("没有更多了", view.getText().toString());
    }
}
