/*
 * getWeiBoContent styles one post in three passes over the same SpannableString: emoji images
 * first, then @user spans, then #topic# spans. The emoji images are sized from the view's text
 * size. judgeIsToggleEllipsize is separate and only measures whether text overflows a line limit.
 */
package com.syvonix.utils.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Post text styling: [emoji] names become images, @user and #topic# are coloured.
 */
public class SpanUtil {

    /**
     * This matches a bracketed name with no brackets inside, e.g. [smile]; in [a[b]] only [b]
     * matches.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final Pattern AT_USER = Pattern.compile("@[\\w\\u4e00-\\u9fa5-]+");
    /**
     * A topic runs from one # to the next, and find resumes after the closing #. In "#a# #b#" this
     * gives #a# and #b#, and the space between them is not matched.
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#]+#");

    public static SpannableString getWeiBoContent(Context context, String source, TextView textView) {
        SpannableString spannable = new SpannableString(source == null ? "" : source);
        // The pixel text size is truncated to an int and used as the side of each square emoji
        // image.
        int size = (int) textView.getTextSize();

        Matcher emoji = EMOJI.matcher(spannable);
        while (emoji.find()) {
            int resId = EmotionUtils.getImgByName(emoji.group());
            // Names the emotion table does not know give -1 and stay as plain text.
            if (resId != -1) {
                Drawable drawable = ContextCompat.getDrawable(context, resId);
                // A drawable keeps zero-size bounds unless they are set, so the image would not
                // show without this call.
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        emoji.start(), emoji.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // These spans may overlap the other passes, e.g. an @name inside a #topic#, and both are
        // applied.
        colorMatches(context, spannable, AT_USER);
        colorMatches(context, spannable, TOPIC);
        return spannable;
    }

    private static void colorMatches(Context context, SpannableString spannable, Pattern pattern) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new CircleClickableSpan(context, null, matcher.start()),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Whether text laid out with the view's paint at width needs more than maxLines lines.
     */
    public static boolean judgeIsToggleEllipsize(Context context, TextView textView, int maxLines, int width, String text) {
        // The layout uses the view's own paint, spacing and font padding, so its line count
        // matches what the view would show at that width.
        StaticLayout layout = new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return layout.getLineCount() > maxLines;
    }
}
