/*
 * Callback reporting a tapped view, its list position, and long-click status.
 */
package com.solvevia.deals;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view,int position,boolean isLongClick);

}
