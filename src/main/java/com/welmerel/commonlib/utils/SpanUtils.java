package com.welmerel.commonlib.utils;

import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Fluent builder of styled text. Each setter styles the text of the latest append, e.g.
 * {@code new SpanUtils().append("12").setBold().append(" / 30").create()} makes only "12" bold.
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * This is where the latest append starts. Setters style the text from here to the current end.
     */
    private int segmentStart;

    public SpanUtils append(CharSequence text) {
        // The start is recorded before appending so that the span covers exactly the new text.
        segmentStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    /**
     * Text size in pixels.
     */
    public SpanUtils setFontSize(int size) {
        return setFontSize(size, false);
    }

    /**
     * Text size in dp when isDp is true, else in pixels.
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        return setSpan(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setBold() {
        return setSpan(new StyleSpan(Typeface.BOLD));
    }

    public SpannableStringBuilder create() {
        // Returns the live builder, so later appends also change text that was already returned.
        return builder;
    }

    private SpanUtils setSpan(Object span) {
        // Exclusive ends keep later appends outside this span. A setter called before any append,
        // or after an empty append, gives a zero-length exclusive span, which
        // SpannableStringBuilder rejects.
        builder.setSpan(span, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
