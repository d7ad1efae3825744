package com.melvebex.powerclean.ramcleanups2018.notification;

import com.melvebex.powerclean.ramcleanups2018.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Jobs that the daily alarms run in the background.
 */
public class ActiveJobManager {
    private static final String[] LAST_USE_KEYS = {"last_junk_clean", "last_battery_save", "last_cooler_time", "last_virus_scan"};
    private static final int[] HOT_DOT_FEATURES = {1, 4, 8, 16};
    private static ActiveJobManager instance;

    public static synchronized ActiveJobManager getInstance() {
        if (instance == null) {
            instance = new ActiveJobManager();
        }
        return instance;
    }

    /**
     * Marks one feature not used today, picked at random, with the home screen's hot dot.
     */
    public void pickHotDotFeature() {
        List<Integer> unused = new ArrayList<>();
        for (int i = 0; i < LAST_USE_KEYS.length; i++) {
            if (!DateUtils.isToday(PrefHelper.getLong(LAST_USE_KEYS[i], 0))) {
                unused.add(HOT_DOT_FEATURES[i]);
            }
        }
        if (!unused.isEmpty()) {
            PrefHelper.setInt("last_hot_dot_feature", unused.get(new Random().nextInt(unused.size())));
        }
    }
}
