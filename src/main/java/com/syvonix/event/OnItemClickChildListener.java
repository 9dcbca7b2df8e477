/*
 * Callback for a click on a child view inside an item, passing an int tag with the view.
 */
package com.syvonix.event;

import android.view.View;

public interface OnItemClickChildListener {
    void onItemClickChild(View view,int tag);
}
