// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), written from this app's calls; not the library's code.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Builds a banner page's view and fills it with the item at position. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
