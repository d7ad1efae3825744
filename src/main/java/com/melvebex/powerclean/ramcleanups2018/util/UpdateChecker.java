package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Context;

public class UpdateChecker {
    private static final UpdateChecker instance = new UpdateChecker();

    public static UpdateChecker getsInstance() {
        return instance;
    }

    public void checkUpdate(Context context) {
    }
}
