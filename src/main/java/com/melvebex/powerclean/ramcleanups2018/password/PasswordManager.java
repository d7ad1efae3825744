package com.melvebex.powerclean.ramcleanups2018.password;

import android.app.Activity;
import android.content.Context;

public class PasswordManager {

    public enum InputMode {
        DIGITS4, PATTERN
    }

    public enum PasswordAction {
        LOG_IN, SET_PASSWORD, CHANGE_PASSWORD
    }

    public interface PasswordViewListener {
        void onPasswordViewHide();
    }

    public static InputMode inputMode = InputMode.DIGITS4;
    public static boolean passwordShown;

    private final Activity host;
    private final PasswordViewListener listener;
    private PasswordAction action;

    public PasswordManager(Activity host, PasswordViewListener listener) {
        this.host = host;
        this.listener = listener;
    }

    public static boolean isPasswordStored(Context context) {
        return false;
    }

    public static void resetUnLockTime() {
    }

    public PasswordAction currentMode() {
        return action;
    }

    public boolean showPasswordView(PasswordAction action) {
        return false;
    }

    public void hidePasswordView() {
    }
}
