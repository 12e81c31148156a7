package com.jalroza.base;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 应用内所有Activity的基类：Fragment栈(启动、返回、结果回传)由SupportActivity管理
 */
public class MySupportActivity extends SupportActivity {
}
