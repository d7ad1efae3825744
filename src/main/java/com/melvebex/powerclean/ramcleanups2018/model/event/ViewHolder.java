/*
 * Holds one Android View reference, given at construction, in a public field.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

import android.view.View;

public class ViewHolder {
    public View view;

    public ViewHolder(View v) {
        this.view = v;
    }
}
