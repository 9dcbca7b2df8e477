/*
 * Shows bank names in a ListView, reusing the address row layout, with a holder kept in each row's
 * tag. A click on a row passes the row view, the current areaType value and the position to the
 * callback set through setCallbackListner.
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
import com.syvonix.model.BankListItem;
import com.syvonix.pp.listener.IGroupAdapterCallBackListener;

import java.util.ArrayList;
import java.util.List;

public class BankListViewAdapter extends BaseAdapter {
	private Context context;// 上下文
	private List<BankListItem> lists;// 数据
	/**
	 * Passed unchanged to the click callback. It defaults to 0 and changes only through
	 * setAreaType.
	 */
	private int areaType;
	private IGroupAdapterCallBackListener callbackListner;// 条目click事件回调函数
	
	public List<BankListItem> getLists() {
		if(lists==null)
			lists = new ArrayList<BankListItem>();

		return lists;
	}

	// 构造函数
	public BankListViewAdapter(Context context, List<BankListItem> lists) {
		this.context = context;
		this.lists = lists;
	}

	/**
	 * Same null handling as getLists: a missing list becomes empty, so the count is 0 rather than
	 * a crash.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if(lists==null)
		{
			lists = new ArrayList<BankListItem>();
			count = lists.size();
		}
		else
		{
			count = lists.size();
		}
		return count;
	}

	/**
	 * Returns the boxed position, not the BankListItem; read the item through getLists().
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
		
		BankListItem bankItem = lists.get(position);
		
		holder.tv_name.setText(bankItem.getBankName());
		
		// A new listener is set on every bind, replacing the one from the row's previous position.
		// With no callback registered, a click does nothing.
		holder.ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(callbackListner!=null)
				{
					callbackListner.onAdapterCallBack(v, areaType, position);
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

	public void setLists(List<BankListItem> lists) {
		this.lists = lists;
	}
}
