package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;

/**
 * Labels and icons of installed apps.
 */
public class PackageUtils {

    public static String getNameByPackage(String packageName) {
        return getNameByPackage(packageName, true);
    }

    /**
     * @param orPackageName whether an app that is not installed gives its package name
     * @return the app's label, else the package name or null
     */
    public static String getNameByPackage(String packageName, boolean orPackageName) {
        PackageManager pm = ApplicationEx.getInstance().getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return orPackageName ? packageName : null;
        }
    }

    /**
     * @return the app's icon, or the default app icon when it is not installed
     */
    public static Drawable getPackageIcon(String packageName) {
        PackageManager pm = ApplicationEx.getInstance().getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    public static Bitmap getPackageBitmapIcon(String packageName) {
        Drawable icon = getPackageIcon(packageName);
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return bitmap;
    }
}
