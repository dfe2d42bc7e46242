// Stand-in for the share / sign-in module's WeChat callback activity (io.dcloud.share.mm): that
// module is a service that is not rebuilt here, so the activity only finishes, as the callback does
// once it has handed the result on.
package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
