/*
 * Lists banks, or the branches of one bank in one city, in a ListView and reports the row the user
 * picks to an IUpdateBank listener. processLogic reads a "type" int and an "obj" BankListItem from
 * the arguments. Types 0 and 2 fetch the bank list; type 1 fetches branches for the cityCode and
 * bankCode of "obj". Each response builds a new BankListViewAdapter over bankLists with this
 * fragment as its row callback, so onAdapterCallBack indexes the same list the adapter shows. When
 * parsing yields no list, the listener receives updateBank(type, null).
 */
package com.syvonix.pp.ppaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.syvonix.adapter.ppaccount.BankListViewAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.model.BankListItem;
import com.syvonix.pp.listener.IGroupAdapterCallBackListener;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankListFragment extends BaseFragment implements HttpCallBack, IGroupAdapterCallBackListener {

    @BindView(R.id.lv_address)
    ListView lv_address;

    private BankListViewAdapter addressListViewAdapter;
    private LayoutInflater mInflater;
    private View addressView;
    private Context ctx;

    /**
     * Response tags: each request passes one and onSuccess switches on it; markFYProvinceList
     * answers the bank request and markFYCityList the branch request.
     */
    private final int markGetAddressList = 1001;
    private final int markFYProvinceList = 1002;
    private final int markFYCityList = 1003;

    /**
     * Copied from the "type" argument and passed on to the adapter and to every updateBank call.
     */
    private int bankTYpe;
    private BankListItem jdArea;
    private IUpdateBank iUpdateTab;

    private List<BankListItem> bankLists;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_address_list,
                null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void processLogic() {

        // ctx is filled only here; the requests and adapters below use mContext.
        if(ctx == null){
            ctx = getActivity().getApplicationContext();
        }

        // getArguments() must be non-null. A missing "type" reads as 0, which fetches the bank
        // list.
        bankTYpe = getArguments().getInt("type");
        jdArea = (BankListItem) getArguments().getSerializable("obj");
        if (bankTYpe == 0) {
            requestFYBankList();
        } else if (bankTYpe == 2) {
            requestFYBankList();
        } else if (bankTYpe == 1) {
            // Type 1 without an "obj" argument sends no request and the list stays empty; a type
            // other than 0, 1 or 2 also sends nothing.
            if (jdArea != null) {
                requestFYBankBranchList();
            }
        }
    }

    @Override
    public void onAdapterCallBack(View v, int parentPosition, int childPosition) {
        // childPosition indexes bankLists, the list the current adapter was built from;
        // parentPosition is not read.
        BankListItem bank = (BankListItem) bankLists.get(childPosition);
        if (bank != null) {
            iUpdateTab.updateBank(bankTYpe, bank);
        }
    }

    /**
     * 获取富友银行列表
     */
    public void requestFYBankList() {
        Map<String, Object> map = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_account_fuyou_bank_list,
                markFYProvinceList,
                map,
                HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 获取富友支行列表
     */
    public void requestFYBankBranchList() {
        if (jdArea != null) {
            Map<String, Object> map = new HashMap<>();
            // Branches are looked up by the city and bank codes of jdArea.
            map.put("cityCode", jdArea.getCityCode());
            map.put("bankCode", jdArea.getBankCode());
            HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                    ApiUrl.url_account_fuyou_branch_bank_list,
                    markFYCityList,
                    map,
                    HttpClient.Incoming.AUTHINFO, this);
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        ProjectResponse response = AnalyzeRespons.jsonToClass(mContext,
                successStr);
        if (response != null) {
            response.isState();
        }
        // The three branches differ only in their rows: branch rows pass through buildBankListData
        // before the adapter is built.
        switch (mark) {
            case markGetAddressList:
                bankLists = JSON.parseArray(response.getData(),
                        BankListItem.class);
                if (bankLists != null) {
                    addressListViewAdapter = new BankListViewAdapter(mContext, bankLists);
                    addressListViewAdapter.setAreaType(bankTYpe);
                    addressListViewAdapter.setCallbackListner(this);
                    lv_address.setAdapter(addressListViewAdapter);
                } else {
                    iUpdateTab.updateBank(bankTYpe, null);
                }
                break;
            case markFYProvinceList:
                bankLists = JSON.parseArray(response.getData(),
                        BankListItem.class);
                if (bankLists != null) {
                    addressListViewAdapter = new BankListViewAdapter(mContext, bankLists);
                    addressListViewAdapter.setAreaType(bankTYpe);
                    addressListViewAdapter.setCallbackListner(this);
                    lv_address.setAdapter(addressListViewAdapter);
                } else {
                    iUpdateTab.updateBank(bankTYpe, null);
                }
                break;
            case markFYCityList:
                bankLists = JSON.parseArray(response.getData(),
                        BankListItem.class);
                if (bankLists != null) {
                    // Example: a row with subBankId X and subBankName Y becomes a BankListItem
                    // with bankCode X and bankName Y, so the adapter and updateBank can treat a
                    // branch like a bank.
                    bankLists = buildBankListData(bankLists);
                    addressListViewAdapter = new BankListViewAdapter(mContext, bankLists);
                    addressListViewAdapter.setAreaType(bankTYpe);
                    addressListViewAdapter.setCallbackListner(this);
                    lv_address.setAdapter(addressListViewAdapter);
                } else {
                    iUpdateTab.updateBank(bankTYpe, null);
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {

    }


    //    构建支行列表数据
    private List<BankListItem> buildBankListData(List<BankListItem> areas) {
        List<BankListItem> list = null;
        if (areas != null) {
            list = new ArrayList<BankListItem>();
            for (int i = 0; i < areas.size(); i++) {
                BankListItem area = new BankListItem();
                area.setBankCode(areas.get(i).getSubBankId());
                area.setBankName(areas.get(i).getSubBankName());
                list.add(area);
            }

        }
        return list;
    }

    public BankListItem getJdArea() {
        return jdArea;
    }

    /**
     * processLogic overwrites jdArea from the "obj" argument, so a value set here before it runs
     * is replaced; it only affects later requestFYBankBranchList calls.
     */
    public void setJdArea(BankListItem jdArea) {
        this.jdArea = jdArea;
    }

    //   选中银行回调接口
    public interface IUpdateBank {
        void updateBank(int bankType, BankListItem bank);
    }

    public IUpdateBank getiUpdateTab() {
        return iUpdateTab;
    }

    /**
     * Must be set before any response or row tap arrives, because both call the listener directly.
     */
    public void setiUpdateTab(IUpdateBank iUpdateTab) {
        this.iUpdateTab = iUpdateTab;
    }

}
