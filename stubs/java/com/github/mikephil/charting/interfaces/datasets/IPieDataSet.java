// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls; not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

/** What a PieChart reads from its data set. */
public interface IPieDataSet {
    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    /** The colour of slice index; the colours repeat when there are fewer than slices. */
    int getColor(int index);

    float getValueTextSize();
}
