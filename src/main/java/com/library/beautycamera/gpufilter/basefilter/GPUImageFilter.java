/*
 * Stand-in: the OpenGL filter renderer is not rebuilt. This base class only gives the filter
 * classes a common type for MagicFilterFactory; it holds no shader and draws nothing.
 */
package com.library.beautycamera.gpufilter.basefilter;

public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
