/*
 * Builds AuthorActivity from an explicit intent with no extras and checks that its title view is
 * inflated and that the activity does not finish itself on start.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import net.quavato.aqnc.author.AuthorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AuthorActivity starts from an explicit intent and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class AuthorActivityTest {

    @Test
    public void startsFromAnExplicitIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class);
        // setup runs create, start, resume and visible, so a failure in any of them fails the
        // test.
        AuthorActivity activity = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.activity_author_title));
        assertFalse(activity.isFinishing());
    }
}
