/*
 * Supplies the values Utils.showMapSpotDialog reads for a spot popup. An empty getIntroAudio hides
 * the play button and duration, and an empty getScenicAreaId hides the live button.
 */
package com.jalroza.interfaces.map;

/**
 * 地图上点击景点/设施时弹出的介绍框所需的数据（Utils.showMapSpotDialog 显示）
 */
public interface IMapDialog {

    /**
     * 名称
     */
    String getItemName();

    /**
     * 语音讲解地址
     */
    String getIntroAudio();

    /**
     * 语音讲解时长
     */
    String getIntroAudioTimeLength();

    /**
     * 推荐语/简介
     */
    String getRecommendation();

    /**
     * 弹框中的图片
     */
    String getDialogIconUri();

    /**
     * 资源类型（决定显示直播、讲解等按钮）
     */
    int getResType();

    /**
     * 导航用的目的地名称
     */
    String getLlName();

    /**
     * 所属景区id（打开直播页）
     */
    String getScenicAreaId();

    double getLongitude();

    double getLatitude();
}
