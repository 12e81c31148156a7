// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: the global
// picture scale and render type settings.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /** 默认比例 */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** 16:9 */
    public static final int SCREEN_TYPE_16_9 = 1;
    /** 4:3 */
    public static final int SCREEN_TYPE_4_3 = 2;
    /** 全屏裁剪 */
    public static final int SCREEN_TYPE_FULL = 4;
    /** 全屏拉伸 */
    public static final int SCREEN_MATCH_FULL = -4;

    public static final int TEXTURE = 0;
    public static final int SUFRACE = 1;
    public static final int GLSURFACE = 2;

    private static int sShowType = SCREEN_TYPE_DEFAULT;
    private static int sRenderType = TEXTURE;

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static int getShowType() {
        return sShowType;
    }

    public static void setRenderType(int renderType) {
        sRenderType = renderType;
    }

    public static int getRenderType() {
        return sRenderType;
    }
}
