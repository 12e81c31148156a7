/*
 * Calls MyOkHttp and MyJsonCallback directly, with no activity, and expects the answers to come
 * from the StubServer that server.url names. Each test resets MyOkHttp, adds its parameters,
 * posts, and writes what its anonymous callback receives into a one-element array, since a lambda
 * can only capture effectively final locals. It then runs the main Looper with Stub.idleUntil
 * until that slot is filled. tearDown stops the server and clears server.url.
 */
package com.jalroza;

import com.jalroza.entity.ConfigBean;
import com.jalroza.entity.UserBean;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.MD5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 应用自己的网络层 (MyOkHttp, MyJsonCallback, httputil) 对后台替身的请求.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /**
     * Stays null in the test that starts no server, hence the null check in tearDown.
     */
    private StubServer mServer;

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop();
        }
        System.clearProperty("server.url");
    }

    @Test
    public void configRequestOfTheStartYieldsTheSeededItems() throws Exception {
        mServer = Stub.start();
        Map<String, String> items = new HashMap<>();
        // The wait is on onFinish, which calls super.onFinish before setting the flag, so the
        // assertions run only after the callback's last step.
        boolean[] done = new boolean[1];
        // MyOkHttp collects parameters through static calls, so reset comes before the addParam
        // calls whose values the next postJson sends.
        MyOkHttp.reset();
        MyOkHttp.addParam("tag", "DefaultData");
        MyOkHttp.postJson("http://mall.example/mhs/configItem/getConfigItemsByTag.htm", new MyJsonCallback<ServerModel<ConfigBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<ConfigBean>> response) {
                // The list sits two levels down: ServerModel's data, then ConfigBean's own data.
                List<ConfigBean.DataBean> list = response.body().getData().getData();
                for (ConfigBean.DataBean bean : list) {
                    // Values are read as strings, so the level is compared as "15" and the
                    // coordinates as text.
                    items.put(bean.getName(), bean.getValueInString());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                done[0] = true;
            }
        });
        Stub.idleUntil(() -> done[0]);
        assertEquals("26.239359", items.get("DefaultAreaLatitude"));
        assertEquals("107.498504", items.get("DefaultAreaLongitude"));
        assertEquals("15", items.get("DefaultAreaLevel"));
    }

    @Test
    public void aTypeArgumentWithoutTypeArgumentsIsParsedFromTheBody() throws Exception {
        mServer = Stub.start();
        ServerModel[] model = new ServerModel[1];
        MyOkHttp.reset();
        MyOkHttp.addParam("tag", "DefaultData");
        MyOkHttp.postJson("http://mall.example/mhs/configItem/getConfigItemsByTag.htm", new MyJsonCallback<ServerModel>() {
            @Override
            public void onSuccess(Response<ServerModel> response) {
                model[0] = response.body();
            }
        });
        Stub.idleUntil(() -> model[0] != null);
        assertEquals(200, model[0].getCode());
    }

    @Test
    public void loginWithAWrongPasswordReachesOnErrorWithTheServersMessage() throws Exception {
        mServer = Stub.start();
        Response<?>[] error = new Response[1];
        MyOkHttp.reset();
        MyOkHttp.addParam("phoneNo", "13800000001");
        // The password is sent as MD5Util's value of the plain text, the form the server compares
        // against.
        MyOkHttp.addParam("password", MD5Util.getMd5Value("654321"));
        MyOkHttp.postJson("http://mall.example/mhs/user/login.htm", new MyJsonCallback<ServerModel<UserBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<UserBean>> response) {
                // Throwing here makes the test fail if the wrong password is accepted.
                throw new AssertionError("wrong password accepted");
            }

            @Override
            public void onError(Response<ServerModel<UserBean>> response) {
                // super.onError is called first; the toast assertion below depends on that call
                // showing the server's message.
                super.onError(response);
                error[0] = response;
            }
        });
        Stub.idleUntil(() -> error[0] != null);
        assertEquals(401, error[0].getErrorCode());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNothingListeningTheCallbackGetsTheConnectException() throws Exception {
        // No server is started, so mServer stays null and the request goes to a port with no
        // listener.
        Stub.pointAtNothing();
        Response<?>[] error = new Response[1];
        MyOkHttp.reset();
        MyOkHttp.addParam("tag", "DefaultData");
        MyOkHttp.postJson("http://mall.example/mhs/configItem/getConfigItemsByTag.htm", new MyJsonCallback<ServerModel<ConfigBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<ConfigBean>> response) {
                throw new AssertionError("no server, yet an answer");
            }

            @Override
            public void onError(Response<ServerModel<ConfigBean>> response) {
                super.onError(response);
                error[0] = response;
            }
        });
        Stub.idleUntil(() -> error[0] != null);
        // The exception's text is the failure message, so an unexpected exception type is visible
        // in the report.
        assertTrue(String.valueOf(error[0].getException()), error[0].getException() instanceof ConnectException);
        // A failed connection leaves no body.
        assertNull(error[0].body());
    }
}
