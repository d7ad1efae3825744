/*
 * Fieldless event type, so a receiver can react only to its arrival.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class ProcessEvent {
}
