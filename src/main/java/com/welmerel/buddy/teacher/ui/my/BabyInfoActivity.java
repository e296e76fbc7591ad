/*
 * Displays one child's details from a ChildBean passed in the launching intent. It adjusts the
 * header for a cached screen-notch inset and lets the teacher remove the child from the class
 * after a confirmation dialog. Confirming calls UserPresenter.removeStudent. When a NetworkResult
 * later arrives in onEvent, the screen lowers the cached class size by one, returns the ChildBean
 * with RESULT_OK and closes.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.ChildBean;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.buddy.teacher.view.DeviceTipsDialog;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BabyInfoActivity extends BaseActivity {

    private UserPresenter userPresenter;
    private DeviceTipsDialog removeDialog;
    /**
     * Read from the intent in bindBabyInfo and sent back unchanged as the result after a removal.
     */
    private ChildBean babyInfo;

    @BindView(R.id.draweeView)
    SimpleDraweeView draweeView;
    @BindView(R.id.tv_baby_name)
    TextView tvBabyName;
    @BindView(R.id.tv_birthday_date)
    TextView tvBirthdayDate;
    @BindView(R.id.tv_blood_value)
    TextView tvBloodValue;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info);
        adaptDisplayCutout();
        // applyNotchMargin and bindBabyInfo use bound views, so they must run after
        // ButterKnife.bind. userPresenter must exist before the dialog's confirm button can be
        // used.
        ButterKnife.bind(this);
        initPresenter();
        applyNotchMargin();
        bindBabyInfo();
    }

    /**
     * 适配判断,如果是全面屏,设置header 顶部的margin
     */
    private void applyNotchMargin() {
        // The cached top inset defaults to 0. Only a positive value changes the header margin, so
        // devices with no stored inset keep the layout's own margin.
        int notchTop = (int) CacheStore.getInstance().get(this, "key_notch_top", 0);

        if (notchTop > 0) {
            // The cast requires the header's parent to be a LinearLayout; any other parent would
            // throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
            layoutParams.setMargins(0, notchTop, 0, 0);
            mHeaderView.setLayoutParams(layoutParams);
        }
    }

    private void initPresenter() {
        userPresenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .userPresenter();
    }

    private void bindBabyInfo() {
        // The intent must carry a ChildBean under key_baby_info, because every line below
        // dereferences it.
        babyInfo = getIntent().getParcelableExtra("key_baby_info");

        draweeView.setImageURI(babyInfo.getAvatar());
        tvBabyName.setText(babyInfo.getName());
        // A sex value of 2 shows the my_boy icon; every other value, including unknown ones, shows
        // my_girl.
        if (babyInfo.getSex() == 2) {
            //图标
            setGenderIcon(R.mipmap.my_boy);
        } else {
            //图标
            setGenderIcon(R.mipmap.my_girl);
        }
        //生日的样式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");

        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-M-d");
        try {
            // The birthday is parsed with hyphens as separators and re-printed with slashes,
            // without zero padding on month or day. If parsing fails, the raw string is shown
            // instead.
            String time = sdf.format(dateTime.parse(babyInfo.getBirthday()));
            tvBirthdayDate.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
            tvBirthdayDate.setText(babyInfo.getBirthday());
        }

        tvBloodValue.setText(bloodTypeName(babyInfo.getBlood()));
        tvInterest.setText(babyInfo.getInterest());

        //手机号,是可以点击的
        String phone = babyInfo.getParentPhone();
        tvPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);//自动识别电话
        tvPhone.setLinkTextColor(getResources().getColor(R.color.orange_dark));
        //格式化数字的显示
        if (babyInfo.getParentPhone().length() == 11) {
            tvPhone.setText(formatPhone(phone));
        } else {
            tvPhone.setText(phone);
        }
    }

    private String formatPhone(String phone) {
        // Splits the number into groups of 3, 4 and 4, so 12345678901 becomes 123 4567 8901. It
        // needs at least 11 characters, which the caller guarantees.
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
    }

    //设置孩子性别图标
    private void setGenderIcon(int res) {
        Drawable drawable = getResources().getDrawable(res);
        // The icon goes in the right-hand compound drawable slot at its intrinsic size.
        tvBabyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_remove_class)
    public void onViewClicked() {
        showRemoveDialog();
    }

    @Override
    public void onEvent(Object result) {
        super.onEvent(result);
        // Any NetworkResult is treated as a successful removal; other event types only get the
        // base class handling.
        if (result instanceof NetworkResult) {
            showToast("移出成功");

            //更新班级的人数
            updateGradeCount();

            //把移出的宝宝信息返回给上一个页面
            Intent intent = new Intent();
            intent.putExtra("key_baby_info", babyInfo);
            // RESULT_OK with the ChildBean tells the previous screen which child was removed.
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * 更新班级的人数
     */
    private void updateGradeCount() {
        // Reads the cached class size, subtracts one and writes it back under key_grade_num, so 25
        // becomes 24.
        int numCount = ConfigHelper.getInstance().getGradeNum();
        numCount = numCount - 1;
        ConfigHelper.getInstance().put(this, "key_grade_num", numCount);
    }

    private void showRemoveDialog() {
        // The dialog is built once and reused, so its text keeps the child's name as formatted on
        // the first show.
        if (removeDialog == null) {
            String title = getResources().getString(R.string.label_remove_class);
            String content = String.format(getResources().getString(R.string.label_remove_class_info), babyInfo.getName());
            removeDialog = new DeviceTipsDialog(this, title, content, getString(R.string.cancel), "确定");
            removeDialog.setOnPublishConfirmListener(new DeviceTipsDialog.OnPublishConfirmListener() {
                @Override
                public void onConfirm() {
                    // Sends the removal by the child's id. This screen reacts in onEvent when a
                    // NetworkResult arrives.
                    userPresenter.removeStudent(babyInfo.getId());
                }

                @Override
                public void onCancel() {

                }
            });
        }
        removeDialog.showDialog(0, 0);
    }

    private String bloodTypeName(int value) {
        String typeStr = "";
        // Maps 0 to A, 1 to B, 2 to AB and 3 to O. Any other value keeps the empty string, so the
        // field shows blank.
        switch (value) {
            case 0:
                typeStr = "A型";
                break;
            case 1:
                typeStr = "B型";
                break;
            case 2:
                typeStr = "AB型";
                break;
            case 3:
                typeStr = "O型";
                break;
        }
        return typeStr;
    }

}
