/*
 * Thin wrappers over private SharedPreferences files: plain strings by key, and string lists
 * stored under one key as a Gson JSON array.
 */
package com.jalroza.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 读写工具（登录账号、搜索历史）
 */
public class SharedPreferencesUtil {

    /**
     * 读取保存的字符串，没有时返回 ""
     */
    public static String readSharedPreferences(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSharedPreferences(Context context, String fileName, String key, String value) {
        // apply writes asynchronously; the new value is visible to reads in this process at once.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * 读取保存的字符串列表，没有时返回空列表（不返回 null）
     */
    public static List<String> getDataList(Context context, String fileName, String key) {
        // The null default tells a missing key apart, and missing or empty text gives a new empty
        // list. Text that is not a JSON string array makes Gson throw.
        String json = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        // Gson returns null for the literal text null, which is also mapped to an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 以JSON保存字符串列表
     */
    public static void setDataList(Context context, String fileName, String key, List<String> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // A null list is stored as [], so getDataList reads it back as an empty list.
        editor.putString(key, new Gson().toJson(list == null ? new ArrayList<String>() : list));
        editor.apply();
    }
}
