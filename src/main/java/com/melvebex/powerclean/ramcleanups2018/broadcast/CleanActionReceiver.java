/*
 * Opens JunkCleanActivity when the junk-clean notification action fires. It passes a fixed
 * parent_type label and back_to_main set to true, then dismisses the system bar.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.activity.JunkCleanActivity;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.SystemBarUtils;

/**
 * 接收垃圾清理通知消息
 */
public class CleanActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent i = IntentUtils.createActivityStartIntent(context, JunkCleanActivity.class);
        // NEW_TASK is required because this Context is a receiver's, not an Activity's.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("parent_type", "\u5783\u573e\u6e05\u7406-\u5de5\u5177\u680f");
        i.putExtra("back_to_main", true);
        context.startActivity(i);

        SystemBarUtils.dismissSystemBar();
    }
}
