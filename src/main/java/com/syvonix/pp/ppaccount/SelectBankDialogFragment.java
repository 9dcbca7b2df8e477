/*
 * Full-screen bottom dialog that picks a bank and then one of its branches, reusing the address
 * picker layout with its title replaced. Page and tab 0 list banks, and page and tab 1 list
 * branches. A BankListFragment page reports a pick through updateBank. A bank pick writes a city
 * code taken from the "obj" JDArea argument onto the bank, opens or refreshes the branch page,
 * labels the first tab and forwards the pick to the ISelectBankCallBack. Tabs and pages mirror
 * each other through the check listener and changeRadioGroupState.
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
import android.widget.TextView;

import com.library.picture.utils.ScreenUtils;
import com.syvonix.adapter.ppaccount.AddressFragmentPagerAdapter;
import com.syvonix.keepaccount.R;
import com.syvonix.model.BankListItem;
import com.syvonix.model.JDArea;
import com.syvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行
 */

public class SelectBankDialogFragment extends DialogFragment implements BankListFragment.IUpdateBank {
    private RadioGroup rg_select;
    private RadioButton btn_province,btn_city,btn_country,btn_town;
    private ViewPager vp_address;
    private List<Fragment> fragments;
    private AddressFragmentPagerAdapter addressFragmentPagerAdapter;
    private FragmentManager fm;
    /**
     * Outer receiver of picks; updateBank calls it without a null check, so setiUpdateTab must
     * come before the first pick.
     */
    private ISelectBankCallBack iUpdateTab;
    private ImageView iv_cancel_dialog;
    private BankListItem mBankItem;
    private static final int REQ_CODE_CONTACTS = 1;
    /**
     * Page types sent to BankListFragment as "type"; TYPE_BNAK marks the bank-list step that
     * updateBank reacts to.
     */
    public static final int TYPE_BNAK = 0;
    public static final int TYPE_BRANCH_BANK =  1;
    public static final int TYPE_ONLY_BANK = 2;
    /**
     * Area from the "obj" argument; its parent id becomes the city code of a picked bank.
     */
    private JDArea cityArea;
    private TextView tv_pop_title;
    private int selectType = TYPE_BNAK ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(ResUtil.getResColor(getActivity(), R.color.bg_popwindow)));
        window.setLayout(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
        // Arguments with "obj" are required here, since getArguments() is dereferenced without a
        // check.
        cityArea = (JDArea) getArguments().getSerializable("obj");
        View view = inflater.inflate(R.layout.pop_select_address, null);
        rg_select = (RadioGroup) view.findViewById(R.id.rg_select);
        btn_province = (RadioButton) view.findViewById(R.id.btn_province);
        btn_city = (RadioButton) view.findViewById(R.id.btn_city);
        btn_country = (RadioButton) view.findViewById(R.id.btn_country);
        btn_town = (RadioButton) view.findViewById(R.id.btn_town);
        vp_address = (ViewPager) view.findViewById(R.id.vp_select_address);
        iv_cancel_dialog = (ImageView) view.findViewById(R.id.iv_cancel_dialog);
        tv_pop_title = (TextView) view.findViewById(R.id.tv_pop_title);
        // Replaces the layout's title with the bank-selection wording.
        tv_pop_title.setText("选择银行");
        view.findViewById(R.id.view_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only two tabs are used; any other id selects page 0.
                int type = 0;
                switch (checkedId){
                    case  R.id.btn_province:
                        type = 0;
                        break;
                    case  R.id.btn_city:
                        type = 1;
                        break;
                    default:
                        break;
                }
                vp_address.setCurrentItem(type);
            }
        });

        fm = getChildFragmentManager();
        fragments = new ArrayList<>();
        BankListFragment frg = new BankListFragment();
        Bundle frgBundle = new Bundle();
        // The first page is created with TYPE_ONLY_BANK although it sits at index 0. The branch
        // step in updateBank runs only when a page reports TYPE_BNAK.
        frgBundle.putInt("type",TYPE_ONLY_BANK);
        frg.setiUpdateTab(this);
        frg.setArguments(frgBundle);
        fragments.add(frg);
        addressFragmentPagerAdapter = new AddressFragmentPagerAdapter(fm,fragments);
        addressFragmentPagerAdapter.setDatas(fragments);
        vp_address.setAdapter(addressFragmentPagerAdapter);
        vp_address.setCurrentItem(0);
        btn_province.setVisibility(View.VISIBLE);
        vp_address.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching tab; index 0 or 1 only.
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
     * Page index to tab: 0 is the bank tab and 1 the branch tab; any other index is ignored.
     */
    private void changeRadioGroupState(int type) {
        switch (type) {
            case 0:
                rg_select.check(R.id.btn_province);
                break;
            case 1:
                rg_select.check(R.id.btn_city);
                break;
            default:
                break;
        }

    }

    @Override
    public void updateBank(int type, BankListItem bank) {
        if(bank!=null){
            mBankItem = bank;
            switch (type){
                case TYPE_BNAK:
                    bank.setCityCode(cityArea.getParentid());
                    addFragment(TYPE_BRANCH_BANK,bank);
                    btn_province.setText(bank.getBankName());
                    btn_city.setVisibility(View.VISIBLE);
                    rg_select.check(R.id.btn_city);
                    break;
                default:
                    break;
            }
            iUpdateTab.updateBank(type,bank);
        }else{
            iUpdateTab.updateBank(type,null);
        }
    }

    /**
     * An existing page at bankType gets the new item and reloads by index: 0 requests the bank
     * list and 1 the branch list. A new page only receives "type" and "obj"; no request is issued
     * here. The pager then moves to bankType.
     */
    public void addFragment(int bankType, BankListItem area) {
        if(fragments!=null){
            BankListFragment frg ;
            if(fragments.size()>=bankType+1){
                frg = (BankListFragment) fragments.get(bankType);
                frg.setJdArea(area);
                if(bankType == 0){
                    frg.requestFYBankList();
                }else  if(bankType == 1){
                    frg.requestFYBankBranchList();
                }
            }else{
                frg = new  BankListFragment();
                Bundle frgBundle = new Bundle();
                frgBundle.putInt("type",bankType);
                frgBundle.putSerializable("obj",area);
                frg.setArguments(frgBundle);
                frg.setiUpdateTab(this);
                fragments.add(frg);
                // Updates the adapter's count before the pager moves to the new index.
                addressFragmentPagerAdapter.notifyDataSetChanged();
            }
            vp_address.setCurrentItem(bankType);
        }
    }

    public ISelectBankCallBack getiUpdateTab() {
        return iUpdateTab;
    }

    public void setiUpdateTab(ISelectBankCallBack iUpdateTab) {
        this.iUpdateTab = iUpdateTab;
    }
    /**
     * Receiver of each bank or branch pick, or null, with the type the page reported.
     */
    public interface ISelectBankCallBack{
        void updateBank(int type, BankListItem bank);
    }
}
