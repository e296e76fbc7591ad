package com.welmerel.buddy.teacher.ui.app;

import android.os.Bundle;
import android.text.TextUtils;

import com.welmerel.buddy.teacher.ExtraKeys;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.push.PushBean;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;

/**
 * Target of a push notification (extra "bean", PushBean): opens the screen the push is about and
 * finishes. Type "01" opens the course theme or talent course of the sub type, "02" the class
 * message, "03" a student's course result (course themes 2 to 4) or else the task work. When it
 * starts a new task, the main screen is opened first so back returns to the app; without a valid
 * session it opens the login instead.
 */
public class NotifySkipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Push content never opens without a valid session; the login opens in its place.
        if (!LoginActivity.isLoggedIn(this)) {
            ActivityNavigator.openLogin(this);
            finish();
            return;
        }
        // When the app is already running, no second main screen is stacked under the target.
        if (isTaskRoot()) {
            ActivityNavigator.openMain(this);
        }
        PushBean bean = getIntent().getParcelableExtra(ExtraKeys.EXTRA_BEAN);
        // A push without a bean or a type opens nothing beyond the main screen.
        if (bean != null && !TextUtils.isEmpty(bean.getType())) {
            route(bean);
        }
        // This screen has no layout and always finishes, routed or not.
        finish();
    }

    private void route(PushBean bean) {
        switch (bean.getType()) {
            case AppType.MESSAGE_ASSISTANT:
                // An assistant push without a sub type opens nothing.
                if (bean.getSubType() != null) {
                    ActivityNavigator.openTalentPublishByType(this, bean.getSubType(), bean.getPt());
                }
                break;
            case AppType.MESSAGE_NOTICE:
                ActivityNavigator.openMessageClassDetail(this, bean.getType(), bean.getMessageId());
                break;
            case AppType.MESSAGE_WORK:
                // The theme id counts only when a sub type is set. Theme 3 with student 12 opens
                // that student's result; theme 3 with student 0, or theme 0, opens the task work.
                int themeId = bean.getSubType() == null ? 0 : bean.getCourseThemeId();
                if (themeId >= 2 && bean.getStudentId() > 0) {
                    ActivityNavigator.openWorkDetailStudentCourseById(this, bean.getStudentId(), themeId, bean.getTargetId());
                } else {
                    ActivityNavigator.openTaskWorkDetailById(this, bean.getTargetId());
                }
                break;
            default:
                break;
        }
    }
}
