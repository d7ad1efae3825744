package com.melvebex.powerclean.ramcleanups2018.view.dialog;

import android.app.Dialog;
import android.content.Context;

public class EmailDialog extends Dialog {

    public interface EmailSetListener {
        void onEmailSetSuc(String pkgName);
    }

    private String packageName;
    private EmailSetListener listener;

    public EmailDialog(Context context) {
        super(context);
    }

    public void setData(String packageName) {
        this.packageName = packageName;
    }

    public void setListener(EmailSetListener listener) {
        this.listener = listener;
    }
}
