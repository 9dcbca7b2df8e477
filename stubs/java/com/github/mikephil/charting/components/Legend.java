// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls; not the library's code.
package com.github.mikephil.charting.components;

/** The chart's legend switch; this stand-in's PieChart draws no legend. */
public class Legend extends ComponentBase {
}
