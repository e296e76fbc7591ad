/*
 * Runs the app's request code without any screen and checks what reaches the view or the caller.
 * The anonymous `view` puts every error and event it is handed into `events`, so a test reads the
 * outcome from that list in order. The init test logs in through AccountApi, stores the token
 * under the key it later reads, then builds the app presenter through the injector so
 * `requestInit` reports to `view`. The other two tests check how a refused login fails and how
 * query strings are split.
 */
package com.welmerel.buddy.teacher.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.bean.init.InitResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseView;
import com.welmerel.buddy.teacher.ui.app.account.AccountApi;
import com.welmerel.buddy.teacher.utils.JsonUtils;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's model code against the stand-in: results reach the view, failures carry the server's code. */
public class NetworkLayerTest extends AppTestBase {

    /**
     * Keeps errors and events in arrival order; the init test expects exactly one entry, the
     * InitResult, so any extra error or event fails it.
     */
    private final List<Object> events = new ArrayList<>();

    private final BaseView view = new BaseView() {
        public void showDefaultLoading() {
        }

        public void showLoading(int messageResId) {
        }

        public void dismissLoading() {
        }

        public void handleError(Throwable e) {
            events.add(e);
        }

        public void onError(Throwable e) {
            events.add(e);
        }

        public void onEvent(Object event) {
            events.add(event);
        }
    };

    @Test
    public void theInitDataReachesThePresentersView() {
        // Init is a session call: log in and keep the token where the login screen keeps it.
        String token = new AccountApi().login("13800000000", server.password()).blockingFirst().getData().getToken();
        ConfigHelper.getInstance().put(RuntimeEnvironment.getApplication(), "key_token", token);
        // ActivityModule wraps `view`, so the presenter built here delivers the init result
        // through `onEvent`, and `settle()` runs before the list is read.
        PresenterComponentImpl.builder().activityModule(new ActivityModule(view)).build().appPresenter().requestInit();
        settle();
        assertEquals(1, events.size());
        InitResult init = (InitResult) events.get(0);
        assertEquals("能力课程", init.getCourseData().getContBeanByThemeId(1).getTitle());
        assertEquals(4, init.getCourseData().getContBeanByThemeId(1).getSupCategorys().get(0).getCategorys().size());
    }

    @Test
    public void aRefusedCallBecomesCustomExceptionWithTheServersCodeAndMessage() {
        // `test()` subscribes a TestObserver and `awaitDone` waits up to 10 seconds for it to end;
        // `errors().get(0)` throws IndexOutOfBoundsException if the login succeeded instead.
        Throwable e = new AccountApi().login("13800000000", "wrong").test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
                .errors().get(0);
        assertTrue(e instanceof CustomException);
        assertEquals(40101, ((CustomException) e).getCode());
        assertEquals("账号或密码错误", e.getMessage());
    }

    @Test
    public void aQueryFlagOrEmptyValueGivesAnEmptyValue() {
        // The bare flag `a` and the empty `b=` both map to "". Map equality ignores order but
        // compares every key, so an extra or missing key also fails.
        assertEquals(Map.of("a", "", "b", "", "c", "3"), JsonUtils.parseQueryParams("x?a&b=&c=3"));
    }
}
