/*
 * Clickable span that opens the privacy policy page through AgreeActivity.openWebPage when tapped
 * and draws its text in a fixed colour.
 */
package app.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.valtatec.jlridecar.ui.AgreeActivity;

public  final  class  PrivacyPolicySpan extends ClickableSpan {
    public final AgreeActivity activity;
    @Override
    public final void onClick(View view) {
        AgreeActivity.openWebPage(activity, "https://www.vendor.example/serviceContent/privacyPolicy.html","隐私政策");
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint textPaint) {
        // The ClickableSpan super call applies the link colour and underline first; only the
        // colour is then overridden, so the underline stays.
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor("#26B3A3")); // 设置点击文本的颜色
    }

    public PrivacyPolicySpan(AgreeActivity activity) {
        this.activity = activity;
    }

}
