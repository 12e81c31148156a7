/*
 * Holds the integer codes compared against a server's code field. In JsonConvert and both
 * callbacks, SUCCESS is the only value accepted as success.
 */
package com.jalroza.http.callback;

public class MyCodeResult {
    //系统判定别为服务端异常标准的错误码
    public static final int SERVERERROR_F = 404;//请求失败
    public static final int SERVERERROR = 500;//服务异常
    public static final int LOGINOUT = 403;//登录过期
    public static final int LOGINMERCHANTS = 411;//侧边栏为 登录商家
    public static final int LOGINRERROR = 401;//用户异常,帐号或密码错误
    public static final int CLOSE_BUSINESS = 800;//不在营业时间

    //系统判定别为服务端正确标准的错误码
    public static final int SUCCESS = 200;
    public static final int SUCCESS_FOR_CD = 1001;//等待四秒后跳转首页
}
