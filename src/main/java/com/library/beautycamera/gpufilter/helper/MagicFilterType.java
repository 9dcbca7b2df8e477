/*
 * Filter choices for MagicFilterFactory; NONE produces no filter there.
 */
package com.library.beautycamera.gpufilter.helper;

public enum MagicFilterType {
	NONE,
	WARM, // 暖色
	ANTIQUE, // 古色
	COOL,
	BRANNAN,
	FREUD,
	HEFE,
	HUDSON,
	INKWELL,
	N1977,
	NASHVILLE

}
