/*
 * Character span whose draw hook leaves the paint untouched, so the text it covers keeps the look
 * it already has.
 */
package app.listener;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.annotation.NonNull;

public final class NoUnderlineSpan extends CharacterStyle {

    @Override
    public final void updateDrawState(@NonNull TextPaint textPaint) {
        // 什么都不做，不改变绘制状态
    }
}
