/*
 * Shows and edits the signed-in user's profile: it loads the profile from the server on start,
 * lets the user pick a birthday and coded choice fields, and posts the edited set back. Every
 * request goes through HttpClient with this activity as callback, and onSuccess and onError
 * dispatch on the mark_* constant that was sent. Each choice field keeps its server code in the
 * TextView tag, which buildDialogData and the selection dialog write and checkUserData reads back.
 * An avatar change runs as a chain: permission check, camera or gallery, system crop, file upload,
 * then an avatar-update request carrying the returned URL. The nickname, avatar URL and login
 * phone come from SharedPreferencesMgr, not from the fetched profile.
 */
package com.syvonix.keepaccount.me;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ldf.calendar.model.CalendarDate;
import com.library.picture.PhotoDialog;
import com.library.picture.PictureUtil;
import com.library.picture.view.ImageSelectorActivity;
import com.syvonix.base.BaseActivity;
import com.syvonix.fragment.MeFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PersonalInfoData;
import com.syvonix.model.PicFileListItem;
import com.syvonix.model.RepayMethodItem;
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
import com.syvonix.utils.ResUtil;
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

public class PersonalInfoActivity extends BaseActivity implements
            View.OnClickListener, HttpCallBack {

    /**
     * Request marks passed to HttpClient and echoed back to onSuccess/onError to tell replies
     * apart. They share the value 1001 with REQUEST_PICTURE_CROP without clashing, because that
     * one is only compared in onActivityResult.
     */
    private final static int mark_get_personal_info = 1001;
    private final static int mark_update_avatar = 1002;
    private final static int mark_uploadfile = 1003;
    private final static int mark_update_personal_info = 1004;
    /**
     * Request code for the system crop activity, checked in onActivityResult together with a
     * non-null cropUri.
     */
    private final static int REQUEST_PICTURE_CROP = 1001;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.et_personal_nickname_value)
    EditText et_personal_nickname_value;
    @BindView(R.id.tv_personal_birth_day_value)
    TextView tv_personal_birth_day_value;
    @BindView(R.id.tv_personal_education_value)
    TextView tv_personal_education_value;
    @BindView(R.id.tv_personal_income_value)
    TextView tv_personal_income_value;
    @BindView(R.id.tv_personal_profession_value)
    TextView tv_personal_profession_value;
    @BindView(R.id.tv_personal_marry_value)
    TextView tv_personal_marry_value;
    @BindView(R.id.tv_personal_phone_value)
    TextView tv_personal_phone_value;
    @BindView(R.id.et_personal_email_value)
    EditText et_personal_email_value;
    @BindView(R.id.iv_personal_avatar)
    ImageView iv_personal_avatar;
    @BindView(R.id.rl_personal_avatar)
    RelativeLayout rl_personal_avatar;
    /**
     * Profile parsed from the mark_get_personal_info reply; its values seed both the views and the
     * user* fields below.
     */
    private PersonalInfoData personalInfoData;
    RepayMethodDialog repayMethodDialog;
    private TimeSelector timeSelector;
    private CalendarDate currentDate;
    /**
     * Nickname to send; filled from preferences on load and from the edit text in checkUserData,
     * then saved back to preferences after a successful update.
     */
    private String userNickName;
    /**
     * The coded fields hold two-digit 1-based codes such as "03", not display text; "" means
     * nothing was chosen.
     */
    private String userProfession = "";
    private String userBirth = "";
    private String userEducation = "";
    private String userIncome = "";
    private String userEmail = "";
    private String userMarry = "";
    /**
     * Display labels loaded from string arrays; a code n maps to element n-1.
     */
    private String[] userEducationArr;
    private String[] userIncomeArr;
    private String[] userProfessionArr;
    private String[] userMarryArr;
    /**
     * URL returned by the file upload, sent by httUpdateAvatar and cached once the server accepts
     * it.
     */
    private String userHeadPortraitId;
    /**
     * Set as a side effect of createImageFile; the request-code-1 result branch reads it as the
     * captured photo's path.
     */
    private String mCurrentPhotoPath;
    List<String> selectPics = new ArrayList<>();
    /**
     * Destination of the current crop, assigned in cropPicture before the crop activity starts.
     */
    private Uri cropUri;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // On API 24 and above, installing a VM policy built with no detections drops file-URI
        // exposure checks, so the Uri.fromFile values that cropPicture puts into the crop intent
        // do not raise FileUriExposedException.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        tv_title.setText(ResUtil.getResString(this, R.string.personal_info));
        tv_title_right.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        rl_personal_avatar.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);


        // The arrays must be loaded before the profile reply arrives, since udpatePersonalInfo
        // indexes into them.
        userProfessionArr = ResUtil.getResStringArray(this, R.array.user_profession);
        userEducationArr = ResUtil.getResStringArray(this, R.array.user_education);
        userIncomeArr = ResUtil.getResStringArray(this, R.array.user_income);
        userMarryArr = ResUtil.getResStringArray(this, R.array.user_marry);


        // The loading dialog opened here is dismissed in the mark_get_personal_info branch or in
        // onError.
        showLoadDialog();
        httpGetPersonalInfo();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.rl_personal_avatar:
                uploadPhoto();
                break;
            case R.id.tv_title_right:
                // checkUserData copies the views into the user* fields, so it has to run before
                // httpUpdatePersonalInfo builds its map.
                if (checkUserData()) {
                    showLoadDialog();
                    httpUpdatePersonalInfo();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rl_personal_birth_day, R.id.rl_personal_education, R.id.rl_personal_income,
            R.id.rl_personal_profession, R.id.rl_personal_marry})
    public void myOnClick(View view) {

        switch (view.getId()) {
            case R.id.rl_personal_birth_day:
                showTimeSelector();
                break;
            case R.id.rl_personal_education:
                // Each choice row builds fresh items from its label array and hands the target
                // TextView to the dialog, which writes both the label and the code tag onto it.
                showRepayMethodDailog(buildDialogData(userEducationArr), tv_personal_education_value, "选择学历");

                break;
            case R.id.rl_personal_income:
                showRepayMethodDailog(buildDialogData(userIncomeArr), tv_personal_income_value, "选择月收入");
                break;
            case R.id.rl_personal_profession:
                showRepayMethodDailog(buildDialogData(userProfessionArr), tv_personal_profession_value, "选择职业");
                break;
            case R.id.rl_personal_marry:
                showRepayMethodDailog(buildDialogData(userMarryArr), tv_personal_marry_value, "选择婚否");
                break;
            default:
                break;

        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {

        // The parse may yield null, so every branch checks for null and isState before using the
        // data.
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        switch (mark) {
            case mark_get_personal_info:
                if (response != null && response.isState()) {
                    // The load dialog is dismissed whether or not the reply carried a valid
                    // profile.
                    personalInfoData = JSON.parseObject(response.getData(), PersonalInfoData.class);
                    udpatePersonalInfo(personalInfoData);
                }
                dismissLoadDialog();
                break;
            // A reply with a successful state is treated as applied. The new URL is shown, cached under
            // KEY_SP_AVATAR, and MeFragment is flagged to refresh its avatar.
            case mark_update_avatar:
                dismissLoadDialog();
                if (response != null && response.isState()) {
                    MeFragment.isUpdateAvatar = true;
                    ImageUtil.loadImage(this, iv_personal_avatar, userHeadPortraitId, R.mipmap.glod_img_man, true);
                    SharedPreferencesMgr.setString("KEY_SP_AVATAR", userHeadPortraitId);
                }
                break;

            // Step two of the avatar chain: the upload reply carries the stored file's URL, which
            // is sent straight on to httUpdateAvatar.
            case mark_uploadfile:
                if (response != null && response.isState()) {
                    PicFileListItem picFileItems = JSON.parseObject(response.getData(), PicFileListItem.class);
                    if (picFileItems != null) {
                        userHeadPortraitId = picFileItems.getNetUrl();
                        httUpdateAvatar();
                    } else {
                        dismissLoadDialog();
                        CustomToast.showToast(this, "上传头像失败!");
                    }
                } else {
                    dismissLoadDialog();
                }
                break;

            // Any reply, successful or not, shows a toast and closes the screen; the nickname is
            // saved to preferences only on success.
            case mark_update_personal_info:
                if (response != null && response.isState()) {
                    CustomToast.showToast(this, "更新成功");
                    SharedPreferencesMgr.setString("KEY_SP_USER_NICK", userNickName);
                } else {
                    CustomToast.showToast(this, "更新失败");
                }
                dismissLoadDialog();
                finishMine();
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // One handler for every mark, so a failure at any step, including mid-way through the
        // avatar chain, clears the loading dialog.
        dismissLoadDialog();
    }

    /**
     * 获取个人信息
     */
    public void httpGetPersonalInfo() {
        // Empty body; the server is expected to pick out the user from the AUTHINFO credentials.
        Map<String, Object> map = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                    ApiUrl.url_me_get_personal_info, PersonalInfoActivity.mark_get_personal_info, map,
                    HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 更新个人信息
     */
    public void httpUpdatePersonalInfo() {
        // All seven values come from the fields set in checkUserData; the coded ones are the
        // two-digit codes, not labels.
        Map<String, Object> map = new HashMap<>();
        map.put("userNickName", userNickName);
        map.put("userProfession", userProfession);
        map.put("userBirth", userBirth);
        map.put("userEducation", userEducation);
        map.put("userIncome", userIncome);
        map.put("userEmail", userEmail);
        map.put("userMarry", userMarry);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                    ApiUrl.url_me_update_personal_info, mark_update_personal_info, map,
                    HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 更新头像
     */
    public void httUpdateAvatar() {
        // Second request of the avatar chain; userHeadPortraitId must already hold the URL from
        // the upload reply.
        Map<String, Object> map = new HashMap<>();
        map.put("userHeadPortraitId", userHeadPortraitId);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                    ApiUrl.url_me_update_avatar, mark_update_avatar, map,
                    HttpClient.Incoming.AUTHINFO, this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 18 matches the request made in uploadPhoto; a result with fewer than two entries is
        // ignored. When both are granted the flow restarts, and the toasts treat entry 0 as the
        // camera permission and entry 1 as file read/write.
        if (requestCode == 18 && grantResults.length >= 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                uploadPhoto();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                CustomToast.showToast(this, "调用摄像头已被禁止");
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                CustomToast.showToast(this, "读写权限文件已被禁止");
            } else {
                CustomToast.showToast(this, "读写权限文件已被禁止");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop leaves everything unchanged and starts no upload.
        if (resultCode == RESULT_OK) {
            // Code 1 is read as a camera result: the photo at mCurrentPhotoPath is added to the
            // gallery and then sent to crop.
            if (requestCode == 1) {
                PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
                selectPics.clear();
                selectPics.add(0, mCurrentPhotoPath);
                cropPicture(new File(mCurrentPhotoPath));
                LogUtil.d("cpt_image = " + mCurrentPhotoPath);
            } else if (requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
                //选择图片
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                // Only the first picked image is cropped; the rest are still appended to
                // selectPics and compressed.
                if (images != null && images.size() > 0) {
                    selectPics.addAll(images);
                    PictureUtil.compressFiles(this, images);
                    cropPicture(new File(images.get(0)));
                    LogUtil.d("cpt_image = " + selectPics.get(0));
                }
            }

            // A separate check rather than an else branch. It needs cropUri, because the crop
            // writes to that file instead of returning data in the intent.
            if (requestCode == REQUEST_PICTURE_CROP && cropUri != null) {
                String path = ImageUtil.parsePicturePath(this, cropUri);
                // Replaced, not cleared, so only the cropped file is compressed and uploaded.
                selectPics = new ArrayList<>();
                selectPics.add(path);
                List<File> files = PictureUtil.compressFiles(this, selectPics);
                showLoadDialog();
                // The loading dialog shown here is not dismissed when the upload succeeds. It
                // stays up through the avatar update and is dismissed in the mark_update_avatar
                // branch, on a failed upload, or in onError.
                HttpClient.getInstance().reqUploadFile(this, mark_uploadfile,
                            files, HttpClient.Incoming.AUTHINFO, this);
            }
        }
    }

    /**
     * 裁剪图片
     */
    public void cropPicture(File file) {
        //输出图片文件
        String cropImageName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date())
                    + "-1-"
                    + System.currentTimeMillis()
                    + ".jpg";
        // The name combines a second-precision timestamp with the millisecond clock, so repeated
        // crops in the same second still get distinct files in the external cache dir.
        File cropFile = new File(getExternalCacheDir(), cropImageName);
        cropUri = Uri.fromFile(cropFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.putExtra("crop", "true");
        // Asks for a 1:1 crop scaled to 200×200 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // With return-data false the crop app writes to EXTRA_OUTPUT, which is why
        // onActivityResult reads cropUri rather than the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        // If no app handles the crop action, nothing is started and no upload follows.
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            startActivityForResult(intent, REQUEST_PICTURE_CROP);
        }
    }

    /**
     * 上传图像
     */
    public void uploadPhoto() {
        // Resets the selection on every attempt, so the count passed to PhotoDialog is always
        // zero.
        selectPics = new ArrayList<>();
        // Without the permissions, the request with code 18 runs first, and
        // onRequestPermissionsResult calls back here once both are granted.
        if (!PermissionUtil.checkPermissions()) {
            ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION, 18);
        } else {
            // createImageFile runs here, before any capture, so mCurrentPhotoPath already holds
            // the target path when request code 1 returns.
            new PhotoDialog(this, createImageFile(), 1, selectPics.size(), 1).show();
        }
    }

    /**
     * 创建用于保存拍照照片的文件
     **/
    @SuppressLint("SimpleDateFormat")
    private File createImageFile() {

        // The second-precision timestamp in the name keeps successive captures from overwriting
        // each other.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        String imageFileName = "mall" + "_" + timeStamp + ".jpg";
        File image = new File(PictureUtil.getAlbumDir(this), imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Builds dialog items whose type is the 1-based position padded to two digits, so index 0 gets
     * "01" and index 9 gets "10"; udpatePersonalInfo reverses this with parseInt minus one.
     */
    private List<RepayMethodItem> buildDialogData(String[] strArr) {
        List<RepayMethodItem> datas = new ArrayList<>();
        for (int i = 1; i <= strArr.length; i++) {
            RepayMethodItem item = new RepayMethodItem();
            if (i < 10) {
                item.setType("0" + (i));
            } else {
                item.setType((i) + "");
            }
            item.setName(strArr[i - 1]);
            datas.add(item);
        }

        return datas;
    }

    /**
     * 显示dialog
     */
    private void showRepayMethodDailog(final List<RepayMethodItem> datas, final View outerView, String title) {
        // Null data, or a dialog already showing, leaves the call a no-op, so a second tap while
        // open does not stack dialogs.
        if (null != datas && (repayMethodDialog == null || !repayMethodDialog.isShowing())) {
            repayMethodDialog = new RepayMethodDialog(this, datas, title);
            repayMethodDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The clicked view's tag is taken as a 0-based index into datas; for example
                    // tag "2" picks the third item, whose type is "03".
                    int currentIndex = Integer.parseInt(view.getTag().toString());
                    ((TextView) outerView).setText(datas.get(currentIndex).getName());
                    // The code stored in the tag is what checkUserData sends; the displayed label
                    // is only for the user.
                    outerView.setTag(datas.get(currentIndex).getType());
                    repayMethodDialog.dismiss();
                    LogUtil.d("cpt_outerView = " + outerView.getTag().toString());
                }
            });
            repayMethodDialog.show();
        }
    }


    /**
     * 初始化数据
     */
    private void udpatePersonalInfo(PersonalInfoData personalInfoData) {

        // A null profile leaves every view and field untouched.
        if (null != personalInfoData) {
            // The nickname comes from preferences, not from the fetched profile.
            userNickName = SharedPreferencesMgr.getString("KEY_SP_USER_NICK", "");
            userProfession = personalInfoData.getUserProfession();
            userEducation = personalInfoData.getUserEducation();
            userBirth = personalInfoData.getUserBirth();
            userIncome = personalInfoData.getUserIncome();
            userEmail = personalInfoData.getUserEmail();
            userMarry = personalInfoData.getUserMarry();


            // The phone number is shown only; it is not part of the update request.
            tv_personal_phone_value.setText(SharedPreferencesMgr.getString("appLoginPhone", ""));
            ImageUtil.loadImage(this, iv_personal_avatar, SharedPreferencesMgr.getString("KEY_SP_AVATAR", ""),
                        R.mipmap.glod_img_man, true);

            et_personal_nickname_value.setText(SharedPreferencesMgr.getString("KEY_SP_USER_NICK", ""));
            tv_personal_birth_day_value.setText(personalInfoData.getUserBirth());

            // An empty code leaves the label and tag unset, so checkUserData rejects that field
            // until the user picks one. A code such as "02" shows the label at index 1 and keeps
            // "02" as the tag.
            if (!TextUtils.isEmpty(personalInfoData.getUserEducation())) {
                tv_personal_education_value.setText(userEducationArr[Integer.parseInt(personalInfoData.getUserEducation()) - 1]);
                tv_personal_education_value.setTag(personalInfoData.getUserEducation());
            }

            if (!TextUtils.isEmpty(personalInfoData.getUserProfession())) {
                tv_personal_profession_value.setText(userProfessionArr[Integer.parseInt(personalInfoData.getUserProfession()) - 1]);
                tv_personal_profession_value.setTag(personalInfoData.getUserProfession());
            }

            if (!TextUtils.isEmpty(personalInfoData.getUserIncome())) {
                tv_personal_income_value.setText(userIncomeArr[Integer.parseInt(personalInfoData.getUserIncome()) - 1]);
                tv_personal_income_value.setTag(personalInfoData.getUserIncome());
            }

            if (!TextUtils.isEmpty(personalInfoData.getUserMarry())) {
                tv_personal_marry_value.setText(userMarryArr[Integer.parseInt(personalInfoData.getUserMarry()) - 1]);
                tv_personal_marry_value.setTag(personalInfoData.getUserMarry());
            }

            et_personal_email_value.setText(personalInfoData.getUserEmail());
        }
    }

    /**
     * 显示时间控件
     */
    private void showTimeSelector() {
        // The selector opens on today's date, built as year-month-day from CalendarDate, within
        // the fixed range passed below.
        currentDate = new CalendarDate();
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The selector returns a date with time; only the year-month-day part, per the
                // DateUtils formats, goes into the view that checkUserData later reads.
                String s = DateUtils.convertDate(time, DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE,
                            DateUtils.FORMAT_YEAR_MONTH_DAY);
                tv_personal_birth_day_value.setText(s);
            }
        }, "1980-01-30 00:00", "2058-12-31 00:00", currentDate.getYear() + "-" + currentDate.getMonth()
                    + "-" + currentDate.getDay(), "");
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setTitle("选择生日");
        timeSelector.show();
    }

    /**
     * 检查输入的数据
     */
    private boolean checkUserData() {
        // The first empty field, in the order nickname, birthday, email, education, income,
        // profession and marital status, shows its toast and fails the check; later fields are not
        // examined.
        boolean isSuccess = true;
        // Text fields are read as typed, and birthday as shown; the coded fields are read from
        // their tags.
        userNickName = et_personal_nickname_value.getText().toString();
        userBirth = tv_personal_birth_day_value.getText().toString();
        userEmail = et_personal_email_value.getText().toString();
        // A missing tag becomes "", which the checks below treat as not chosen.
        userEducation = tv_personal_education_value.getTag() == null ? "" : tv_personal_education_value.getTag().toString();
        userIncome = tv_personal_income_value.getTag() == null ? "" : tv_personal_income_value.getTag().toString();
        userProfession = tv_personal_profession_value.getTag() == null ? "" : tv_personal_profession_value.getTag().toString();
        userMarry = tv_personal_marry_value.getTag() == null ? "" : tv_personal_marry_value.getTag().toString();
        LogUtil.d("cpt_userEducation = " + userEducation + ","+userIncome+","+userProfession+","+userMarry);

        if (TextUtil.isEmpty(userNickName)) {
            isSuccess = false;
            CustomToast.showToast(this, "请填写昵称!");
        } else if (TextUtil.isEmpty(userBirth)) {
            isSuccess = false;
            CustomToast.showToast(this, "请选择生日!");
        } else if (TextUtil.isEmpty(userEmail)) {
            isSuccess = false;
            CustomToast.showToast(this, "请填写邮箱!");
        } else if (TextUtil.isEmpty(userEducation)) {
            isSuccess = false;
            CustomToast.showToast(this, "请选择学历!");
        } else if (TextUtil.isEmpty(userIncome)) {
            isSuccess = false;
            CustomToast.showToast(this, "请选择月收入!");
        } else if (TextUtil.isEmpty(userProfession)) {
            isSuccess = false;
            CustomToast.showToast(this, "请选择职业!");
        } else if (TextUtil.isEmpty(userMarry)) {
            isSuccess = false;
            CustomToast.showToast(this, "请选择婚否!");
        }
        return isSuccess;
    }
}
