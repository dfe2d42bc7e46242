/*
 * Empty subclass; all of its behaviour is inherited from AbsWXCallbackActivity.
 */
package uni.app.UNIB722DA4.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
