/*
 * Shows one article passed in the "item" intent extra: it sets the header text, fills the title
 * and date views, and renders the article's HTML in a WebViewDetail added at runtime. The content
 * is prefixed with a fixed style block, and Jsoup gives class-bearing img tags explicit width and
 * height before loading. Links tapped inside the page are not followed in place but handed to
 * WebViewActivity. httpNewsNoticeDetail posts the article id, and its onSuccess only dismisses the
 * loading dialog; nothing in this class calls it.
 */
package com.syvonix.keepaccount.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseApplication;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.model.ArticleListItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.LogUtil;
import com.syvonix.view.WebViewDetail;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 新闻公告详情
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {

    TextView titleTv;
    TextView sourceTv;
    TextView dateTv;
    WebViewDetail webView;
    /**
     * Article id copied from selectedItem and sent by httpNewsNoticeDetail; it stays null when no
     * item was passed.
     */
    String detailid;
    ArticleListItem selectedItem;
    String title;
    /**
     * Read from the "type" extra with default 0; only 2, 3 and 4 change the header text.
     */
    int frgType;//2新闻,3公告,4帮助,0无类型
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.UIVideo_videoTitle)
    TextView tv_news_title;

    private static final int mark_news_notice_detail = 1001;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_news_notice_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText("详情");
        selectedItem = (ArticleListItem) getIntent().getSerializableExtra("item");
        title = getIntent().getStringExtra("title");
        frgType = getIntent().getIntExtra("type", 0);
        if (!TextUtils.isEmpty(title))
            tv_title.setText(title);
        // The type check runs after the title extra, so types 2, 3 and 4 override a passed title.
        // For example, title "X" with type 3 shows 公告详情, while type 0 keeps "X", or the default 详情
        // if no title was passed.
        if (frgType == 2) {
            tv_title.setText("新闻详情");
        } else if (frgType == 3) {
            tv_title.setText("公告详情");
        } else if (frgType == 4) {
            tv_title.setText("帮助详情");
        }

        // Without an item, no views are looked up and no web view is created, so only the header
        // and back button work.
        if (selectedItem != null) {
            // Same view id as the ButterKnife-bound tv_news_title, so both fields point at one
            // TextView.
            titleTv = (TextView) findViewById(R.id.UIVideo_videoTitle);
            sourceTv = (TextView) findViewById(R.id.UIVideo_sourcename);
            sourceTv.setOnClickListener(this);
            dateTv = (TextView) findViewById(R.id.UIVideo_date);
            detailid = selectedItem.getArticleId();
            // Must run before updateUI, which loads content into the webView created here.
            initWebView();
            updateUI();
        }
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        switch (mark) {
            case mark_news_notice_detail:
                // The dialog is dismissed only for a parsed response whose state is true; a null
                // parse or a false state leaves it showing.
                if (null != response && response.isState()) {
                    dismissLoadDialog();
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {

    }

    public void httpNewsNoticeDetail() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("articleId", detailid);

        HttpClient.getInstance().reqHttpJsonEncrypt(this,
                HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_articel_detail, mark_news_notice_detail, map,
                HttpClient.Incoming.AUTHINFO, this);

    }

    private void initWebView() {
        LinearLayout addWebView = (LinearLayout) findViewById(R.id.headInfoDetail_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Created in code and appended to headInfoDetail_layout at full width and wrapped height,
        // so the layout grows with the page content.
        webView = new WebViewDetail(this);
        webView.setLayoutParams(params);
        webView.setFocusable(false);
        webView.setBackgroundResource(R.color.tE1E1E1);
        addWebView.addView(webView);
        //拦截链接，交给WebViewActivity打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("地址拦截：" + url);
                Bundle bundle = new Bundle();
                bundle.putString("mWebUrl", url);
                Intent intent = new Intent(BaseApplication.getContext(),
                        WebViewActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d("开始加载网页。");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.d("加载资源--" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d("网页加载结束");

                int position = getIntent().getIntExtra("commentPosition", -1);

                //页面加载结束后再放开图片加载
                webView.getSettings().setBlockNetworkImage(false);
                // Auto image loading is switched on only if currently off; together with the
                // network-image unblock, images appear once the page has finished.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }

                super.onPageFinished(view, url);
            }
        });
    }

    private void updateUI() {
        titleTv.setText(selectedItem.getArticleName());
        dateTv.setText(selectedItem.getCreateDate());

        // A null base URL means relative links in the content have no origin. The style block goes
        // before the article HTML so its rules apply to all content that follows.
        webView.loadDataWithBaseURL(null,
                getNewContent("<style>*{font-size: 14px;background: #ffffff;color: #333333;padding:0;margin:0;}" +
                        "h1,h2,h3,h4,h5{font-size: 16px;color: #333333}" +
                        "p{font-size: 14px;line-height:1.3;text-indent: 2em;color: #333333}\n" +
                        "img[data-w-e]{display: inline-block; max-width: 100%; height: auto;width: auto;margin:0}" +
                        "img{display:block; width: 100%; height: auto;margin:15px auto}\n" +
                        "table{ width: 100%; table-layout:fixed;}" +
                        "table tr td,table tr th{ border:1px solid #ccc;text-align: center;padding:6px 0;  color: #333333  }\n" +
                        "</style>" + selectedItem.getContent()), "text/html", "UTF-8", null);
    }

    /**
     * Parses the styled HTML, sets width="100%" and height="auto" attributes on every img whose
     * class attribute is non-empty, and returns the whole document as Jsoup serialises it,
     * including the html and body wrappers Jsoup adds.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {

            if (element.className() != null && element.className().length() > 0) {

                element.attr("width", "100%").attr("height", "auto");
            }
        }

        return doc.toString();
    }

}
