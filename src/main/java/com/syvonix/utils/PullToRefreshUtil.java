/*
 * Applies one shared set of pull-to-refresh settings to a frame; the two overloads match except
 * for the header close duration, which is 1000 ms for PtrFrameLayout and 500 ms for
 * PtrClassicFrameLayout.
 */
package com.syvonix.utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新框架里面封装的一些方法
 */

public class PullToRefreshUtil {
	public static void initPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
		ptrFrameLayout.setResistance(1.7f);
		ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		ptrFrameLayout.setDurationToClose(200);
		ptrFrameLayout.setDurationToCloseHeader(1000);
		// False makes the refresh start when the finger is released past the threshold, not as
		// soon as the pull reaches it.
		ptrFrameLayout.setPullToRefresh(false);
		ptrFrameLayout.setKeepHeaderWhenRefresh(true);
		ptrFrameLayout.disableWhenHorizontalMove(true);
	}

	public static void initPtrFrameLayout(PtrClassicFrameLayout ptrFrameLayout) {
		ptrFrameLayout.setResistance(1.7f);
		ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		ptrFrameLayout.setDurationToClose(200);
		ptrFrameLayout.setDurationToCloseHeader(500);
		ptrFrameLayout.setPullToRefresh(false);
		ptrFrameLayout.setKeepHeaderWhenRefresh(true);
		ptrFrameLayout.disableWhenHorizontalMove(true);
	}
}
