/*
 * Shared by the service tests; Robolectric's create() runs only onCreate, so no start command
 * reaches the service, and the caller gets the created instance.
 */
package com.melvebex.powerclean.ramcleanups2018.services;

import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.Device;
import com.melvebex.powerclean.ramcleanups2018.service.LionWorkService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the background service and waits until its managers are set up.
 */
final class Services {

    static LionWorkService startWorkService() throws Exception {
        LionWorkService service = Robolectric.buildService(LionWorkService.class).create().get();
        // A registered battery receiver marks setup as done.
        Device.await(() -> shadowOf(Device.app()).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
        return service;
    }
}
