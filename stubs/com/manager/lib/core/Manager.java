/*
 * Stand-in for the manager library (not served by any registry): an empty type. The app only
 * passes Manager references around (ManagerHolder) and calls none of its members.
 */
package com.manager.lib.core;

public interface Manager {
}
