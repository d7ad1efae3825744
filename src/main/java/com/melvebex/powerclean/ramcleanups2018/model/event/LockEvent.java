/*
 * Fieldless event type, so only its arrival carries information to a receiver.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class LockEvent {
}
