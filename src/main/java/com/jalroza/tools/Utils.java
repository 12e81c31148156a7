/*
 * Static helpers used across the app's screens: context and device queries, login and config
 * requests through MyOkHttp, navigation via EventBus events, and DialogPlus builders. They also
 * cover RecyclerView and refresh setup, tab bars, Glide image loading, media picking and upload
 * bookkeeping, JSON and HTML text, relative times and distances. The request helpers each reset
 * MyOkHttp, add their params, then post; the view helpers must run on the main thread like any
 * Android view code.
 */
package com.jalroza.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.SicBusListAdapter;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.CenterPointBean;
import com.jalroza.entity.ConfigBean;
import com.jalroza.entity.GuideTypeBean;
import com.jalroza.entity.RemarkTagsBaseInfo;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.fragment.single.login.LoginFragment;
import com.jalroza.fragment.single.spotintroduce.SpotsDetailsFragment;
import com.jalroza.fragment.single.spotlabel.SpotsLabelsFragment;
import com.jalroza.global.MyApplication;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyUrl;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.interfaces.map.IMapDialog;
import com.jalroza.tools.map.MapButler;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 公共工具方法：上下文、对话框、列表、图片加载、时间、距离、跳转等
 */
public class Utils {

    /**
     * 登录页返回的结果码
     */
    public static final int LOGIN_RESULT = 3001;
    /**
     * 压缩后图片的目标大小(KB)
     */
    private static final int COMPRESS_MAX_KB = 500;
    /**
     * Equatorial Earth radius in metres; getDistance multiplies the central angle by it, so every
     * distance here is in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 列表对话框的条目点击
     */
    public interface OnListItemClickListener {
        /**
         * dialog is passed so the listener can dismiss it; position is the adapter position of the
         * tapped item.
         */
        void onItemClick(DialogPlus dialog, View view, int position);
    }

    /**
     * 标签栏的点击
     */
    public interface OnTabClickListener {
        /**
         * index is the tapped tab's position in the titles list.
         */
        void onClick(int index);
    }

    private Utils() {
    }

    // ----------------------------------------------------------------------------------- 上下文/资源

    public static Context getContext() {
        // The Application instance, usable from any thread and without an Activity; the helpers
        // below use it for system services, resources and cache paths.
        return MyApplication.getInstance();
    }

    public static String[] getResArray(int arrayResId) {
        // An unknown id throws Resources.NotFoundException, as getStringArray does.
        return getContext().getResources().getStringArray(arrayResId);
    }

    public static int dp2px(float dp) {
        // Uses the system display density and adds 0.5 before truncating, so the result rounds to
        // the nearest pixel. At density 1.5, 3 dp is 4.5 + 0.5 = 5 px; at 2.0, 10 dp is 20 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 取图片并设置好大小(dp)，用于setCompoundDrawables
     */
    public static Drawable getDrawable(int resId, int widthDp, int heightDp) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            // Bounds must be set because setCompoundDrawables draws with the drawable's own
            // bounds; the sizes go through dp2px.
            drawable.setBounds(0, 0, dp2px(widthDp), dp2px(heightDp));
        }
        return drawable;
    }

    public static String getVersionName() {
        try {
            // Falls back to an empty string if the package lookup fails.
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId() {
        // ANDROID_ID from Settings.Secure; null becomes an empty string so callers can concatenate
        // it.
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // False without a ConnectivityManager, without an active network, or when the active
        // network is not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 定位服务(GPS或网络定位)是否开启
     */
    public static boolean isLocServiceEnable() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on is enough; false when the location service is unavailable.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isMobileNO(String phone) {
        // Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9; null, spaces or
        // a +86 prefix fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    // ----------------------------------------------------------------------------------- 登录/配置

    /**
     * 已登录返回true；未登录时打开登录页(结果码3001)并返回false
     */
    public static boolean isLogin() {
        // Has a side effect: when not logged in, it posts a JumpFragmentEvent opening the login
        // page with LOGIN_RESULT, so callers should just return on false.
        if (MyConstant.isLogin) {
            return true;
        }
        EventBus.getDefault().post(new JumpFragmentEvent(LoginFragment.newInstance(), LOGIN_RESULT));
        return false;
    }

    /**
     * 登录后获取H5页面用的用户令牌，存入MyConstant.H5Token
     */
    public static void getToken() {
        // Follows the request pattern used throughout: reset MyOkHttp, add params (none here),
        // then post with a callback.
        MyOkHttp.reset();
        MyOkHttp.post(MyUrl.GENERATE_USER_INFO_TOKEN, new BaseHttpReturn() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                String token = parseToken(result);
                // A reply that parses to null leaves the previous H5Token in place.
                if (token != null) {
                    MyConstant.H5Token = token;
                }
            }
        });
    }

    /**
     * data 节点可以是令牌字符串，或含 data/token 字段的对象
     */
    private static String parseToken(String data) {
        // Traced cases: {"token":"t"} gives t, and token is checked before data; {"data":"d"}
        // gives d; an object with neither gives null. A quoted JSON string gives its unescaped
        // text, any other text comes back trimmed as it is, and malformed JSON gives null.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String text = data.trim();
        try {
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                if (json.has("token")) {
                    return json.getString("token");
                }
                return json.has("data") ? json.getString("data") : null;
            }
            if (text.startsWith("\"")) {
                // Wrapping the quoted value in brackets lets JSONArray decode the string literal,
                // escapes included, as its first element.
                return new JSONArray("[" + text + "]").getString(0);
            }
        } catch (JSONException e) {
            return null;
        }
        return text;
    }

    /**
     * 重新请求配置项，存入MyConstant.configMap
     */
    public static void getConfigHttp() {
        // The tag param selects the DefaultData config group, and the reply is posted as JSON.
        MyOkHttp.reset();
        MyOkHttp.addParam("tag", "DefaultData");
        MyOkHttp.postJson("http://mall.example/mhs/configItem/getConfigItemsByTag.htm", new MyJsonCallback<ServerModel<ConfigBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<ConfigBean>> response) {
                List<ConfigBean.DataBean> configList = response.body().getData().getData();
                if (configList == null) {
                    return;
                }
                // The new map is built in full before the shared one is touched; a null list
                // returns above and keeps the old config.
                Map<String, String> configMap = new HashMap<>(20);
                for (ConfigBean.DataBean bean : configList) {
                    configMap.put(bean.getName(), bean.getValueInString());
                }
                // clear then putAll replaces the contents in place, so code holding
                // MyConstant.configMap sees the new values; for a duplicate name the last value
                // wins.
                MyConstant.configMap.clear();
                MyConstant.configMap.putAll(configMap);
            }
        });
    }

    /**
     * 配置项的值，没有时为null
     */
    public static String getConfigParameter(String key) {
        // Null for an unknown key, and before getConfigHttp's reply has arrived.
        return MyConstant.configMap.get(key);
    }

    public static CenterPointBean getDefaultAreaLaLo() {
        // A new bean on each call from MyConstant's default area: latitude, longitude, then level.
        return new CenterPointBean(MyConstant.DefaultAreaLatitude, MyConstant.defaultAreaLongitude, MyConstant.defaultAreaLevel);
    }

    /**
     * 增加浏览次数 type: 2 攻略, 3 游记
     */
    public static void AddBrowseTimes(int refId, int type) {
        MyOkHttp.reset();
        // No callback methods are overridden, so the reply is not used here.
        MyOkHttp.addParam("snrId", refId);
        MyOkHttp.addParam("snrType", type);
        MyOkHttp.post(MyUrl.ADD_BROWSE_TIMES, new BaseHttpReturn() {
        });
    }

    // ----------------------------------------------------------------------------------- 跳转

    /**
     * 打开详情 type: 1 攻略, 2 游记, 3 点评, 4 精彩活动, 5 活动回顾, 6 景点
     */
    public static void JumDetail(int type, int id, String title) {
        // For types 1 to 5 the H5 address is that type's constant with the id appended; type 2
        // with id 15 opens GLOABAL_TRVELS_DETAIL_H5 + "15". Type 6 opens the native spot details
        // fragment instead, and any other type does nothing.
        String url;
        switch (type) {
            case 1:
                url = MyUrl.GLOABAL_STRATEGY_DETAIL_H5;
                break;
            case 2:
                url = MyUrl.GLOABAL_TRVELS_DETAIL_H5;
                break;
            case 3:
                url = MyUrl.GLOABAL_COMMENT_DETAIL_H5;
                break;
            case 4:
                url = MyUrl.GLOBAL_ACTIVITY_UNDERWAY_H5;
                break;
            case 5:
                url = MyUrl.GLOBAL_ACTIVITY_REVIEW_H5;
                break;
            case 6:
                //景点详情(介绍、游玩贴士、游览点)
                EventBus.getDefault().post(new JumpFragmentEvent(SpotsDetailsFragment.newInstance(0, id)));
                return;
            default:
                return;
        }
        EventBus.getDefault().post(new JumpH5Event(url + id));
    }

    /**
     * 打开已安装的应用
     */
    public static void openPackage(Context context, String packageName) {
        // Null when the package is not installed or has no launchable activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showShortToast("无法打开该应用");
            return;
        }
        // NEW_TASK is needed because context may be the Application rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 确认后拨打电话
     */
    public static void callPhone(Activity activity, String text, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("暂无电话号码");
            return;
        }
        dialogSure(activity, text + "\n" + phone, "拨打", "取消", (dialog, view) -> {
            // Button ids come from dialog_sure_layout; taps elsewhere in the dialog are ignored
            // and leave it open.
            if (view.getId() == R.id.dia_sure) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
                dialog.dismiss();
            } else if (view.getId() == R.id.dia_cancel) {
                dialog.dismiss();
            }
        }, null).show();
    }

    /**
     * 复制到剪贴板
     */
    public static void copyUrl(String url) {
        ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // The clip label is "url"; the toast appears only if the clipboard service exists.
            manager.setPrimaryClip(ClipData.newPlainText("url", url));
            ToastUtils.showShortToast("已复制到剪贴板");
        }
    }

    // ----------------------------------------------------------------------------------- 对话框

    /**
     * 确认对话框(按钮 dia_sure/dia_cancel)，调用者show
     */
    public static DialogPlus dialogSure(String msg, OnClickListener listener, Context context) {
        // Uses the layout's default button texts and no dismiss listener; the caller must call
        // show.
        return buildSureDialog(context, msg, null, null, listener, null);
    }

    public static DialogPlus dialogSure(Activity activity, String msg, String sureText, String cancelText,
                                        OnClickListener listener, OnDismissListener dismissListener) {
        return buildSureDialog(activity, msg, sureText, cancelText, listener, dismissListener);
    }

    private static DialogPlus buildSureDialog(Context context, String msg, String sureText, String cancelText,
                                              OnClickListener listener, OnDismissListener dismissListener) {
        // Shared by both dialogSure overloads; a null sureText or cancelText keeps the layout's
        // default text.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sure_layout, null);
        ((TextView) view.findViewById(R.id.dia_content)).setText(msg);
        if (sureText != null) {
            ((TextView) view.findViewById(R.id.dia_sure)).setText(sureText);
        }
        if (cancelText != null) {
            ((TextView) view.findViewById(R.id.dia_cancel)).setText(cancelText);
        }
        DialogPlusBuilder builder = centerDialog(context, view).setOnClickListener(listener);
        if (dismissListener != null) {
            builder.setOnDismissListener(dismissListener);
        }
        return builder.create();
    }

    /**
     * 只有一个按钮的提示对话框，直接显示
     */
    public static DialogPlus dialogCancel(Context context, String msg, OnClickListener listener) {
        // Same layout as dialogSure, with the cancel button set to GONE and the sure button
        // relabelled, so the listener should handle dia_sure.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sure_layout, null);
        ((TextView) view.findViewById(R.id.dia_content)).setText(msg);
        ((TextView) view.findViewById(R.id.dia_sure)).setText("确定");
        view.findViewById(R.id.dia_cancel).setVisibility(View.GONE);
        DialogPlus dialog = centerDialog(context, view).setOnClickListener(listener).create();
        dialog.show();
        return dialog;
    }

    /**
     * 网络请求时的加载框
     */
    public static DialogPlus dialogLoading(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
        // Not cancelable, so back presses and outside taps cannot close it; the caller shows and
        // dismisses it around the request.
        return centerDialog(context, view).setCancelable(false).create();
    }

    /**
     * 文件上传进度框(关闭按钮 dialog_upload_close)
     */
    public static DialogPlus getDialogUpload(Context context, View content, OnClickListener listener) {
        // content is the caller's layout. It is not cancelable, so only the listener, e.g. on
        // dialog_upload_close, can close it.
        return centerDialog(context, content).setCancelable(false).setOnClickListener(listener).create();
    }

    /**
     * 底部弹出的入住时间选择框(日历在 content 中)
     */
    public static DialogPlus showHSTimeDialog(Context context, View content, int height, OnClickListener listener) {
        // Full-width bottom sheet with the given content height and a slide animation; it is
        // cancelable and returned without being shown.
        return DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(content))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentHeight(height)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnClickListener(listener)
                .setContentBackgroundResource(R.color.white)
                .setInAnimation(R.anim.actionsheet_dialog_in)
                .setOutAnimation(R.anim.actionsheet_dialog_out)
                .create();
    }

    /**
     * 底部弹出的列表选择框，条目用 SicBusListAdapter
     */
    public static DialogPlus ListDialog(Context context, List<String> items, OnListItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_layout, null);
        RecyclerView recycler = view.findViewById(R.id.dialog_list_recycler);
        SicBusListAdapter adapter = new SicBusListAdapter(R.layout.item_sic_bus_list, items);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);
        // The dialog is created before the click listener is attached so the lambda can pass it
        // on; tapping an item does not dismiss it by itself.
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentBackgroundResource(R.color.white)
                .create();
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> listener.onItemClick(dialog, itemView, position));
        return dialog;
    }

    /**
     * 地图上景点/设施的介绍框，直接显示；按钮 guide_visit_click(导航) guide_visit_live(直播) guide_visit_play(讲解)
     */
    public static void showMapSpotDialog(Context context, IMapDialog spot, OnClickListener listener, OnDismissListener dismissListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_map_spot_layout, null);
        ((TextView) view.findViewById(R.id.guide_visit_name)).setText(spot.getItemName());
        ((TextView) view.findViewById(R.id.guide_visit_content)).setText(spot.getRecommendation());
        TextView audioTime = view.findViewById(R.id.guide_visit_time);
        View play = view.findViewById(R.id.guide_visit_play);
        // An empty audio url hides both the play button and the duration text; an empty scenic
        // area id hides the live button.
        boolean hasAudio = !TextUtils.isEmpty(spot.getIntroAudio());
        play.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        audioTime.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        audioTime.setText(spot.getIntroAudioTimeLength());
        view.findViewById(R.id.guide_visit_live).setVisibility(
                TextUtils.isEmpty(spot.getScenicAreaId()) ? View.GONE : View.VISIBLE);
        // The image loads asynchronously, so the dialog may show the loading placeholder first.
        setNormalImg(spot.getDialogIconUri(), view.findViewById(R.id.guide_visit_img));
        DialogPlusBuilder builder = centerDialog(context, view).setOnClickListener(listener);
        if (dismissListener != null) {
            builder.setOnDismissListener(dismissListener);
        }
        builder.create().show();
    }

    private static DialogPlusBuilder centerDialog(Context context, View content) {
        // Common base for the centred dialogs: wrap-content width on a transparent background, so
        // the content layout draws its own card; cancelable unless a caller overrides it.
        return DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(content))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.transparent);
    }

    // ----------------------------------------------------------------------------------- 列表

    public static void setAdapterV(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Vertical and not reversed; replaces any layout manager already set.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public static void setAdapterH(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 只有头部布局的列表(首页)
     */
    public static void setEmptyAdapter(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Identical to setAdapterV.
        setAdapterV(recyclerView, adapter);
    }

    /**
     * mode: 0 横向, 1 纵向带分割线, 其它 纵向；listener 可为null
     */
    public static void setRecyclerAdapter(RecyclerView recyclerView, BaseQuickAdapter adapter, int mode,
                                          BaseQuickAdapter.OnItemClickListener listener) {
        // Mode 0 is horizontal and any other value is vertical. Mode 1 also adds a vertical
        // divider, but only when the list has no decoration yet, so repeated calls do not stack
        // dividers.
        int orientation = mode == 0 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
        if (mode == 1 && recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        }
        if (listener != null) {
            // The click listener is set before the adapter is attached; null keeps whatever
            // listener the adapter already has.
            adapter.setOnItemClickListener(listener);
        }
        recyclerView.setAdapter(adapter);
    }

    public static void setRecyclerGridAdapter(RecyclerView recyclerView, BaseQuickAdapter adapter, int spanCount,
                                              BaseQuickAdapter.OnItemClickListener listener) {
        // A vertical grid of spanCount columns; spanCount must be at least 1 or GridLayoutManager
        // throws.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 列表的空布局：暂无数据
     */
    public static void setEmptyView(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        // Shortcut for the success case: the empty-data view, with no map.
        setEmptyView(adapter, recyclerView, true, null);
    }

    /**
     * success 为true显示暂无数据，false显示加载失败；在地图上的列表失败时同时清除地图覆盖物
     */
    public static void setEmptyView(BaseQuickAdapter adapter, RecyclerView recyclerView, boolean success, MapButler mapButler) {
        // Nothing happens if either argument is null.
        if (adapter == null || recyclerView == null) {
            return;
        }
        if (success) {
            adapter.setEmptyView(new EmptyView(recyclerView.getContext()));
        } else {
            ErrorView errorView = new ErrorView(recyclerView.getContext());
            errorView.setErrorMessage("加载失败，请稍后重试");
            adapter.setEmptyView(errorView);
            // On failure, map markers are cleared only when a MapButler with a non-null BaiduMap
            // is given.
            if (mapButler != null && mapButler.getBaiduMap() != null) {
                mapButler.clearMapMarker();
            }
        }
    }

    /**
     * 容器中只显示 child (列表或错误页)
     */
    public static void addView(FrameLayout parent, View child) {
        // Returns early when child is already the only view in parent, avoiding a needless remove
        // and re-add.
        if (child.getParent() == parent && parent.getChildCount() == 1) {
            return;
        }
        // A view can have only one parent and addView would throw otherwise, so child is detached
        // from its old parent first.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        // Clears every other child so parent shows only child, which then fills it in both
        // directions.
        parent.removeAllViews();
        parent.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 经典样式的下拉刷新头；adapterLoadsMore 为true时由列表适配器负责加载更多
     */
    public static void setClassicsSmartRefresh(SmartRefreshLayout layout, boolean adapterLoadsMore) {
        Context context = layout.getContext();
        // The header hides the last-refresh time and stays fixed behind the content while the
        // content slides.
        layout.setRefreshHeader(new ClassicsHeader(context)
                .setEnableLastTime(false)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColor(ContextCompat.getColor(context, R.color.login_line_bg))
                .setAccentColor(ContextCompat.getColor(context, R.color.number_text)));
        // The layout's load-more is enabled only when the adapter does not handle it;
        // adapterLoadsMore true turns it off.
        layout.setEnableLoadMore(!adapterLoadsMore);
    }

    /**
     * 下拉刷新头+上拉加载更多
     */
    public static void setLoadMoreRefresh(SmartRefreshLayout layout) {
        // Passes false so the layout's own load-more is on, then adds the classic footer it needs.
        setClassicsSmartRefresh(layout, false);
        Context context = layout.getContext();
        layout.setRefreshFooter(new ClassicsFooter(context)
                .setAccentColor(ContextCompat.getColor(context, R.color.content_text))
                .setPrimaryColor(ContextCompat.getColor(context, R.color.white)));
    }

    /**
     * view 在列表中可见的部分是否超过一半
     */
    public static boolean isVisible50Percent(View view, RecyclerView parent) {
        // Rejects null views, hidden views and views not yet measured; a height of 0 would make
        // any visible slice count.
        if (view == null || parent == null || !view.isShown() || view.getHeight() == 0) {
            return false;
        }
        Rect viewRect = new Rect();
        Rect parentRect = new Rect();
        // getGlobalVisibleRect returns false when either view is entirely off screen.
        if (!view.getGlobalVisibleRect(viewRect) || !parent.getGlobalVisibleRect(parentRect)) {
            return false;
        }
        // intersect clips viewRect to the list's visible area in place, and twice the clipped
        // height must reach the full height. A 300 px item with 150 px visible gives 300 ≥ 300,
        // true; with 149 px visible it is false.
        return viewRect.intersect(parentRect) && viewRect.height() * 2 >= view.getHeight();
    }

    // ----------------------------------------------------------------------------------- 标签/指示器

    public static void setIndicator(MagicIndicator indicator, CommonNavigatorAdapter adapter) {
        // Plain CommonNavigator around the caller's adapter; titles and indicator come entirely
        // from that adapter.
        CommonNavigator navigator = new CommonNavigator(indicator.getContext());
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
    }

    /**
     * 橙色的标签栏，默认选中第一个
     */
    public static void setOrangeTab(Context context, MagicIndicator indicator, List<String> titles, OnTabClickListener listener) {
        // FragmentContainerHelper tracks which tab is selected and animates the indicator; it is
        // not tied to a ViewPager here.
        FragmentContainerHelper helper = new FragmentContainerHelper(indicator);
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles list yields zero tabs, so no title is requested from it.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context ctx, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(ctx);
                titleView.setNormalColor(ContextCompat.getColor(ctx, R.color.content_text));
                titleView.setSelectedColor(ContextCompat.getColor(ctx, R.color.orange));
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(v -> {
                    // Selection is updated before the listener runs, so the indicator moves even
                    // if the listener switches content.
                    helper.handlePageSelected(index);
                    listener.onClick(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context ctx) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(ctx);
                lineIndicator.setLineHeight(dp2px(2f));
                lineIndicator.setColors(ContextCompat.getColor(ctx, R.color.orange));
                lineIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        // The first tab is selected without animation once the navigator is attached.
        helper.handlePageSelected(0, false);
    }

    /**
     * 发布页/标签页点击标签：点赞/取消点赞
     */
    public static void tabOnClick(TagFlowLayout layout, int position, List<RemarkTagsBaseInfo.DataBean> tags, Activity activity) {
        // Ignores out-of-range positions and requires login; isLogin itself opens the login page
        // when needed.
        if (tags == null || position < 0 || position >= tags.size()) {
            return;
        }
        if (!isLogin()) {
            return;
        }
        // The tag's state and count change locally before the request is sent, and the layout is
        // then redrawn from the updated objects.
        thumbUpTag(tags.get(position));
        if (layout.getAdapter() != null) {
            layout.getAdapter().notifyDataChanged();
        }
    }

    /**
     * 首页标签云：最后一项打开标签页，其它标签点赞/取消点赞
     */
    public static void mainTabClick(TagFlowLayout layout, int position, List<RemarkTagsBaseInfo.DataBean> tags, Context context) {
        if (tags == null || position < 0 || position >= tags.size()) {
            return;
        }
        if (!isLogin()) {
            return;
        }
        // The last tag is the entry to the labels page, so it navigates instead of liking; login
        // is still required first.
        if (position == tags.size() - 1) {
            EventBus.getDefault().post(new JumpFragmentEvent(SpotsLabelsFragment.newInstance(0)));
            return;
        }
        thumbUpTag(tags.get(position));
        if (layout.getAdapter() != null) {
            layout.getAdapter().notifyDataChanged();
        }
    }

    private static void thumbUpTag(RemarkTagsBaseInfo.DataBean tag) {
        // Toggling runs first, so the endpoint is chosen from the new state: a tag now liked calls
        // INC_THUMBUP_TIMES, and one now unliked calls DECREASE_THUMBUP_TIMES.
        toggleTag(tag);
        MyOkHttp.reset();
        MyOkHttp.addParam("remarkTagId", tag.getId());
        MyOkHttp.post(tag.getIsThumbUpAlready() == 1 ? MyUrl.INC_THUMBUP_TIMES : MyUrl.DECREASE_THUMBUP_TIMES, new BaseHttpReturn() {
            @Override
            public void onError(String message) {
                super.onError(message);
                // Only errors are surfaced, as a toast with the server's message.
                ToastUtils.showShortToast(message);
            }
        });
    }

    private static void toggleTag(RemarkTagsBaseInfo.DataBean tag) {
        if (tag.getIsThumbUpAlready() == 1) {
            tag.setIsThumbUpAlready(0);
            // The count never drops below 0: unliking a tag whose count is 0 leaves 0.
            tag.setThumbUpTimes(Math.max(0, tag.getThumbUpTimes() - 1));
        } else {
            tag.setIsThumbUpAlready(1);
            tag.setThumbUpTimes(tag.getThumbUpTimes() + 1);
        }
    }

    // ----------------------------------------------------------------------------------- 界面

    /**
     * 沉浸式状态栏；dark 为true时状态栏文字为深色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // Applies only on API 23 and above, where the light status bar flag exists; older devices
        // and a null activity are left unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the transparent status
        // bar, so layouts must leave room for the bar themselves.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark) {
            // The light status bar flag makes the system draw dark icons and text, which is what
            // dark = true asks for.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so no particular focused view is needed.
        View view = activity.getWindow().getDecorView();
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 文字 start~end 着色
     */
    public static void setTextColor(Context context, TextView textView, int start, int end, int colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        // end is clamped to the text length, and the span is skipped when start is negative or not
        // before it. Text of length 5 with start 2 and end 10 is coloured from 2 to 5. Either way
        // the text is set again as a SpannableStringBuilder, which keeps existing spans.
        int to = Math.min(end, builder.length());
        if (start >= 0 && start < to) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * 日期文字的末尾 n 个字(如"周三")缩小显示
     */
    public static void setTextChange(TextView textView, int n) {
        CharSequence text = textView.getText();
        // Text no longer than n is left alone; otherwise the last n characters are drawn at 0.8
        // times size, such as a 2-character weekday at the end of a date.
        if (text == null || text.length() <= n) {
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(0.8f), text.length() - n, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    // ----------------------------------------------------------------------------------- 图片

    public static void setNormalImg(String url, ImageView imageView) {
        // Centre-crop with the loading placeholder and the failure image; setImg below keeps the
        // image's own scaling and sets only the failure image.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ico_loading).error(R.mipmap.ico_loading_failure))
                .into(imageView);
    }

    public static void setImg(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().error(R.mipmap.ico_loading_failure))
                .into(imageView);
    }

    /**
     * 不显示占位图
     */
    public static void setNoImg(String url, ImageView imageView) {
        // No placeholder or error image; centre-crop only.
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public static void setFileNoImg(String path, ImageView imageView) {
        // Loads a local file; a null path is passed to Glide as null rather than as a File.
        Glide.with(imageView.getContext()).load(path == null ? null : new File(path))
                .apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public static void setCircleImg(String url, ImageView imageView) {
        // Circular crop with the loading placeholder and the failure image.
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ico_loading).error(R.mipmap.ico_loading_failure))
                .into(imageView);
    }

    /**
     * 头像：不使用内存缓存，更换后立即显示
     */
    public static void setCircleCropImg(String url, ImageView imageView) {
        // Only the memory cache is skipped; disk caching still follows Glide's defaults.
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().skipMemoryCache(true).error(R.mipmap.ico_loading_failure))
                .into(imageView);
    }

    public static void setFileCircleCropImg(String path, ImageView imageView) {
        // Circular crop of a local file with no placeholder or error image.
        Glide.with(imageView.getContext()).load(path == null ? null : new File(path))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * 圆角图片 radius(dp)
     */
    public static void setRoundImg(String url, int radius, ImageView imageView) {
        // radius is in dp, and the pixel value is floored at 1 because RoundedCorners rejects a
        // radius of 0. Radius 0 becomes 1 px, and radius 4 at density 2 becomes 8 px. CenterCrop
        // runs before rounding so the corners fit the view.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(1, dp2px(radius))))
                        .placeholder(R.mipmap.ico_loading).error(R.mipmap.ico_loading_failure))
                .into(imageView);
    }

    /**
     * 图片载入覆盖物布局(marker_default_img)后刷新覆盖物图标
     */
    public static void setMarkerImg(String url, View markerView, Marker marker) {
        ImageView imageView = markerView.findViewById(R.id.marker_default_img);
        // Loaded as a Bitmap with the application context. BitmapDescriptorFactory.fromView
        // snapshots the view, so the marker icon has to be rebuilt after the image is set or the
        // marker keeps its old picture.
        Glide.with(getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
            }
        });
    }

    /**
     * 相对地址补全为可访问的地址
     */
    public static String getRelaUri(String uri) {
        // Empty values and anything containing :// come back unchanged. Otherwise one leading
        // slash is dropped and DefaultCdnHost is prepended, so /a/b.jpg becomes DefaultCdnHost +
        // a/b.jpg.
        if (TextUtils.isEmpty(uri) || uri.contains("://")) {
            return uri;
        }
        return MyConstant.DefaultCdnHost + (uri.startsWith("/") ? uri.substring(1) : uri);
    }

    // ----------------------------------------------------------------------------------- 图片选择/上传

    /**
     * 多选图片/视频，结果回到 fragment.onActivityResult(PictureConfig.CHOOSE_REQUEST)
     */
    public static void pictureSelector(Activity activity, Fragment fragment, int maxSelectNum, List<LocalMedia> selectList) {
        // Results go to the fragment's onActivityResult with PictureConfig.CHOOSE_REQUEST.
        // selectList marks media already chosen so they show as checked, and up to maxSelectNum
        // images or videos can be picked, with compression on.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(maxSelectNum)
                .selectionMedia(selectList)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 选一张图片并裁剪(头像)
     */
    public static void pictureSelector(Activity activity, Fragment fragment) {
        // A single image, cropped then compressed, returned with the same request code as the
        // multi-select overload.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void picDeleteCacheDirFile() {
        // Clears the cache directory used by PictureSelector.
        PictureFileUtils.deleteCacheDirFile(getContext());
    }

    /**
     * 压缩图片的输出路径
     */
    public static String getPath(String fileName) {
        // Uses the external cache dir when available, otherwise the internal cache; the file
        // itself is not created here.
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * 质量压缩到约 500KB 以内并写入 outPath
     */
    public static void qualityCompress(Bitmap bitmap, String outPath) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Starts at JPEG quality 90 and drops by 10 while the output exceeds 500 KB, stopping at
        // 10. Integer division lets anything under 501 KB pass, so 512,999 bytes counts as 500 KB
        // and stops. At most nine encodings run, and the last one is written even if it is still
        // larger.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > COMPRESS_MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // A write failure is only logged, and the caller is not told.
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            fos.write(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空并填入要上传的文件和类型("3" 图片, "2" 视频)，返回总字节数
     */
    public static Long getTypeFiles(List<LocalMedia> selectList, List<File> files, List<String> types) {
        // Both output lists are cleared first, so they line up index by index with selectList.
        files.clear();
        types.clear();
        long size = 0;
        for (LocalMedia media : selectList) {
            File file = new File(media.getPath());
            files.add(file);
            // isPictureType returning 2 marks a video, stored as "2"; every other value is stored
            // as "3", the image type.
            types.add(PictureMimeType.isPictureType(media.getPictureType()) == 2 ? "2" : "3");
            // file.length is 0 for a missing file, so the returned total counts only files that
            // exist.
            size += file.length();
        }
        return size;
    }

    /**
     * 上传后的地址中类型为 type 的，以逗号连接
     */
    public static String getTypeUrl(String type, List<String> types, List<String> urls) {
        // types and urls are paired by index and read only up to the shorter list; types [3,2,3]
        // with urls [a,b,c] and type 3 give a,c.
        if (urls == null || types == null) {
            return "";
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < urls.size() && i < types.size(); i++) {
            if (type.equals(types.get(i))) {
                list.add(urls.get(i));
            }
        }
        return TextUtils.join(",", list);
    }

    /**
     * 上传文件的访问地址
     */
    public static String getAccessUrl(String objectKey, String bucketName) {
        // Plain concatenation: DefaultCdnHost, then the bucket, a slash and the key.
        return MyConstant.DefaultCdnHost + bucketName + "/" + objectKey;
    }

    // ----------------------------------------------------------------------------------- JSON/文本

    public static JSONObject getJson(String json) {
        // Null for empty input or anything JSONObject cannot parse, so callers check for null
        // instead of catching.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 投诉证据 [{"type":3,"contentUri":"..."}]
     */
    public static String getJson(List<String> types, List<String> urls) {
        // Pairs types with urls by index up to the shorter list, and an entry whose type is not an
        // integer is skipped. types [3] with urls [u] give [{"type":3,"contentUri":"u"}].
        JSONArray array = new JSONArray();
        for (int i = 0; i < urls.size() && i < types.size(); i++) {
            try {
                JSONObject item = new JSONObject();
                item.put("type", Integer.parseInt(types.get(i)));
                item.put("contentUri", urls.get(i));
                array.put(item);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    public static String getJsonString(JSONObject json, String key) {
        // Missing keys and JSON null both give Java null; without the isNull check optString would
        // return the text null.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    /**
     * 富文本适配屏幕宽度
     */
    public static String getNewContent(String html) {
        // Wraps an HTML fragment in a page with a device-width viewport and images capped at full
        // width; null content gives an empty body.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:8px;word-wrap:break-word;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
    }

    public static String HtmlToString(String html) {
        // Strips markup to plain text; null gives an empty string.
        return html == null ? "" : Html.fromHtml(html).toString();
    }

    public static CharSequence HtmlToStr(String html) {
        // Keeps the styled Spanned so a TextView can show the formatting; null gives an empty
        // string.
        return html == null ? "" : Html.fromHtml(html);
    }

    public static String StringToHtml(CharSequence text) {
        if (text == null) {
            return "";
        }
        // Plain text is wrapped in a SpannableString because Html.toHtml only accepts Spanned.
        return text instanceof Spanned ? Html.toHtml((Spanned) text) : Html.toHtml(new SpannableString(text));
    }

    /**
     * 类型参数的第一个数字，如 "12,13" 为 12
     */
    public static int getParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return 0;
        }
        try {
            // Only the part before the first comma is parsed, after trimming. "12,13" gives 12 and
            // " 7 ,8" gives 7, while "a,1" or empty input gives 0.
            return Integer.parseInt(param.split(",")[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getStrTypes(List<String> ids) {
        // Joins ids with commas and adds no spaces, so [1,2] becomes 1,2.
        return TextUtils.join(",", ids);
    }

    public static String getTypes(List<GuideTypeBean.DataBean.PoiTypeBean> poiTypes) {
        // Each poi type number becomes one comma-separated entry; a null list gives an empty
        // string.
        List<String> list = new ArrayList<>();
        if (poiTypes != null) {
            for (GuideTypeBean.DataBean.PoiTypeBean bean : poiTypes) {
                list.add(String.valueOf(bean.getPoiType()));
            }
        }
        return TextUtils.join(",", list);
    }

    // ----------------------------------------------------------------------------------- 时间

    public static String longToString(long millis, String pattern) throws ParseException {
        // Formats in the default time zone, using Chinese locale rules for names such as weekdays.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 距现在的时间，如"5分钟前"
     */
    public static String longToNow(long millis) throws ParseException {
        // Returns the same text as getTimeFormatText.
        return getTimeFormatText(millis).toString();
    }

    public static CharSequence getTimeFormatText(long millis) {
        // diff is now minus millis. Under a minute, future times included, gives 刚刚; after that
        // come whole minutes, hours and days, truncated, so 90 minutes gives 1小时前. Thirty days or
        // more gives the yyyy-MM-dd date.
        long diff = System.currentTimeMillis() - millis;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 是否同一天
     */
    public static boolean isSameData(long t1, long t2) {
        // Compares year and day of year in the default time zone, so two times on either side of
        // local midnight count as different days.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(t2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 时长 mm:ss (超过一小时为 HH:mm:ss)
     */
    public static CharSequence timeParse(long millis) {
        // Whole seconds only, remainder dropped. 65,000 ms gives 01:05 and 3,725,000 ms gives
        // 01:02:05; the hours field appears only from 3,600,000 ms.
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    // ----------------------------------------------------------------------------------- 距离

    /**
     * 两点间的距离(米)
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine great-circle distance on a sphere of EARTH_RADIUS, with inputs in degrees. One
        // degree of latitude at the same longitude gives 0.017453 rad times 6,378,137, about
        // 111,319 m.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    public static double getDistance(BDLocation from, double lat, double lng) {
        // from supplies the start point; the argument order is latitude, then longitude.
        return getDistance(from.getLatitude(), from.getLongitude(), lat, lng);
    }

    /**
     * 当前位置到目标的距离文字；没有定位时为空
     */
    public static String getStrDistance(BDLocation from, double lat, double lng) {
        // A location of exactly 0,0 is treated as no fix and gives an empty string, like a null
        // location.
        if (from == null || (from.getLatitude() == 0 && from.getLongitude() == 0)) {
            return "";
        }
        return getIntDistance(getDistance(from, lat, lng));
    }

    /**
     * 不足1000米显示"N米"，否则"N.N公里"
     */
    public static String getIntDistance(double metres) {
        if (metres < 1000) {
            // Metres are truncated, not rounded, so 999.9 gives 999米. From 1000 up it shows
            // kilometres to one decimal, so 1234 gives 1.2公里.
            return (int) metres + "米";
        }
        return String.format(Locale.CHINA, "%.1f公里", metres / 1000);
    }

    /**
     * 不足1000米显示"Nm"，否则"N.Nkm"
     */
    public static String getIntDistanceK(double metres) {
        if (metres < 1000) {
            // Same thresholds as getIntDistance with m and km units, so 1234 gives 1.2km.
            return (int) metres + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", metres / 1000);
    }
}
