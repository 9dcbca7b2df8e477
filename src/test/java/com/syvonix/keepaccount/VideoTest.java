/*
 * Tests the video features through Robolectric, with helpers that build on each other: videoTab
 * opens the app with status "01" on the video tab, firstCategory opens the first category's list,
 * and watchFirst opens that list's first video. adapter casts a RecyclerView's adapter to
 * BaseQuickAdapter so its rows can be read with getData. text reads a TextView, and icon compares
 * an ImageView's drawable by the resource id it was created from. The tests cover paging the list,
 * like, bookmark, comment and share, a deep link, search with history, and recording a take.
 */
package com.syvonix.keepaccount;

import static com.syvonix.keepaccount.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.keepaccount.home.VideoActivity;
import com.syvonix.keepaccount.me.EditorVideoActivity;
import com.syvonix.keepaccount.video.PublishVideoActivity;
import com.syvonix.keepaccount.video.SearchVideoActivity;
import com.syvonix.keepaccount.video.VideoListActivity;
import com.syvonix.model.HomeCommentDetail;
import com.syvonix.model.VideoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Video categories and a category's list, watching a video (comment, like, bookmark, share), video search. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** The app from its start with status "01", logged in or not, showing the video tab. */
    private static MainActivity videoTab(boolean logIn) throws Exception {
        // When logIn is false, a null phone is passed and the shell starts without a session.
        MainActivity main = AppDriver.shell("01", logIn ? "13800138000" : null, "abc123");
        click(main.findViewById(R.id.main_tab_video));
        RecyclerView grid = main.findViewById(R.id.fragVideo_recyclerView);
        // The grid is expected to show exactly three categories from the backend.
        assertTrue(AppDriver.pumpUntil(10000, () -> grid.getChildCount() == 3));
        return main;
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a, int recyclerId) {
        // Assumes the adapter is a BaseQuickAdapter; any other type throws ClassCastException.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(recyclerId)).getAdapter();
    }

    /** The first category's list (财经解读: 11 videos, newest first). */
    private static VideoListActivity firstCategory(MainActivity main) throws Exception {
        // Child 0 is the first category in the grid.
        click(((RecyclerView) main.findViewById(R.id.fragVideo_recyclerView)).getChildAt(0));
        VideoListActivity list = AppDriver.follow(5000);
        assertTrue(AppDriver.pumpUntil(10000, () -> adapter(list, R.id.uiVideoList_recyclerView).getData().size() > 0));
        return list;
    }

    /** Opens the newest video of the first category (三分钟看懂复利) once its comments are in. */
    private static VideoActivity watchFirst(boolean logIn) throws Exception {
        VideoListActivity list = firstCategory(videoTab(logIn));
        // Row 0 is the newest video in the list.
        click(((RecyclerView) list.findViewById(R.id.uiVideoList_recyclerView)).getChildAt(0));
        VideoActivity video = AppDriver.follow(5000);
        // the like count comes with the video's own answer, the rows with the comments'
        assertTrue(AppDriver.pumpUntil(10000, () -> adapter(video, R.id.UIVideo_recyclerview).getData().size() >= 2
                && !text(video, R.id.viewInfoDetail_operate_likeNum).isEmpty()));
        return video;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // getCreatedFromResId returns the drawable's source resource, so a state is checked by
        // comparing it with an R.mipmap id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoriesOpenAListThatPagesUpToItsRowCount() throws Exception {
        MainActivity main = videoTab(false);
        String grid = AppDriver.texts(main.findViewById(R.id.fragVideo_recyclerView));
        // The grid's text is passed as the failure message, so a failed check prints what was
        // shown.
        assertTrue(grid, grid.contains("财经解读") && grid.contains("生活窍门"));

        VideoListActivity list = firstCategory(main);
        assertEquals("财经解读", text(list, R.id.uiVideoList_title));
        BaseQuickAdapter<?, ?> rows = adapter(list, R.id.uiVideoList_recyclerView);
        // The first page holds 10 rows.
        assertEquals(10, rows.getData().size());
        // the 11th video comes with page 2, asked for when the list is scrolled to its end
        RecyclerView rv = list.findViewById(R.id.uiVideoList_recyclerView);
        assertTrue(AppDriver.pumpUntil(10000, () -> {
            // The list is scrolled on every poll, so a load-more request that misses once is tried
            // again until page 2 adds the 11th row.
            rv.scrollToPosition(rows.getItemCount() - 1);
            return rows.getData().size() == 11;
        }));
        // With rows loaded, the empty view stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.uiVideoList_emptyView).getVisibility());
    }

    @Test
    public void watchingLoadsDetailAndCommentsThenLikeBookmarkAndCommentShowInTheNextAnswer() throws Exception {
        VideoActivity video = watchFirst(true);
        int comments = adapter(video, R.id.UIVideo_recyclerview).getData().size();
        String likes = text(video, R.id.viewInfoDetail_operate_likeNum);
        // The comment count is shown with two decimals; for example, 2 comments read "2.00".
        assertEquals(comments + ".00", text(video, R.id.viewInfoDetail_operate_comment));
        assertEquals("三分钟看懂复利", text(video, R.id.UIVideo_videoTitle));
        // Index comments - 2 is the second-to-last row; with 3 rows, that is index 1.
        HomeCommentDetail reply = (HomeCommentDetail) adapter(video, R.id.UIVideo_recyclerview).getData().get(comments - 2);
        assertEquals("时间是复利的朋友。", reply.getCommentContent());
        assertEquals("财经老王", reply.getCommentUserName());

        click(video.findViewById(R.id.viewInfoDetail_operate_like));
        // Waits until the like count changes from the value read before the click.
        assertTrue(AppDriver.pumpUntil(10000, () -> !text(video, R.id.viewInfoDetail_operate_likeNum).equals(likes)));
        String liked = text(video, R.id.viewInfoDetail_operate_likeNum);
        // Compared as numbers, so "5.00" becoming "6.00" passes.
        assertEquals(Double.parseDouble(likes) + 1, Double.parseDouble(liked), 0.001);
        // The bookmark button is visible here because this video was opened with a session.
        assertEquals(View.VISIBLE, video.findViewById(R.id.uiVideo_mark).getVisibility());
        click(video.findViewById(R.id.uiVideo_mark));
        assertTrue(AppDriver.pumpUntil(10000, () -> icon(video, R.id.uiVideo_mark) == R.mipmap.marked));

        click(video.findViewById(R.id.viewInfoDetail_operate_inputTv));
        // The click on the input opens the comment editor, which is the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.view_commentedit_edit)).setText("复利要趁早");
        click(d.findViewById(R.id.view_commentedit_posted));
        assertTrue(AppDriver.pumpUntil(10000, () -> adapter(video, R.id.UIVideo_recyclerview).getData().size() == comments + 1));
        // The new comment is expected first, at index 0, not at the end.
        assertEquals("复利要趁早", ((HomeCommentDetail) adapter(video, R.id.UIVideo_recyclerview).getData().get(0)).getCommentContent());
        assertEquals((comments + 1) + ".00", text(video, R.id.viewInfoDetail_operate_comment));

        // the same video opened again: the backend's answer carries the like, the bookmark and the comment
        VideoActivity again = AppDriver.start(video.getIntent());
        // The reopened screen gets everything from the backend, so matching counts show that the
        // like, the bookmark and the comment were stored there.
        assertTrue(AppDriver.pumpUntil(10000, () -> adapter(again, R.id.UIVideo_recyclerview).getData().size() == comments + 1
                && text(again, R.id.viewInfoDetail_operate_likeNum).equals(liked)));
        assertEquals(R.mipmap.liked, icon(again, R.id.viewInfoDetail_operate_like));
        assertEquals(R.mipmap.marked, icon(again, R.id.uiVideo_mark));

        // share: the dialog opens on the loaded detail; the share service stand-in completes the share
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The two permissions are granted first, so the share dialog opens instead of a permission
        // request.
        click(again.findViewById(R.id.viewInfoDetail_operate_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popup_sina));
        assertTrue(AppDriver.toasted("分享成功"));
    }

    /** Liking without a session opens the login screen and sends nothing. */
    /** A video link (or a message row) carries only the video's id: the screen loads the rest. */
    @Test
    public void videoLinkWithItsIdAloneLoadsTheVideo() throws Exception {
        AppDriver.backend("01");
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("keepaccount://open?id=v1&type=1"));
        link.setClass(AppDriver.app(), SplashActivity.class);
        AppDriver.start(link);
        AppDriver.follow(10000);
        // The first follow returns the shell that the link opens; the second returns the video
        // screen that the shell starts with only the id.
        VideoActivity video = AppDriver.follow(3000);
        // The title appears only once the screen has loaded the video by its id.
        assertTrue(AppDriver.pumpUntil(10000, () -> "三分钟看懂复利".equals(text(video, R.id.UIVideo_videoTitle))));
    }

    @Test
    public void likeWithoutLoginOpensLogin() throws Exception {
        VideoActivity video = watchFirst(false);
        String likes = text(video, R.id.viewInfoDetail_operate_likeNum);
        // Without a session, the like click starts LoginActivity.
        click(video.findViewById(R.id.viewInfoDetail_operate_like));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
        AppDriver.pump(500);
        // After pumping, the like count is unchanged, which shows that no like was sent.
        assertEquals(likes, text(video, R.id.viewInfoDetail_operate_likeNum));
    }

    @Test
    public void searchFromTheVideoTabListsMatchingTitlesAndKeepsHistory() throws Exception {
        MainActivity main = videoTab(false);
        click(main.findViewById(R.id.main_searchTv));
        SearchVideoActivity search = AppDriver.follow(5000);
        click(search.findViewById(R.id.uiSearch_searchTv));
        // An empty query only toasts and does not search.
        assertTrue(AppDriver.toasted("请输入搜索内容"));

        AppDriver.fill(search, R.id.uiSearch_inputEdit, "怎么");
        click(search.findViewById(R.id.uiSearch_searchTv));
        BaseQuickAdapter<?, ?> rows = adapter(search, R.id.uiVideoList_recyclerView);
        // Four results are expected, and each title must contain the query.
        assertTrue(AppDriver.pumpUntil(10000, () -> rows.getData().size() == 4));
        for (Object row : rows.getData()) {
            assertTrue(((VideoList) row).getVideoTitle().contains("怎么"));
        }

        // A new search screen with the same intent shows the saved query in its history list;
        // clicking that entry runs the search again.
        SearchVideoActivity next = AppDriver.start(search.getIntent());
        assertTrue(AppDriver.texts(next.findViewById(R.id.uiSearch_recyclerView)).contains("怎么"));
        click(next.findViewById(R.id.itemSearchHistory_tv));
        assertTrue(AppDriver.pumpUntil(10000, () -> adapter(next, R.id.uiVideoList_recyclerView).getData().size() == 4));
    }

    /** A full 30 s take (camera stand-in) ends in the editor with the take's file path. */
    @Test
    public void aFullTakeOpensTheEditorWithItsPath() throws Exception {
        AppDriver.backend("01");
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PublishVideoActivity rec = AppDriver.start(new Intent(AppDriver.app(), PublishVideoActivity.class).putExtra("id", "c1"));
        // The mute toggle is checked through its icon.
        click(rec.findViewById(R.id.UIPublishVideo_keepQueit));
        assertEquals(R.mipmap.quiet, icon(rec, R.id.UIPublishVideo_keepQueit));
        // Three capture clicks: the first starts recording; after a one-second pump, the second
        // shows the delete button; the third hides it again.
        click(rec.findViewById(R.id.UIPublishVideo_mCapture));
        AppDriver.pump(1000);
        click(rec.findViewById(R.id.UIPublishVideo_mCapture));
        assertEquals(View.VISIBLE, rec.findViewById(R.id.UIPublishVideo_deleteVideo).getVisibility());
        click(rec.findViewById(R.id.UIPublishVideo_mCapture));
        assertEquals(View.GONE, rec.findViewById(R.id.UIPublishVideo_deleteVideo).getVisibility());

        // The wait bound is longer than the 30 s take, so recording can finish and start the
        // editor.
        Intent editor = AppDriver.nextStarted(40000);
        assertEquals(EditorVideoActivity.class.getName(), editor.getComponent().getClassName());
        // The path must end in the record folder with a numeric .mp4 name; it is also the failure
        // message.
        assertTrue(editor.getStringExtra("path"), editor.getStringExtra("path").matches(".*/BeautyCamera/record/\\d+\\.mp4"));
        // The "id" extra given to the recorder is passed on to the editor.
        assertEquals("c1", editor.getStringExtra("id"));
        assertTrue(rec.isFinishing());
    }
}
