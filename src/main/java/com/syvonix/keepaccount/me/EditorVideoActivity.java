/*
 * Lets a user write a post for a local video, tag contacts with '@', and publish it to a circle.
 * processLogic checks the video path from the intent, shows a preview and extracts a frame to use
 * as the cover. On publish, the input is checked, then a background thread requests temporary
 * storage credentials, uploads the cover and waits on a latch with a count of two. The credential
 * reply in onSuccess starts the video upload, and each upload success counts the latch down once.
 * Only when both succeed is the post request sent; any failure drains the latch and the post is
 * skipped.
 */
package com.syvonix.keepaccount.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bumptech.glide.Glide;
import com.sysatia.PropertiesUtil;
import com.library.picture.PictureUtil;
import com.library.videoedit.ExtractVideoInfoUtil;
import com.library.videoplayer.JZVideoPlayerStandardShowTitleAfterFullscreen;
import com.library.videoplayer.MyUserActionStandard;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.video.PublishVideoActivity;
import com.syvonix.model.PicFileListItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DataCleanManager;
import com.syvonix.utils.FileUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.UIHelper;
import com.syvonix.utils.upload.OssService;
import com.syvonix.view.MsgEditText;
import com.syvonix.view.recyclerview.SortModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * description :视频帖
 */

public class EditorVideoActivity extends BaseActivity implements HttpCallBack {

    Random random = new Random();
    /**
     * Contacts currently tagged in the post text. It is null until the first picker result
     * arrives, is pruned by the deleteSpan listener and by updateSelectPersonList, is replaced in
     * onActivityResult, and its ids are sent with the post.
     */
    List<SortModel> selectPersonList;

    private ExtractVideoInfoUtil mExtractVideoInfoUtil;

    @BindView(R.id.uiEditorVideo_back)
    View backView;
    @BindView(R.id.uiEditorVideo_video)
    JZVideoPlayerStandardShowTitleAfterFullscreen video;
    @BindView(R.id.uiEditorVideo_publish)
    View publishTv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_pic_add_teelFriends)
    View tellfriendsTv;//@ 朋友
    @BindView(R.id.view_pic_add_inputEd)
    MsgEditText inputEd;//帖子内容


    /**
     * Request marks passed to HttpClient and OssService; onSuccess switches on them to tell the
     * replies apart.
     */
    private final int mark_publish_text_video = 1002;
    private final int mark_uploadfile = 1003;
    private final int mark_get_video_sts = 1004;
    public final static int mark_uploadvideo = 1001;
    public final static int mark_uploadvideo_part = 1005;
    /**
     * Local video path from the intent extra "path". It is checked for existence in processLogic
     * and again before publishing, and is read by both upload methods.
     */
    private String savePath;
    /**
     * Output directory passed to extractFrames for the cover frame.
     */
    private final String OutPutFileDirPath =
            Environment.getExternalStorageDirectory() + "/Extract";
    private OssService ossService;

    private String publishText;
    private String videoUrl;
    private String objectName;
    private String imageUrl;
    /**
     * Path returned by extractFrames; it is shown as the player thumbnail and later compressed and
     * uploaded as the post cover.
     */
    private String imageLocalPath;
    private String circleId;
    /**
     * Value from getVideoLength divided by 1000, sent as videoDuration in the post request.
     */
    private long videoLength;
    private PicFileListItem picFileItem;//上传成功的图片item

    private PropertiesUtil propertiesUtil;

    /**
     * Created with a count of 2 on each publish tap, one count per upload (video and cover), and
     * awaited by the publish thread.
     */
    private CountDownLatch countDownLatch;

    /**
     * Set by releaseUploadLatch before it drains the latch. It is volatile so the waiting thread
     * reads the new value once it is released. It is reset to false on each publish tap.
     */
    private volatile boolean uploadFailed;

    /**
     * Request code for the contact picker; onActivityResult handles only this code.
     */
    private static final int REQUEST_CODE_AT_GOOD_FRIEND = 1001;//选择@的好友

    //@标记
    private static final String MASK_STR = "@";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_editor_video);
        // Binding must come after setContentView, because the binding looks views up under the
        // window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText("视频贴");
        // Circle id from the "id" extra, sent unchanged as circleId in the post request.
        circleId = getIntent().getStringExtra("id");

        savePath = getIntent().getStringExtra("path");
        // A missing path or missing file closes the screen at once, before the extractor or the
        // player is set up.
        if (savePath == null || !new File(savePath).exists()) {
            CustomToast.showToast(this, "视频文件不存在");
            finishMine();
            return;
        }
        String url = savePath;

        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(savePath);
        video.setUp(url, 0, "视频预览");
        video.thumbImageView.setImageResource(R.mipmap.icon_default_video_list);
        imageLocalPath = mExtractVideoInfoUtil.extractFrames(OutPutFileDirPath, 1 * 1000);
        // Integer division, so a length string of "12345" gives 12. A non-numeric string makes
        // parseLong throw here.
        videoLength = Long.parseLong(mExtractVideoInfoUtil.getVideoLength()) / 1000;
        LogUtil.d("cpt_video_length = " + videoLength);
        Glide.with(this)
                .load("file://" + imageLocalPath)
                .placeholder(R.mipmap.icon_default_video_list)
                .into(video.thumbImageView);
        JZVideoPlayer.setJzUserAction(new MyUserActionStandard());

        // Tapping the player opens PublishVideoActivity instead of editing here.
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentActivity(PublishVideoActivity.class);
            }
        });

        // When the edit text removes a whole tag span, every selected contact whose "@" + name
        // equals the span text is dropped, so removed tags are not sent. Matches are collected
        // first and removed after the loop, because removing inside the for-each loop would throw
        // ConcurrentModificationException.
        inputEd.setDeleteSpanListener(new MsgEditText.DeleteSpanListener() {
            @Override
            public void deleteSpan(String spanValue) {
                //删除SPAN的监听
                LogUtil.e(spanValue);
                if (selectPersonList != null) {
                    List<SortModel> deleteList = new ArrayList<>();
                    for (SortModel sortModel : selectPersonList) {
                        if ((MASK_STR + sortModel.getName()).equals(spanValue)) {
                            deleteList.add(sortModel);
                        }
                    }
                    if (deleteList != null && deleteList.size() > 0) {
                        for (SortModel sortModel : deleteList) {
                            selectPersonList.remove(sortModel);
                        }
                    }
                }
            }
        });

        inputEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Fires when exactly one character was inserted and that character is '@'. It
                // looks at the insertion position.
                if (count == 1 && s.charAt(start) == MASK_STR.charAt(0)) {
                    random.nextInt(5);
                    gotoSelectContactAct();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Source of OSS_URL, OSS_ENDPOINT and BUCKET_NAME, which are read later during upload.
        propertiesUtil = new PropertiesUtil("aliyunOSSConfig.properties");
        LogUtil.d("cpt_video " + savePath);
    }

    /**
     * 跳转到选择联系人界面
     */
    public void gotoSelectContactAct() {
        // Stale contacts are pruned first, so the picker receives, as JSON under "selectAtUser",
        // only the contacts still named in the text. The picker's answer returns through
        // onActivityResult.
        selectPersonList = updateSelectPersonList();
        Intent intent = new Intent(this, SelectContactListActivity.class);
        intent.putExtra("selectAtUser", JSON.toJSONString(selectPersonList));
        this.startActivityForResult(intent, REQUEST_CODE_AT_GOOD_FRIEND);
    }

    /**
     * 选择的用户
     *
     * @return
     */
    public List<SortModel> updateSelectPersonList() {
        // Drops each selected contact whose name no longer appears in the text. The test is a
        // plain substring match on the name without '@', so "Tom" is kept while "Tommy" is
        // present. Returns the same list it changed, or null when nothing has been selected yet.
        String textValue = inputEd.getText().toString();
        if (textValue != null && selectPersonList != null && selectPersonList.size() > 0) {
            for (Iterator<SortModel> iter = selectPersonList.iterator(); iter.hasNext(); ) {
                SortModel item = iter.next();
                if (!textValue.contains(item.getName())) {
                    iter.remove();
                }
            }
        }
        return selectPersonList;
    }

    @OnClick({R.id.uiEditorVideo_back, R.id.uiEditorVideo_publish, R.id.view_pic_add_teelFriends})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.uiEditorVideo_back:
                finishMine();
                break;
            case R.id.uiEditorVideo_publish:
                // The tag list is synced with the text before validation, so the ids posted match
                // the names still present.
                selectPersonList = updateSelectPersonList();
                if (isLogin(true)) {
                    if (!NetworkUtils.isNetWorkAvalible(this)) {
                        UIHelper.openDialogOneMsg(this, getResources().getString(R.string.app_error_network));
                        return;
                    }
                    if (savePath == null || !new File(savePath).exists()) {
                        CustomToast.showToast(this, "视频文件不存在");
                        return;
                    }
                    try {
                        publishText = inputEd.getText().toString();
                        if (TextUtils.isEmpty(publishText)) {
                            CustomToast.showToast(this, "帖子内容不能为空!");
                            return;
                        }
                        // Files over 40 × 1024 × 1024 = 41943040 bytes are rejected; a file of
                        // exactly that size passes.
                        long fileSize = DataCleanManager.getFileSize(new File(savePath));
                        if( fileSize > 40 * 1024 *1024){
                            CustomToast.showToast(this, "请选择小于40MB的视频文件!");
                            return;
                        }
                        String prefixName = FileUtil.getFilePrefixName(savePath);
                        // Exact, case-sensitive comparison: only the values "mp4" and "mov" pass.
                        if (!"mp4".equals(prefixName) && !"mov".equals(prefixName)) {
                            CustomToast.showToast(this, "请上传mp4、mov格式的视频!");
                            return;
                        }
                        showLoadDialog();
                        // isUploading lets the credential reply start the video upload for this
                        // tap. uploadFailed is cleared so that an earlier failure does not block
                        // this publish.
                        isUploading = true;
                        uploadFailed = false;

                        // 等待视频与封面图都上传完成后再发布帖子
                        countDownLatch = new CountDownLatch(2);
                        // Runs off the UI thread because await blocks until both uploads count
                        // down or releaseUploadLatch drains the latch. Only the credential and
                        // cover requests start here; the video upload begins later, in the
                        // credential reply.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                httpGetVideoSts();
                                httpUploadImageFile();
                                try {
                                    countDownLatch.await();
                                    // A drained latch also ends await, so this flag is what tells
                                    // a failure from success.
                                    if (uploadFailed) {
                                        return;
                                    }
                                    LogUtil.d("reqPostHttp publishParam");
                                    // Reached only after both countDown calls, so videoUrl and
                                    // imageUrl are set by this point.
                                    httpPublicPicText(circleId, "02", videoUrl, imageUrl, publishText, SortModel.getSelectIds(selectPersonList));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.view_pic_add_teelFriends:
                gotoSelectContactAct();
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on the request mark. The two video marks and the cover mark each count the latch
     * down once on success. An empty or failed reply on those marks, or on the credential mark,
     * closes the dialog and drains the latch instead.
     */
    @Override
    public void onSuccess(int mark, String successStr) {
        ProjectResponse response;
        boolean isState = false;
        switch (mark) {
            case mark_uploadvideo://视频文件上传成功
                if (!TextUtils.isEmpty(successStr)) {
                    // The simple-upload reply is appended to a base URL. The base is the system
                    // property keepaccount.ossUrl when set, otherwise OSS_URL; for example, base
                    // "B" and reply "v.mp4" give "B/v.mp4".
                    videoUrl = System.getProperty("keepaccount.ossUrl", propertiesUtil.readProperty("OSS_URL")) + "/" + successStr;
                    if (videoUrl != null) {
                        countDownLatch.countDown();
                    }
                    LogUtil.d("cpt_videoUrl = " + videoUrl);
                } else {
                    dismissLoadDialog();
                    releaseUploadLatch();
                }
                break;
            case mark_uploadvideo_part://视频文件上传成功
                if (!TextUtils.isEmpty(successStr)) {
                    // The multipart reply is used as the full video URL, with no base prefix.
                    videoUrl = successStr;
                    if (videoUrl != null) {
                        countDownLatch.countDown();
                    }
                    LogUtil.d("cpt_videoUrl = " + videoUrl);
                } else {
                    dismissLoadDialog();
                    releaseUploadLatch();
                }
                break;

            case mark_uploadfile://上传图片文件成功
                response = AnalyzeRespons.jsonToClass(this, successStr);
                if (response != null && response.isState()) {
                    // The thumbnail is one file: it comes back as one item (/app/file/upload).
                    String data = response.getData();
                    // A reply that is not a JSON array is wrapped in brackets, so a single object
                    // "{...}" parses as a one-item list.
                    List<PicFileListItem> picFileItems = JSON.parseArray(data.startsWith("[") ? data : "[" + data + "]", PicFileListItem.class);// 获取上传图片的结果
                    if (picFileItems != null) {
                        imageUrl = PicFileListItem.getSelectedPath(picFileItems); //对应返回的name // 图库文件服务器返回的文件列表
                        countDownLatch.countDown();
                        LogUtil.d("cpt_ids = " + SortModel.getSelectIds(selectPersonList) + "," + JSON.toJSONString(selectPersonList));
                    }
                } else {
                    dismissLoadDialog();
                    releaseUploadLatch();
                }
                break;

            case mark_publish_text_video://发布帖子成功
                // Post reply: the dialog closes in every case, and the screen finishes only when
                // the response reports success.
                response = AnalyzeRespons.jsonToClass(this, successStr);
                if (response != null) {
                    isState = response.isState();
                }
                dismissLoadDialog();
                if (isState) {
                    CustomToast.showToast(this, "发布成功!");
                    finishMine();
                }
                break;

            case mark_get_video_sts:
                // Credential reply: the three values are saved to shared preferences and used to
                // build the OSS client. A null map or an empty securityToken counts as a failure.
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(this, successStr);
                if (jsonMap == null) {
                    dismissLoadDialog();
                    releaseUploadLatch();
                    return;
                }
                String accessKeyId = jsonMap.get("accessKeyId");
                String accessKeySecret = jsonMap.get("accessKeySecret");
                String securityToken = jsonMap.get("securityToken");
                SharedPreferencesMgr.setString("KEY_STS_ID", accessKeyId);
                SharedPreferencesMgr.setString("KEY_STS_KEY", accessKeySecret);
                SharedPreferencesMgr.setString("KEY_STS_TOKEN", securityToken);

                if (!TextUtils.isEmpty(securityToken)) {
                    ossService = initOSS(accessKeyId, accessKeySecret, securityToken);
                    // isUploading is true only after a publish tap and is cleared right after the
                    // upload thread starts, so a later credential reply does not start a second
                    // upload.
                    if (isUploading) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                LogUtil.d("reqPostHttp videoupload start");
                                File file = new File(savePath);
                                // Files under 5242880 bytes (5 × 1024 × 1024) use a single put;
                                // larger files use multipart upload. The two paths reply under
                                // different marks, which onSuccess handles separately.
                                if (file.length() < 5242880L) {
                                    httpUploadVideo();//普通文件上传
                                } else {
                                    httpUploadVideoPart();// 分片文件上传
                                }
                            }
                        }.start();
                        isUploading = false;
                    }
                } else {
                    dismissLoadDialog();
                    releaseUploadLatch();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker leaves the tags and the text
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AT_GOOD_FRIEND:
                    if (data != null && data.getExtras() != null) {
                        // The picker returns its full selection under "data". newSelectList keeps
                        // that full list, personList is trimmed below to the newly added contacts
                        // only, and deleteList collects earlier contacts that were unselected.
                        List<SortModel> personList = (List<SortModel>) data.getExtras().getSerializable("data");
                        List<SortModel> newSelectList = new ArrayList<>();
                        newSelectList.addAll(personList);
                        //选择@人员变化,例如:添加去掉用户,或者用户名更改
                        List<SortModel> deleteList = new ArrayList<>();

                        if (selectPersonList != null && selectPersonList.size() > 0) {
                            //删除重复的
                            List<SortModel> hasList = new ArrayList<>();
                            for (SortModel sortModel : selectPersonList) {
                                LogUtil.e("已经选择：" + sortModel.getName());
                                for (SortModel sortModel1 : personList) {
                                    if (sortModel1.getId().equals(sortModel.getId())) {
                                        hasList.add(sortModel);
                                        break;
                                    }
                                }
                            }


                            if (hasList != null && hasList.size() > 0) {
                                // Already-tagged contacts are removed through the iterator, so
                                // their names are not inserted into the text a second time.
                                for (Iterator<SortModel> iter = personList.iterator(); iter.hasNext(); ) {
                                    SortModel item = iter.next();
                                    for (SortModel sortModel : hasList) {
                                        if (item.getId().equals(sortModel.getId())) {
                                            LogUtil.e("删除已选择：" + sortModel.getName());
                                            iter.remove();
                                        }
                                    }
                                }
                            }


                            // Each earlier contact is added to deleteList and taken off again if
                            // its id is in the returned list, which leaves only the unselected
                            // contacts.
                            for (SortModel sortModel : selectPersonList) {
                                //记录删除(删除名字，去掉@和空格)
                                deleteList.add(sortModel);

                                for (SortModel sortModel1 : newSelectList) {
                                    if (sortModel.getId().equals(sortModel1.getId())) {
                                        //保留相同的数据
                                        deleteList.remove(sortModel);
                                        break;
                                    }
                                }
                            }
                        }


                        if (deleteList != null && deleteList.size() > 0) {
                            for (SortModel sortModelDel : deleteList) {
                                Editable editable = inputEd.getText();
                                String textValue = editable.toString();
                                // indexOf finds only the first occurrence of each "@name".
                                int nameIndex = textValue.indexOf(MASK_STR + sortModelDel.getName());
                                if (nameIndex >= 0) {
                                    int nameEnd = nameIndex + MASK_STR.length() + sortModelDel.getName().length();
                                    if (nameEnd < textValue.length() && textValue.charAt(nameEnd) == ' ') {
                                        nameEnd++;
                                    }
                                    LogUtil.e(textValue + ";;" + nameIndex + ";;;" + nameEnd);
                                    // Deletes the '@', the name and the space after it when
                                    // present. For "hi @Tom end", "@Tom" is at 3, so
                                    // delete(3, 8) removes "@Tom ". The text is read again on each
                                    // pass because earlier deletions shift the indices.
                                    editable.delete(nameIndex, nameEnd);//删除名字，去掉@和空格
                                }
                            }


                        }
                        LogUtil.e(inputEd.getText().toString());

                        for (SortModel sortModel : personList) {
                            LogUtil.e("新增的：" + sortModel.getName());
                        }
                        // Only the newly added contacts are passed, since the kept contacts
                        // already have their tags in the text.
                        SortModel.setAtSelectName(inputEd, personList);

                        // The full returned list becomes the new selection, including the contacts
                        // kept from before.
                        selectPersonList = newSelectList;
                    }

                    break;
            }
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Any failed request, whatever its mark, closes the loading dialog and ends the wait for
        // the uploads.
        dismissLoadDialog();
        releaseUploadLatch();
    }

    /**
     * Marks the publish as failed and counts the latch down to zero, so the thread waiting in
     * await wakes and returns without posting. The field is copied to a local first. A null latch
     * or one already at zero is left as is, so repeated calls have no further effect.
     */
    private void releaseUploadLatch() {
        uploadFailed = true;
        CountDownLatch latch = countDownLatch;
        while (latch != null && latch.getCount() > 0) {
            latch.countDown();
        }
    }

    /**
     * True from the publish tap until the credential reply starts the video upload thread.
     */
    private boolean isUploading = false;// 视频是否在上传中

    /**
     * 上传文件到阿里oss(比较原始，采用普通的上传)
     */
    public void httpUploadVideo() {
        File uploadFile = new File(savePath);
        // The file name alone becomes the object name. The reply is handled in onSuccess under
        // mark_uploadvideo.
        objectName = uploadFile.getName();
        ossService.asyncPutImage(objectName, savePath, mark_uploadvideo);// 上传视频
    }

    /**
     * 上传大文件到阿里oss(分片文件上传)
     */
    public void httpUploadVideoPart() {
        File uploadFile = new File(savePath);
        objectName = uploadFile.getName();
        // The multipart path passes the bucket from BUCKET_NAME explicitly. Its reply is handled
        // in onSuccess under mark_uploadvideo_part.
        String editBucketName = propertiesUtil.readProperty("BUCKET_NAME");
        ossService.asyncMyMultipartUpload(editBucketName, objectName, savePath, mark_uploadvideo_part);// 上传视频
    }

    public void httpUploadImageFile() {
        // The extracted frame is compressed through PictureUtil and uploaded as a one-item list.
        // The reply is handled in onSuccess under mark_uploadfile.
        List<String> uploadImagePaths = new ArrayList<>();
        uploadImagePaths.add(imageLocalPath);
        List<File> files = PictureUtil.compressFiles(this, uploadImagePaths);
        HttpClient.getInstance().reqUploadFile(this, mark_uploadfile, files, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 发布帖子
     *
     * @param circleId    圈子ID
     * @param postsType   帖子类型
     * @param newsRecord  视频地址
     * @param newsLogo    帖子图片
     * @param newsContent 帖子内容
     * @param ids         @的用户id集合
     */
    private void httpPublicPicText(String circleId, String postsType,
                                   String newsRecord, String newsLogo, String newsContent, String ids) {
        // Called from the publish thread once both uploads have succeeded. videoLength is the
        // value computed in processLogic.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("circleId", circleId);//圈子ID
        reqParams.put("postsType", postsType);//帖子类型(01图文 02视频 03转发 04悬赏 05话题)
        reqParams.put("postsVideo", newsRecord);//视频
        reqParams.put("postsContent", newsContent);//帖子内容
        reqParams.put("postsImage", newsLogo);//帖子图片
        reqParams.put("ids", ids);//用户id集合可多个以“,”隔开@朋友（@的集合）
        reqParams.put("videoDuration", videoLength);//视频时长
        HttpClient.getInstance().

                reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_publish_post,
                        mark_publish_text_video, reqParams,
                        HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 获取视频的STS信息
     */
    private void httpGetVideoSts() {
        // The body is empty; the request only asks for temporary OSS credentials. The reply is
        // handled in onSuccess under mark_get_video_sts, which then starts the video upload.
        Map<String, Object> reqParams = new HashMap<>();
        HttpClient.getInstance().
                reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_get_video_sts,
                        mark_get_video_sts, reqParams,
                        HttpClient.Incoming.AUTHINFO, this);

    }

    public OssService initOSS(String id, String key, String toekn) {
        // The system property keepaccount.ossEndpoint, when set, overrides OSS_ENDPOINT, the same
        // override pattern onSuccess uses for the URL base.
        String endpoint = System.getProperty("keepaccount.ossEndpoint", propertiesUtil.readProperty("OSS_ENDPOINT"));
        // STS临时授权模式使用, 需要向您的应用服务器获取临时访问凭证id。
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(id, key, toekn);
        LogUtil.d("cpt_id = " + id);
        String editBucketName = propertiesUtil.readProperty("BUCKET_NAME");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
        // The activity is passed in along with the OSS client and the bucket from BUCKET_NAME.
        return new OssService(oss, editBucketName, this);
    }
}
