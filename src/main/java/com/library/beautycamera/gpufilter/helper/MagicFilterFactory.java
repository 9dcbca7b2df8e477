/*
 * Maps a MagicFilterType to a new GPU filter instance and remembers the last requested type in
 * static state that all callers share.
 */
package com.library.beautycamera.gpufilter.helper;

import com.library.beautycamera.gpufilter.basefilter.GPUImageFilter;
import com.library.beautycamera.gpufilter.filter.MagicAntiqueFilter;
import com.library.beautycamera.gpufilter.filter.MagicBrannanFilter;
import com.library.beautycamera.gpufilter.filter.MagicCoolFilter;
import com.library.beautycamera.gpufilter.filter.MagicFreudFilter;
import com.library.beautycamera.gpufilter.filter.MagicHefeFilter;
import com.library.beautycamera.gpufilter.filter.MagicHudsonFilter;
import com.library.beautycamera.gpufilter.filter.MagicInkwellFilter;
import com.library.beautycamera.gpufilter.filter.MagicN1977Filter;
import com.library.beautycamera.gpufilter.filter.MagicNashvilleFilter;

public class MagicFilterFactory {
	
	/**
	 * Shared by every caller and thread; initFilters overwrites it for any non-null type,
	 * including NONE.
	 */
	private static MagicFilterType filterType = MagicFilterType.NONE;

	/**
	 * Builds a fresh filter on each call. Null input returns null without touching filterType,
	 * while NONE is recorded but falls to the default branch and returns null.
	 */
	public static GPUImageFilter initFilters(MagicFilterType type){
		if(type == null){
			return null;
		}
		filterType = type;
		
		switch (type) {
		case WARM:
			return new MagicWarmFilter();
		case ANTIQUE:
				return new MagicAntiqueFilter();
		case BRANNAN:
			return new MagicBrannanFilter();
		case COOL:
				return new MagicCoolFilter();
		case FREUD:
				return new MagicFreudFilter();
		case HEFE:
				return new MagicHefeFilter();
		case HUDSON:
				return new MagicHudsonFilter();
		case INKWELL:
				return new MagicInkwellFilter();
		case N1977:
				return new MagicN1977Filter();
		case NASHVILLE:
				return new MagicNashvilleFilter();

		default:
			return null;
		}
	}
	
	/**
	 * An instance method over static state: it reports the last type any caller passed to
	 * initFilters, or NONE before the first call.
	 */
	public MagicFilterType getCurrentFilterType(){
		return filterType;
	}
	
	private static class MagicWarmFilter extends GPUImageFilter {

    }

}
