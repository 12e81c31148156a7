/*
 * Hosts the app's single fragment container and decides which root page fills it. On creation it
 * sets up the video player, sets default spot values, requests the server configuration and copies
 * it into the shared MyConstant.configMap. It then loads the tourism or single-spot main page, or
 * an error page when the request fails. It also logs in with saved credentials. Between onStart
 * and onStop it listens on EventBus for navigation, H5, AR-app, share and retry events. Each
 * network call starts with MyOkHttp.reset() and then adds its own parameters before posting.
 */
package com.jalroza.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalroza.R;
import com.jalroza.base.MySupportActivity;
import com.jalroza.base.MySupportFragment;
import com.jalroza.entity.ConfigBean;
import com.jalroza.entity.ScenicAreaBaseInfo;
import com.jalroza.entity.UserBean;
import com.jalroza.eventbus.ErrorRefreshEvent;
import com.jalroza.eventbus.JumpAREvent;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.eventbus.ShareUrlEvent;
import com.jalroza.fragment.ErrorViewFragment;
import com.jalroza.fragment.global.TourismMainFragment;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.WebViewErrFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.OkGo;
import com.jalroza.httputil.exception.HttpException;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.SharedPreferencesUtil;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MainActivity extends MySupportActivity {

    /**
     * Time in milliseconds of the last back press on the error page. Starting at 0 makes the first
     * press always exceed WAIT_TIME. Example: a press at 10000 stores 10000; a press at 11500
     * gives 1500 < 2000 and finishes; a press at 12500 gives 2500, so it stores the new time and
     * toasts again.
     */
    protected long TOUCH_TIME = 0L;
    protected static final long WAIT_TIME = 2000L;
    /**
     * Root fragment now in the container. It stays null until the config request succeeds or
     * fails. Its type decides how a retry and the back key behave.
     */
    private MySupportFragment homePagerFragment;
    /**
     * Created on the first event for a missing AR app and reused on later events.
     */
    private DialogPlus mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // Default spot values set before any request. setScenicAreaData overwrites them from the
        // server.
        MyConstant.SpotId = 77;
        MyConstant.SpotName = "梅花山";
        initData();
    }


    /**
     * 加载配置数据,并使用已保存的账号自动登录
     */
    private void initData() {
        MyOkHttp.reset();
        MyOkHttp.addParam("tag", "DefaultData");
        MyOkHttp.postJson("http://mall.example/mhs/configItem/getConfigItemsByTag.htm", new MyJsonCallback<ServerModel<ConfigBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<ConfigBean>> response) {
                // Turns the config list into a name-to-value map. If a name appears twice, the
                // later entry wins. The capacity of 20 only sizes the map.
                List<ConfigBean.DataBean> configList = response.body().getData().getData();
                Map<String, String> configMap = new HashMap<>(20);
                for (ConfigBean.DataBean bean : configList) {
                    configMap.put(bean.getName(), bean.getValueInString());
                }
                // The shared map is cleared and refilled only after the whole list is read. Keys
                // the server no longer sends do not linger.
                MyConstant.configMap.clear();
                MyConstant.configMap.putAll(configMap);

                String latitude = MyConstant.configMap.get("DefaultAreaLatitude");
                String longitude = MyConstant.configMap.get("DefaultAreaLongitude");
                String level = MyConstant.configMap.get("DefaultAreaLevel");
                // The area values are parsed only when all three keys exist; otherwise the earlier
                // defaults stay. The parsing assumes numeric strings.
                if (null != latitude && null != longitude && null != level) {
                    MyConstant.DefaultAreaLatitude = Double.parseDouble(latitude);
                    MyConstant.defaultAreaLongitude = Double.parseDouble(longitude);
                    MyConstant.defaultAreaLevel = Integer.parseInt(level);
                }
                //请求成功,显示首页
                homePagerFragment = getIntent().getSerializableExtra("window_type") == MyWindowType.global
                        ? TourismMainFragment.newInstance() : SingMainFragment.newInstance();
                loadRootFragment(R.id.fl_main_container, homePagerFragment);
            }

            @Override
            public void onError(Response<ServerModel<ConfigBean>> response) {
                super.onError(response);
                //根据不同错误类型，给出错误提示
                Throwable exception = response.getException();
                if (exception != null) {
                    exception.printStackTrace();
                }
                String msg;
                // A null exception fails every instanceof check and falls through to the
                // unknown-error text.
                if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
                    msg = "网络连接失败";
                } else if (exception instanceof SocketTimeoutException) {
                    msg = "网络请求超时";
                } else if (exception instanceof HttpException) {
                    msg = "服务器错误";
                } else {
                    msg = "未知错误";
                }

                //实际访问失败情况,则显示错误页面; 已显示时 (重试又失败) 只更新提示文字
                if (homePagerFragment == null) {
                    homePagerFragment = ErrorViewFragment.newInstance(msg);
                    loadRootFragment(R.id.fl_main_container, homePagerFragment);
                } else if (homePagerFragment instanceof ErrorViewFragment) {
                    ((ErrorViewFragment) homePagerFragment).setArgMsg(msg);
                }
            }
        });

        // Auto-login starts right after the config request is posted, without waiting for its
        // callback. It runs only when both the saved account and password are non-empty.
        String phoneNum = SharedPreferencesUtil.readSharedPreferences(this, MyConstant.FileName, "account");
        String password = SharedPreferencesUtil.readSharedPreferences(this, MyConstant.FileName, "password");
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(password)) {
            postLogin(phoneNum, password);
        }
    }

    /**
     * Sends the account and password with device model, OS type "1", OS release, device id and app
     * version name. The version is left out if the package lookup throws.
     */
    private void postLogin(String account, String password) {
        MyOkHttp.reset();
        MyOkHttp.addParam("phoneNo", account);
        MyOkHttp.addParam("password", password);
        MyOkHttp.addParam("deviceVersion", android.os.Build.MODEL);
        MyOkHttp.addParam("osType", "1");
        MyOkHttp.addParam("osVersion", android.os.Build.VERSION.RELEASE);
        MyOkHttp.addParam("deviceNum", Utils.getDeviceId());
        try {
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            MyOkHttp.addParam("version", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        MyOkHttp.postJson("https://mall.example/mhs/user/login.htm", new MyJsonCallback<ServerModel<UserBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<UserBean>> response) {
                // On success the login flag and profile fields go into the shared MyConstant
                // fields, and then a token is fetched through Utils.getToken().
                UserBean.DataBean bean = response.body().getData().getData();
                MyConstant.isLogin = true;
                MyConstant.imgUrl = bean.getIconUri();
                MyConstant.nickname = bean.getNickname();
                MyConstant.userId = bean.getId();
                MyConstant.phone = bean.getPhoneNo();
                Utils.getToken();
            }
        });
    }


    //获取开场景区信息并加载首页
    private void setScenicAreaData() {
        // Fetches the scenic-area list and uses its first element as the current spot before
        // loading the single-mode home page.
        MyOkHttp.reset();
        MyOkHttp.postJson("http://mall.example/mhs/spot/getScenicArea.htm", new MyJsonCallback<ServerModel<ScenicAreaBaseInfo>>() {
            @Override
            public void onSuccess(Response<ServerModel<ScenicAreaBaseInfo>> response) {
                MyConstant.SpotId = response.body().getData().getData().get(0).getSpotId();
                MyConstant.SpotName = response.body().getData().getData().get(0).getSpotName();
                homePagerFragment = SingleHomeFragment.newInstance(MyWindowType.single);
                loadRootFragment(R.id.fl_main_container, homePagerFragment);
            }

            @Override
            public void onError(Response<ServerModel<ScenicAreaBaseInfo>> response) {
                // On failure it toasts and reloads whatever homePagerFragment currently holds.
                ToastUtils.showLongToast("服务器连接失败！");
                loadRootFragment(R.id.fl_main_container, homePagerFragment);
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }

    private void initView() {
        // Player and cache managers are chosen here, in onCreate, so they are set before any page
        // plays video.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);//exo实现播放器
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);//ExoPlayer代理缓存
        GSYVideoType.setShowType(4);
        GSYVideoType.setRenderType(0);
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
    }


    /**
     * POSTING mode runs the handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void jumpH5Event(JumpH5Event event) {
        // Without a network an error page opens with a retry message instead of the H5 page.
        if (Utils.isNetworkAvailable()) {
            start(CityH5Fragment.newInstance(event.getUrl()));
        } else {
            start(WebViewErrFragment.newInstance("连接网络失败，请重试"));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshEvent(ErrorRefreshEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void jumpFragmentEvent(JumpFragmentEvent event) {
        // A positive result code opens the fragment for a result, so the caller can get a value
        // back; zero or a negative code opens it plainly.
        if (event.getResultCode() > 0) {
            startForResult(event.getFragment(), event.getResultCode());
        } else {
            start(event.getFragment());
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void jumpAR(JumpAREvent event) {
        String packName = event.getPackName();
        // An installed package is launched directly; otherwise the download confirmation dialog is
        // shown.
        if (checkPackInfo(packName)) {
            Utils.openPackage(this, packName);
        } else {
            if (mDialog == null) {
                // Both buttons dismiss the dialog. The confirm button opens the download link with
                // ACTION_VIEW in a new task, but only when a network is available.
                mDialog = Utils.dialogSure("暂未安装梅花山AR,是否下载获取", (dialog, view) -> {
                    if (view.getId() == R.id.dia_sure) {
                        dialog.dismiss();
                        if (Utils.isNetworkAvailable()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://files.example:9000/smartcampus/meihuasan/MeiHuaShanAR.apk"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("当前网络异常，请检查网络!");
                        }
                    } else {
                        dialog.dismiss();
                    }
                }, MainActivity.this);
            }
            mDialog.show();
        }
    }

    /**
     * Reports whether a package is installed. NameNotFoundException leaves packageInfo null, so
     * the result is false.
     */
    private boolean checkPackInfo(String packName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }


    /**
     * MAIN mode is used because this handler builds and shows a dialog. Each event creates a new
     * bottom sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showShareDialog(ShareUrlEvent event) {
        //底部弹出dialog
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_share_layout))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnClickListener((dialogs, view) -> {
                    switch (view.getId()) {
                        case R.id.share_weixin:
                            ToastUtils.showShortToast("正在开发,敬请期待!");
                            break;
                        case R.id.share_sina:
                            ToastUtils.showShortToast("正在开发,敬请期待!");
                            break;
                        case R.id.share_qq:
                            ToastUtils.showShortToast("正在开发,敬请期待!");
                            break;
                        // Copy reloads the web agent if there is one and copies the URL. It counts
                        // a share only when snrId is non-empty.
                        case R.id.share_copy:
                            if (event.getmAgent() != null)
                                event.getmAgent().getUrlLoader().reload();//刷新Web
                            Utils.copyUrl(event.getUrl());
                            if (!(event.getSnrId() == null || event.getSnrId().isEmpty())) {
                                incShareTimes(event.getSnrId());//分享次数统计
                            }
                            dialogs.dismiss();
                            break;
                        // A null or empty snrId is passed as "", so openBrowser skips share
                        // counting.
                        case R.id.open_browser:
                            if (event.getmAgent() != null)
                                event.getmAgent().getUrlLoader().reload();//刷新Web
                            //浏览器中打开
                            openBrowser(event.getUrl(), (event.getSnrId() == null || event.getSnrId().isEmpty()) ? "" : event.getSnrId());
                            dialogs.dismiss();
                            break;
                        case R.id.share_cancel:
                            dialogs.dismiss();
                            break;
                    }
                })
                .setContentBackgroundResource(R.color.transparent)
                .setMargin(0, 0, 0, 0)
                .setInAnimation(R.anim.actionsheet_dialog_in)
                .setOutAnimation(R.anim.actionsheet_dialog_out)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        dialog.show();
    }

    /**
     * 浏览器中打开
     */
    private void openBrowser(String url, String snrId) {
        if (TextUtils.isEmpty(url) || url.startsWith("file://")) {
            ToastUtils.showShortToast(url + " 该链接无法使用浏览器打开。");
            return;
        }
        // The share is counted before the browser starts. It is counted even if no app then
        // handles the intent.
        if (!TextUtils.isEmpty(snrId)) {
            incShareTimes(snrId);//分享次数统计
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 增加文章分享次数
     */
    private void incShareTimes(String snrId) {
        // Posts the article id with share channel "1". The response gets only the base handling.
        MyOkHttp.reset();
        MyOkHttp.addParam("snrId", snrId);
        MyOkHttp.addParam("shareChannel", "1");
        MyOkHttp.post("http://mall.example/mhs/snr/incShareTimes.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so events posted while the activity is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending OkGo requests when the activity is destroyed. It then clears the
        // default video cache.
        OkGo.getInstance().cancelAll();
        // 清除所有缓存
        GSYVideoManager.instance().clearAllDefaultCache(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressedSupport() {
        // The double press to exit applies only while the error page is the root. Otherwise the
        // default back handling runs.
        if (homePagerFragment instanceof ErrorViewFragment) {
            //如果是单页面错误模式,则连按两次退出应用
            if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
                finish();
            } else {
                TOUCH_TIME = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onBackPressedSupport();
        }
    }

}
