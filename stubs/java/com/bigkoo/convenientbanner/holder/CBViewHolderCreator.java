// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), written from this app's calls; not the library's code.
package com.bigkoo.convenientbanner.holder;

/** Makes one Holder for each banner page. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
