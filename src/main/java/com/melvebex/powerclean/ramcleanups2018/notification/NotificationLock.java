package com.melvebex.powerclean.ramcleanups2018.notification;

/**
 * Monitor for creating the NotificationHelper singleton.
 */
public class NotificationLock {
}
