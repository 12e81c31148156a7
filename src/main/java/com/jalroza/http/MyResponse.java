package com.jalroza.http;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.jalroza.banner.VisualResType;
import com.jalroza.global.BizTag;
import com.jalroza.global.ItemType;
import com.jalroza.http.Serializer.BizTagSerializer;
import com.jalroza.http.Serializer.DoubleDefaultSerializer;
import com.jalroza.http.Serializer.EnumSerializer;
import com.jalroza.http.Serializer.IntegerDefaultSerializer;
import com.jalroza.http.Serializer.LongDefaultSerializer;
import com.jalroza.http.Serializer.VisualResSerializer;

public class MyResponse{

	/**
	 * Builds a new Gson on each call. Gson matches adapters by exact type, so the primitive and
	 * boxed numeric types are each registered. The result has the type of claxx.
	 */
	public static <T> T getResult(String result, Class<T> claxx) throws JsonParseException {
		return new GsonBuilder()
				.registerTypeAdapter(ItemType.class, new EnumSerializer())
				.registerTypeAdapter(VisualResType.class, new VisualResSerializer())
				.registerTypeAdapter(BizTag.class, new BizTagSerializer())
				.registerTypeAdapter(Integer.class, new IntegerDefaultSerializer())
				.registerTypeAdapter(int.class, new IntegerDefaultSerializer())
				.registerTypeAdapter(Double.class, new DoubleDefaultSerializer())
				.registerTypeAdapter(double.class, new DoubleDefaultSerializer())
				.registerTypeAdapter(Long.class, new LongDefaultSerializer())
				.registerTypeAdapter(long.class, new LongDefaultSerializer())
				.create()
				.fromJson(result, claxx);
	}

}
