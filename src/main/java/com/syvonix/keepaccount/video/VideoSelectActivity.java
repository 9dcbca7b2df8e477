/*
 * Reads every video in the external media store into two parallel lists, newest first, before the
 * grid adapter is set. Each video shows as a Glide thumbnail with its length. A tap hands the
 * chosen path and the received circle id to EditorVideoActivity and closes this screen.
 */
package com.syvonix.keepaccount.video;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.me.EditorVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择本地视频: the device's videos, newest first. A tap opens EditorVideoActivity with the video's
 * path under "path" and the circle id this screen got under "id".
 */
public class VideoSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.UIVideoSelect_backView)
    View backView;
    @BindView(R.id.UIVideoSelect_gridview)
    GridView gridview;

    /**
     * videoPaths and videoDurations share indices; an entry is added to both or to neither.
     */
    private List<String> videoPaths = new ArrayList<>();
    private List<Long> videoDurations = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The query runs on the main thread before the adapter exists, so the lists are complete
        // when the grid first asks for rows.
        loadVideos();
        gridview.setAdapter(new VideoAdapter(this));
        gridview.setOnItemClickListener(this);
    }

    @OnClick(R.id.UIVideoSelect_backView)
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.UIVideoSelect_backView:
                finishMine();
                break;
        }
    }

    private void loadVideos() {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // Column 0 is the file path and column 1 the duration in milliseconds, in the order of
        // projection.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both lists empty and the grid blank.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Entries whose file is gone are left out.
            if (path != null && new File(path).exists()) {
                videoPaths.add(path);
                videoDurations.add(cursor.getLong(1));
            }
        }
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent editorVideoIntent = new Intent(this, EditorVideoActivity.class);
        editorVideoIntent.putExtra("path", videoPaths.get(position));
        // The id is relayed unchanged from the intent that opened this screen; it is null when
        // none came.
        editorVideoIntent.putExtra("id", getIntent().getStringExtra("id"));
        startActivity(editorVideoIntent);
        finishMine();
    }

    private class VideoAdapter extends BaseAdapter {
        private Context context;

        VideoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return videoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return videoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the rows come straight from the lists.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused and only its contents are bound again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_video_select, parent, false);
            }
            ImageView thumbView = (ImageView) convertView.findViewById(R.id.itemVideoSelect_thumbView);
            TextView durationTv = (TextView) convertView.findViewById(R.id.itemVideoSelect_durationTv);
            // Glide takes the first frame of a local video file as its picture.
            Glide.with(context).load(Uri.fromFile(new File(videoPaths.get(position))))
                    .centerCrop().placeholder(R.mipmap.icon_default_video_list).into(thumbView);
            // A duration of 125000 ms gives 125 s and shows as 02:05; from 100 minutes up, the
            // minutes take three digits.
            long seconds = videoDurations.get(position) / 1000;
            durationTv.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            return convertView;
        }
    }
}
