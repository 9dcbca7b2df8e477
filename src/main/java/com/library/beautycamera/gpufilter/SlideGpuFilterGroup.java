/*
 * Stand-in: the GPU filter group that swaps filters as the preview is swiped is not rebuilt (no
 * renderer). Only its listener interface remains, which the record-video screens implement.
 */
package com.library.beautycamera.gpufilter;

import com.library.beautycamera.gpufilter.helper.MagicFilterType;

public class SlideGpuFilterGroup {

    public interface OnFilterChangeListener {
        void onFilterChange(MagicFilterType type);
    }
}
