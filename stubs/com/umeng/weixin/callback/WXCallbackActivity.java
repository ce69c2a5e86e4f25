// Stand-in for the Umeng WeChat callback activity (com.umeng.weixin.callback), which no registry
// serves: a plain activity, as no WeChat SDK answers here.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
