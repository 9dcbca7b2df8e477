/*
 * Feeds a ListView of areas from a JDArea list, inflating one name row per entry and reusing rows
 * through a holder kept in each row's tag. Clicking a row reports the row view, the current area
 * type and the row position to the registered callback. The owner can move between levels by
 * calling setAreaType and setLists.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvonix.keepaccount.R;
import com.syvonix.model.JDArea;
import com.syvonix.pp.listener.IGroupAdapterCallBackListener;

import java.util.ArrayList;
import java.util.List;

public class AddressListViewAdapter extends BaseAdapter {
	private Context context;// 上下文
	private List<JDArea> lists;// 数据
	private int areaType;// 区域类型（省市区）
	private IGroupAdapterCallBackListener callbackListner;// 条目click事件回调函数
	
	/**
	 * Creates an empty list when none is set, so callers get a non-null list.
	 */
	public List<JDArea> getLists() {
		if(lists==null)
			lists = new ArrayList<JDArea>();

		return lists;
	}

	// 构造函数
	public AddressListViewAdapter(Context context, List<JDArea> lists) {
		this.context = context;
		this.lists = lists;
	}

	/**
	 * A null list is replaced by an empty one here, which gives a count of 0, so getView is only
	 * asked for positions that lists actually holds.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if(lists==null)
		{
			lists = new ArrayList<JDArea>();
			count = lists.size();
		}
		else
		{
			count = lists.size();
		}
		return count;
	}

	/**
	 * Returns the position itself, boxed, not the JDArea; read the entry through getLists().
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 重写获取View的方法
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderBankCard holder;
		if (convertView == null) {
			holder = new ViewHolderBankCard();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_address_list, null);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			
			// 缓存
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderBankCard) convertView.getTag();
		}
		
		JDArea JDArea = lists.get(position);
		
		// Each case from 0 to 3 shows the area name; any other type leaves the text unchanged.
		switch(areaType)
		{
			case 0:
				holder.tv_name.setText(JDArea.getAreaname());
				break;
			case 1:
				holder.tv_name.setText(JDArea.getAreaname());
				break;
			case 2:
				holder.tv_name.setText(JDArea.getAreaname());
				break;
			case 3:
				holder.tv_name.setText(JDArea.getAreaname());
				break;
		}
		
		// The position is captured for this row, but areaType is read when the click happens, so a
		// later setAreaType changes what the callback receives.
		holder.ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(callbackListner!=null)
				{
					callbackListner.onAdapterCallBack(v, areaType, position);//areatype区域类型，省市区
				}
				
			}
		});
		
		return convertView;

	}
	
	// 这是一个内部类
	class ViewHolderBankCard {
		TextView tv_name;
		LinearLayout ll_item;
	}

	public int getAreaType() {
		return areaType;
	}

	public void setAreaType(int areaType) {
		this.areaType = areaType;
	}

	public IGroupAdapterCallBackListener getCallbackListner() {
		return callbackListner;
	}

	public void setCallbackListner(
			IGroupAdapterCallBackListener callbackListner) {
		this.callbackListner = callbackListner;
	}

	public void setLists(List<JDArea> lists) {
		this.lists = lists;
	}
}
