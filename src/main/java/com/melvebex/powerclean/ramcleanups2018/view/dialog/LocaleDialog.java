package com.melvebex.powerclean.ramcleanups2018.view.dialog;

import android.app.Dialog;
import android.content.Context;

public class LocaleDialog extends Dialog {

    public LocaleDialog(Context context) {
        super(context);
    }
}
