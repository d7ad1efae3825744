/*
 * Fieldless event. ForegroundToolBarService stops its refresh on it, and LionWorkService puts
 * stats into power-save status.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class PowerSaveOnEvent {
}
