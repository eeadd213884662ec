/*
 * Shows a consent prompt when created and keeps a second, exit prompt ready without showing it.
 * The agreement dialog gets a fixed Chinese notice whose spans are set by hard-coded character
 * offsets: two clickable document titles, four bold passages and a grey block. Each button gets a
 * callback object that receives this activity, and the public dialog fields let any code holding
 * the activity reach either dialog. openWebPage is a static helper that opens a page in
 * WebActivity.
 */
package com.valtatec.jlridecar.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.valtatec.jlridecar.R;

import app.dialog.AgreementDialog;

import app.listener.AgreementAgreeCallback;
import app.listener.AgreementDisagreeCallback;
import app.listener.AgreementExitCallback;
import app.listener.NoUnderlineSpan;
import app.listener.PrivacyAgreementCallback;
import app.listener.PrivacyPolicySpan;
import app.listener.UserAgreementSpan;

public class AgreeActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Built in onCreate but not shown there; both dialogs are dismissed in onDestroy.
     */
    public AgreementDialog exitDialog;
    public AgreementDialog agreeDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);

        this.agreeDialog = new AgreementDialog(this);
        this.agreeDialog.setContentView(R.layout.common_dialog);
        AgreementAgreeCallback agreeCallback = new AgreementAgreeCallback(this);
        this.agreeDialog.positiveText = "同意";
        this.agreeDialog.positiveListener = agreeCallback;
        AgreementDisagreeCallback disagreeCallback = new AgreementDisagreeCallback(this);
        this.agreeDialog.negativeText = "不同意";
        this.agreeDialog.negativeListener = disagreeCallback;

        this.agreeDialog.title = "温馨提示";
        // Every span range below counts UTF-16 chars into this exact text, so changing any wording
        // before a range shifts what that range covers.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("亲爱的用户，感谢您使用乐途！\n" +
                "为了更好地保护您的权益，同时遵守相关监管要求，在您使用服务前，请仔细阅读《用户注册协议》和《app平台隐私政策》，\n" +
                "以便您能更好地行驶个人权利和保护个人信息，特向您说明如下：\n" +
                "1、为向您提供基本服务，我们会遵循正当、合法、必要的原则收集和使用必要的信息；\n" +
                "2、未经您的授权同意，我们不会将您的信息提供给第三方；\n" +
                "3、您可以查询、更正、删除您的个人信息，我们也提供账号注销的渠道。\n" +
                "如您同意此协议，请点击“同意”并开始使用我们的服务，如您无法认同此协议，很遗憾，我们将无法为您提供服务。");

        // The first line is 15 chars including its newline, and 36 more reach 《, giving 51;
        // 《用户注册协议》 is 8 chars, so 51 to 59 covers exactly the bracketed title.
        builder.setSpan(new UserAgreementSpan(this), 51, 59, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);

        // The end comes from the link text length: 60 + 11 = 71.
        builder.setSpan(new PrivacyPolicySpan(this), 60 , "《app平台隐私政策》".length() + 60, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);

        NoUnderlineSpan un = new NoUnderlineSpan();

        // Fixed offsets again; INCLUSIVE_INCLUSIVE means text inserted right at either edge of a
        // range also takes the style.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 161, 172, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 185, 196, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 211, 224, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 239, 249, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);

        // This grey range overlaps the bold spans at 211–224 and 239–249, so those passages come
        // out both bold and grey.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 205, 257, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);

        this.agreeDialog.message = builder;

        this.agreeDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_shape);


        this.exitDialog = new AgreementDialog(this);
        this.exitDialog.setContentView(R.layout.common_dialog);
        PrivacyAgreementCallback privacyCallback = new PrivacyAgreementCallback(this);
        this.exitDialog.positiveText = "查看协议";
        this.exitDialog.positiveListener = privacyCallback;
        AgreementExitCallback exitCallback = new AgreementExitCallback(this);
        this.exitDialog.negativeText = "退出应用";
        this.exitDialog.negativeListener = exitCallback;

        this.exitDialog.title = "您需要同意本隐私政策才能继续使用APP";

        SpannableStringBuilder exitBuilder = new SpannableStringBuilder();
        exitBuilder.append("如你不同意本隐私协议，很遗憾我们将无法为您提供服务。");
        // Ten chars reach 议, the comma makes 11, fourteen more reach 务 at 25, and the full stop
        // makes 26, so the grey covers the whole sentence.
        exitBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 26, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        this.exitDialog.message = exitBuilder;
        this.exitDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_shape);


        // Only the agreement prompt appears here; the exit prompt stays hidden until other code
        // shows it.
        this.agreeDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy, so their windows do not outlive the
        // activity.
        this.agreeDialog.dismiss();
        this.exitDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The activity is passed in explicitly because the method is static; the web screen must read
     * the same EXTRA_URL and EXTRA_TITLE keys.
     */
    public static void openWebPage(AgreeActivity activity,  String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        activity.startActivity(intent);
    }
}
