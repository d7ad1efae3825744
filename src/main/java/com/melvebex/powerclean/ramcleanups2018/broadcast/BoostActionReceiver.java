/*
 * Turns a tap on the boost notification action into a launch of BoostResultActivity, then
 * dismisses the system bar.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.activity.BoostResultActivity;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.SystemBarUtils;

/**
 * 接收快速加速通知消息
 */
public class BoostActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent i = IntentUtils.createActivityStartIntent(context, BoostResultActivity.class);
        // NEW_TASK is needed because the Context passed to a receiver is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("parent_type", "\u52a0\u901f\u9875\u9762-\u5de5\u5177\u680f");
        // A fixed parent_type label and back_to_main set to true are passed to the activity.
        i.putExtra("back_to_main", true);
        context.startActivity(i);

        SystemBarUtils.dismissSystemBar();
    }
}
