/*
 * Wraps one shared Gson instance to turn JSON text into an object of a given class or generic
 * Type.
 */
package com.obbetor.cr.lovesailor.HTTP;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonParser {

	public static Gson mGson = new Gson();

	public static <T> T get(String json, Class<T> c) {

		return mGson.<T> fromJson(json, c);
	}

	public static <T>T get(String json,Type type) {
		return mGson.<T>fromJson(json, type);
	}

}
