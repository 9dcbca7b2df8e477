/*
 * Screen for writing a circle post from text, optional pictures and @-mentions, and then
 * publishing it. Picked picture paths are kept in selectPics, whose last element is an empty
 * string: the grid slot that opens the picture picker. The mention list selectPersonList is kept
 * in step with the input text by three paths: the delete-span listener, updateSelectPersonList and
 * the contact-picker result. Publishing without pictures sends the post request at once. With
 * pictures, it first uploads compressed files, and the upload's onSuccess then sends the post
 * using the postType, publishText and mentions stored at click time. Both requests report back
 * through onSuccess and onError, which tell them apart by their mark.
 */
package com.syvonix.keepaccount.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.image.ImageBrowseActivity;
import com.library.picture.PhotoDialog;
import com.library.picture.PictureUtil;
import com.library.picture.view.ImageSelectorActivity;
import com.syvonix.adapter.AddPicAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PicFileListItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.UIHelper;
import com.syvonix.view.MsgEditText;
import com.syvonix.view.SpaceItemDecoration;
import com.syvonix.view.recyclerview.SortModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 
 * @className：EditorPicActivity
 * @description：编辑/发布 图片文章
 */


public class EditorPicActivity extends BaseActivity implements HttpCallBack {
    private static final String MASK_STR = "@";
    /**
     * Mark for the publish request; onSuccess and onError switch on it to tell this response from
     * the upload one.
     */
    private final int mark_publish_pic_text = 2001;
    final int mark_uploadfile = 1;
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_AT_GOOD_FRIEND = 1001; // 选择好友

    View headView;
    MsgEditText inputEd; // 输入框内容
    @BindView(R.id.uiEditorPic_back)
    View backView;
    @BindView(R.id.uiEditorPic_publish)
    View publishTv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.uiEditorPic_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Its data list is selectPics itself, so changing selectPics and calling notifyDataSetChanged
     * is how the grid is updated.
     */
    AddPicAdapter mAdapter;

    TextView tellfriendsTv; // @好友

    private String circleId;

    Random random = new Random();

    private String mCurrentPhotoPath;
    /**
     * The publish click sets these three fields and onSuccess reads them again after the upload,
     * so they carry state across the two requests.
     */
    String postType = "";
    String imagePaths = "";
    String publishText = "";
    /**
     * Passed to PhotoDialog together with the current selectPics size.
     */
    int maxSize = 10;
    private List<PicFileListItem> picFileItems = new ArrayList<>();
    /**
     * The last element is always the empty add slot, so the real picture count is size() - 1.
     */
    List<String> selectPics = new ArrayList<>();
    HttpCallBack httpCallBack = this;
    /**
     * Stays null until the contact picker first returns, and each picker result replaces it with a
     * new list.
     */
    List<SortModel> selectPersonList; // 已经选择的人
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_editor_pic);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText("图文贴");

        // Circle id from the launching intent; it is sent as circleId with the post.
        circleId = getIntent().getStringExtra("id");
          /* 获得窗口对象 */
        Window dialogWindow = getWindow();
         /* 获得窗口属性 */
        dialogWindow.getAttributes();

        DisplayMetrics d = getResources().getDisplayMetrics();
        final int winWidth = d.widthPixels;
        // Cell size for the 4-column grid after eight 10dp gaps are taken off the width; for
        // example, if the width is 1080px and dip2px(this, 10) gives 30, then (1080 - 240) / 4 =
        // 210.
        final int itemHeight = (winWidth - DensityUtils.dip2px(this, 10) * 8) / (4);

        // The input box and the tell-friends button sit in a header view that is added to the
        // adapter, so they scroll together with the picture grid.
        headView = LayoutInflater.from(this).inflate(R.layout.view_pic_add_topview, null);
        inputEd = (MsgEditText) headView.findViewById(R.id.view_pic_add_inputEd);

        // When a whole mention span is deleted from the text, the matching person is dropped from
        // selectPersonList so the sent ids stay in step with the text.
        inputEd.setDeleteSpanListener(new MsgEditText.DeleteSpanListener() {

            @Override
            public void deleteSpan(String spanValue) {
                LogUtil.e(spanValue);
                if(selectPersonList != null) {
                    // Matches are collected first and removed afterwards, because removing inside
                    // the for-each would throw ConcurrentModificationException.
                    List<SortModel> deleteList = new ArrayList<>();
                    for (SortModel sortModel : selectPersonList) {
                        if (("@" + sortModel.getName()).equals(spanValue)) {
                            deleteList.add(sortModel);
                        }
                    }
                    if(deleteList != null && deleteList.size() > 0) {
                        for (SortModel sortModel : deleteList) {
                            selectPersonList.remove(sortModel);
                        }
                    }
                }
            }
        });
        inputEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires only when exactly one character was inserted at the end of the text and it
                // is the mask character. Pasting several characters never opens the picker.
                if (count == 1 && start == s.length() - 1 && s.charAt(s.length() - 1) == MASK_STR.charAt(0)) {
                    random.nextInt(5);
                    gotoSelectContactAct();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tellfriendsTv = (TextView) headView.findViewById(R.id.view_pic_add_teelFriends);
        tellfriendsTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoSelectContactAct();
            }
        });

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(this, 10)));
        // Starts with only the empty add slot, which the publish code reads as "no pictures".
        selectPics = new ArrayList<>();
        selectPics.add("");
        mAdapter = new AddPicAdapter(EditorPicActivity.this, itemHeight, R.layout.item_pic_add, selectPics);
        mAdapter.addHeaderView(headView);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.ivDelete:
                        // Removes by the clicked position, and the adapter is refreshed from the
                        // same list.
                        selectPics.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.item_picadd_image:
                        // With nine pictures the add slot is at position 9, so this blocks a tenth
                        // picture.
                        if(position >= 9) {
                            CustomToast.showToast(EditorPicActivity.this,"图片最多选择9张!");
                            return;
                        }
                        // The last position is the add slot; any other position is a real picture
                        // and opens the browser.
                        if (position == selectPics.size() - 1) {
                            //调用拍照和相册功能

                            fileUpload();
                        } else {
                            List<String> temp = new ArrayList<String>();
                            // The trailing empty slot is left out so that the browser only gets
                            // real image paths.
                            temp.addAll(selectPics.subList(0, selectPics.size() - 1));
                            Intent intent = new Intent(EditorPicActivity.this, ImageBrowseActivity.class);
                            intent.putStringArrayListExtra("images", (ArrayList<String>) temp);
                            intent.putExtra("position", position);
                            intent.putExtra("imageType", 1);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }
    
    /**
     * 同步@人员列表，输入框中已不包含姓名的人员从已选列表中移除
     * @return 更新后的已选人员列表
     */
    public List<SortModel> updateSelectPersonList () {
        // A person is kept while their name appears anywhere in the text; for example, with text
        // "hi @Tom" and Tom and Ann selected, Ann is removed. The list is changed in place and may
        // be null.
        String textValue = inputEd.getText().toString();
        if(textValue != null) {
            if(selectPersonList != null && selectPersonList.size() > 0) {
                Iterator<SortModel> iter = selectPersonList.iterator();
                SortModel sortModel;
                while (iter.hasNext()) {
                    sortModel = iter.next();
                    if (!textValue.contains(sortModel.getName())) {
                        iter.remove();
                    }
                }
            }
        }
        return selectPersonList;
    }

    /**
     * 跳转到@人员列表页
     */
    public void gotoSelectContactAct() {
        // Prunes the list first so the picker is not told about people whose mention was already
        // typed away.
        selectPersonList = updateSelectPersonList();
        Intent intent = new Intent(EditorPicActivity.this, SelectContactListActivity.class);
        // The current selection goes to the picker as a JSON string under "selectAtUser".
        intent.putExtra("selectAtUser", JSON.toJSONString(selectPersonList));
        startActivityForResult(intent, REQUEST_CODE_AT_GOOD_FRIEND);
    }

    @OnClick({R.id.uiEditorPic_back, R.id.uiEditorPic_publish})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.uiEditorPic_back:
                this.finishMine();
                break;
            case R.id.uiEditorPic_publish:
                // Prunes before publishing so the ids sent match the mentions still in the text.
                this.selectPersonList = updateSelectPersonList();
                if (isLogin(true)) {
                    if (!NetworkUtils.isNetWorkAvalible(this)) {
                        UIHelper.openDialogOneMsg(this, getResources().getString(R.string.app_error_network));
                        return;
                    }
                    publishText = inputEd.getText().toString();
                    if (TextUtils.isEmpty(publishText)) {
                        CustomToast.showToast(EditorPicActivity.this, "发布内容不能为空!");
                        return;
                    }
                    // postType and imagePaths are reset on each click, because the upload callback
                    // reads them later.
                    postType = "01";
                    imagePaths = "";
                    showLoadDialog();
                    // 只有添加按钮占位，没有选择图片，直接发布
                    if(selectPics.size() == 1) {
                        postType = "03";
                        httpPublicPicText(circleId, postType,imagePaths, publishText,SortModel.getSelectIds(selectPersonList));
                    } else {
                        List<String> uploadImagePaths = new ArrayList<>();
                        // Stops before the last element so the empty add slot is never compressed
                        // or uploaded.
                        for (int i = 0 ; i < selectPics.size() -1;i++) {
                                uploadImagePaths.add(ImageUtil.getCompressImagePath(selectPics.get(i)));
                        }
                        postType = "01";
                        List<File> files = PictureUtil.compressFiles(this, uploadImagePaths);
                        // Uploads with mark_uploadfile; onSuccess for that mark then sends the
                        // post.
                        HttpClient.getInstance().reqUploadFile(this, mark_uploadfile, files, HttpClient.Incoming.AUTHINFO, httpCallBack);
                    }
                }
                break;
        }
    }



    public void fileUpload() {
        if (!PermissionUtil.checkPermissions()) {
            // Request code 18 is handled in onRequestPermissionsResult, which opens the same
            // dialog once the permissions are granted.
            ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION, 18);
        } else {
            // createImageFile also records mCurrentPhotoPath, which the camera result reads in
            // onActivityResult.
            new PhotoDialog(EditorPicActivity.this, createImageFile(), 1
                    , selectPics.size(), maxSize).show();
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // The response is parsed once before the switch and may be null; each branch checks it
        // before use.
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        switch (mark) {
            case mark_uploadfile:
                if (response != null && response.isState()) {
                    // A successful upload chains into the publish request, reusing the postType,
                    // text and mentions stored when publish was clicked.
                    // One file comes back as one item (/app/file/upload), several as a list.
                    String data = response.getData();
                    picFileItems = JSON.parseArray(data.startsWith("[") ? data : "[" + data + "]",PicFileListItem.class);
                    if(picFileItems != null) {
                        // The uploaded paths become the postsImage value, and the post request
                        // goes out with the same loading dialog still shown.
                        imagePaths = PicFileListItem.getSelectedPath(picFileItems);
                        httpPublicPicText(circleId, postType,imagePaths, publishText,SortModel.getSelectIds(selectPersonList));
                        LogUtil.d("cpt_ids = " + SortModel.getSelectIds(selectPersonList) + "," + JSON.toJSONString(selectPersonList));
                    } else {
                        // Nothing more is sent on these failure paths, so the loading dialog is
                        // closed here.
                        dismissLoadDialog();
                    }
                } else {
                    dismissLoadDialog();
                }
                break;
            case mark_publish_pic_text:
                // The dialog closes whatever the result, but the screen only finishes when the
                // server reports success.
                dismissLoadDialog();
                if (response != null && response.isState()) {
                    CustomToast.showToast(this, "发布成功!");
                    this.finishMine();
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        switch (mark) {
            case mark_uploadfile:
                // Code "0002" marks a failed upload, while cancleUpload uses "0001" for a
                // cancelled pick.
                Map<String, Object> map = new HashMap<>();
                map.put("code", "0002");
                fileWebMethod(map);
                dismissLoadDialog();
                UIHelper.ToastError(this, errorStr);
                break;
            case mark_publish_pic_text:
                UIHelper.ToastError(this, errorStr);
                break;
        }
    }

    /**
     * Sends the post fields as an encrypted JSON POST under mark_publish_pic_text, so the reply
     * arrives in this activity's onSuccess or onError.
     */
    private void httpPublicPicText(String circleId, String postsType, String postsImage, String postsContent,String ids) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("circleId", circleId);
        reqParams.put("postsType", postsType);
        reqParams.put("postsImage", postsImage);
        reqParams.put("postsContent", postsContent);
        reqParams.put("ids", ids);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_publish_post, mark_publish_pic_text, reqParams, HttpClient.Incoming.AUTHINFO,this);
    }
    /**
     * 取消选择
     */
    public void cancleUpload() {
        // Called when the picker returns no images or the permissions are refused or come back
        // empty.
        Map<String, Object> map = new HashMap<>();
        map.put("code", "0001");
        fileWebMethod(map);
    }

    public void fileWebMethod(final Map<String, Object> map) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The map is turned into a JSON string on the UI thread.
                String cb_json = JSON.toJSONString(map);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results from any request are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_CODE_AT_GOOD_FRIEND:
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        // The picker returns its full current selection under "data", not only the
                        // people just added.
                        List<SortModel> personList = (List<SortModel>) bundle.getSerializable("data");
                        // 已选中的人
                        List<SortModel> newSelectList = new ArrayList<>();
                        // A copy of the full result is taken before personList is trimmed, because
                        // it becomes the new selectPersonList.
                        newSelectList.addAll(personList);
                        
                        // 待删除的人
                        List<SortModel> deleteList = new ArrayList<>();
                        // 已经选择过的不添加到人员列表
                        if(selectPersonList != null && selectPersonList.size() > 0) {
                            // hasList collects earlier selections that the picker still returns;
                            // these are already in the text and must not be inserted again.
                            List<SortModel> hasList = new ArrayList<>(); // 重复的人员列表
                            for(SortModel sortModel : selectPersonList) {
                                LogUtil.e("已经选择：" + sortModel.getName());
                                for(SortModel sortModel1: personList) {
                                    if(sortModel1.getId().equals(sortModel.getId())) {
                                        hasList.add(sortModel);
                                        break;
                                    }
                                }
                            }
                            // 已选择过的人员不允许再次添加
                            if(hasList != null && hasList.size() > 0) {
                                // Trims personList down to people who are new, so setAtSelectName
                                // inserts only them.
                                Iterator<SortModel> iter = personList.iterator();
                                SortModel item;
                                while (iter.hasNext()) {
                                    item = iter.next();
                                    for(SortModel sortModel : hasList) {
                                        if(item.getId().equals(sortModel.getId())) {
                                            LogUtil.e("删除已选择：" + sortModel.getName());
                                            iter.remove();
                                        }
                                    }
                                }
                            }
                            // 判断已选择的是否在新选列表中
                            for(SortModel sortModel : selectPersonList) {
                                deleteList.add(sortModel);
                                for (SortModel sortModel1: newSelectList) {
                                    if(sortModel.getId().equals(sortModel1.getId())) {
                                        deleteList.remove(sortModel);
                                        break;
                                    }
                                }
                            }
                        }
                        
                        // For example, with [Tom, Ann] selected before and [Tom, Bob] returned,
                        // Ann's mention is removed from the text, Bob is inserted, and the
                        // selection becomes [Tom, Bob].
                        if(deleteList != null && deleteList.size() > 0) {
                            for(SortModel sortModelDel : deleteList) {
                                Editable editable = inputEd.getText();
                                String textValue = editable.toString();
                                if(textValue.contains(MASK_STR + sortModelDel.getName())) {
                                    LogUtil.e(textValue + ";;"+ (textValue.indexOf(sortModelDel.getName()) - 1) + ";;;" +( textValue.indexOf(sortModelDel.getName()) + sortModelDel.getName().length() + 1));
                                    // Removes the mention from the mask character to one character
                                    // after the name, stopping at the end of the text. For
                                    // "hi @Tom x", "@Tom" is at index 3, so delete(3, 8) removes
                                    // "@Tom ". Only the first occurrence is removed.
                                    int delStart = textValue.indexOf(MASK_STR + sortModelDel.getName());
                                    editable.delete(delStart, Math.min(delStart + MASK_STR.length() + sortModelDel.getName().length() + 1, textValue.length()));
                                }
                            }
                        }
                        LogUtil.e(inputEd.getText().toString());
                        for(SortModel sortModel : personList) {
                            LogUtil.e("新增的：" + sortModel.getName());
                        }
                        // Inserts a mention for each person still in the trimmed personList.
                        SortModel.setAtSelectName(inputEd,personList);
                        
                        selectPersonList = newSelectList;

                    }
                    break;
            }
        }
        if (resultCode == -1) {
            // Request 1 is the camera result; the photo file is the one last named by
            // createImageFile.
            if (requestCode == 1) {
                PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
                List<String> images = new ArrayList<>();
                images.add(mCurrentPhotoPath);
                // Inserted before the last index so the empty add slot stays last.
                selectPics.add(selectPics.size() -1, mCurrentPhotoPath);
                mAdapter.notifyDataSetChanged();
            }else if (requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (images != null && images.size() > 0) {
                    // The add slot is taken off, the gallery picks are appended, and a new empty
                    // slot is added back at the end to keep it last.
                    selectPics.remove(selectPics.size() -1);
                    selectPics.addAll(images);
                    selectPics.add("");
                    mAdapter.notifyDataSetChanged();
                    LogUtil.d("cpt_pic = " + selectPics.get(0).toString());
                } else {
                    cancleUpload();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 18) {
            // An empty result array is treated as a cancelled pick.
            if (grantResults.length == 0) {
                cancleUpload();
                return;
            }
            // The dialog opens only when the first three results are all granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                new PhotoDialog(EditorPicActivity.this, createImageFile(), 1
                        , selectPics.size(), maxSize).show();
            } else {
                // The message is chosen by the first result alone: the camera message if it was
                // denied, otherwise the file-reading message.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    CustomToast.showToast(this, "调用摄像头已被禁止");
                } else {
                    CustomToast.showToast(this, "读取手机文件已被禁止");
                }
                cancleUpload();
            }
        }
    }

    /**
     * Does the same as fileUpload: asks for permissions under code 18, or opens the photo dialog.
     */
    public void showSelectPicDialog() {
        if (!PermissionUtil.checkPermissions()) {
            ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION, 18);
        } else {
            new PhotoDialog(EditorPicActivity.this, createImageFile(), 1
                    , selectPics.size(), maxSize).show();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private File createImageFile() {
        // 创建文件名
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        final String timeStamp = format.format(new Date());
        // The name has the form "mall_<yyyyMMdd>_<HHmmss>.jpg", so two calls within the same
        // second give the same file name.
        final String imageFileName = "mall_" + timeStamp + ".jpg";
        final File image = new File(PictureUtil.getAlbumDir(this), imageFileName);
        // This side effect is the only place mCurrentPhotoPath is set, and the camera branch of
        // onActivityResult depends on it.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
}
