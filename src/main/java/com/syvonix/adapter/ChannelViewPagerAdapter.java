/*
 * Supplies a ViewPager with pre-built page views, one per channel, and titles each page with that
 * channel's category name. The page count comes from the channel list but the pages come from the
 * view list, so the two lists must line up by index. updateData swaps both lists, and because
 * getItemPosition always answers POSITION_NONE, every page is rebuilt once the pager is notified
 * of the change.
 */
package com.syvonix.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syvonix.model.Channel;

import java.util.List;

public class ChannelViewPagerAdapter extends PagerAdapter{

	private List<Channel> mChannels;
	
	private List<View> views;
	
	
	public void updateData(List<Channel> mChannels,List<View> views){
		this.mChannels = mChannels;
		this.views = views;
	}
	
	public ChannelViewPagerAdapter(List<Channel> mChannels,List<View> views){
		this.mChannels = mChannels;
		this.views = views;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return mChannels.get(position).categoryName;
	}
	
	@Override
	public int getCount() {
		return mChannels.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// An empty view list yields no page; a non-empty list must hold at least getCount() views,
		// or get(position) throws.
		if(views.size()==0)
			return null;
		
		container.addView(views.get(position));
		return views.get(position);
		
	}
}
