/*
 * Exercises the app locker. It covers setting and entering a PIN or pattern on
 * ChildLockerActivity, the three app lists it fills, locking and unlocking apps through
 * LockerAppStore, the menu's e-mail and password-type dialogs, and the locker card on the cooler
 * result screen. setUp resets the device and installs seven launchable apps plus one app with no
 * launcher entry. The helpers type and tap press keypad buttons by grid index. setPassword runs
 * first in most tests, because the lists stay empty until the right password is entered.
 */
package com.melvebex.powerclean.ramcleanups2018.lock;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.Device;
import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.ChildLockerActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.ChildLockerMenuActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.CoolerResultActivity;
import com.melvebex.powerclean.ramcleanups2018.broadcast.PackageChangeReceiver;
import com.melvebex.powerclean.ramcleanups2018.model.store.LockerAppStore;
import com.melvebex.powerclean.ramcleanups2018.password.PasswordManager;
import com.melvebex.powerclean.ramcleanups2018.view.dialog.EmailDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import thirdparty.locker.prefs.LockerPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * WHATSAPP and GMAIL are expected in the recommended list and SETTINGS in the system list.
     */
    private static final String WHATSAPP = "com.whatsapp", GMAIL = "com.google.android.gm",
            SETTINGS = "com.android.settings";

    @Before
    public void setUp() throws Exception {
        Device.reset();
        // In four-digit mode each entry ends after four presses, so typing pin + pin sets the PIN
        // and confirms it in one string.
        PasswordManager.inputMode = PasswordManager.InputMode.DIGITS4;
        // Like inputMode, the unlock time is changed through a static call on PasswordManager, so
        // it is reset before every test instead of carrying over from an earlier one.
        PasswordManager.resetUnlockTime();
        launchable(WHATSAPP, "WhatsApp", false);
        launchable(GMAIL, "Gmail", false);
        launchable("com.example.notes", "Notes", false);
        launchable("com.example.maps", "City Maps", false);
        launchable(SETTINGS, "Settings", true);
        launchable("com.android.dialer", "Phone", true);
        // Camera is both launchable and a system app, yet the system list assertions expect only
        // the dialer and Settings.
        launchable("com.android.camera", "Camera", true);
        // Installed without a launcher activity, so none of the three lists is expected to include
        // it.
        Device.install("com.example.sync", "Sync", false);
    }

    @Test
    public void scanFillsSectionsAndFilterIgnoresCase() throws Exception {
        ChildLockerActivity locker = setPassword("1234");
        // In each list the expected order follows the apps' labels alphabetically: Gmail before
        // WhatsApp, City Maps before Notes, Phone before Settings.
        assertEquals(Arrays.asList(GMAIL, WHATSAPP), items(locker, R.id.recomendgamelist));
        assertEquals(Arrays.asList("com.example.maps", "com.example.notes"), items(locker, R.id.otherappsList));
        assertEquals(Arrays.asList("com.android.dialer", SETTINGS), items(locker, R.id.system_app_list));

        ((EditText) locker.findViewById(R.id.et_app_filter)).setText("MAP");
        // The upper-case filter MAP still matches City Maps. No recommended app matches, so that
        // whole section is hidden.
        assertEquals(Arrays.asList("com.example.maps"), items(locker, R.id.otherappsList));
        assertEquals(View.GONE, locker.findViewById(R.id.recommendgames).getVisibility());
    }

    @Test
    public void firstVisitSetsPasswordTwiceNextVisitAsksForIt() throws Exception {
        // Usage access is granted before the first open, just as setPassword does.
        grantUsageAccess();
        ChildLockerActivity first = open();
        assertEquals(first.getString(R.string.set_password), text(first, R.id.tv_password_title));
        // The input-type switch is offered while a password is first being set. On the later visit
        // it is gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.switch_input_panel_ripple).getVisibility());
        type(first, "1234");
        assertEquals(first.getString(R.string.password_confirm), text(first, R.id.tv_password_title));
        type(first, "5678");
        // A confirmation that differs from the first entry shows the mismatch toast and stores no
        // password.
        assertEquals(first.getString(R.string.password_mismatch), ShadowToast.getTextOfLatestToast());
        assertFalse(PasswordManager.isPasswordStored(first));
        // Eight more digits leave the password screen removed, as shown by its title view being
        // gone.
        type(first, "12341234");
        assertNull(first.findViewById(R.id.tv_password_title));
        // The stored preference must not contain the PIN as it was typed.
        assertFalse(new LockerPrefs(first).getString(R.string.pref_key_lock_password).contains("1234"));
        awaitLists(first);

        ChildLockerActivity next = open();
        assertEquals(next.getString(R.string.password_enter), text(next, R.id.tv_password_title));
        assertEquals(View.GONE, next.findViewById(R.id.switch_input_panel_ripple).getVisibility());
        type(next, "4321");
        assertEquals(next.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        // A wrong PIN shows the wrong-password toast and leaves the lists unfilled.
        assertTrue(items(next, R.id.recomendgamelist).isEmpty());
        type(next, "1234");
        awaitLists(next);
    }

    @Test
    public void lockStaysLockedUnlockReversesSystemAppAsksForEmail() throws Exception {
        ChildLockerActivity locker = setPassword("1234");
        // Row 1 of the recommended list is WhatsApp, following the Gmail, WhatsApp order that the
        // first test checks.
        lockButton(locker, R.id.recomendgamelist, 1).performClick();
        Device.await(() -> LockerAppStore.getLockerAppList().contains(WHATSAPP));

        // Locking a system app first asks for usage access; granting it still asks for the e-mail.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // Row 1 of the system list is Settings. With usage access set to ignored, the click starts
        // an activity for result instead of locking.
        lockButton(locker, R.id.system_app_list, 1).performClick();
        Intent access = shadowOf(locker).getNextStartedActivityForResult().intent;
        grantUsageAccess();
        // Access is granted before the result comes back with RESULT_OK, so the flow goes on to
        // ask for the e-mail.
        shadowOf(locker).receiveResult(access, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EmailDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // An already-true condition is used because the absence of a lock cannot be waited for.
        // The check after it is made only once.
        Device.await(() -> true);
        assertFalse(LockerAppStore.getLockerAppList().contains(SETTINGS));

        // With access now granted, the second click goes straight to the e-mail dialog.
        lockButton(locker, R.id.system_app_list, 1).performClick();
        EmailDialog dialog = (EmailDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_set_1st)).setText("mum@example.com");
        ((EditText) dialog.findViewById(R.id.email_set_2nd)).setText("mum@example.com");
        dialog.findViewById(R.id.set_security_email_Confirm).performClick();
        // Two matching addresses followed by confirm complete the lock of Settings.
        Device.await(() -> LockerAppStore.getLockerAppList().contains(SETTINGS));

        ChildLockerActivity next = open();
        type(next, "1234");
        awaitLists(next);
        // In the new activity WhatsApp comes before Gmail, so the locked app is listed first, and
        // its button shows the locked drawable.
        assertEquals(WHATSAPP, items(next, R.id.recomendgamelist).get(0));
        assertEquals(R.drawable.app_locked, shadowOf(lockButton(next, R.id.recomendgamelist, 0).getDrawable()).getCreatedFromResId());
        lockButton(next, R.id.recomendgamelist, 0).performClick();
        // Tapping the locked app's button unlocks it, which leaves exactly Settings in the store.
        Device.await(() -> LockerAppStore.getLockerAppList().equals(Arrays.asList(SETTINGS)));
    }

    @Test
    public void menuSetsPatternTypeAndValidatesEmail() throws Exception {
        ChildLockerActivity locker = setPassword("1234");
        locker.findViewById(R.id.img_right_titile).performClick();
        // The title bar's right icon opens the menu for result. The same intent is reused to build
        // every menu instance below.
        Intent menuIntent = shadowOf(locker).getNextStartedActivityForResult().intent;

        ChildLockerMenuActivity menu = Robolectric.buildActivity(ChildLockerMenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.iv_back).performClick();
        assertTrue(menu.isFinishing());
        menu = Robolectric.buildActivity(ChildLockerMenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.layout_change_email).performClick();
        // A leading space is rejected with tips2 and different addresses with tips3. Only the
        // matching pair is saved to LockerPrefs.
        email(menu, " mum@example.com", " mum@example.com", R.string.lock_email_dialog_tips2);
        email(menu, "mum@example.com", "mum@example.org", R.string.lock_email_dialog_tips3);
        email(menu, "mum@example.com", "mum@example.com", R.string.email_set_successfully);
        assertEquals("mum@example.com", new LockerPrefs(menu).getString(R.string.pref_key_lock_emailaddr));

        menu = Robolectric.buildActivity(ChildLockerMenuActivity.class, menuIntent).setup().get();
        ListView types = passwordTypes(menu);
        // Picks the second password type. The menu's result code is then handed to the locker as
        // the result of its menu request.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        shadowOf(locker).receiveResult(menuIntent, shadowOf(menu).getResultCode(), null);
        // Backing out of the change screen returns to the lists, with no title view, and does not
        // finish the locker.
        locker.onBackPressed();
        assertNull(locker.findViewById(R.id.tv_password_title));
        assertFalse(locker.isFinishing());

        menu = Robolectric.buildActivity(ChildLockerMenuActivity.class, menuIntent).setup().get();
        types = passwordTypes(menu);
        // Type 0 is still checked, so the cancelled change did not switch the password type.
        assertEquals(View.VISIBLE, types.getAdapter().getView(0, null, types).findViewById(R.id.iv_pwdtype_checked).getVisibility());
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        shadowOf(locker).receiveResult(menuIntent, shadowOf(menu).getResultCode(), null);

        // This time the change screen stays, and in the second type the dot display is hidden.
        assertEquals(locker.getString(R.string.change_password), text(locker, R.id.tv_password_title));
        assertEquals(View.GONE, locker.findViewById(R.id.tv_password_dots).getVisibility());
        tap(locker, 0, 1, 2);
        // A three-cell pattern is rejected as too short.
        assertEquals(locker.getString(R.string.password_pattern_short), ShadowToast.getTextOfLatestToast());
        tap(locker, 5);
        tap(locker, 0, 1, 2, 5);
        // After the entries 5 and then 0,1,2,5, the change screen is gone.
        assertNull(locker.findViewById(R.id.tv_password_title));

        ChildLockerActivity next = open();
        // On a later visit the keys carry no digit text, which shows the pattern type was kept.
        assertEquals("", key(next, 0).getText().toString());
        tap(next, 0, 1, 2, 5);
        // The same 0,1,2,5 pattern unlocks the lists.
        awaitLists(next);
    }

    @Test
    public void lockerCardLocksSuggestedApps() throws Exception {
        setPassword("1234");
        // A new process hears of an install before anything has read the app list.
        Device.reset();
        // The new game gets no launcher activity.
        Device.install("com.example.game", "Game", false);
        // The receiver is called directly with a package: URI, the form in which
        // ACTION_PACKAGE_ADDED names the package.
        new PackageChangeReceiver().onReceive(Device.app(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        Activity result = Robolectric.buildActivity(CoolerResultActivity.class,
                new Intent().putExtra("intent_data", 5L)).setup().get();
        ViewGroup icons = (ViewGroup) result.findViewById(R.id.layout_featrue_fill_locker_apps);
        // The card's icons are awaited, and the expected two match the two recommended apps.
        Device.await(() -> icons.getChildCount() == 2);
        result.findViewById(R.id.tv_app_locker).performClick();
        // Compared as sets because only membership is asserted. The card locks exactly WhatsApp
        // and Gmail.
        assertEquals(new HashSet<>(Arrays.asList(WHATSAPP, GMAIL)), new HashSet<>(LockerAppStore.getLockerAppList()));
    }

    /**
     * Opens the password-type dialog from the menu and returns its list. getLatestDialog picks the
     * dialog that was just shown.
     */
    private static ListView passwordTypes(ChildLockerMenuActivity menu) {
        menu.findViewById(R.id.layout_change_password).performClick();
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_of_pwdtype);
    }

    /**
     * Installs pkg and gives it a MAIN/LAUNCHER activity named pkg + ".Main". That launcher
     * activity is what sets these apps apart from a plain Device.install.
     */
    private static void launchable(String pkg, String label, boolean system) {
        Device.install(pkg, label, system);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(Device.app().getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static void grantUsageAccess() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Sets the usage-stats app-op for this app's own uid and package, the access that the
     * system-app locking test toggles.
     */
    private static void setUsageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) Device.app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                Device.app().getPackageName(), mode);
    }

    private static ChildLockerActivity open() {
        return Robolectric.buildActivity(ChildLockerActivity.class).setup().get();
    }

    /**
     * Sets and confirms pin in one typed string (eight presses in DIGITS4 mode), then waits for
     * every list. It returns the activity, now on the list screen.
     */
    private static ChildLockerActivity setPassword(String pin) throws Exception {
        grantUsageAccess();
        ChildLockerActivity locker = open();
        type(locker, pin + pin);
        awaitLists(locker);
        return locker;
    }

    private static void awaitLists(ChildLockerActivity locker) throws Exception {
        // Each section holds two apps, so every count reads "2" once loading is done. Before the
        // views exist, text returns null and the check simply fails until then.
        Device.await(() -> "2".equals(text(locker, R.id.tv_sys_app_count))
                && "2".equals(text(locker, R.id.tv_recommendgamescount))
                && "2".equals(text(locker, R.id.tv_otherAppCount)));
    }

    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Keys 0 to 8 hold digits 1 to 9, and key 10 holds 0. For example, '4' - '1' = 3, so
            // '4' presses index 3.
            key(activity, c == '0' ? 10 : c - '1').performClick();
        }
    }

    private static void tap(Activity activity, int... cells) {
        for (int cell : cells) {
            key(activity, cell).performClick();
        }
        // Index 11, the bottom-right key, is pressed after every pattern's cells, so cell lists
        // passed here never include 11.
        key(activity, 11).performClick();
    }

    private static Button key(Activity activity, int index) {
        ViewGroup keys = (ViewGroup) activity.findViewById(R.id.layout_password_keys);
        // The keys form rows of three: index / 3 picks the row and index % 3 the column, so index
        // 10 is row 3, column 1.
        return (Button) ((ViewGroup) keys.getChildAt(index / 3)).getChildAt(index % 3);
    }

    private static ImageView lockButton(Activity activity, int listId, int row) {
        ListView list = (ListView) activity.findViewById(listId);
        // getChildAt indexes the ListView's child views, so row counts from the first visible row.
        return (ImageView) list.getChildAt(row).findViewById(R.id.addBtn);
    }

    private static void email(Activity menu, String first, String second, int message) {
        ((EditText) menu.findViewById(R.id.email_set_1st)).setText(first);
        ((EditText) menu.findViewById(R.id.email_set_2nd)).setText(second);
        menu.findViewById(R.id.set_security_email_Confirm).performClick();
        assertEquals(menu.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static List<String> items(Activity activity, int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The list adapters here hold package names, so each item is cast to String.
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Returns null instead of throwing when the view is absent, as it is once the password
        // screen has been removed.
        return view == null ? null : view.getText().toString();
    }
}
