package com.syvonix.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.library.image.ImageBrowseActivity;
import com.syvonix.base.BaseApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

    /** Picasso instance for chained loads. */
    public static Picasso build(Context context) {
        return Picasso.with(context);
    }

    /**
     * Loads url into the view with the placeholder (also shown on error or for an empty url),
     * cropped to a circle when circle is set.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, boolean circle) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        RequestCreator creator = Picasso.with(context).load(url).placeholder(placeholder).error(placeholder);
        if (circle) {
            creator.transform(new CircleTransform(context));
        }
        creator.into(imageView);
    }

    /**
     * File path of a picture uri (file:// or a media content:// uri).
     */
    public static String parsePicturePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /** Downloads an image; blocking, call off the main thread. */
    public static Bitmap returnBitmap(String url) {
        return CommonUtil.returnBitMap(url);
    }

    /**
     * Scales the picture down to at most 1280 px on its long side and writes it as JPEG into the
     * app cache dir; returns the original path when that fails.
     */
    public static String getCompressImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return path;
        }
        int sample = 1;
        while (longSide > 1280 * sample) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(BaseApplication.cachePath, "compress_" + Integer.toHexString(path.hashCode()) + "_"
                + new File(path).getName() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    /**
     * Opens the full-screen picture browser on images at position.
     */
    public static void browserBigPicture(Activity activity, List<String> images, int position, int imageType) {
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("images", new ArrayList<>(images));
        intent.putExtra("position", position);
        intent.putExtra("imageType", imageType);
        activity.startActivity(intent);
    }
}
