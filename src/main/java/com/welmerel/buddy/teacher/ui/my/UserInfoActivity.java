/*
 * Shows and edits the teacher's profile through the user presenter. savingType records which field
 * is being saved, so the same reply type can finish different edits. The member is loaded at start
 * and drawn by showMember. Sex and birthday are sent with setUserInfo and copied into the local
 * member when a NetworkResult arrives. The name is edited on its own screen and applied from that
 * result. An avatar picked with PhotoPicker is uploaded, then the member is reloaded and the new
 * avatar is written to ConfigHelper. Name and avatar changes set RESULT_OK for the caller.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.MemberBean;
import com.welmerel.buddy.teacher.bean.MemberResult;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.account.AccountApi;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.buddy.teacher.view.MyItemView;
import com.pwe.android.teach.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import me.iwf.photopicker.PhotoPicker;

/**
 * The teacher's profile: avatar, name, sex and birthday can be changed, the school is read-only.
 * Returns RESULT_OK once the avatar or the name changed.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Request code for the name editor; its result carries the new name under key_user_name.
     */
    private static final int REQUEST_CODE_UPDATE_NAME = 1;
    /** Sex values of the member: 2 male, 1 female. */
    private static final int SEX_MALE = 2;
    private static final int SEX_FEMALE = 1;

    SimpleDraweeView draweeView;
    MyItemView itemName;
    MyItemView itemGander;
    MyItemView itemBirthday;
    MyItemView itemSchool;

    private UserPresenter presenter;
    private MemberBean member;
    /** The field being saved (AccountApi.TYPE_*), 0 when nothing is saved. */
    private int savingType;
    /**
     * Sex value of the pending save, copied into the member only when the save succeeds.
     */
    private int savingSex;
    /**
     * Birthday string of the pending save, written without zero padding, such as "2015-3-7".
     */
    private String savingBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .userPresenter();
        // The school comes only from the shared cache, never from the loaded member.
        itemSchool.getmTvContent().setText(ConfigHelper.getInstance().getSchoolName());
        presenter.loadMemberInfo();
    }

    @Override
    protected void onDestroy() {
        presenter.disposeAll();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_name:
                // The name editor starts from the text currently shown, which may differ from the
                // member if the member has not loaded yet.
                ActivityNavigator.openUpdateName(this, itemName.getmTvContent().getText().toString(), REQUEST_CODE_UPDATE_NAME);
                break;
            case R.id.item_gander:
                showSexDialog();
                break;
            case R.id.item_birthday:
                showBirthdayDialog();
                break;
            case R.id.rl_head:
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .start(this);
                break;
            default:
                break;
        }
    }

    public void onBack() {
        finish();
    }

    private void showSexDialog() {
        String[] items = {getString(R.string.label_sex_male), getString(R.string.label_sex_female)};
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        savingType = AccountApi.TYPE_SEX;
                        // Dialog index 0 is male and 1 is female, so tapping the second item sends
                        // "1".
                        savingSex = which == 0 ? SEX_MALE : SEX_FEMALE;
                        presenter.setUserInfo(String.valueOf(savingSex), AccountApi.TYPE_SEX);
                    }
                })
                .show();
    }

    private void showBirthdayDialog() {
        Calendar calendar = Calendar.getInstance();
        // The "yyyy-M-d" pattern reads what onDateSet writes. A parse failure leaves the calendar
        // at today, so the picker opens on the current date.
        if (member != null && !TextUtils.isEmpty(member.getBirthday())) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-M-d").parse(member.getBirthday()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                savingType = AccountApi.TYPE_BIRTHDAY;
                // The picker's month is zero-based: picking March 7, 2015 gives month 2 and writes
                // "2015-3-7".
                savingBirthday = year + "-" + (month + 1) + "-" + dayOfMonth;
                presenter.setUserInfo(savingBirthday, AccountApi.TYPE_BIRTHDAY);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both requests.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_UPDATE_NAME) {
            String name = data.getStringExtra("key_user_name");
            itemName.getmTvContent().setText(name);
            if (member != null) {
                member.setName(name);
            }
            // The new name is also stored in the shared cache, and RESULT_OK tells the caller to
            // refresh.
            ConfigHelper.getInstance().put(this, ConfigHelper.KEY_NAME, name);
            setResult(RESULT_OK);
        } else if (requestCode == PhotoPicker.REQUEST_CODE) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // Only the first path is used, matching the picker's limit of one photo.
            if (photos != null && photos.size() > 0) {
                savingType = AccountApi.TYPE_AVATAR;
                presenter.uploadAvatar(photos.get(0));
            }
        }
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof MemberResult) {
            member = ((MemberResult) event).getData();
            showMember();
            // MemberResult comes both from the first load and from the reload after an upload;
            // only the reload, with savingType still AVATAR, stores the avatar and sets the
            // result.
            if (savingType == AccountApi.TYPE_AVATAR) {
                // The new avatar is read back from the member, then kept for the other tabs.
                savingType = 0;
                ConfigHelper.getInstance().put(this, ConfigHelper.KEY_AVATAR, member.getAvatar());
                setResult(RESULT_OK);
            }
        } else if (event instanceof NetworkResult) {
            // An upload reply does not finish the save. savingType stays AVATAR so the
            // MemberResult of this reload completes it.
            if (savingType == AccountApi.TYPE_AVATAR) {
                presenter.loadMemberInfo();
                return;
            }
            if (member != null && savingType == AccountApi.TYPE_SEX) {
                member.setSex(savingSex);
            } else if (member != null && savingType == AccountApi.TYPE_BIRTHDAY) {
                member.setBirthday(savingBirthday);
            }
            // Cleared for sex and birthday saves, and for any NetworkResult that arrives with no
            // pending field.
            savingType = 0;
            showToastRes(R.string.toast_save_success);
            showMember();
        }
    }

    @Override
    public void handleError(Throwable e) {
        // Cleared before the base handling so a failed save or upload cannot make the next reply
        // look like its success.
        savingType = 0;
        super.handleError(e);
    }

    private void showMember() {
        if (member == null) {
            return;
        }
        if (!TextUtils.isEmpty(member.getAvatar())) {
            draweeView.setImageURI(NetworkUtils.getImageUrl(member.getAvatar()));
        }
        itemName.getmTvContent().setText(member.getName());
        itemGander.getmTvContent().setText(sexName(member.getSex()));
        itemBirthday.getmTvContent().setText(member.getBirthday());
    }

    private String sexName(int sex) {
        if (sex == SEX_MALE) {
            return getString(R.string.label_sex_male);
        } else if (sex == SEX_FEMALE) {
            return getString(R.string.label_sex_female);
        }
        // Any value other than 1 or 2 shows an empty label.
        return "";
    }
}
