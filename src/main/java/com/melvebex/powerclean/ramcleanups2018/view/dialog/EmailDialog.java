/*
 * The confirm button runs onClick, which validates the first field with StringUtils.isEmail and
 * requires the second field to equal it exactly. Only then does it write the address to the locker
 * preferences, toast success, close the dialog and call back. Callers provide the package with
 * setData and the listener with setListener before a successful confirm, because the success path
 * calls the listener directly.
 */
package com.melvebex.powerclean.ramcleanups2018.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.util.StringUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ToastUtils;

import thirdparty.locker.prefs.LockerPrefs;

/**
 * Asks for the security e-mail, twice, before a system app is locked. Once it is stored the
 * listener gets the package to lock.
 */
public class EmailDialog extends Dialog implements View.OnClickListener {

    public interface EmailSetListener {
        void onEmailSetSuc(String pkgName);
    }

    private String packageName;
    private EmailSetListener listener;

    public EmailDialog(Context context) {
        super(context);
        setTitle(R.string.lock_email_dialog_tips1);
        setContentView(R.layout.dialog_email);
        findViewById(R.id.set_security_email_Confirm).setOnClickListener(this);
    }

    public void setData(String packageName) {
        this.packageName = packageName;
    }

    public void setListener(EmailSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String email = ((EditText) findViewById(R.id.email_set_1st)).getText().toString();
        // Each failure shows its own hint and leaves the dialog open with the text entered, so the
        // user can correct it and press again.
        if (!StringUtils.isEmail(email)) {
            ToastUtils.showToast(R.string.lock_email_dialog_tips2, Toast.LENGTH_SHORT);
        } else if (!email.equals(((EditText) findViewById(R.id.email_set_2nd)).getText().toString())) {
            ToastUtils.showToast(R.string.lock_email_dialog_tips3, Toast.LENGTH_SHORT);
        } else {
            new LockerPrefs(ApplicationEx.getInstance()).putString(R.string.pref_key_lock_emailaddr, email).apply();
            ToastUtils.showToast(R.string.email_set_successfully, Toast.LENGTH_SHORT);
            dismiss();
            // The package stored by setData is passed through unchanged; without a setData call it
            // is null.
            listener.onEmailSetSuc(packageName);
        }
    }
}
