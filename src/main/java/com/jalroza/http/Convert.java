/*
 * Wraps one shared Gson instance for JSON parsing and serialization, and pretty-prints JSON
 * through the Chuck JsonConvertor. Each fromJson and toJson overload delegates directly to the
 * shared instance, and both formatJson methods parse to a JsonElement before formatting.
 */
package com.jalroza.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {
	/**
	 * The holder builds the Gson when create() first reads GsonHolder, and JVM class
	 * initialization makes that lazy and one-time.
	 */
	private static class GsonHolder {
		private static Gson gson = new Gson();
	}
	private static Gson create() {
		return GsonHolder.gson;
	}

	public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
		return create().fromJson(json, classOfT);
	}

	public static <T> T fromJson(String json, Type typeOfT) {
		return create().fromJson(json, typeOfT);
	}

	public static <T> T fromJson(JsonReader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
		return create().fromJson(json, typeOfT);
	}

	public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
		return create().fromJson(json, classOfT);
	}

	public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
		return create().fromJson(json, typeOfT);
	}

	public static String toJson(Object src){
		return create().toJson(src);
	}

	public static String toJson(Object src, Type typeOfSrc) {
		return create().toJson(src, typeOfSrc);
	}
	/**
	 * If json does not parse or formatting fails, the caught exception leaves json unassigned, so
	 * the input comes back unchanged.
	 */
	public static String formatJson(String json){
		try {
			JsonParser parser = new JsonParser();
			JsonElement el = parser.parse(json);
			json = JsonConvertor.getInstance().toJson(el);
		} catch (Exception ignored) {

		}
		return json;
	}

	/**
	 * Unlike formatJson(String), a failure here returns the exception's message instead of any
	 * JSON.
	 */
	public static String formatJson(Object o) {
		try {
			JsonElement el = new JsonParser().parse(toJson(o));
			return JsonConvertor.getInstance().toJson(el);
		} catch (Exception e) {
			return e.getMessage();
		}
	}
}
