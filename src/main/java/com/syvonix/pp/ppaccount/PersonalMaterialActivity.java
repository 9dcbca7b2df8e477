/*
 * Lets the signed-in user view and edit their profile and replace their avatar. processLogic fires
 * an encrypted POST for the profile, and onSuccess routes each reply by its request mark: the
 * profile reply fills personalInfoData and the dictionary lists behind the pickers. Pickers put
 * the display name in a view's text and the dictionary value in its tag. The address dialog
 * reports back through updateTab. The save button copies non-empty inputs into personalInfoData
 * and posts every field. The avatar path runs from permission check to photo dialog, system crop,
 * file upload and then a second request that binds the returned URL, after which the image is
 * shown and cached.
 */
package com.syvonix.pp.ppaccount;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ldf.calendar.model.CalendarDate;
import com.library.picture.PhotoDialog;
import com.library.picture.PictureUtil;
import com.library.picture.view.ImageSelectorActivity;
import com.syvonix.base.BaseActivity;
import com.syvonix.fragment.PPAccountFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.model.JDArea;
import com.syvonix.model.PPPersonalInfoData;
import com.syvonix.model.PPPersonalInfoSelectListItem;
import com.syvonix.model.PicFileListItem;
import com.syvonix.model.RepayMethodItem;
import com.syvonix.model.UserAddress;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DateUtils;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.RepayMethodDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 个人资料
 */
public class PersonalMaterialActivity extends BaseActivity implements HttpCallBack, View.OnClickListener, SelectAddressDialogFragment.ISelectAddressCallBack {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birth_day)
    TextView tv_birth_day;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_month_salary)
    TextView tv_month_salary;
    @BindView(R.id.tv_work)
    TextView tv_work;
    @BindView(R.id.tv_account_place)
    TextView tv_account_place;
    @BindView(R.id.tv_now_place)
    TextView tv_now_place;
    @BindView(R.id.et_detail_place)
    EditText et_detail_place;

    @BindView(R.id.rl_upload_avatar)
    RelativeLayout rl_upload_avatar;

    /**
     * Recreated each time the birthday selector opens, so its default date is the day the selector
     * was shown.
     */
    private CalendarDate currentDate;
    private TimeSelector timeSelector;

    /**
     * Filled only from the profile reply. Until then they are null, and buildDialogData turns null
     * into an empty option list.
     */
    private List<PPPersonalInfoSelectListItem> educationlist;
    private List<PPPersonalInfoSelectListItem> professionlist;
    private List<PPPersonalInfoSelectListItem> marryList;
    private List<PPPersonalInfoSelectListItem> incomelist;


    /**
     * Rebuilt on each address popup and filled one level at a time by updateTab.
     */
    private UserAddress userAddress;
    private SelectAddressDialogFragment dialogFragment;

    /**
     * Marks which of the two address views the open dialog writes to. updateInfoAddress compares
     * this reference to pick the old-house or now-house fields.
     */
    private TextView selectedTv;
    /**
     * Server profile used as the edit buffer. Every save posts all its fields, so anything the
     * user did not touch goes back exactly as it was loaded.
     */
    private PPPersonalInfoData personalInfoData;

    /**
     * Request marks handed to HttpClient and returned in onSuccess and onError to tell the replies
     * apart.
     */
    private final int markUserInfoList = 1001;
    private final int markGetAreaInfo = 1002;
    private final int markUpdateUserInfo = 1003;
    private final int mark_uploadfile = 1004;
    private final int mark_update_avatar = 1005;

    /**
     * A single option dialog shared by the sex, education, income and profession pickers.
     */
    RepayMethodDialog repayMethodDialog;
    /**
     * Created in processLogic and refilled by buildSexData on every open of the sex picker.
     */
    private List<PPPersonalInfoSelectListItem> sexList;
    /**
     * Holds the network URL returned by the upload. It is sent as the head-portrait id and also
     * loaded as the avatar image.
     */
    private String userHeadPortraitId;
    private String userAvatar;

    @Override
    protected void loadViewLayout() {
        // The layout must be set before ButterKnife.bind, or the bound views would not exist yet.
        setContentView(R.layout.activity_personal_material);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(this);
        tv_title.setText("个人信息");
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_education.setOnClickListener(this);
        tv_month_salary.setOnClickListener(this);
        tv_work.setOnClickListener(this);
        tv_account_place.setOnClickListener(this);
        tv_now_place.setOnClickListener(this);
        tv_birth_day.setOnClickListener(this);
        rl_upload_avatar.setOnClickListener(this);
        // The loading dialog shown here is closed by the dismissLoadDialog call in onSuccess or
        // onError.
        showLoadDialog();
        httpUserInfoDetial();
        // Must exist before the sex row is tapped, because buildSexData clears and refills it.
        sexList = new ArrayList<>();

    }

    @Override
    public void onClick(View view) {
        // Rows that use a picker go through showRepayMethodDailog. The two address rows first
        // record their own view in selectedTv.
        switch (view.getId()) {
            case R.id.iv_back:
                finishMine();
                break;

            case R.id.rl_upload_avatar:
                uploadPhoto();
                break;
            case R.id.tv_sex:
                showRepayMethodDailog(buildSexData(sexList), tv_sex, "选择性别");

                break;
            case R.id.tv_birth_day:
                showTimeSelector();


                break;
            case R.id.tv_education:
                showRepayMethodDailog(buildDialogData(educationlist), tv_education, "选择学历");

                break;
            case R.id.tv_month_salary:
                showRepayMethodDailog(buildDialogData(incomelist), tv_month_salary, "选择月收入");
                break;

            case R.id.tv_work:

                showRepayMethodDailog(buildDialogData(professionlist), tv_work, "选择职业");
                break;

            case R.id.tv_account_place:
                // selectedTv is set before the popup so the callback knows which view and which
                // group of fields to update.
                selectedTv = tv_account_place;
                popAddressWindow();
                break;

            case R.id.tv_now_place:
                selectedTv = tv_now_place;
                popAddressWindow();
                break;

            case R.id.tv_title_right:
                // Saving is ignored until the profile has loaded, because httpUpdateUserInfo reads
                // every field from personalInfoData.
                if (personalInfoData == null) {
                    break;
                }
                showLoadDialog();
                // Sex is taken from the visible text. Education, income and profession are taken
                // from the tag, which holds the dictionary value set either by updatePersinaalUI
                // or by a picker. An empty input leaves the loaded value in place, so a field
                // cannot be cleared from here.
                String sex = tv_sex.getText().toString();
                String education = tv_education.getTag()==null?null:tv_education.getTag().toString();
                String salary = tv_month_salary.getTag()==null?null:tv_month_salary.getTag().toString();
                String profession =tv_work.getTag()==null?null:tv_work.getTag().toString();
                String nickname = et_nickname.getText().toString();
                String email =et_email.getText().toString();
                String detailAddress =et_detail_place.getText().toString();
                if(!TextUtil.isEmpty(sex)){
                    personalInfoData.setUserSex(sex);
                }
                if(!TextUtil.isEmpty(education)){
                    personalInfoData.setUserEducation(education);
                }
                if(!TextUtil.isEmpty(salary)){
                    personalInfoData.setUserIncome(salary);
                }
                if(!TextUtil.isEmpty(profession)){
                    personalInfoData.setUserProfession(profession);
                }
                if(!TextUtil.isEmpty(nickname)){
                    personalInfoData.setUserNickName(nickname);
                }
                if(!TextUtil.isEmpty(email)){
                    personalInfoData.setUserEmail(email);
                }
                if(!TextUtil.isEmpty(userHeadPortraitId)){
                    personalInfoData.setUserHeadPortrait(userHeadPortraitId);
                }
                if(!TextUtil.isEmpty(detailAddress)){
                    personalInfoData.setUserAddress(detailAddress);
                }

                // The reply comes back under markUpdateUserInfo. The screen closes only if the
                // server reports success.
                httpUpdateUserInfo();
                break;

        }
    }

    private void popAddressWindow() {
        // A fresh address on each popup keeps levels from an earlier pick out of this one.
        userAddress = new UserAddress();
        dialogFragment = new SelectAddressDialogFragment();
        dialogFragment.setiUpdateTab(this);
        // The callback is registered before show, so updateTab can reach this activity for every
        // level picked.
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // isSuccess stays false when parsing gives no response.
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();

        }
        switch (mark) {
            case markUserInfoList:
                // This case does not check the response state. It parses the data into the profile
                // model with fastjson.
                personalInfoData = JSON.parseObject(response.getData(), PPPersonalInfoData.class);
                if (personalInfoData != null) {
                    educationlist = personalInfoData.getEducationlist();
                    professionlist = personalInfoData.getProfessionlist();
                    marryList = personalInfoData.getMarryList();
                    incomelist = personalInfoData.getIncomelist();

                    // The lists are assigned before the UI update, and the dictionary code is
                    // looked up by index inside updatePersinaalUI.
                    updatePersinaalUI();
                }
                break;
            case markUpdateUserInfo:
                if (response != null) {
                    if (response.isState()) {
                        CustomToast.showToast(this, "更新成功!");
                        // On a false state the screen stays open with the user's edits. The
                        // loading dialog is still closed at the end of this method.
                        finishMine();
                    }
                }
                break;

            case mark_uploadfile:
                if (response != null) {

                    if (response.isState()) {

                        PicFileListItem picFileItems = JSON.parseObject(response.getData(), PicFileListItem.class);
                        if(picFileItems!=null){
                            // The uploaded file's net URL becomes the head-portrait id. An empty
                            // URL skips the avatar update.
                            userHeadPortraitId = picFileItems.getNetUrl();
                           if(!TextUtil.isEmpty(userHeadPortraitId)) {
                               showLoadDialog();
                               httpUpdateAvatarInfo();
                           }
                        }else{
                            CustomToast.showToast(this,"上传头像失败!");
                        }
                    }

                }
                break;

            case mark_update_avatar:
                if(isSuccess){
                    //更新成功
                    PPAccountFragment.isUpdateAvatar = true;
                    ImageUtil.loadImage(this,iv_avatar,userHeadPortraitId,R.drawable.shape_circle_white,true);
                    // Caches the new avatar URL under KEY_SP_AVATAR once the server has accepted
                    // it.
                    SharedPreferencesMgr.setString("KEY_SP_AVATAR",userHeadPortraitId);
                    CustomToast.showToast(this,"上传头像成功!");

                }

                break;
        }
        // Every mark, including ones with no case, ends by closing the loading dialog.
        dismissLoadDialog();
    }

    @Override
    public void onError(int mark, String errorStr) {
        // On error the loading dialog is closed without a message, and personalInfoData and the
        // screen keep their state.
        dismissLoadDialog();

    }

    /**
     * 获取用户信息
     */
    private void httpUserInfoDetial() {
        // No parameters are sent. Which profile comes back depends only on what HttpClient
        // attaches for the AUTHINFO mode.
        Map<String, Object> reqParams = new HashMap<>();
        String url = ApiUrl.url_account_user_info;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markUserInfoList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 获取地区信息
     */
    private void httpGetAreaInfo() {
        Map<String, Object> reqParams = new HashMap<>();
        String url = ApiUrl.url_account_get_area_list;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markGetAreaInfo, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 更新用户信息
     */
    private void httpUpdateUserInfo() {

        Map<String, Object> reqParams = new HashMap<>();
        String url = ApiUrl.url_account_modify_user_info;
        // The full profile is posted, changed or not. For example, userBirth goes out in the
        // loaded full date-time form unless the selector replaced it with a year-month-day string.
        reqParams.put("userEmail", personalInfoData.getUserEmail());
        reqParams.put("userHeadPortrait",personalInfoData.getUserHeadPortrait());
        reqParams.put("userPhone", personalInfoData.getUserPhone());
        reqParams.put("userSex", personalInfoData.getUserSex());
        reqParams.put("userBirth", personalInfoData.getUserBirth());
        reqParams.put("userMarry", personalInfoData.getUserMarry());
        reqParams.put("userEducation", personalInfoData.getUserEducation());
        reqParams.put("oldHouseProvince", personalInfoData.getOldHouseProvince());
        reqParams.put("oldHouseCity", personalInfoData.getOldHouseCity());
        reqParams.put("oldHouseContry", personalInfoData.getOldHouseContry());
        reqParams.put("nowHouseProvince", personalInfoData.getNowHouseProvince());
        reqParams.put("nowHouseCity", personalInfoData.getNowHouseCity());
        reqParams.put("nowHouseContry", personalInfoData.getNowHouseContry());
        reqParams.put("userAddress", personalInfoData.getUserAddress());
        reqParams.put("userIncome", personalInfoData.getUserIncome());
        reqParams.put("userProfession", personalInfoData.getUserProfession());
        reqParams.put("userNickName", personalInfoData.getUserNickName());
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markUpdateUserInfo, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 更新用户头像
     */
    private void httpUpdateAvatarInfo() {

        Map<String, Object> reqParams = new HashMap<>();
        // Only the uploaded URL is sent. The reply arrives under mark_update_avatar.
        reqParams.put("userHeadPortraitId",userHeadPortraitId);
        String url = ApiUrl.url_account_update_avatar;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, mark_update_avatar, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    @Override
    public void updateTab(int type, JDArea area) {
        if (area != null) {
            switch (type) {

                case 0:
                    userAddress.setProvinceId(area.getId());
                    userAddress.setProvinceName(area.getAreaname());
                    userAddress.setCityName("");
                    userAddress.setCountryName("");
                    userAddress.setTownName("");
                    break;
                case 1:
                    userAddress.setCityId(area.getId());
                    userAddress.setCityName(area.getAreaname());
                    userAddress.setCountryName("");
                    userAddress.setTownName("");
                    break;
                case 2:
                    userAddress.setCountryId(area.getId());
                    userAddress.setCountryName(area.getAreaname());
                    userAddress.setTownName("");
                    break;
                case 3:
                    userAddress.setTownId(area.getId());
                    userAddress.setTownName(area.getAreaname());

                    dialogFragment.dismiss();
                    selectedTv.setText(userAddress.getFullAddress());
                    updateInfoAddress();
                    break;
                default:
                    break;
            }
        } else {
            dialogFragment.dismiss();
            selectedTv.setText(userAddress.getFullAddress());
            updateInfoAddress();
        }

    }

    /**
     * Only the province, city and county names are copied into the profile. The town name and all
     * ids stay in userAddress.
     */
    private void updateInfoAddress() {
        if (personalInfoData == null) {
            return;
        }
        // This is a reference comparison against the two bound views, set by onClick before the
        // popup.
        if(selectedTv ==tv_account_place){
            personalInfoData.setOldHouseProvince(userAddress.getProvinceName());
            personalInfoData.setOldHouseCity(userAddress.getCityName());
            personalInfoData.setOldHouseContry(userAddress.getCountryName());

        }else if(selectedTv == tv_now_place){
            personalInfoData.setNowHouseProvince(userAddress.getProvinceName());
            personalInfoData.setNowHouseCity(userAddress.getCityName());
            personalInfoData.setNowHouseContry(userAddress.getCountryName());

        }
    }

    private void updatePersinaalUI() {
        // Loads the saved avatar URL with the white circle shape as its placeholder.
        ImageUtil.loadImage(this, iv_avatar, personalInfoData.getUserHeadPortrait(), R.drawable.shape_circle_white, true);
        et_nickname.setText(personalInfoData.getUserNickName());
        et_email.setText(personalInfoData.getUserEmail());
        tv_sex.setText(personalInfoData.getUserSex());
        // The server birth value is in full date-time form and is shown as year-month-day.
        tv_birth_day.setText(DateUtils.convertDate(personalInfoData.getUserBirth(),
                DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, DateUtils.FORMAT_YEAR_MONTH_DAY));

        if(!TextUtil.isEmpty(personalInfoData.getUserEducation())){
            // The stored code is read as a 1-based position in the dictionary list: "3" selects
            // index 2. The tag keeps the raw code so an unchanged field is saved as loaded.
            int educationIndex = Integer.parseInt(personalInfoData.getUserEducation())-1;
            if(personalInfoData.getEducationlist()!=null){
                tv_education.setText(personalInfoData.getEducationlist().get(educationIndex).getDictName());
                tv_education.setTag(personalInfoData.getUserEducation());

            }
        }
        if(!TextUtil.isEmpty(personalInfoData.getUserIncome())){
            int incomeIndex = Integer.parseInt(personalInfoData.getUserIncome())-1;
            if(personalInfoData.getIncomelist()!=null){
                tv_month_salary.setText(personalInfoData.getIncomelist().get(incomeIndex).getDictName());
                tv_month_salary.setTag(personalInfoData.getUserIncome());
            }
        }
        if(!TextUtil.isEmpty(personalInfoData.getUserProfession())){
            int professionIndex = Integer.parseInt(personalInfoData.getUserProfession())-1;
            if(personalInfoData.getProfessionlist()!=null){
                tv_work.setText(personalInfoData.getProfessionlist().get(professionIndex).getDictName());
                tv_work.setTag(personalInfoData.getUserProfession());

            }
        }
        // The three address parts are joined without separators, the same way userAddress builds
        // the text after a new pick.
        tv_account_place.setText(personalInfoData.getOldHouseProvince()+personalInfoData.getOldHouseCity()+personalInfoData.getOldHouseContry());
        tv_now_place.setText(personalInfoData.getNowHouseProvince()+personalInfoData.getNowHouseCity()+personalInfoData.getNowHouseContry());
        et_detail_place.setText(personalInfoData.getUserAddress());
    }


    private void showRepayMethodDailog(final List<RepayMethodItem> datas, final View outerView, String title) {
        // A new dialog is built only when none is showing, so a second tap while it is open does
        // nothing.
        if (repayMethodDialog == null || !repayMethodDialog.isShowing()) {
            repayMethodDialog = new RepayMethodDialog(this, datas, title);
            repayMethodDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (datas != null && datas.size() > 0) {
                        // Each row's tag is its index in datas. The chosen name goes to the view's
                        // text and its type, the dictionary value, goes to the view's tag for
                        // saving.
                        int currentIndex = Integer.parseInt(view.getTag().toString());
                        ((TextView) outerView).setText(datas.get(currentIndex).getName());
                        outerView.setTag(datas.get(currentIndex).getType());
                        repayMethodDialog.dismiss();
                        // Logs the dictionary value just placed in the tag.
                        LogUtil.d("cpt_outerView = " + outerView.getTag().toString());
                    }
                }
            });
            repayMethodDialog.show();
        }
    }

    /**
     * Keeps the source order, so a row index in the dialog matches the list index. dictValue
     * becomes the type and dictName becomes the name. A null list gives an empty result.
     */
    private List<RepayMethodItem> buildDialogData(List<PPPersonalInfoSelectListItem> items) {
        List<RepayMethodItem> datas = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                PPPersonalInfoSelectListItem selectListItem = items.get(i);
                RepayMethodItem item = new RepayMethodItem();
                item.setType(selectListItem.getDictValue());
                item.setName(selectListItem.getDictName());
                datas.add(item);
            }
        }
        return datas;
    }

    private List<RepayMethodItem> buildSexData(List<PPPersonalInfoSelectListItem> items) {
        // Clearing first stops each open from adding another pair of entries.
        sexList.clear();
        PPPersonalInfoSelectListItem nanItem = new PPPersonalInfoSelectListItem();
        PPPersonalInfoSelectListItem nvItem = new PPPersonalInfoSelectListItem();
        // Only value and name are set on these items. Saving reads tv_sex's text, so "男" or "女" is
        // what gets sent, not any value carried by the item.
        nanItem.setDictValue("01");
        nanItem.setDictName("男");
        nvItem.setDictValue("02");
        nvItem.setDictName("女");
        sexList.add(nanItem);
        sexList.add(nvItem);
        return buildDialogData(sexList);
    }


    private void showTimeSelector() {
        // The selector allows dates from 1980-01-01 to 2058-12-31 and starts on today's year,
        // month and day.
        currentDate = new CalendarDate();
         timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The selector returns a year-month-day-hour-minute string. Only the date part is
                // shown and stored in the profile.
                String birthDate =  DateUtils.convertDate(time,DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE,DateUtils.FORMAT_YEAR_MONTH_DAY);

                tv_birth_day.setText(birthDate);
                if (personalInfoData != null) {
                    personalInfoData.setUserBirth(birthDate);
                }
            }
        }, "1980-01-01 00:00", "2058-12-31 00:00", currentDate.getYear()+"-"+currentDate.getMonth()+"-"+currentDate.getDay(),"");

        // YMD mode hides the time columns, so only a date can be picked.
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setTitle("选择生日");
        timeSelector.show();

    }


    /**
     * Request code for the crop activity, checked in onActivityResult.
     */
    private static final int REQUEST_PICTURE_CROP = 0x03E9;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 18 matches the request made in uploadPhoto, and at least two results are required.
        // The messages treat index 0 as the camera and index 1 as file access. When both are
        // granted, uploadPhoto runs again and now reaches the photo dialog.
        if (requestCode == 18 && grantResults.length > 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                uploadPhoto();
            } else {
                if (grantResults[0] == -1) {
                    CustomToast.showToast(this, "调用摄像头已被禁止");
                } else if (grantResults[1] == -1) {
                    CustomToast.showToast(this, "读写权限文件已被禁止");
                } else {
                    CustomToast.showToast(this, "读写权限文件已被禁止");
                }
            }
        }
    }

    /**
     * 拍照、选图及裁剪后返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is uploaded.
        if (resultCode == RESULT_OK) {
            // Request code 1 is handled as a camera shot written to mCurrentPhotoPath by
            // createImageFile. The shot is added to the gallery and then sent to cropping.
            if (requestCode == 1) {
                PictureUtil.galleryAddPic(PersonalMaterialActivity.this, mCurrentPhotoPath);
                //更新选中列表
                selectPics.clear();
                selectPics.add(0, mCurrentPhotoPath);
                cropPicture(new File(mCurrentPhotoPath));
                LogUtil.d("cpt_image = " + mCurrentPhotoPath);
            } else if (requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
                // The gallery picker's result list is read from the outputList extra. Only the
                // first image is cropped.
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (images != null && images.size() > 0) {
                    //更新选中列表
                    selectPics.addAll(images);
                    PictureUtil.compressFiles(this, images);
                    cropPicture(new File(images.get(0)));
                    LogUtil.d("cpt_image = " + selectPics.get(0));

                }
            }

            // This check is separate from the two above because the crop result has its own
            // request code. cropUri is null if cropPicture never ran.
            if (requestCode == REQUEST_PICTURE_CROP && cropUri != null) {
                String path = ImageUtil.parsePicturePath(this, cropUri);
                // The selection is replaced by the single cropped file, which is compressed and
                // uploaded.
                selectPics = new ArrayList<>();
                selectPics.add(path);
                List<File> files = PictureUtil.compressFiles(this, selectPics);
                //单张图片，直接上传
                showLoadDialog();
                // The upload reply arrives under mark_uploadfile, which leads on to the avatar
                // update request.
                HttpClient.getInstance().reqUploadFile(this, mark_uploadfile, files, HttpClient.Incoming.AUTHINFO,this);


            }
        }
    }

    /**
     * 对所选图片进行裁剪
     */
    public void cropPicture(File file) {
        // A second-level timestamp plus the current milliseconds gives each crop output its own
        // name.
        String cropImageName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date()) + "-" + "1" + "-" + System.currentTimeMillis() + ".jpg";
        File cropFile = new File(getExternalCacheDir(), cropImageName);
        // cropUri is stored before launching so onActivityResult can find the cropped file.
        cropUri = Uri.fromFile(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        // The extras ask for a 1:1 crop scaled to 200 by 200 pixels, written as JPEG to cropUri.
        intent.putExtra("crop", "true");
// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
// outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
// return-data为true时，会直接返回bitmap数据，但是大图裁剪时会出现OOM
        intent.putExtra("return-data", false);
        intent.putExtra("output", cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The crop starts only if some activity handles the intent. Otherwise nothing happens and
        // no upload follows.
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            startActivityForResult(intent, REQUEST_PICTURE_CROP);
        }
    }

    /**
     * Paths chosen or produced in the current avatar flow. It is reset in uploadPhoto and replaced
     * after cropping.
     */
    List<String> selectPics = new ArrayList<>();
    private Uri cropUri;

    /**
     * 上传图片
     */
    public void uploadPhoto() {
        // Starts each avatar flow with an empty selection, so the dialog is given a count of 0.
        selectPics = new ArrayList<>();
        if(!PermissionUtil.checkPermissions()){
            ActivityCompat.requestPermissions(PersonalMaterialActivity.this,
                    PermissionUtil.PERMISSION, 18);
        }else{
            new PhotoDialog(this, createImageFile(), 1, selectPics.size(), 1).show();
        }
    }
    /**
     * Set by createImageFile before the photo dialog opens and read back when request code 1
     * returns.
     */
    private String mCurrentPhotoPath;

    /**
     * 创建用于保存拍照图片的文件
     */
    @SuppressLint("SimpleDateFormat")
    private File createImageFile() {
        // Create an image file name
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The second-resolution timestamp names the photo file inside the album directory from
        // PictureUtil.
        String timeStamp = timeStampFormat.format(new Date());
        String imageFileName = "mall_" + timeStamp + ".jpg";

        File image = new File(PictureUtil.getAlbumDir(PersonalMaterialActivity.this), imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();

        return image;
    }

}
