/*
 * About screen showing phone and email rows as tappable text, plus a back button and a
 * service-protocol entry. After binding, onCreate styles each row's content TextView as a single
 * whole-text link with an orange colour and no underline. A tap on the phone text opens the dialer
 * and a tap on the email text opens a mail app.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.view.MyItemView;
import com.pwe.android.teach.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.item_phone)
    MyItemView itemPhone;
    @BindView(R.id.item_email)
    MyItemView itemEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // setupLinks has to come after ButterKnife.bind, because itemPhone and itemEmail are null
        // until bound.
        setupLinks();
    }


    /**
     * 联系
     */
    private void setupLinks() {
        linkPhone(itemPhone.getmTvContent());
        linkEmail(itemEmail.getmTvContent());
    }

    /**
     * 设置可点击连接
     */
    private void linkPhone(TextView tvContent) {
        //返回字符结果
        String phone = getResources().getString(R.string.label_content_phone);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(phone);

        //可点击串
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The dialer opens with the number fixed in this handler, not the resource text on
                // screen, so editing the string resource alone does not change what is dialed.
                // ACTION_DIAL only pre-fills the dialer and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400 000 0000"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去除下划线
            }

        };

        // The span runs from 0 to the string's length, so a tap anywhere on the text triggers
        // onClick.
        builder.setSpan(clickableSpan, 0, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 添加ClickableSpan
        tvContent.setText(builder);

        //可点击部分颜色
        final ForegroundColorSpan clickSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_dark));
        builder.setSpan(clickSpan, 0, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The builder is set again after the colour span is added, so the displayed text carries
        // both spans.
        tvContent.setText(builder);
        // 必须的操作,才会响应点击事件
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so no highlight box shows while the link
        // is pressed.
        tvContent.setHighlightColor(0);
    }

    //设置邮件相关的点击事件
    private void linkEmail(TextView tvContent) {
        //返回的字符结果
        final String email = getResources().getString(R.string.label_content_email);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(email);

        //可点击串
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The address from the resource becomes a mailto URI, and ACTION_SENDTO targets
                // apps that handle it. If no app handles the intent, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //不加下划线
                ds.setUnderlineText(false); // 去除下划线
            }
        };

        builder.setSpan(clickableSpan, 0, email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 添加ClickableSpan
        tvContent.setText(builder);

        //可以点击部分设置颜色
        final ForegroundColorSpan clickSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_dark));
        builder.setSpan(clickSpan, 0, email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(builder);
        // 必须的操作,才会响应点击事件
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(0);
    }


    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.item_protocol)
    public void onViewClicked() {
        ActivityNavigator.openServiceProtocol(this);
    }
}
