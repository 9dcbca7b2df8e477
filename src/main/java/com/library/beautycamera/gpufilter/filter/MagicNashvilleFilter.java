/*
 * Stand-in: the Nashville colour filter is a GPU shader, which is not rebuilt; MagicFilterFactory can
 * still hand out this type.
 */
package com.library.beautycamera.gpufilter.filter;

import com.library.beautycamera.gpufilter.basefilter.GPUImageFilter;

public class MagicNashvilleFilter extends GPUImageFilter {
}
