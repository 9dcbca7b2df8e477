/*
 * Stand-in: the Freud colour filter is a GPU shader, which is not rebuilt; MagicFilterFactory can
 * still hand out this type.
 */
package com.library.beautycamera.gpufilter.filter;

import com.library.beautycamera.gpufilter.basefilter.GPUImageFilter;

public class MagicFreudFilter extends GPUImageFilter {
}
