/*
 * Runs a real-name verification screen, where the user enters a name and an ID number and uploads
 * three photos. On start it sends two authenticated POST requests. One asks whether the account is
 * already verified and the other fetches any stored submission. Every reply comes back in
 * onSuccess, which branches on the integer mark sent with the request. A tapped photo area is
 * recorded in selectedLL, and the image the user picks or captures comes back in onActivityResult
 * to be compressed and uploaded. The URL the server returns is stored in the slot that selectedLL
 * points to. The confirm button posts the form, and updateUI locks it.
 */
package com.syvonix.pp.ppaccount;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.library.picture.PhotoDialog;
import com.library.picture.PictureUtil;
import com.library.picture.view.ImageSelectorActivity;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPRealNameData;
import com.syvonix.model.PPRealnameCerficateData;
import com.syvonix.model.PicFileListItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.PermissionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RealNameCertificateActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_real_name)
    EditText et_real_name;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.ll_front_pic)
    RelativeLayout ll_front_pic;
    @BindView(R.id.ll_back_pic)
    RelativeLayout ll_back_pic;
    @BindView(R.id.ll_hand_pic)
    RelativeLayout ll_hand_pic;
    @BindView(R.id.iv_front_pic)
    ImageView iv_front_pic;
    @BindView(R.id.iv_back_pic)
    ImageView iv_back_pic;
    @BindView(R.id.iv_hand_pic)
    ImageView iv_hand_pic;
    @BindView(R.id.tv_front_pic_label)
    TextView tv_front_pic_label;
    @BindView(R.id.tv_back_pic_label)
    TextView tv_back_pic_label;
    @BindView(R.id.tv_hand_pic_label)
    TextView tv_hand_pic_label;
    @BindView(R.id.tv_confrim)
    TextView tv_confrim;

    /**
     * Marks passed to HttpClient and handed back to onSuccess and onError, so that each reply can
     * be routed to its own branch.
     */
    private final int markSubmitRealName = 1001;//实名认证
    private final int mark_uploadfile = 1004;
    private final int markIsRealnameList = 1005;
    private final int markGetRealname = 1006;

    /**
     * Stays null until a markGetRealname reply parses successfully, so any code reading it has to
     * check for null.
     */
    private PPRealNameData ppRealNameData;
    private String realName,identityCard;

    /**
     * Holds whichever photo area was tapped last. The upload reply uses this reference to decide
     * which of the three URLs and image views it fills.
     */
    private ViewGroup selectedLL;

    /**
     * Local paths of the picked or captured images waiting for compression. It is reassigned,
     * cleared or appended to, depending on the branch.
     */
    List<String> selectPics = new ArrayList<>();
    /**
     * Network URLs returned by uploads. They stay null until the matching photo uploads, and
     * httpSubmitRealName sends them as they are.
     */
    private String frontPic,backPic,handPic;
    /**
     * Set by createImageFile and read when the camera result with request code 1 comes back.
     */
    private String mCurrentPhotoPath;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_real_name_certificate);
        // Binding happens after setContentView because the generated binding looks views up in the
        // window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(this);
        tv_title.setText("实名认证");
        ll_front_pic.setOnClickListener(this);
        ll_back_pic.setOnClickListener(this);
        ll_hand_pic.setOnClickListener(this);
        tv_confrim.setOnClickListener(this);
        // onSuccess and onError both dismiss the dialog, so it closes when the first of these two
        // replies arrives.
        showLoadDialog();
        httpIsRealname();
        httpGetRealname();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.ll_front_pic:
                // selectedLL has to be set before uploadPhoto. If the user taps another area
                // before the upload reply arrives, that URL goes to the newer area.
                selectedLL = ll_front_pic;
                uploadPhoto();
                break;
            case R.id.ll_back_pic:
                selectedLL = ll_back_pic;
                uploadPhoto();
                break;
            case R.id.ll_hand_pic:
                selectedLL = ll_hand_pic;
                uploadPhoto();
                break;
            case R.id.tv_confrim:
                showLoadDialog();
                realName = et_real_name.getText().toString();
                identityCard = et_id_card.getText().toString();
                // Copying the typed values into a fetched record lets updateUI redisplay them.
                // When no record was fetched, only the fields are sent.
                if(ppRealNameData!=null){
                    ppRealNameData.setRealName(realName);
                    ppRealNameData.setIdentityCard(identityCard);
                }
                httpSubmitRealName();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        // isSuccess stays false when AnalyzeRespons returns null.
        boolean isSuccess = false;
        ProjectResponse response = AnalyzeRespons.jsonToClass(this,successStr);
        if(response!=null){
            isSuccess = response.isState();
        }
        switch (mark){
            case markSubmitRealName:
                if(isSuccess){
                    tv_confrim.setText("正在审核中");
                    updateUI();
                }
                break;

            case markIsRealnameList:
                // This branch reads response.getData() without first checking isSuccess. When the
                // flag is true, the button is locked and the stored data is fetched again.
                PPRealnameCerficateData certicateData = JSON.parseObject(response.getData(),PPRealnameCerficateData.class);
                if(certicateData!=null){
                    boolean isRealname = certicateData.isFlag();
                    if(isRealname){
                        tv_confrim.setVisibility(View.VISIBLE);
                        tv_confrim.setEnabled(false);
                        tv_confrim.setText("已实名认证");
                        httpGetRealname();
                    }
                }
                break;
            case markGetRealname:
                if(isSuccess){
                    ppRealNameData = JSON.parseObject(response.getData(),PPRealNameData.class);
                    // Only check status "01" or "02" leads to updateUI. Any other status, or a
                    // null status, leaves the form editable.
                    if(ppRealNameData !=null && ("01".equals(ppRealNameData.getCheckStatus())||"02".equals(ppRealNameData.getCheckStatus()))){
                        updateUI();
                    }
                }
                break;
            case mark_uploadfile:
                if(response!=null){
                    if(response.isState()){
                        PicFileListItem picFileItems = JSON.parseObject(response.getData(), PicFileListItem.class);
                        if(picFileItems!=null){
                            // The comparison is by reference, so a URL is stored only when
                            // selectedLL is one of the three bound layouts.
                            if(selectedLL==ll_front_pic){
                                frontPic = picFileItems.getNetUrl();
                                ImageUtil.loadImage(this, iv_front_pic, frontPic, R.mipmap.zhengmian,false);
                            } else if(selectedLL==ll_back_pic){
                                backPic = picFileItems.getNetUrl();
                                ImageUtil.loadImage(this, iv_back_pic, backPic, R.mipmap.fanmian,false);
                            } else if(selectedLL==ll_hand_pic){
                                handPic = picFileItems.getNetUrl();
                                ImageUtil.loadImage(this, iv_hand_pic, handPic, R.mipmap.shouchi,false);
                            }
                        } else{
                            // This toast appears when the reply reports success but its data
                            // parses to null. A failed state shows nothing.
                            CustomToast.showToast(this,"上传头像失败!");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // A failed request only closes the dialog. The form and any uploaded URLs stay unchanged,
        // so the user can try again.
        dismissLoadDialog();
    }


    /**
     * Sends the three photo URLs in the image id fields. A photo that has not been uploaded is
     * sent as a null value.
     */
    private void httpSubmitRealName() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("realName", realName);
        reqParams.put("identityCard", identityCard);
        reqParams.put("imageFrontId", frontPic);
        reqParams.put("imageBackId", backPic);
        reqParams.put("imageHandId", handPic);
        String url = ApiUrl.url_account_user_real_name;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markSubmitRealName, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpIsRealname(){
        Map<String, Object> reqParams = new HashMap<String, Object>();
        String url = ApiUrl.url_account_is_real_name;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markIsRealnameList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpGetRealname(){
        Map<String, Object> reqParams = new HashMap<String, Object>();
        String url = ApiUrl.url_account_get_real_name;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markGetRealname, reqParams, HttpClient.Incoming.AUTHINFO, this);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 0x12 is the request code used by uploadPhoto. When both permissions are granted,
            // uploadPhoto runs again, checks the permissions again and then opens the dialog.
            case 0x12:
                // A result with fewer than two entries, for example after the request is
                // interrupted, is ignored.
                if (grantResults.length < 2) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    uploadPhoto();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    CustomToast.showToast(this, "调用摄像头已被禁止");
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    CustomToast.showToast(this, "读写权限文件已被禁止");
                } else {
                    CustomToast.showToast(this, "读写权限文件已被禁止");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera, gallery or crop activity does not reach any branch, so nothing is
        // uploaded and selectedLL keeps its value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of the camera capture. The photo was written to the path that
                // createImageFile stored, so the list is rebuilt holding only that path before
                // compression.
                case 1: {
                    PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
                    selectPics.clear();
                    selectPics.add(0, mCurrentPhotoPath);
                    LogUtil.d("cpt_image = " + mCurrentPhotoPath);
                    List<File> files = PictureUtil.compressFiles(this, selectPics);
                    showLoadDialog();
                    HttpClient.getInstance().reqUploadFile(this, mark_uploadfile, files, HttpClient.Incoming.AUTHINFO, this);
                }
                break;
                // Result of the gallery picker. Only the returned images are compressed and
                // uploaded, and they are added to selectPics, which uploadPhoto has already reset.
                // Unlike the other two branches, this one uploads with Incoming.NORMAL.
                case ImageSelectorActivity.REQUEST_IMAGE: {
                    ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                    if (images != null && images.size() > 0) {
                        selectPics.addAll(images);
                        List<File> files = PictureUtil.compressFiles(this, images);
                        LogUtil.d("cpt_image = " + selectPics.get(0));
                        showLoadDialog();
                        HttpClient.getInstance().reqUploadFile(this, mark_uploadfile, files, HttpClient.Incoming.NORMAL, this);
                    }
                }
                break;
                // cropUri is assigned in cropPicture. If no crop has started, cropUri is null and
                // the result is ignored.
                case REQUEST_PICTURE_CROP: {
                    if (cropUri != null) {
                        String path = ImageUtil.parsePicturePath(this, cropUri);
                        selectPics = new ArrayList<>();
                        selectPics.add(path);
                        List<File> files = PictureUtil.compressFiles(this, selectPics);
                        showLoadDialog();
                        HttpClient.getInstance().reqUploadFile(this, mark_uploadfile, files, HttpClient.Incoming.AUTHINFO, this);
                    }
                }
                break;

            }
        }
    }

    private Uri cropUri;
    /**
     * This value equals markSubmitRealName, but one is an activity request code and the other an
     * HTTP mark, so they never meet in the same switch.
     */
    private static final int REQUEST_PICTURE_CROP = 1001;

    public void cropPicture(File file) {
        // The name joins a second-level timestamp, a literal "-1-" and the current milliseconds,
        // so two crops in the same second still get different files.
        String cropImageName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date()) + "-" + 1 + "-" + System.currentTimeMillis() + ".jpg";
        File cropFile = new File(getExternalCacheDir(), cropImageName);
        cropUri = Uri.fromFile(cropFile);
        // Requests a 1:1 crop scaled to 200×200. The crop is written to cropUri instead of being
        // returned in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);  // no face detection
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        // When no activity handles the crop action, nothing starts, but cropUri has already been
        // replaced.
        if (componentName != null) {
            startActivityForResult(intent, REQUEST_PICTURE_CROP);
        }
    }

    public void uploadPhoto() {
        // Resetting the list means PhotoDialog always receives 0 as the count of images already
        // chosen.
        selectPics = new ArrayList<>();

        if (!PermissionUtil.checkPermissions()) {
            ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION, 0x12);
        } else {
            // createImageFile runs each time the dialog opens and overwrites mCurrentPhotoPath, so
            // a camera result always refers to the most recent dialog.
            PhotoDialog photoDialog = new PhotoDialog(this, createImageFile(), 1, selectPics.size(), 1);
            photoDialog.show();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private File createImageFile() {
        // Create an image file name
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        String imageFileName = "mall_" + timeStamp + ".jpg";
        File image = new File(PictureUtil.getAlbumDir(this), imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Always disables the button, both text fields and all three photo areas. The rest needs a
     * fetched record: it fills the fields, sets the button text from status "02" or "01", and
     * hides the three labels.
     */
    private void updateUI(){
        tv_confrim.setEnabled(false);
        et_id_card.setEnabled(false);
        et_real_name.setEnabled(false);
        ll_front_pic.setEnabled(false);
        ll_back_pic.setEnabled(false);
        ll_hand_pic.setEnabled(false);
        if(ppRealNameData!=null){
            et_id_card.setText(ppRealNameData.getIdentityCard());
            et_real_name.setText(ppRealNameData.getRealName());
            if("02".equals(ppRealNameData.getCheckStatus())){
                tv_confrim.setVisibility(View.VISIBLE);
                tv_confrim.setEnabled(false);
                tv_confrim.setText("已实名认证");
            }
            if("01".equals(ppRealNameData.getCheckStatus())){
                tv_confrim.setText("正在审核中");
            }
            // A URL uploaded in this session wins over the stored one, so freshly uploaded photos
            // stay visible after a submit.
            ImageUtil.loadImage(this, iv_front_pic, frontPic != null ? frontPic : ppRealNameData.getImageFrontUrl(), R.mipmap.zhengmian,false);
            ImageUtil.loadImage(this, iv_back_pic, backPic != null ? backPic : ppRealNameData.getImageBackUrl(), R.mipmap.fanmian,false);
            ImageUtil.loadImage(this, iv_hand_pic, handPic != null ? handPic : ppRealNameData.getImageHandUrl(), R.mipmap.shouchi,false);
            tv_hand_pic_label.setVisibility(View.GONE);
            tv_back_pic_label.setVisibility(View.GONE);
            tv_front_pic_label.setVisibility(View.GONE);

        }
    }
}
