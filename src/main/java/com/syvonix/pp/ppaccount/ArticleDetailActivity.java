/*
 * Shows one article passed in the launching intent. The header text is chosen from the "type"
 * extra, and the article's name and HTML content fill the body. The back icon closes the screen
 * through finishMine. httpArticelDetail sends articleId to the article-detail endpoint. Its
 * success path in onSuccess shows a read confirmation toast only when the response state is true,
 * and the error path only closes the loading dialog.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.ArticleListItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ArticleDetailActivity extends BaseActivity implements HttpCallBack ,View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_article_title)
    TextView tv_article_title;
    @BindView(R.id.tv_article_content)
    TextView tv_article_content;

    private String articleId;
    private ArticleListItem articleListItem;
    private int articleType;
    /**
     * Mark echoed back to onSuccess to identify the article-detail request.
     */
    private final int mark_articel_detail = 1001;//文章详情

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The launching intent must carry extras, since getExtras() is dereferenced directly here.
        articleType = getIntent().getExtras().getInt("type");
        iv_back.setOnClickListener(this);
        articleListItem = (ArticleListItem) getIntent().getExtras().getSerializable("obj");
        // Types 1 to 4 select the header text. Any other value leaves the title from the layout.
        if(articleType == 1){
            tv_title.setText("消息详情");
        }else if(articleType == 2){
            tv_title.setText("新闻详情");
        }else if(articleType == 3){
            tv_title.setText("公告详情");
        }else if(articleType == 4){
            tv_title.setText("帮助详情");
        }
        if(articleListItem != null){
            tv_article_title.setText(articleListItem.getArticleName());
            // The content is parsed as HTML, so markup in the article is rendered instead of shown
            // as raw tags.
            tv_article_content.setText(Html.fromHtml(articleListItem.getContent()));
        }else if(!TextUtil.isEmpty(articleId)){
        }
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finishMine();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // The loading dialog is closed before the response is parsed, and onError does the same,
        // so it is cleared on both outcomes.
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isState = false;
        if (response != null) {
            isState = response.isState();
        }
        switch (mark) {
            case mark_articel_detail://文章详情
                // A null or unparsable response leaves isState false, so the toast appears only
                // for a successful state.
                if (isState) {
                    CustomToast.showToast(this, "已读成功!");
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
    }

    /**description:发起http请求设置未读消息为已读
     */
    public void httpArticelDetail(){
        Map<String, Object> map = new HashMap<>();
        map.put("articleId",articleId);
        HttpClient.getInstance()
                .reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_articel_detail, mark_articel_detail, map, HttpClient.Incoming.AUTHINFO, this);
    }
}
