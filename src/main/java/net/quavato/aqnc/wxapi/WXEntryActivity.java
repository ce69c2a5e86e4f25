package net.quavato.aqnc.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * @Description ${TheActivityToHandleIntentOfWechat}
 */

public class WXEntryActivity extends WXCallbackActivity {
}
