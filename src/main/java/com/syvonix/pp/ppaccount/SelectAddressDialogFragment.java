/*
 * Bottom-anchored full-screen dialog that steps the user down an area hierarchy, starting from
 * province, in a ViewPager of AddressListFragment pages, one page per level, with a RadioGroup of
 * tabs above it. A page reports a pick through updateTab. The dialog then adds or refreshes the
 * next level's page, writes the picked name on the current tab, reveals the next tab and forwards
 * the pick to the ISelectAddressCallBack given to setiUpdateTab. Tabs and pages mirror each other:
 * checking a tab moves the pager, and a page change checks the matching tab. The "type" argument
 * chooses the mode, and "area" supplies a fixed province for city-only picking.
 */
package com.syvonix.pp.ppaccount;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.library.picture.utils.ScreenUtils;
import com.syvonix.adapter.ppaccount.AddressFragmentPagerAdapter;
import com.syvonix.keepaccount.R;
import com.syvonix.model.JDArea;
import com.syvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择
 */

public class SelectAddressDialogFragment extends DialogFragment implements AddressListFragment.IUpdateTab{
    private RadioGroup rg_select;
    private RadioButton btn_province,btn_city,btn_country,btn_town;
    private ViewPager vp_address;
    private List<Fragment> fragments;
    private AddressFragmentPagerAdapter addressFragmentPagerAdapter;
    private FragmentManager fm;
    /**
     * Outer receiver of every pick; updateTab calls it without a null check, so it must be set
     * through setiUpdateTab before the first page reports.
     */
    private ISelectAddressCallBack iUpdateTab;
    /**
     * Last non-null area received by updateTab.
     */
    private  JDArea mArea;
    private ImageView iv_cancel_dialog;
    private  int selectType;
    private static final int REQ_CODE_CONTACTS = 1;

    /**
     * Values for the "type" argument held in selectType; updateTab only reacts to
     * TYPE_PROVINCE_CITY_COUNTRY, TYPE_PROVINCE and TYPE_CITY.
     */
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_COUNTRY = 4;
    public static final int TYPE_PROVINCE_CITY_COUNTRY = 0;
    public static final int TYPE_PROVINCE_CITY = 5;

    /**
     * Province passed in as "area"; pages receive it as "obj" only in TYPE_CITY mode.
     */
    private  JDArea provinceArea;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen, title-less theme so the window size set in onCreateView covers the whole
        // screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(ResUtil.getResColor(getActivity(), R.color.bg_popwindow)));
        // Window is sized to the full screen and pinned to the bottom, with the popup background
        // colour behind the layout.
        window.setLayout(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));

        View view = inflater.inflate(R.layout.pop_select_address, null);

        // Without arguments selectType stays 0 (TYPE_PROVINCE_CITY_COUNTRY) and provinceArea stays
        // null.
        if(getArguments()!=null){
            selectType = getArguments().getInt("type");
        }
        if(getArguments()!=null){
            provinceArea = (JDArea) getArguments().getSerializable("area");
        }
        rg_select = (RadioGroup) view.findViewById(R.id.rg_select);
        btn_province = (RadioButton) view.findViewById(R.id.btn_province);
        btn_city = (RadioButton) view.findViewById(R.id.btn_city);
        btn_country = (RadioButton) view.findViewById(R.id.btn_country);
        btn_town = (RadioButton) view.findViewById(R.id.btn_town);
        vp_address = (ViewPager) view.findViewById(R.id.vp_select_address);
        iv_cancel_dialog = (ImageView) view.findViewById(R.id.iv_cancel_dialog);
        // Tapping view_other closes the dialog without reporting a pick.
        view.findViewById(R.id.view_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked tab to a page index 0 to 3; an unknown id falls back to page 0.
                int type = 0;
                switch (checkedId){
                    case  R.id.btn_province:
                        type = 0;
                        break;
                    case  R.id.btn_city:
                        type = 1;
                        break;
                    case  R.id.btn_country:
                        type = 2;
                        break;
                    case  R.id.btn_town:
                        type = 3;
                        break;
                    default:
                        break;
                }
                vp_address.setCurrentItem(type);
            }
        });

        fm = getChildFragmentManager();
        fragments = new ArrayList<>();
        // Only the level-0 page exists at first; addFragment appends later pages one at a time, so
        // a page's list index equals its level.
        AddressListFragment frg = new AddressListFragment();
        Bundle frgBundle = new Bundle();
        frgBundle.putInt("type",0);
        frgBundle.putInt("selectType",selectType);
        // 2 equals TYPE_CITY: the first page is handed the fixed province so it can list that
        // province's cities.
        if(selectType== 2){//省市选择
            frgBundle.putSerializable("obj",provinceArea);
        }
        // Pages report picks back to this dialog's updateTab.
        frg.setiUpdateTab(SelectAddressDialogFragment.this);
        frg.setArguments(frgBundle);
        fragments.add(frg);
        addressFragmentPagerAdapter = new AddressFragmentPagerAdapter(fm,fragments);
        addressFragmentPagerAdapter.setDatas(fragments);
        vp_address.setAdapter(addressFragmentPagerAdapter);
        vp_address.setCurrentItem(0);
        btn_province.setVisibility(View.VISIBLE);
        // Keeps the tab in step when the user swipes instead of tapping a tab.
        vp_address.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeRadioGroupState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view ;
    }


    /**
     * Inverse of the tab listener: page index 0 to 3 checks the matching tab, and any other index
     * is ignored.
     */
    private void changeRadioGroupState(int type) {
        switch (type) {
            case 0:
                rg_select.check(R.id.btn_province);
                break;
            case 1:
                rg_select.check(R.id.btn_city);
                break;
            case 2:
                rg_select.check(R.id.btn_country);
                break;
            case 3:
                rg_select.check(R.id.btn_town);
                break;
            default:
                break;
        }

    }

    @Override
    public void updateTab(int type, JDArea area) {
        if(area!=null){
            mArea = area;
            if(selectType == TYPE_PROVINCE_CITY_COUNTRY){
                switch (type){
                    case 0:
                        addFragment(1,area);
                        btn_province.setText(area.getAreaname());
                        btn_city.setVisibility(View.VISIBLE);
                        rg_select.check(R.id.btn_city);
                        break;
                    case 1:
                        addFragment(2,area);
                        btn_city.setText(area.getAreaname());
                        btn_country.setVisibility(View.VISIBLE);
                        rg_select.check(R.id.btn_country);
                        break;
                    case 2:
                        addFragment(3,area);
                        btn_country.setText(area.getAreaname());
                        btn_town.setVisibility(View.VISIBLE);
                        rg_select.check(R.id.btn_town);
                        break;
                    case 3:
                        // Town is the deepest level, so page 3 itself is reloaded for this area
                        // instead of opening another page.
                        addFragment(3,area);
                        btn_town.setText(area.getAreaname());
                        btn_town.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                iUpdateTab.updateTab(type,area);
            }else if(selectType == TYPE_PROVINCE){
                btn_province.setText(area.getAreaname());
                btn_city.setVisibility(View.VISIBLE);
                rg_select.check(R.id.btn_city);
                iUpdateTab.updateTab(type,area);
            }else if(selectType == TYPE_CITY) {
                btn_province.setText(area.getAreaname());
                btn_city.setVisibility(View.VISIBLE);
                rg_select.check(R.id.btn_city);
                iUpdateTab.updateTab(type, area);
            }
        }else{
            iUpdateTab.updateTab(type,null);
        }
    }

    /**
     * If a page already exists at areaType (size ≥ areaType+1), it is pointed at the new parent
     * through setJdArea. Otherwise a new page is appended with "type", "selectType" and "obj". For
     * example, with one page, areaType 1 appends; with three pages, areaType 1 reuses page 1 and
     * leaves page 2 in place. Appending assumes areaType equals the current size, which holds
     * because updateTab only moves down one level at a time. In both cases the page reloads its
     * list and the pager moves to it.
     */
    public void addFragment(int areaType, JDArea area) {
        if(fragments!=null){
            AddressListFragment frg  ;
            if(fragments.size()>=areaType+1){
                frg = (AddressListFragment) fragments.get(areaType);
                frg.setJdArea(area);
            }else{
                frg = new AddressListFragment();
                Bundle frgBundle = new Bundle();
                frgBundle.putInt("type",areaType);
                frgBundle.putInt("selectType",selectType);
                // In TYPE_CITY mode new pages keep the fixed province as "obj" instead of the
                // picked area.
                if(selectType== TYPE_CITY){//省市选择
                    frgBundle.putSerializable("obj",provinceArea);
                 }else {
                    frgBundle.putSerializable("obj",area);
                }
                frg.setArguments(frgBundle);
                frg.setiUpdateTab(this);
                fragments.add(frg);
                // Tells the adapter the count grew before setCurrentItem moves to the new index.
                addressFragmentPagerAdapter.notifyDataSetChanged();
            }
            frg.reqAddressList();
            vp_address.setCurrentItem(areaType);
        }
    }

    public ISelectAddressCallBack getiUpdateTab() {
        return iUpdateTab;
    }

    public void setiUpdateTab(ISelectAddressCallBack iUpdateTab) {
        this.iUpdateTab = iUpdateTab;
    }
    /**
     * Receiver of each pick: the level it was made on and the area, or null.
     */
    public interface  ISelectAddressCallBack{
        void  updateTab(int type,JDArea area);
    }
}
