/*
 * Wraps one inflated layout as a page that subclasses fill in through doInit and the visibility
 * and lifecycle hooks. The constructor inflates the root view at once. A non-lazy page registers
 * its listeners right away, and a lazy page waits for the first initLazy. Registering ties window
 * attach and detach to onShown and onHide and hands doInit to TaskScheduler, so didInit stays
 * false until that task has run. The activity is held only weakly, so subclasses must read it
 * through activityRef.
 */
package com.melvebex.powerclean.ramcleanups2018.page.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.log.CallerInfo;
import com.melvebex.powerclean.ramcleanups2018.model.event.PowerEvent;

import java.lang.ref.WeakReference;

public abstract class BasePage {
    protected WeakReference<Activity> activityRef;
    private ViewGroup rootView;
    private int layoutId;
    private boolean initialized;
    private boolean initPosted;
    protected boolean visible = false;


    public BasePage(Activity activity, int layoutId, boolean lazy) {
        activityRef = new WeakReference<>(activity);
        this.layoutId = layoutId;
        // The activity must still be reachable here because get() is dereferenced at once.
        // Inflating with a null parent means the root's XML layout params are not applied until a
        // container adds the view.
        rootView = (ViewGroup) activityRef.get().getLayoutInflater().inflate(this.layoutId, null);
        if (!lazy) {
            addListeners();
        }
        Logger.d("memory_detect", getClass().getName() + "-" + CallerInfo.methodName());
    }

    public View getView() {
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }


    public void bindClick(int viewId, View.OnClickListener listener) {
        // A missing id gives null from findViewById and then a NullPointerException here.
        findViewById(viewId).setOnClickListener(listener);
    }

    public void bindClicks(int[] viewIds, View.OnClickListener listener) {
        for (int viewId : viewIds) {
            bindClick(viewId, listener);
        }
    }

    /**
     * The cast is unchecked and clazz only fixes T. A view of the wrong type therefore fails with
     * ClassCastException where the caller stores it, not here.
     */
    protected <T extends View> T findViewById(Class<T> clazz, int id) {
        View view = findViewById(id);
        if (view == null) {
            return null;
        }
        return (T) view;
    }

    public boolean didInit() {
        return initialized;
    }

    /**
     * 当一个页面是使用lazy的方式加载时，不必在初始化时就添加View的内容， 当View首次暴露给用户时，再为View添加内容， 通过此接口来进行页面的初始化。
     */
    public void initLazy() {
        // Only the first call, or the constructor of a non-lazy page, posts doInit.
        if (!initPosted) {
            addListeners();
        }
    }

    protected abstract void doInit();

    private void addListeners() {
        // This flag is set before anything is scheduled, so a later initLazy cannot add a second
        // attach listener or queue doInit twice.
        initPosted = true;
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onHide();
            }
        });
        TaskScheduler.scheduleTaskOnUiThread(0, new Runnable() {
            @Override
            public void run() {
                doInit();
                // This runs only after doInit returns, so if doInit throws, didInit keeps
                // reporting false.
                initialized = true;
            }
        });
    }

    protected void onShown() {
        // 注:当前页已经被添加到窗口中
    }

    protected void onHide() {
        // 注:当前页已经从窗口中移除
    }

    public void onEventAsync(PowerEvent event) {

    }

    public void pageOnResume() {

    }

    public void pageOnPause() {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger.d("memory_detect", getClass().getName() + "-" + CallerInfo.methodName());

    }

    /**
     * @return 是否消耗了返回键
     */
    public boolean onBackPressed() {
        return false;
    }

    public void becomeVisible() {
        visible = true;
    }

    public void becomeInVisible() {
        visible = false;
    }

    /**
     * 做一些资源的释放工作
     */
    public void onDestroy() {

    }
}
