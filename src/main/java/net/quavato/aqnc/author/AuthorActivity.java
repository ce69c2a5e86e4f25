/*
 * Activity that sets the author layout as its content on creation and leaves the rest of its
 * lifecycle to BaseActivity.
 */
package net.quavato.aqnc.author;

import android.os.Bundle;
import android.view.View;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ActivityAuthorBinding;

public class AuthorActivity extends BaseActivity {

    private ActivityAuthorBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);

    }

    public void onClick(View v) {
    }


}
