// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), written from this app's calls; not the library's code.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
