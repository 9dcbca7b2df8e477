/*
 * Shows one product's details from the fragment's arguments. processLogic reads "id" and "status",
 * then updateUI takes the serialized LiCaiItem under "obj" and copies its fields into the bound
 * text views. It also shows up to two ID-card images. httpProductDetail posts the project id
 * tagged with markProductDetail. The answer comes back to onSuccess or onError on this same
 * object, and both close the loading dialog.
 */
package com.syvonix.pp.ppaccount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.ImageUtil;

import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 产品 -- 详情的展示
 */
public class ProductDetailFragment extends BaseFragment implements View.OnClickListener, HttpCallBack {

    @BindView(R.id.tv_project_detail)
    TextView tv_project_detail;
    @BindView(R.id.iv_id_card01)
    ImageView iv_id_card01;
    @BindView(R.id.iv_id_card02)
    ImageView iv_id_card02;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_marry)
    TextView tv_marry;
    @BindView(R.id.tv_carrer)
    TextView tv_carrer;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_id_card)
    TextView tv_id_card;
    @BindView(R.id.tv_account_place)
    TextView tv_account_place;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_risk_sure)
    TextView tv_risk_sure;


    /**
     * Set by updateUI from the "obj" argument. It stays null when there are no arguments or that
     * key is absent, and then every view keeps its inflated state.
     */
    private LiCaiItem currentLiCai;
    private String projectId;
    /**
     * Stays 0 when there are no arguments, because Bundle.getInt returns 0 for a missing key.
     */
    private int investStatus = 0;


    /**
     * Passed with the request and handed back as the callback's mark, so a response can be matched
     * to the call that caused it.
     */
    private static final int markProductDetail = 1001;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the layout root gets no layout parameters from a container
        // here.
        View view = inflater.inflate(R.layout.fragment_product_detail, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // Fills every @BindView field through ProductDetailFragment_ViewBinding. updateUI
        // dereferences those fields, so they must be bound before it runs.
        ButterKnife.bind(this, view);
    }

    @Override
    public void processLogic() {
        // Arguments are optional. Without them projectId stays null and updateUI changes nothing.
        if (getArguments() != null) {
            projectId = getArguments().getString("id");
            investStatus = getArguments().getInt("status");
        }
        updateUI();
    }

    @Override
    public void onClick(View v) {
        // Every id falls through to default, so a click on any view registered with this listener
        // does nothing.
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // The dialog is dismissed before parsing, so it closes even when the response cannot be
        // parsed.
        dismissLoadDialog();
        ProjectResponse projectResponse = AnalyzeRespons.jsonToClass(mContext, successStr);
        if (projectResponse != null) {
            projectResponse.isState();
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
    }

    /**
     * Sends a one-key body as encrypted JSON by POST with AUTHINFO. The result arrives tagged with
     * markProductDetail at this fragment's onSuccess or onError.
     */
    private void httpProductDetail() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("projectId", projectId);
        String action = ApiUrl.url_account_project_invest_record;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext,
                HttpClient.RetrofitHttpMethod.POST, action, markProductDetail, reqParams,
                HttpClient.Incoming.AUTHINFO, this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

    }


    public void updateUI() {
        if (getArguments() != null) {
            currentLiCai = (LiCaiItem) getArguments().getSerializable("obj");
            if (currentLiCai != null) {
                // An empty details string hides the view instead of leaving a blank block.
                if(TextUtil.isEmpty(currentLiCai.getProjectDetails())){
                    tv_project_detail.setVisibility(View.GONE);
                }else {
                    tv_project_detail.setText(currentLiCai.getProjectDetails());
                }
                tv_username.setText(currentLiCai.getCustomerName());
                tv_age.setText(currentLiCai.getCustomerAge() );
                tv_education.setText(currentLiCai.getCustomerEduction());
                tv_marry.setText(currentLiCai.getCustomerIsmarry());
                tv_carrer.setText(currentLiCai.getCustomerEduction());
                tv_sex.setText(currentLiCai.getCustomerSex());
                tv_id_card.setText(currentLiCai.getCustomerIdcard());
                tv_account_place.setText(currentLiCai.getCustomerAddress());
                tv_salary.setText(currentLiCai.getProjectTimelimit());
                // Entry 0 goes to iv_id_card01 and entry 1 to iv_id_card02, and later entries are
                // ignored. For example, three entries show two images and drop the third. With
                // exactly one entry, iv_id_card02 keeps whatever visibility the layout gave it.
                if (currentLiCai.getIdcardImgList() != null && currentLiCai.getIdcardImgList().size() > 0) {
                    for (int i = 0; i < currentLiCai.getIdcardImgList().size(); i++) {
                        if (i == 0) {//第一张图片
                            iv_id_card01.setVisibility(View.VISIBLE);
                            ImageUtil.loadImage(mContext, iv_id_card01, currentLiCai.getIdcardImgList().get(0), R.drawable.rectangle_radius_gray, false);
                        } else if (i == 1) {
                            iv_id_card02.setVisibility(View.VISIBLE);
                            ImageUtil.loadImage(mContext, iv_id_card02, currentLiCai.getIdcardImgList().get(1), R.drawable.rectangle_radius_gray, false);

                        }
                    }
                } else {
                    // A null or empty list hides both image slots.
                    iv_id_card01.setVisibility(View.GONE);
                    iv_id_card02.setVisibility(View.GONE);
                }

            }
        }
    }

}
