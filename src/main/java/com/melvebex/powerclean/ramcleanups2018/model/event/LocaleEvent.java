/*
 * Fieldless event. On it, LionWorkService applies the saved locale and shows the locale dialog.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class LocaleEvent {
}
