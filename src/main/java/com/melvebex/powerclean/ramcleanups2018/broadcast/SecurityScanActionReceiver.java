/*
 * Opens one of two screens when the security scan notification action fires. If ProblemInfoStore
 * reports unhandled problems, SecurityScanResultActivity opens with a copy of them; otherwise
 * SecurityScanActivity opens. Both receive the same parent_type label and back_to_main flag, and
 * the system bar is dismissed afterwards.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.activity.SecurityScanActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SecurityScanResultActivity;
import com.melvebex.powerclean.ramcleanups2018.model.store.ProblemInfoStore;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.SystemBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收安全扫描通知消息
 */
public class SecurityScanActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        List unHandleProblemInfoList = ProblemInfoStore.getUnHandleProblem();
        // Only a non-empty list leads to the result screen. An empty list falls through to a fresh
        // scan.
        if (unHandleProblemInfoList.size() > 0) {//有问题
            // 启动界面
            Intent i = IntentUtils.createActivityStartIntent(context, SecurityScanResultActivity.class);
            // Wrapping the list in an ArrayList selects Intent's Serializable overload, which a
            // plain List cannot use. It also detaches the extra from the store's list. Every
            // element must be Serializable for the intent to be delivered.
            i.putExtra("unHandle_problem", new ArrayList(unHandleProblemInfoList));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("parent_type", "\u5b89\u5168\u626b\u63cf-\u5de5\u5177\u680f");
            i.putExtra("back_to_main", true);
            context.startActivity(i);
        } else {//没有问题
            Intent i = IntentUtils.createActivityStartIntent(context, SecurityScanActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("parent_type", "\u5b89\u5168\u626b\u63cf-\u5de5\u5177\u680f");
            i.putExtra("back_to_main", true);
            context.startActivity(i);
        }
        // This runs after either branch has started its activity.
        SystemBarUtils.dismissSystemBar();
    }
}
