/*
 * Works as a go-between with no layout of its own. onCreate opens the system content picker, and
 * onActivityResult turns the picked Uris into file paths and finishes with them. Each Uri is
 * resolved in order: a file Uri gives its path directly, and a content Uri is looked up in the
 * media store. If neither works, its bytes are copied into a cache file. Uris that yield no path
 * are dropped, so the result can hold fewer paths than were picked.
 */
package com.library.picture.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks pictures through the system picker and returns their file paths to the starting activity:
 * requestCode REQUEST_IMAGE (66), RESULT_OK, and the paths as an ArrayList&lt;String&gt; under
 * REQUEST_OUTPUT ("outputList"), at most maxSelectNum of them. MODE_MULTIPLE lets the picker take
 * several pictures, MODE_SINGLE one. The camera, preview and crop switches of start have no
 * counterpart in the system picker and are not used. A picture the
 * media store knows no file for is copied into the cache folder.
 */
public class ImageSelectorActivity extends Activity {

    public static final int REQUEST_IMAGE = 66;
    public static final String REQUEST_OUTPUT = "outputList";

    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    public static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";
    public static final String EXTRA_SELECT_MODE = "SelectMode";

    private static final int REQUEST_PICK = 1;

    /**
     * Upper bound on the number of returned paths, read in onCreate with a default of 1.
     */
    private int maxSelectNum;

    public static void start(Activity activity, int maxSelectNum, int mode, boolean isShow, boolean enablePreview, boolean enableCrop) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        // Only the count and the mode are forwarded. The paths reach the caller's onActivityResult
        // under REQUEST_IMAGE.
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSelectNum = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 1);
        // When the activity is recreated, the picker it already launched still delivers to it.
        // Launching the picker again here would open a second one.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // A missing mode extra counts as MODE_MULTIPLE. EXTRA_ALLOW_MULTIPLE is only a
            // request, so the picker may still return a single picture.
            if (getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTIPLE) == MODE_MULTIPLE) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancelled pick finishes with RESULT_CANCELED and no data, so the caller gets no
        // outputList.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Several picks arrive as ClipData, while a single pick may come only through getData.
        // ClipData is checked first, so a picture present in both is taken only once.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> images = new ArrayList<>();
        for (Uri uri : uris) {
            // Picks beyond maxSelectNum are dropped. With a limit of 3 and 5 pictures picked, the
            // first three that resolve to a path are kept; unresolved ones do not count toward the
            // limit.
            if (images.size() >= maxSelectNum) {
                break;
            }
            String path = getPath(uri);
            if (path != null) {
                images.add(path);
            }
        }
        // RESULT_OK is sent even when nothing resolved, in which case the list is empty.
        setResult(RESULT_OK, new Intent().putExtra(REQUEST_OUTPUT, images));
        finish();
    }

    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The DATA column may be absent, null, or point at a file that does not exist. Only an
        // existing file's path is returned here; every other outcome falls through to copying into
        // the cache.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst() && index >= 0) {
                    String path = cursor.getString(index);
                    if (path != null && new File(path).exists()) {
                        return path;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return copyToCache(uri);
    }

    private String copyToCache(Uri uri) {
        // The name joins the current time with the Uri's hash to keep picks apart. The .jpg suffix
        // is fixed whatever the source format is.
        File outFile = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + uri.toString().hashCode() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // openInputStream can return null, and that case is treated like an unreadable Uri.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[8192];
            int len;
            // Copies the stream in 8 KB chunks until read reports the end with -1.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // When the copy fails, null is returned and the caller leaves this picture out of the
            // result list.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
