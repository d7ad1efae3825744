/*
 * Shows the launchable installed apps in three collapsible sections: suggested apps, ordinary user
 * apps and a fixed few system components. Each row has a lock button, and the screen is gated by a
 * password or pattern handled through PasswordManager. Loading waits until no password view is
 * pending. It then starts a delayed background scan that posts one PriorityEntry per app. The
 * main-thread handler buffers those entries and flushes them into the section lists in batches,
 * and a closing ServiceEvent flushes the remainder. The lockedApps list is shared by the adapters,
 * the comparator and toggleLock. pendingPackage carries a lock request across the permission
 * screen or password view, and fromLockerCard switches every step to locking the intent's
 * importApps instead.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.password.PasswordManager;
import com.melvebex.powerclean.ramcleanups2018.password.PasswordManager.InputMode;
import com.melvebex.powerclean.ramcleanups2018.password.PasswordManager.PasswordAction;
import com.melvebex.powerclean.ramcleanups2018.password.PasswordManager.PasswordViewListener;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.notification.AppInfoManager;
import com.melvebex.powerclean.ramcleanups2018.notification.AppListManager;
import com.melvebex.powerclean.ramcleanups2018.notification.FontUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.PermissionUtils;
import com.melvebex.powerclean.ramcleanups2018.util.AnalyticsUtils;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.PackageUtils;
import com.melvebex.powerclean.ramcleanups2018.util.StringUtils;
import com.melvebex.powerclean.ramcleanups2018.model.store.IllegalAccessStore;
import com.melvebex.powerclean.ramcleanups2018.model.store.LockerAppStore;
import com.melvebex.powerclean.ramcleanups2018.model.event.PriorityEntry;
import com.melvebex.powerclean.ramcleanups2018.model.event.ServiceEvent;
import com.melvebex.powerclean.ramcleanups2018.model.event.UpdateEvent;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.IllegalAccessInfo;
import com.melvebex.powerclean.ramcleanups2018.view.ListViewForScrollView;
import com.melvebex.powerclean.ramcleanups2018.view.ViewFinder;
import com.melvebex.powerclean.ramcleanups2018.view.dialog.EmailDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import de.greenrobot.event.EventBus;
import thirdparty.locker.prefs.LockerPrefs;

public class ChildLockerActivity extends BaseActivity implements View.OnClickListener,
        PasswordViewListener, EmailDialog.EmailSetListener {
    private EditText filterEdit;
    /**
     * Number of buffered scan entries that triggers a UI flush. scanInstalledApps resets it to a
     * thirtieth of the installed package count, with 5 as the minimum.
     */
    private int batchSize = 5;
    private ListViewForScrollView otherListView;
    private ListViewForScrollView recommendListView;
    private ListViewForScrollView systemListView;

    private PasswordManager passwordManager;

    private LockerListAdapter recommendAdapter;
    private LockerListAdapter systemAdapter;
    private LockerListAdapter otherAdapter;

    /**
     * Each section's flag is true while that section is hidden. The flags are flipped only by
     * changeViewVisibility.
     */
    private AtomicBoolean otherCollapsed = new AtomicBoolean(false);
    private AtomicBoolean recommendCollapsed = new AtomicBoolean(false);
    /**
     * True while the screen runs the flow started from the locker card, which locks every app in
     * importApps instead of one tapped app. It is cleared once those apps are locked or the
     * permission is refused.
     */
    private AtomicBoolean fromLockerCard = new AtomicBoolean(false);
    /**
     * Set to true once the card flow has locked its imported apps after the password view closed.
     */
    private AtomicBoolean passwordJustSet = new AtomicBoolean(false);
    private AtomicBoolean systemCollapsed = new AtomicBoolean(false);

    /**
     * These three lists back the adapters directly, so filling them in onEventMainThread and
     * resetScanState feeds the adapters while no search keyword is active.
     */
    private List<String> recommendAppList;
    private List<String> otherAppList;
    private List<String> systemAppList;

    /**
     * Scan entries whose package is in this set are dropped by the PriorityEntry handler.
     * loadAppLists empties it before each load.
     */
    Set<String> ignoredPackages = new HashSet<String>();
    /**
     * Buffer of scanned package names waiting for resetScanState to sort them into the recommend
     * and other lists.
     */
    private List<String> scannedPackages;

    /**
     * Count of scan entries buffered since the last flush, compared against batchSize.
     */
    private int scanEventCount;
    /**
     * Package whose lock was requested while the usage-stats permission or a password was missing.
     * onActivityResult or onPasswordViewHide applies it and then sets it back to null.
     */
    private String pendingPackage;
    /**
     * Lower-cased text of the search field; filterApps matches nothing against it while it is
     * empty.
     */
    private String searchKeyword = "";
    /**
     * Makes loadAppLists run its clear-and-scan body once, and keeps the search watcher from
     * calling updateUI before any data exists.
     */
    private boolean dataLoaded = false;
    /**
     * Packages currently locked, read from LockerAppStore. Rows, the comparator and toggleLock all
     * read or change this one list.
     */
    private List<String> lockedApps;
    /**
     * Formats a row's last recorded access time, for example as 2-digit month, day and 24-hour
     * clock fields.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Button guideConfirmButton;
    private Dialog guideDialog;
    /**
     * Packages passed in the showImportAppList intent extra. The guide shows their icons, and the
     * card flow locks them once a password and permission exist.
     */
    private ArrayList<String> importApps;

    /**
     * Latest illegal-access records read from IllegalAccessStore. It is replaced under syncLock
     * and merged into lastAccessTimes.
     */
    private List<IllegalAccessInfo> illegalAccessInfos;

    /**
     * Builds the lists and adapters first, because the password check and the card handling below
     * use them. If no password view was shown, the lists load at once; otherwise
     * onPasswordViewHide loads them after the view closes. When opened from the locker card
     * without a stored password, the guide dialog is shown on top.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_locker);
        application = ApplicationEx.getInstance();
        recommendAppList = new ArrayList<String>();
        otherAppList = new ArrayList<String>();
        systemAppList = new ArrayList<String>();
        scannedPackages = new ArrayList<String>();
        lockedApps = new ArrayList<String>();
        appNameComparator = new AppNameComparator();
        importApps = new ArrayList<String>();

        lockedApps = LockerAppStore.getLockerAppList();

        initViews();
        initClicks();

        if (!checkPasswordOnStart()) {
            loadAppLists();
        }
        Intent receivedLockCardIntent = getIntent();
        importApps = receivedLockCardIntent.getStringArrayListExtra("showImportAppList");
        if (receivedLockCardIntent.getBooleanExtra("comeFromlockerCard", false)) {
            lockedApps = LockerAppStore.getLockerAppList();
            fromLockerCard.set(true);
            if (!PasswordManager.isPasswordStored(this)) {
                showLockerGuide();
            }
        }
    }

    /**
     * Builds the locker guide dialog with icons of the first imported apps, capped at four (6
     * import apps give 4 icons, 2 give 2). Each icon is a 40dp square with a 24dp right margin.
     */
    private void showLockerGuide() {
        View rootView = getLayoutInflater().inflate(R.layout.dialog_locker_guide, null);
        int[] viewIds = new int[]{
                R.id.tv_locker_guide_title, R.id.tv_locker_guide_content
        };
        FontUtils.setTypeface(rootView, viewIds);
        guideConfirmButton  = rootView.findViewById(R.id.btn_locker_guide_confirm);
        LinearLayout fillLockerApps = rootView.findViewById(R.id.layout_featrue_fill_locker_apps);


        for(int importAppCounter = 0;importAppCounter < (importApps.size() > 4 ? 4: importApps.size()) ; importAppCounter++){
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout iconLayout =(RelativeLayout) inflater.inflate(R.layout.layout_guide_locker_item, null
            ).getRootView();
            ((ImageView)iconLayout.getChildAt(0)).setImageBitmap(PackageUtils.getPackageBitmapIcon(importApps.get(importAppCounter)));
            LinearLayout.LayoutParams iconLP= new LinearLayout.LayoutParams(DisplayUtils.dp2Px(40),DisplayUtils.dp2Px(40));
            iconLP.rightMargin = DisplayUtils.dp2Px(24);
            iconLayout.setLayoutParams(iconLP);
            fillLockerApps.addView(iconLayout);
        }

        guideDialog = new Dialog(this, R.style.dialog);
        guideDialog.setCanceledOnTouchOutside(true);
        guideDialog.setContentView(rootView);

        // Dismissing the dialog, including a touch outside it, ends the card flow. The confirm
        // button re-arms the flag after a delay.
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                fromLockerCard.set(false);
            }
        });
        guideDialog.getWindow().setWindowAnimations(R.style.lokerGuideDialogWindowAnim);
        guideDialog.show();
        // The confirm button's click goes to onClick, case btn_locker_guide_confirm.
        guideConfirmButton.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When the change-password view is open, Back closes it and its input-switch ripple but keeps
     * the screen. Otherwise the first Back only takes focus away from a focused search field, and
     * a later Back finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (passwordManager != null && passwordManager.currentAction() == PasswordAction.CHANGE_PASSWORD) {
            passwordManager.hidePasswordView();
            findViewById(R.id.switch_input_panel_ripple).setVisibility(View.GONE);
            return;
        }

        if (filterEdit.isFocused()) {
            filterEdit.clearFocus();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Request code 8192 is the menu screen opened by onMenuClicked. Result code 1 from it opens
     * the change-password view. For request code 4096, usage-stats access is checked again and the
     * waiting lock is applied: the whole import list in the card flow, or pendingPackage
     * otherwise. When no password is stored yet, the set-password view opens first. Any exception
     * here is logged and swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (4096 == requestCode) {
                // Card flow: without the permission the flow is dropped. With it, each imported
                // app is toggled, which locks it if it was unlocked and unlocks it if it was
                // already locked.
                if (fromLockerCard.get()) {
                    if (!PermissionUtils.isStatAccessPermissionAllow(ChildLockerActivity.this, false)) {
                        fromLockerCard.set(false);
                    } else {
                        if (PasswordManager.isPasswordStored(this)) {
                            for (int addAppIndex = 0; addAppIndex < importApps.size(); addAppIndex++) {
                                recommendAdapter.toggleLock(importApps.get(addAppIndex));
                                recommendAdapter.notifyDataSetChanged();
                            }
                            fromLockerCard.set(false);
                        } else {
                            AnalyticsUtils.logEvent("应用锁-授权-成功");
                            switchPasswordMode(PasswordAction.SET_PASSWORD);
                        }
                    }
                } else {
                    // The pending package is applied only when the permission is now granted. If
                    // no password exists, pendingPackage is kept so that onPasswordViewHide can
                    // apply it after the password is set.
                    if (PermissionUtils.isStatAccessPermissionAllow(this, false) && null != pendingPackage) {
                        if (PasswordManager.isPasswordStored(this)) {
                            if (!StringUtils.isEmpty(pendingPackage)) {
                                // A system app needs the security email first, as on its lock
                                // button.
                                if (recommendAdapter.apps.contains(pendingPackage)) {
                                    recommendAdapter.toggleLock(pendingPackage);
                                } else if (systemAdapter.apps.contains(pendingPackage)) {
                                    LockerPrefs prefs = new LockerPrefs(ApplicationEx.getInstance());
                                    if (StringUtils.isEmpty(prefs.getString(R.string.pref_key_lock_emailaddr))) {
                                        EmailDialog emailDialog = new EmailDialog(this);
                                        emailDialog.setCanceledOnTouchOutside(true);
                                        emailDialog.setData(pendingPackage);
                                        emailDialog.setListener(this);
                                        emailDialog.show();
                                        emailDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                        emailDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                    } else {
                                        systemAdapter.toggleLock(pendingPackage);
                                    }
                                } else {
                                    otherAdapter.toggleLock(pendingPackage);
                                }
                            }

                            // Cleared even when the email dialog was opened; that dialog carries
                            // the package itself and returns it through onEmailSetSuc.
                            pendingPackage = null;
                        } else {

                            AnalyticsUtils.logEvent("应用锁-授权-成功");
                            switchPasswordMode(PasswordAction.SET_PASSWORD);
                        }
                    }
                }
            } else if (8192 == requestCode) {
                if (1 == resultCode) {

                    // The change-password view is shown through switchPasswordMode, so the
                    // input-switch icon matches the current mode.
                    switchPasswordMode(PasswordAction.CHANGE_PASSWORD);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Resets the shown flag and sets the input-switch icon to the image for the current input mode
     * before asking PasswordManager to show the view for the given action.
     */
    private void switchPasswordMode(PasswordAction passwordAction) {

        PasswordManager.passwordShown = false;
        if (InputMode.DIGITS4 == PasswordManager.inputMode) {
            findViewById(ImageView.class, R.id.switch_input_panel).setBackgroundResource(R.drawable.switch_shoushi);
        } else {
            findViewById(ImageView.class, R.id.switch_input_panel).setBackgroundResource(R.drawable.switch_jianpan);
        }

        passwordManager.showPasswordView(passwordAction);
    }

    public void onContainerClicked(View view) {
        filterEdit.clearFocus();
    }

    /**
     * The result of the settings menu comes back to onActivityResult under request code 8192.
     */
    public void onMenuClicked(View view) {
        Intent intent = new Intent(this, ChildLockerMenuActivity.class);
        startActivityForResult(intent, 8192);
    }

    /**
     * The three adapters receive the same list objects that loadAppLists fills, with list types 1
     * for recommended, 3 for other and 2 for system. Only type 2 is checked later, to require an
     * email address.
     */
    private void initViews() {
        filterEdit = findViewById(R.id.et_app_filter);
        recommendListView = findViewById(R.id.recomendgamelist);
        otherListView = findViewById(R.id.otherappsList);
        systemListView = findViewById(R.id.system_app_list);

        int [] viewIds = new int []{
                R.id.tv_locker_title,R.id.tv_important_app,R.id.tv_app_others,R.id.tv_app_sys
        };
        FontUtils.setTypeface(getWindow().getDecorView(),viewIds);

        recommendAdapter = new LockerListAdapter(this, recommendListView, recommendAppList, 1);
        recommendListView.setAdapter(recommendAdapter);
        otherAdapter = new LockerListAdapter(this, otherListView, otherAppList, 3);
        otherListView.setAdapter(otherAdapter);
        systemAdapter = new LockerListAdapter(this, systemListView, systemAppList, 2);
        systemListView.setAdapter(systemAdapter);

        passwordManager = new PasswordManager(this, this);
        setPageTitle(R.string.page_app_locker);
        findViewById(ImageView.class, R.id.img_right_titile).setBackgroundResource(R.drawable.ic_settings);
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke replaces the adapters' lists with filtered views of the full lists.
            // An empty keyword restores the full lists themselves.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyword = (s + "").toLowerCase();
                recommendAdapter.apps = filterApps(recommendAppList);
                otherAdapter.apps = filterApps(otherAppList);
                systemAdapter.apps = filterApps(systemAppList);

                if (dataLoaded) {
                    updateUI();
                }
            }
        });
    }

    /**
     * Binds the settings icon, the input-mode switch and the three section headers to onClick.
     */
    private void initClicks() {
        int[] clickIds = new int[]{
                R.id.img_right_titile,
                R.id.switch_input_panel,
                R.id.otherapps,
                R.id.recommendgames,
                R.id.system_apps,
        };

        bindClicks(clickIds, this);
    }

    /**
     * Returns whether a password view was put up, which tells onCreate to wait for
     * onPasswordViewHide before loading. With a stored password the log-in view is shown and its
     * result is returned. With no password, the set-password view is shown only on API 19 or later
     * when usage-stats access is already granted. In every other case it returns false.
     */
    private boolean checkPasswordOnStart() {
        boolean passwordViewShown = false;
        if (PasswordManager.isPasswordStored(this)) {
            Log.d("pwd", "password isn't empty, have to log in...");
            passwordViewShown = passwordManager.showPasswordView(PasswordAction.LOG_IN);
        } else {
            if (Build.VERSION.SDK_INT >= 19 && PermissionUtils.isStatAccessPermissionAllow(this, true)) {
                passwordManager.showPasswordView(PasswordAction.SET_PASSWORD);
                passwordViewShown = true;
            } else {
                passwordViewShown = false;
            }
        }

        return passwordViewShown;
    }

    /**
     * With an empty keyword this returns the very list passed in, so the adapter then shares the
     * backing list and sorting in updateUI reorders that list too. With a keyword it returns a new
     * list. Matching is a substring test on the lower-cased app name; the keyword has already been
     * lowercased.
     */
    private List<String> filterApps(List<String> apps) {
        if (!StringUtils.isEmpty(searchKeyword)) {
            List<String> tempList = new ArrayList<String>();
            for (String component : apps) {
                String appName = AppInfoManager.getInstance().getAppNameFromCache(component);
                if (appName.toLowerCase().contains(searchKeyword)) {
                    tempList.add(component);
                }
            }

            apps = tempList;
        }

        return apps;
    }

    /**
     * Returns true when a lock may be changed now. Below API 21 that needs a stored password; if
     * none exists, the package is remembered outside the card flow and the set-password view
     * opens. From API 21 it needs usage-stats access instead, and a stored password is not checked
     * here. Without that access it requests the permission, except in the card flow, where it
     * returns false and requests nothing.
     */
    private boolean checkUnlockPermission(String packageName) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < 21) {
            if (!PasswordManager.isPasswordStored(this)) {
                if (!fromLockerCard.get()) {
                    pendingPackage = packageName;
                }
                switchPasswordMode(PasswordAction.SET_PASSWORD);
                hasPermission = false;
            }
        } else {
            if (!PermissionUtils.isStatAccessPermissionAllow(this, true)) {
                if (fromLockerCard.get()) {
                    hasPermission = false;
                } else {
                    AnalyticsUtils.onStartSession(ApplicationEx.getInstance());
                    AnalyticsUtils.logEvent("应用锁-授权");
                    AnalyticsUtils.onEndSession(ApplicationEx.getInstance());

                    PermissionUtils.requestStatAccessPermission(this);
                    hasPermission = false;
                }
            }
        }
        return hasPermission;
    }

    /**
     * The dataLoaded guard makes the clear-and-scan body run once per activity instance, so later
     * calls from onPasswordViewHide only reveal the settings icon. The lists are emptied before
     * the scan refills them through the event handlers.
     */
    private void loadAppLists() {
        if (PasswordManager.isPasswordStored(this)) {
            findViewById(R.id.img_right_titile).setVisibility(View.VISIBLE);
        }

        if (!dataLoaded) {
            ignoredPackages.clear();
            recommendAppList.clear();
            otherAppList.clear();
            systemAppList.clear();

            lockedApps = LockerAppStore.getLockerAppList();

            // Taken under syncLock because onEventAsync replaces the same records and merges the
            // same map from another thread.
            synchronized (syncLock) {
                illegalAccessInfos = IllegalAccessStore.getIllegalAccessInfoList();
                updateLastAccessTimes();
            }

            scanInstalledApps();
            dataLoaded = true;
        }
    }

    /**
     * Each section header is hidden when its list is empty. Otherwise the list is sorted with
     * locked apps first and the count label is set. With no search keyword the sort reorders the
     * backing list itself.
     */
    private void updateUI() {
        Logger.d("ChildLockerActivity", "updateUI start");
        if (0 == recommendAdapter.apps.size()) {
            findViewById(R.id.recommendgames).setVisibility(View.GONE);
        } else {
            findViewById(R.id.recommendgames).setVisibility(View.VISIBLE);
            Collections.sort(recommendAdapter.apps, appNameComparator);
            findViewById(TextView.class, R.id.tv_recommendgamescount).setText(recommendAdapter.apps.size() + "");
        }
        recommendAdapter.notifyDataSetChanged();

        if (0 == otherAdapter.apps.size()) {
            findViewById(R.id.otherapps).setVisibility(View.GONE);
        } else {
            findViewById(R.id.otherapps).setVisibility(View.VISIBLE);
            Collections.sort(otherAdapter.apps, appNameComparator);
            findViewById(TextView.class, R.id.tv_otherAppCount).setText(otherAdapter.apps.size() + "");
        }
        if (0 == systemAdapter.apps.size()) {
            findViewById(R.id.system_apps).setVisibility(View.GONE);
        } else {
            findViewById(R.id.system_apps).setVisibility(View.VISIBLE);
            Collections.sort(systemAdapter.apps, appNameComparator);
            findViewById(TextView.class, R.id.tv_sys_app_count).setText(systemAdapter.apps.size() + "");
        }
        otherAdapter.notifyDataSetChanged();
        systemAdapter.notifyDataSetChanged();
        updateCount = 0;

        Logger.d("ChildLockerActivity", "updateUI end");
    }

    // Written by onEventAsync off the UI thread while rows read it.
    private Map<String, Long> lastAccessTimes = new ConcurrentHashMap<String, Long>();

    /**
     * Keeps the newest timestamp per package. For example, records (a, 100) and (a, 50) leave a
     * mapped to 100. Entries are only added or raised, never removed.
     */
    private void updateLastAccessTimes() {
        for (IllegalAccessInfo info : illegalAccessInfos) {
            if (lastAccessTimes.containsKey(info.packageName)) {
                long lastTime = lastAccessTimes.get(info.packageName);
                if (info.timeStamp > lastTime) {
                    lastAccessTimes.put(info.packageName, info.timeStamp);
                }
            } else {
                lastAccessTimes.put(info.packageName, info.timeStamp);
            }
        }
    }

    /**
     * Delivered by EventBus on a background thread. It reloads the access records and merges their
     * times under the same lock used by loadAppLists.
     */
    public void onEventAsync(UpdateEvent event) {
        synchronized (syncLock) {
            // update last access time
            illegalAccessInfos = IllegalAccessStore.getIllegalAccessInfoList();
            updateLastAccessTimes();
        }
    }

    /**
     * Every entry that is not ignored is buffered, but among system-priority entries only the four
     * named packages go straight into the system list. Each batchSize entries trigger a flush and
     * a redraw. For example, with a batch of 5 and 23 entries, four flushes handle 20 entries and
     * the closing ServiceEvent handles the last 3.
     */
    public void onEventMainThread(PriorityEntry info) {
        if (!isFinishing()) {
            if (!ignoredPackages.contains(info.name)) {
                if (info.priority == PriorityEntry.Priority.SYS) {
                    // only a few system components are listed
                    if (info.name.equals("com.android.systemui") ||
                            info.name.equals("com.android.dialer") ||
                            info.name.equals("com.android.settings") ||
                            info.name.equals("com.android.packageinstaller")) {
                        systemAppList.add(info.name);
                    }
                }

                scannedPackages.add(info.name);
                scanEventCount++;
                if (scanEventCount >= batchSize) {
                    resetScanState();
                    updateUI();
                }
            }
        }
    }

    /**
     * End-of-scan marker: flushes whatever is left in the buffer, and nothing happens when the
     * buffer is empty.
     */
    public void onEventMainThread(ServiceEvent event) {
        if (!isFinishing() && scanEventCount > 0) {
            resetScanState();
            updateUI();
        }
    }

    /**
     * Sorts buffered packages. Suggested apps go to the recommend list even when they are system
     * apps, and other packages go to the other list only when AppInfoManager does not report them
     * as system apps. Then the buffer and counter are cleared for the next batch.
     */
    private void resetScanState() {
        for (String name : scannedPackages) {
            if (AppListManager.getInstance().isLockerSuggested(name)) {
                recommendAppList.add(name);
            } else if (!AppInfoManager.getInstance().isSystemApp(name)) {
                otherAppList.add(name);
            }
        }
        scannedPackages.clear();
        scanEventCount = 0;
    }

    private Object syncLock = new Object();
    private int updateCount = 0;
    private AppNameComparator appNameComparator;

    /**
     * Runs after a 500 ms delay off the UI thread. Each launchable package other than this app
     * gets a queued task that posts its PriorityEntry, and the loop stops early once the activity
     * is finishing. For example, 300 packages give a batch of 10, while 90 packages give 3, which
     * is raised to 5.
     */
    private void scanInstalledApps() {
        TaskScheduler.schedule(500L, new Runnable() {
            @Override
            public void run() {
                Logger.d("ChildLockerActivity", "start parseApps");
                List<PackageInfo> installedApps = AppInfoManager.getInstance().getPackageInfoList(false);
                batchSize = Math.max(installedApps.size() / 30, 5);
                for (int i = 0; i < installedApps.size(); i++) {
                    if (isFinishing()) {
                        break;
                    }

                    final PackageInfo info = installedApps.get(i);
                    final String packageName = info.packageName;

                    // only launchable apps other than this one
                    if (getPackageManager().getLaunchIntentForPackage(info.packageName) == null ||
                            info.packageName.equals(getPackageName())) {
                        continue;
                    }

                    TaskScheduler.scheduleInQueue(new Runnable() {
                        @Override
                        public void run() {
                            // suggested apps are recommended even when they are system apps
                            PriorityEntry.Priority priority = PriorityEntry.Priority.OTHERS;
                            // Priority order: being suggested for locking wins over the system
                            // flag, and anything else counts as OTHERS.
                            if (AppListManager.getInstance().isLockerSuggested(packageName)) {
                                priority = PriorityEntry.Priority.IMPORTANT;
                            } else if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                                priority = PriorityEntry.Priority.SYS;
                            }
                            EventBus.getDefault().post(new PriorityEntry(packageName, priority));
                        }
                    });

                }

                // Queued after all the per-app tasks, to flush the final partial batch.
                TaskScheduler.scheduleInQueue(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ServiceEvent());
                    }
                });
                Logger.d("ChildLockerActivity", "end parseApps");
            }
        });
    }

    /**
     * The flag tells whether the list is hidden: false means the next click hides the
     * list. The first click hides the list with the arrow at 0°; the next click shows it with the
     * arrow at 180°.
     */
    public void changeViewVisibility(ListView listView, ImageView imageView, AtomicBoolean collapsed) {
        if (!collapsed.get()) {
            listView.setVisibility(View.GONE);
            imageView.setRotation(0);
            collapsed.set(true);

        } else {

            imageView.setRotation(180);
            listView.setVisibility(View.VISIBLE);
            collapsed.set(false);
        }
    }

    /**
     * Runs when the password view closes. It loads the lists if they were not loaded, then applies
     * the waiting lock. In the card flow it toggles every imported app once a password exists;
     * otherwise it applies pendingPackage, with the email check for system apps. It then calls
     * checkUnlockPermission so that a missing usage-stats permission is requested next.
     */
    @Override
    public void onPasswordViewHide() {
        findViewById(R.id.img_right_titile).setVisibility(View.VISIBLE);
        loadAppLists();
        if (fromLockerCard.get()) {
            if (PasswordManager.isPasswordStored(this)) {
                for (int addAppIndex = 0; addAppIndex < importApps.size(); addAppIndex++) {
                    recommendAdapter.toggleLock(importApps.get(addAppIndex));
                    recommendAdapter.notifyDataSetChanged();
                }
                passwordJustSet.set(true);
                fromLockerCard.set(false);
            }
            checkUnlockPermission("");
        } else {
            // add package to lock list after confirm passwd
            if (null != pendingPackage) {
                if (PasswordManager.isPasswordStored(this)) {

                    if (recommendAdapter.apps.contains(pendingPackage)) {
                        recommendAdapter.toggleLock(pendingPackage);
                    } else if (systemAdapter.apps.contains(pendingPackage)) {
                        LockerPrefs prefs = new LockerPrefs(ApplicationEx.getInstance());
                        String email = prefs.getString(R.string.pref_key_lock_emailaddr);
                        if (StringUtils.isEmpty(email)) {
                            EmailDialog emailDialog = new EmailDialog(this);
                            emailDialog.setCanceledOnTouchOutside(true);
                            emailDialog.setData(pendingPackage);
                            emailDialog.setListener(this);
                            emailDialog.show();
                            // let the dialog take focus and show the keyboard
                            emailDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            emailDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        } else {
                            systemAdapter.toggleLock(pendingPackage);
                        }
                    } else {
                        otherAdapter.toggleLock(pendingPackage);
                    }

                    pendingPackage = null;
                }
            }

            checkUnlockPermission("");

        }

    }

    /**
     * The input switch flips between 4-digit and pattern entry and reopens the view as change or
     * set, depending on whether a password is stored. Section headers toggle their lists. The
     * guide button starts the permission and password flow for the card.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_right_titile:
                onMenuClicked(view);
                break;

            case R.id.switch_input_panel:
                Log.d("pwd", "switch input panel.");
                if (InputMode.DIGITS4 == PasswordManager.inputMode) {
                    PasswordManager.inputMode = InputMode.PATTERN;
                } else {
                    PasswordManager.inputMode = InputMode.DIGITS4;
                }
                PasswordManager.passwordShown = false;
                if (InputMode.DIGITS4 == PasswordManager.inputMode) {
                    findViewById(ImageView.class, R.id.switch_input_panel).setBackgroundResource(R.drawable.switch_shoushi);
                } else {
                    findViewById(ImageView.class, R.id.switch_input_panel).setBackgroundResource(R.drawable.switch_jianpan);
                }

                PasswordAction passwordAction = PasswordManager.isPasswordStored(this)
                        ? PasswordAction.CHANGE_PASSWORD : PasswordAction.SET_PASSWORD;
                passwordManager.showPasswordView(passwordAction);
                break;

            case R.id.recommendgames:
                changeViewVisibility(recommendListView, findViewById(R.id.iv_recommend_arrow), recommendCollapsed);
                break;

            case R.id.otherapps:
                Log.d("pwd", "otherapps clicked.");
                changeViewVisibility(otherListView, findViewById(R.id.iv_other_arrow), otherCollapsed);
                break;
            case R.id.system_apps:
                Log.d("pwd", "system clicked.");
                changeViewVisibility(systemListView, findViewById(R.id.iv_sys_arrow), systemCollapsed);

                break;
            // With fromLockerCard still true, checkUnlockPermission does not request the
            // permission on API 21+, so the request is made here. The dismiss listener clears the
            // card flag, and the delayed task sets it back to true after the dialog is gone, so
            // the permission result and password steps run as the card flow.
            case R.id.btn_locker_guide_confirm:
                if (checkUnlockPermission("")) {
                    switchPasswordMode(PasswordAction.SET_PASSWORD);
                } else {
                    if(Build.VERSION.SDK_INT >= 21){
                        AnalyticsUtils.logEvent("应用锁-授权");
                        PermissionUtils.requestStatAccessPermission(this);
                        TaskScheduler.scheduleTaskOnUiThread(500L, new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
                guideDialog.dismiss();
                TaskScheduler.scheduleTaskOnUiThread(500L, new Runnable() {
                    @Override
                    public void run() {
                        fromLockerCard.set(true);
                    }
                });
                break;

        }
    }

    /**
     * Called by EmailDialog after an address is saved. It finishes locking the system app the
     * dialog was opened for.
     */
    @Override
    public void onEmailSetSuc(String pkgName) {
        systemAdapter.toggleLock(pkgName);
    }

    /**
     * Row adapter for one section. The apps field is swapped by the search filter, and the adapter
     * reads lockedApps, lastAccessTimes and pendingPackage from the activity.
     */
    private class LockerListAdapter extends BaseAdapter {
        private List<String> apps;
        private int listType;
        private ListView listView;

        public LockerListAdapter(Context context, ListView listView, List<String> apps, int listType) {
            super();
            this.listView = listView;
            this.apps = apps;
            this.listType = listType;
        }

        /**
         * Flips the package's membership in lockedApps and redraws its row at once. The store is
         * updated by a separate TaskScheduler task, so the on-screen state changes before the
         * stored state does. An analytics event is logged only when locking.
         */
        private void toggleLock(final String packageToToggle) {
            boolean removeFlag = false;
            if (lockedApps.contains(packageToToggle)) {
                lockedApps.remove(packageToToggle);
                removeFlag = true;
            } else {
                lockedApps.add(packageToToggle);
                removeFlag = false;
                AnalyticsUtils.logEvent("应用锁-加锁成功");
            }

            refreshItem(packageToToggle);

            final boolean wasRemoved = removeFlag;
            TaskScheduler.run(new Runnable() {
                @Override
                public void run() {
                    if (wasRemoved) {
                        LockerAppStore.removeLockerApp(packageToToggle);
                    } else {
                        LockerAppStore.addLockerApp(packageToToggle);
                    }
                }
            });
        }

        /**
         * Rebinds a single row in place. Nothing happens when the package is not in apps or the
         * list has no child at the package's index in apps.
         */
        private void refreshItem(String component) {
            int position = -1;
            for (int i = 0; i < apps.size(); i++) {
                String comp = apps.get(i);
                if (comp.equals(component)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                View view = listView.getChildAt(position);
                if (view != null) {
                    bindItem(view, position);
                }
            }
        }

        /**
         * Fills a row from apps[position]: icon, cached label, locked or unlocked image, and
         * either the newest recorded access time or a no-access tip. The position is stored as the
         * lock button's tag, which the click listeners read.
         */
        private void bindItem(View v, final int position) {
            String app = apps.get(position);
            final ImageView ivProcessIcon = (ImageView) ViewFinder.get(v, R.id.process_icon);
            ivProcessIcon.setImageDrawable(PackageUtils.getPackageIcon(app));
            String appLabel = AppInfoManager.getInstance().getAppNameFromCache(app);
            ((TextView) ViewFinder.get(v, R.id.tv_processname)).setText(appLabel);

            if (lockedApps.contains(app)) {
                ((ImageView) ViewFinder.get(v, R.id.addBtn)).setImageResource(R.drawable.app_locked);
            } else {
                ((ImageView) ViewFinder.get(v, R.id.addBtn)).setImageResource(R.drawable.app_unlock);
            }

            if (lastAccessTimes.containsKey(app)) {
                String templateString = getResources().getString(R.string.illegal_access_last_time_info);
                long lastAccessTime = lastAccessTimes.get(app);
                String timeString = timeFormat.format(new Date(lastAccessTime));

                ((TextView) ViewFinder.get(v, R.id.tv_illegal_access_count)).setText(
                        String.format(templateString, timeString));
            } else {
                ((TextView) ViewFinder.get(v, R.id.tv_illegal_access_count)).setText(
                        R.string.no_illegal_access_tips);
            }

            ((ImageView) ViewFinder.get(v, R.id.addBtn)).setTag(position);
        }

        /**
         * Reports no rows while the activity is finishing, so nothing is drawn during teardown.
         */
        @Override
        public int getCount() {
            return isFinishing() ? 0 : apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Listeners are attached only when a row is first inflated. Because they read the position
         * from the tag that bindItem sets on every bind, a recycled row acts on the app it
         * currently shows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = getLayoutInflater();
                v = vi.inflate(R.layout.app_locker_list_item, parent, false);
                int[] viewIds = new int[]{
                        R.id.tv_processname
                };
                FontUtils.setTypeface(v, viewIds);
                ((ImageView) ViewFinder.get(v, R.id.addBtn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the change is allowed, a system-list app (type 2) with no saved
                        // email address opens the email dialog instead of locking directly. Other
                        // apps toggle immediately. When it is not allowed on API 21+, the app is
                        // kept in pendingPackage so that onActivityResult can lock it after access
                        // is granted.
                        int positionToToggle = (Integer) v.getTag();
                        String app = apps.get(positionToToggle);

                        if (!lockedApps.contains(app)) {
                            AnalyticsUtils.logEvent("应用锁-加锁");
                        }

                        if (checkUnlockPermission(app)) {
                            LockerPrefs prefs = new LockerPrefs(ApplicationEx.getInstance());
                            String email = prefs.getString(R.string.pref_key_lock_emailaddr);
                            if (2 == listType && StringUtils.isEmpty(email)) {
                                EmailDialog emailDialog = new EmailDialog(ChildLockerActivity.this);
                                emailDialog.setCanceledOnTouchOutside(true);
                                emailDialog.setData(app);
                                emailDialog.setListener(ChildLockerActivity.this);
                                emailDialog.show();
                                // let the dialog take focus and show the keyboard
                                emailDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                emailDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            } else {
                                toggleLock(app);
                            }

                        } else {
                            if(Build.VERSION.SDK_INT >= 21){
                                pendingPackage = app;
                                TaskScheduler.scheduleTaskOnUiThread(500L, new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }
                        }
                    }
                });

                ((FrameLayout) ViewFinder.get(v, R.id.layout_root)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int positionToToggle = (Integer) ((ImageView) ViewFinder.get(v, R.id.addBtn)).getTag();
                        final String app = apps.get(positionToToggle);

                        // no action is taken for apps with recorded access
                        if (lastAccessTimes.containsKey(app)) {
                        }
                    }
                });
            }

            bindItem(v, position);
            return v;
        }
    }

    /**
     * Orders locked apps before unlocked ones, and then by cached app name within the same lock
     * state. For example, a locked app named Zoo sorts ahead of an unlocked app named App. A null
     * package or label compares as equal.
     */
    public class AppNameComparator implements Comparator<String> {
        @Override
        public int compare(String package1, String package2) {
            boolean lock1 = lockedApps.contains(package1);
            boolean lock2 = lockedApps.contains(package2);
            if (!lock1 && !lock2) {
                String label1 = AppInfoManager.getInstance().getAppNameFromCache(package1);
                String label2 = AppInfoManager.getInstance().getAppNameFromCache(package2);
                return (package1 == null || package2 == null || label1 == null || label2 == null) ? 0
                        : label1.compareTo(label2);
            } else if (lock1 == lock2) {
                String label1 = AppInfoManager.getInstance().getAppNameFromCache(package1);
                String label2 = AppInfoManager.getInstance().getAppNameFromCache(package2);
                return (package1 == null || package2 == null || label1 == null || label2 == null) ? 0
                        : label1.compareTo(label2);
            } else {
                // Exactly one of the two is locked here, and the locked one sorts first.
                return lock1 ? -1 : 1;
            }
        }
    }
}
