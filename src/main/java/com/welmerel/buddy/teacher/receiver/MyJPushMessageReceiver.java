/*
 * Forwards JPush tag, tag-check, alias and mobile-number operation results to the shared
 * PushOperatorHelper, then lets the JPushMessageReceiver base class run its own handling.
 */
package com.welmerel.buddy.teacher.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

  @Override public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    // Each override calls the helper before super, so the helper's handling runs ahead of the base
    // class for every result type.
    PushOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
    super.onTagOperatorResult(context, jPushMessage);
  }

  @Override public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    PushOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
    super.onCheckTagOperatorResult(context, jPushMessage);
  }

  @Override public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    PushOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
    super.onAliasOperatorResult(context, jPushMessage);
  }

  @Override public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    PushOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
    super.onMobileNumberOperatorResult(context, jPushMessage);
  }
}
