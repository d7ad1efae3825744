/*
 * Drives an app-lock panel through one action at a time: showPasswordView builds and inserts the
 * panel, onClick gathers keys into input, submit checks or saves the hash, and hidePasswordView
 * removes the panel and calls the listener. The prefs value is the mode name, a colon and the
 * hash, so restoreInputMode reads the mode before the colon and a log-in matches the text after
 * it. inputMode, passwordShown and unlockTime are static, so every instance and host shares them.
 */
package com.melvebex.powerclean.ramcleanups2018.password;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ToastUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import thirdparty.locker.prefs.LockerPrefs;

/**
 * The app lock's password. A panel laid over the host's content, under its input-type switch,
 * takes a 4-digit PIN on a keypad or a tap pattern on a 3×3 grid, as inputMode says. Setting or
 * changing asks twice; only the type and a SHA-256 hash of the password are stored.
 */
public class PasswordManager implements View.OnClickListener {

    public enum InputMode {
        DIGITS4, PATTERN
    }

    public enum PasswordAction {
        LOG_IN, SET_PASSWORD, CHANGE_PASSWORD
    }

    public interface PasswordViewListener {
        void onPasswordViewHide();
    }

    /**
     * Compared with elapsedRealtime, which counts from boot, so changing the wall clock neither
     * shortens nor extends the grace.
     */
    private static final long UNLOCK_GRACE_MS = 60 * 1000L;

    public static InputMode inputMode = InputMode.DIGITS4;
    public static boolean passwordShown;
    /**
     * Boot-relative time of the last successful log-in; 0 means no log-in yet or a reset.
     */
    private static long unlockTime;

    private final Activity host;
    private final PasswordViewListener listener;
    /**
     * Holds the digits typed, or the pattern cells as digits 1-9 in tap order. A cell appears at
     * most once, so its index is its place.
     */
    private final StringBuilder input = new StringBuilder();
    private PasswordAction action;
    private View panel;
    /**
     * Holds the hash of the first entry while setting or changing. When it is non-null, the next
     * entry is the confirmation.
     */
    private String firstHash;

    public PasswordManager(Activity host, PasswordViewListener listener) {
        this.host = host;
        this.listener = listener;
    }

    public static boolean isPasswordStored(Context context) {
        return new LockerPrefs(context).getString(R.string.pref_key_lock_password) != null;
    }

    /**
     * Ends the grace period of the last log-in, so the next log-in asks again.
     */
    public static void resetUnlockTime() {
        unlockTime = 0;
    }

    public PasswordAction currentAction() {
        return action;
    }

    /**
     * Shows the panel for the action in place of one already shown. A log-in takes the stored
     * password's type, and shows nothing within a minute of the last log-in.
     *
     * @return whether the panel is shown
     */
    public boolean showPasswordView(PasswordAction action) {
        if (action == PasswordAction.LOG_IN) {
            // E.g. a log-in at 100,000 ms and another at 130,000: 30,000 is under 60,000, so no
            // panel is shown.
            if (unlockTime > 0 && SystemClock.elapsedRealtime() - unlockTime < UNLOCK_GRACE_MS) {
                return false;
            }
            // Runs before the panel is built, since the dots' visibility and the key labels read
            // inputMode.
            restoreInputMode();
        }
        // removePanel clears action, so the new action is set only after it.
        removePanel();
        this.action = action;
        firstHash = null;
        input.setLength(0);
        panel = View.inflate(host, R.layout.layout_password_panel, null);
        ViewGroup keys = panel.findViewById(R.id.layout_password_keys);
        // Four rows of three give tags 0-11; showInput finds a key again at row key / 3, column
        // key % 3.
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(host);
            for (int col = 0; col < 3; col++) {
                Button key = new Button(host);
                key.setTag(row * 3 + col);
                key.setOnClickListener(this);
                // Width 0 with weight 1 splits each row into three equal keys.
                line.addView(key, new LinearLayout.LayoutParams(0, DisplayUtils.dp2Px(64), 1));
            }
            keys.addView(line);
        }
        panel.findViewById(R.id.tv_password_dots).setVisibility(
                inputMode == InputMode.DIGITS4 ? View.VISIBLE : View.GONE);
        View inputSwitch = host.findViewById(R.id.switch_input_panel_ripple);
        ViewGroup parent = (ViewGroup) inputSwitch.getParent();
        // Adding at the switch's index places the panel just before the switch in the same parent.
        parent.addView(panel, parent.indexOfChild(inputSwitch));
        // The input-type switch is offered only when setting or changing, never at log-in.
        inputSwitch.setVisibility(action == PasswordAction.LOG_IN ? View.GONE : View.VISIBLE);
        passwordShown = true;
        showInput();
        return true;
    }

    /**
     * Leaving without a new password gives inputMode back the stored password's type.
     */
    public void hidePasswordView() {
        removePanel();
        // With nothing stored, as when a first set is abandoned, inputMode keeps its current
        // value.
        if (isPasswordStored(host)) {
            restoreInputMode();
        }
        listener.onPasswordViewHide();
    }

    private void restoreInputMode() {
        String stored = new LockerPrefs(host).getString(R.string.pref_key_lock_password);
        inputMode = InputMode.valueOf(stored.substring(0, stored.indexOf(':')));
    }

    private void removePanel() {
        if (panel != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
            panel = null;
        }
        action = null;
        passwordShown = false;
        host.findViewById(R.id.switch_input_panel_ripple).setVisibility(View.GONE);
    }

    /**
     * Keys 0-8 are the digits 1-9 or the pattern cells, 9 is Back; 10 and 11 are 0 and Delete on
     * the keypad, Clear and Done under the pattern. A PIN is taken at its fourth digit.
     */
    @Override
    public void onClick(View v) {
        int key = (Integer) v.getTag();
        boolean digits = inputMode == InputMode.DIGITS4;
        if (key == 9) {
            host.onBackPressed();
            return;
        } else if (key == 11 && digits) {
            input.setLength(Math.max(0, input.length() - 1));
        } else if (key == 10 && !digits) {
            input.setLength(0);
        } else if (key == 11) {
            // A pattern needs four or more cells before Done accepts it.
            if (input.length() >= 4) {
                submit();
                return;
            }
            ToastUtils.showToast(R.string.password_pattern_short, Toast.LENGTH_SHORT);
        } else if (digits || input.indexOf(String.valueOf(key + 1)) < 0) {
            input.append(key == 10 ? 0 : key + 1);
            if (digits && input.length() == 4) {
                submit();
                return;
            }
        }
        showInput();
    }

    private void submit() {
        String hash = hash(input.toString());
        LockerPrefs prefs = new LockerPrefs(host);
        if (action == PasswordAction.LOG_IN) {
            // The stored text ends with a colon and the hash, so a right entry matches whatever
            // mode name comes before it.
            if (prefs.getString(R.string.pref_key_lock_password).endsWith(":" + hash)) {
                unlockTime = SystemClock.elapsedRealtime();
                hidePasswordView();
                return;
            }
            ToastUtils.showToast(R.string.password_wrong, Toast.LENGTH_SHORT);
        } else if (firstHash == null) {
            // On the first entry of a new password, remember its hash and clear the input for the
            // confirmation.
            firstHash = hash;
        } else if (firstHash.equals(hash)) {
            // apply writes the prefs in the background; the mode stored is the one in use now.
            prefs.putString(R.string.pref_key_lock_password, inputMode.name() + ":" + hash).apply();
            hidePasswordView();
            return;
        } else {
            ToastUtils.showToast(R.string.password_mismatch, Toast.LENGTH_SHORT);
            // A mismatch starts the set or change over from the first entry.
            firstHash = null;
        }
        input.setLength(0);
        showInput();
    }

    private void showInput() {
        // The confirm step's title takes precedence over the action's. The dots show a 4-character
        // window: one digit gives substring(3, 7), one filled and three empty.
        int title = firstHash != null ? R.string.password_confirm
                : action == PasswordAction.LOG_IN ? R.string.password_enter
                : action == PasswordAction.SET_PASSWORD ? R.string.set_password : R.string.change_password;
        ((TextView) panel.findViewById(R.id.tv_password_title)).setText(title);
        ((TextView) panel.findViewById(R.id.tv_password_dots)).setText(
                "●●●●○○○○".substring(4 - input.length(), 8 - input.length()));
        ViewGroup keys = panel.findViewById(R.id.layout_password_keys);
        // Every key is relabelled after each change, so pattern cells show their current place.
        for (int key = 0; key < 12; key++) {
            ((Button) ((ViewGroup) keys.getChildAt(key / 3)).getChildAt(key % 3)).setText(label(key));
        }
    }

    /**
     * A tapped pattern cell shows its place in the sequence.
     */
    private String label(int key) {
        if (key == 9) {
            return host.getString(R.string.back);
        } else if (inputMode == InputMode.DIGITS4) {
            return key == 10 ? "0" : key == 11 ? host.getString(R.string.password_delete) : String.valueOf(key + 1);
        } else if (key >= 10) {
            return host.getString(key == 10 ? R.string.password_clear : R.string.password_done);
        }
        // E.g. input "159" and key 4, whose digit is 5: place is 1, so the label is "2".
        int place = input.indexOf(String.valueOf(key + 1));
        return place < 0 ? "" : String.valueOf(place + 1);
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes());
            // BigInteger(1, …) reads the digest as positive, and %064x pads to 64 hex digits so
            // leading zero bytes keep the length fixed.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
