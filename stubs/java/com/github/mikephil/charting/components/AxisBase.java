// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls; not the library's code.
package com.github.mikephil.charting.components;

/** An axis; the app meets it only as an IAxisValueFormatter argument. */
public abstract class AxisBase extends ComponentBase {
}
