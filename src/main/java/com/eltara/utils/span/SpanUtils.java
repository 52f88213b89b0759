/*
 * Builds colored and clickable text. createClickableSpans styles several targets, pairing each
 * with the colors and listeners entries at the same index; highlight colors one target.
 * EmptyValidator's isValid is true for empty input, so a true result here means the string is
 * empty.
 */
package com.eltara.utils.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.eltara.utils.validator.EmptyValidator;
import com.eltara.utils.validator.Validator;

/**
 * span的使用封装
 * <p>
 */
public class SpanUtils {

    public static SpannableString createClickableSpans(String fullText, String[] targets, final int[] colors, final View.OnClickListener[] listeners) {
        Validator emptyValidator = new EmptyValidator();
        // Null is returned for null, empty or the word null in any case, since EmptyValidator
        // reports those as valid.
        if (emptyValidator.isValid(fullText)) return null;
        if (targets == null) return new SpannableString(fullText);

        final SpannableString spanString = new SpannableString(fullText);
        // colors and listeners are read at each target's index, so both must be at least as long
        // as targets.
        for (int index = 0; index < targets.length; index++) {
            String target = targets[index];
            // Targets that are empty or not found in fullText are skipped.
            if (!emptyValidator.isValid(target) && fullText.contains(target)) {
                // Only the first occurrence of each target is styled.
                int startIndex = fullText.indexOf(target);
                int endIndex = startIndex + target.length();
                final View.OnClickListener listener = listeners[index];
                // A null listener skips the click span, but the color is still applied below.
                if (listeners[index] != null) {
                    spanString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            listener.onClick(view);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Turns off the underline a ClickableSpan draws by default, leaving
                            // only the color.
                            ds.setUnderlineText(false);
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spanString.setSpan(new ForegroundColorSpan(colors[index]), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }

    public static SpannableStringBuilder highlight(String text, String target, int color) {
        Validator emptyValidator = new EmptyValidator();
        // Null text gives null; an empty or missing target gives the text back unstyled.
        if (emptyValidator.isValid(text)) return null;
        if (emptyValidator.isValid(target) || !text.contains(target))
            return new SpannableStringBuilder(text);
        SpannableStringBuilder spanString = new SpannableStringBuilder(text);
        int startIndex = text.indexOf(target);
        int endIndex = startIndex + target.length();
        // With INCLUSIVE_EXCLUSIVE, text later inserted into the builder at the start of the match
        // takes the color; text inserted at its end does not.
        spanString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}
