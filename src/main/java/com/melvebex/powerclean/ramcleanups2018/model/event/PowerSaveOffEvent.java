/*
 * Fieldless event. ForegroundToolBarService resumes its refresh on it, and LionWorkService takes
 * stats out of power-save status.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class PowerSaveOffEvent {
}
