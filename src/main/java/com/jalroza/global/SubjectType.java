package com.jalroza.global;

/**
 * 专题类型
 */

public enum  SubjectType {
    // 无，面子主题，魅力专题，精彩游记，魅力活动
    empty,FaceTheme,Charm,JoyfulTrip,FantasticTourismEvent
}
