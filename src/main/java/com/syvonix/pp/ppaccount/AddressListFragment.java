/*
 * Shows one level of a region picker as a ListView and reports the row the user taps. processLogic
 * reads the arguments "type", "obj" and "selectType" and sends one of three encrypted POST
 * requests, each tagged with its own mark. onSuccess switches on that mark, parses the data into a
 * JDArea list (the province and city marks go through buildAreaData), and installs a new adapter
 * with this fragment as its row callback. A tapped row, or a parse result of null, is passed to
 * iUpdateTab together with areaType. iUpdateTab is called without a null check, so the host must
 * set it through setiUpdateTab before a response arrives.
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
import com.google.gson.reflect.TypeToken;
import com.syvonix.adapter.ppaccount.AddressListViewAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.model.AddressListItem;
import com.syvonix.model.JDAddressObj;
import com.syvonix.model.JDArea;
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

/**
 * @description 地址列表碎片类
 */
public class AddressListFragment extends BaseFragment implements HttpCallBack, IGroupAdapterCallBackListener {
    private Context ctx;
    private LayoutInflater mInflater;
    /**
     * Level of this tab. reqAddressList maps values 0 to 3 to the request level, and the value is
     * echoed to the adapter and to updateTab.
     */
    private int areaType;
    @BindView(R.id.lv_address)
    ListView lv_address;
    /**
     * Rows currently shown. onAdapterCallBack indexes it by childPosition, so it must be the same
     * list given to the adapter.
     */
    private List<JDArea> jdAreas;
    private AddressListViewAdapter addressListViewAdapter;
    /**
     * Parent area, taken from the "obj" argument or from setJdArea. Its id or parentid becomes the
     * key for the next query.
     */
    private JDArea jdArea;
    /**
     * Request marks come back unchanged in onSuccess, which switches on them, so the three values
     * must stay distinct.
     */
    private final int markGetAddressList = 1001;
    private final int markFYProvinceList = 1002;
    private final int markFYCityList = 1003;
    private View addressView;
    private int selectType;
    private IUpdateTab iUpdateTab;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_address_list, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void processLogic() {
        if (ctx == null) {
            ctx = getActivity().getApplicationContext();
        }
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle
        // containing these keys.
        areaType = getArguments().getInt("type");
        jdArea = (JDArea) getArguments().getSerializable("obj");
        selectType = getArguments().getInt("selectType");
        // Only selectType 0, 1 and 2 send a request. Any other value leaves the list without an
        // adapter.
        if (selectType == 0) {//京东
            reqAddressList();
        } else if (selectType == 1) {//富友省份
            requestFYProvinceList();
        } else if (selectType == 2) {//富友城市
            requestFYCityList();
        }
    }

    @Override
    public void onAdapterCallBack(View v, int groupPosition, int childPosition) {
        // Only childPosition is used. It selects the row from jdAreas, and groupPosition is
        // ignored.
        JDArea jdArea = jdAreas.get(childPosition);
        if (jdArea != null) {
            iUpdateTab.updateTab(areaType, jdArea);
        }
    }

    /**
     * description:http请求获取地址列表(京东)
     */
    public void reqAddressList() {
        new TypeToken<JDAddressObj>() {
        }.getType();
        Map<String, Object> reqParams;
        // With no parent passed in, a blank JDArea is created so that the id-to-parentid copy
        // below has an object to write to.
        if (jdArea == null) {
            jdArea = new JDArea();
        }
        reqParams = new HashMap<>();
        // The four cases differ only in the level they set and in whether parentId is sent. For
        // example, a parent with id 5 and areaType 2 gives parentid "5", level 2 and params
        // {parentId: "5"}. Level 0 sends empty params. An areaType outside 0 to 3 sends nothing.
        switch (areaType) {
            case 0:
                // Concatenating with "" turns the id into the string form that is later sent as
                // parentId. This overwrites the parentid field of jdArea.
                jdArea.setParentid("" + jdArea.getId());
                jdArea.setLevel(0);
                HttpClient.getInstance()
                        .reqHttpJsonEncrypt(
                                mContext,
                                HttpClient.RetrofitHttpMethod.POST,
                                ApiUrl.url_account_get_area_list,
                                markGetAddressList,
                                reqParams,
                                HttpClient.Incoming.AUTHINFO,
                                this);
                break;
            case 1:
                jdArea.setParentid("" + jdArea.getId());
                jdArea.setLevel(1);
                reqParams.put("parentId", jdArea.getParentid());
                HttpClient.getInstance()
                        .reqHttpJsonEncrypt(
                                mContext,
                                HttpClient.RetrofitHttpMethod.POST,
                                ApiUrl.url_account_get_area_list,
                                markGetAddressList,
                                reqParams,
                                HttpClient.Incoming.AUTHINFO,
                                this);
                break;
            case 2:
                jdArea.setParentid("" + jdArea.getId());
                jdArea.setLevel(2);
                reqParams.put("parentId", jdArea.getParentid());
                HttpClient.getInstance()
                        .reqHttpJsonEncrypt(
                                mContext,
                                HttpClient.RetrofitHttpMethod.POST,
                                ApiUrl.url_account_get_area_list,
                                markGetAddressList,
                                reqParams,
                                HttpClient.Incoming.AUTHINFO,
                                this);
                break;
            case 3:
                jdArea.setParentid("" + jdArea.getId());
                jdArea.setLevel(3);
                reqParams.put("parentId", jdArea.getParentid());
                HttpClient.getInstance()
                        .reqHttpJsonEncrypt(
                                mContext,
                                HttpClient.RetrofitHttpMethod.POST,
                                ApiUrl.url_account_get_area_list,
                                markGetAddressList,
                                reqParams,
                                HttpClient.Incoming.AUTHINFO,
                                this);
                break;
        }
    }

    /**
     * description:获取富友区域省份
     */
    public void requestFYProvinceList() {
        Map<String, Object> reqParams;
        reqParams = new HashMap<>();
        HttpClient.getInstance()
                .reqHttpJsonEncrypt(
                        mContext,
                        HttpClient.RetrofitHttpMethod.POST,
                        ApiUrl.url_account_fuyou_province_list,
                        markFYProvinceList,
                        reqParams,
                        HttpClient.Incoming.AUTHINFO,
                        this);
    }

    /**
     * description:获取富友区域城市
     */
    public void requestFYCityList() {
        Map<String, Object> reqParams;
        reqParams = new HashMap<>();
        // For these lists buildAreaData stores each item's cityCode in parentid, so the code of
        // the chosen province is sent here as parentCode.
        reqParams.put("parentCode", jdArea.getParentid());
        HttpClient.getInstance()
                .reqHttpJsonEncrypt(
                        mContext,
                        HttpClient.RetrofitHttpMethod.POST,
                        ApiUrl.url_account_fuyou_city_list,
                        markFYCityList,
                        reqParams,
                        HttpClient.Incoming.AUTHINFO,
                        this);
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        ProjectResponse response = AnalyzeRespons.jsonToClass(mContext, successStr);
        boolean isState = false;
        if (response != null) {
            isState = response.isState();
        }
        // The mark decides how the data is parsed. A mark not listed here is ignored.
        switch (mark) {
            case markGetAddressList:
                jdAreas = JSON.parseArray(response.getData(), JDArea.class);
                if (jdAreas != null) {
                    addressListViewAdapter = new AddressListViewAdapter(mContext, jdAreas);
                    addressListViewAdapter.setAreaType(areaType);
                    addressListViewAdapter.setCallbackListner(this);
                    lv_address.setAdapter(addressListViewAdapter);
                } else {
                    // A null list tells the host that this level returned nothing, so updateTab
                    // receives null instead of an area.
                    iUpdateTab.updateTab(areaType,null);
                }
                break;
            case markFYProvinceList://省份列表
            // Province and city responses share the AddressListItem shape, so both use one parse
            // and conversion path.
            case markFYCityList://城市列表
                List<AddressListItem> addressListItems = JSON.parseArray(response.getData(), AddressListItem.class);
                jdAreas = buildAreaData(addressListItems);
                if (jdAreas != null) {
                    addressListViewAdapter = new AddressListViewAdapter(mContext, jdAreas);
                    addressListViewAdapter.setAreaType(areaType);
                    addressListViewAdapter.setCallbackListner(this);
                    lv_address.setAdapter(addressListViewAdapter);
                } else {
                    iUpdateTab.updateTab(areaType,null);
                }
                break;
        }
    }

    /**
     * @param datas 富友返回的省份城市数据
     * @return 转换为统一数据
     */
    private List<JDArea> buildAreaData(List<AddressListItem> datas) {
        // A null input returns null, which onSuccess treats as "no data". An empty input returns
        // an empty list, so an adapter with no rows is installed.
        List<JDArea> jdAreas = null;
        if (datas != null) {
            jdAreas = new ArrayList<JDArea>();
            for (int i = 0; i < datas.size(); i++) {
                JDArea area = new JDArea();
                // Only the code and the name are copied. For example, an item with cityCode c and
                // cityName n becomes a JDArea with parentid c and areaname n.
                area.setParentid(datas.get(i).getCityCode());
                area.setAreaname(datas.get(i).getCityName());
                jdAreas.add(area);
            }
        }
        return jdAreas;
    }

    /**
     * Failures do nothing: the current list and adapter stay in place, and iUpdateTab is not
     * called.
     */
    @Override
    public void onError(int mark, String errorStr) {
    }

    public JDArea getJdArea() {
        return jdArea;
    }

    public void setJdArea(JDArea jdArea) {
        this.jdArea = jdArea;
    }

    public IUpdateTab getiUpdateTab() {
        return iUpdateTab;
    }

    public void setiUpdateTab(IUpdateTab iUpdateTab) {
        this.iUpdateTab = iUpdateTab;
    }

    /**
     * Implemented by the host that owns the tabs. type is the areaType of the tab, and jdArea is
     * the chosen area or null when the level came back empty.
     */
    public interface IUpdateTab {
        public void updateTab(int type,JDArea jdArea);
    }
}
