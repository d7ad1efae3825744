package com.melvebex.powerclean.ramcleanups2018.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.util.AnalyticsUtils;
import com.melvebex.powerclean.ramcleanups2018.util.PrefsUtils;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: the shared title bar, typed view lookup, the "back_to_main" and
 * "parent_type" extras, and EventBus registration of screens that have onEvent methods.
 */
public abstract class BaseActivity extends Activity {
    protected ApplicationEx application;
    private boolean subscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = ApplicationEx.getInstance();
        // Screens and the texts read through the application show the chosen language.
        PrefsUtils.updateLocaleIfNeed(application);
        PrefsUtils.updateLocaleIfNeed(this);
        // EventBus refuses a class without onEvent methods.
        for (Method method : getClass().getMethods()) {
            subscriber |= method.getName().startsWith("onEvent");
        }
        if (subscriber) {
            EventBus.getDefault().register(this);
        }
        logActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriber) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Logs the visit with the screen it came from.
     */
    protected void logActivity() {
        String from = getIntent().getStringExtra("parent_type");
        AnalyticsUtils.logEvent(getClass().getSimpleName() + (from == null ? "" : "-" + from));
    }

    /**
     * Shows the title in the title bar, whose back button then closes the screen as Back does.
     */
    protected void setPageTitle(int stringResId) {
        findViewById(TextView.class, R.id.tv_title).setText(stringResId);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected <T extends View> T findViewById(Class<T> clazz, int id) {
        return (T) findViewById(id);
    }

    protected void bindClicks(int[] viewIds, View.OnClickListener listener) {
        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(listener);
        }
    }

    /**
     * @return whether the home screen should open when this screen closes
     */
    protected boolean shouldBackToMain() {
        return getIntent().getBooleanExtra("back_to_main", false);
    }
}
