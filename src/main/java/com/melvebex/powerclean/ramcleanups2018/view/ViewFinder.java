package com.melvebex.powerclean.ramcleanups2018.view;

import android.view.View;

/**
 * Looks up a view below a root. It keeps no cache, so callers are free to use the views' tags.
 */
public class ViewFinder {

    public static View get(View root, int id) {
        return root.findViewById(id);
    }
}
