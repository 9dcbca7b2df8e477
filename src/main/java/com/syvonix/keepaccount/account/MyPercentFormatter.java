/*
 * Formats pie-chart value labels from each PieEntry's attached data instead of the numeric value,
 * while axis labels keep the percent format.
 */
package com.syvonix.keepaccount.account;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyPercentFormatter extends PercentFormatter{
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Entries whose data equals one specific label get a fixed placeholder text. Each entry
        // must be a PieEntry with non-null data, or the cast or the equals call fails.
        return  ((PieEntry) entry).getData().equals("保险")?"敬请期待":((PieEntry)entry).getData().toString();
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + " %";
    }
}
