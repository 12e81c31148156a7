/*
 * Holds app-wide defaults and session state as static fields shared across screens. All but three
 * of them are mutable, so any code that writes one changes what every later reader sees.
 */
package com.jalroza.global;

import com.baidu.location.BDLocation;

import java.util.HashMap;
import java.util.Map;

public class MyConstant {
    public static final int PAGESIZE = 10;
    /**
     * The spot publishing pages send SpotId as associatedSpotIds and mapCode as coordinateType.
     */
    public static int SpotId = 77;//景点id
    public static int SpotLevel = 0;//景点类型
    public static String SpotName = "";//景点名字
    public static int mapCode = 1;
    public static int tagsNums = 5;//默认最大可添加的标签数量
    public static double SpotLatitude = 0;//景点纬度
    public static double SpotLongitude = 0;//景点经度
    /**
     * Starts as a new BDLocation, so it is non-null from the moment the class loads.
     */
    public static BDLocation currentLL = new BDLocation();

    /**
     * Integer forms of true and false, for fields that take 1 or 0.
     */
    public static final int TRUE = 1;
    public static final int FALSE = 0;

    public static String hostName="梅花山";
    public static int hostId =77;
    public static int areaId = 10;
    public static String areaName="梅花山";
    public static String FileName = "LoginData";
    public static String imgUrl = "";
    public static boolean isWantTo=false;
    public static boolean isHasBeen=false;


    public static String nickname = "";
    public static String userId = "";
    public static String phone = "";
    public static boolean isLogin = false;

    public static String H5Token = "";

    /**
     * Default area latitude and longitude in degrees, with its level.
     */
    public static double DefaultAreaLatitude = 26.239359;
    public static double defaultAreaLongitude = 107.498504;
    public static int defaultAreaLevel = 15;

    //默认提交的文件目录路径
    public static String DefaultImageUrl="http://sinacloud.net/example-bucket/GlobalTourismUser/imags";
    public static String DefaultCdnHost="http://cdn.sinacloud.net/";
    //配置表
    public static Map<String,String> configMap=new HashMap<>();

}
