/*
 * Gives every IHttpReturn callback an empty body, so a subclass overrides only the request events
 * it needs.
 */
package com.jalroza.http;

public abstract class BaseHttpReturn implements MyOkHttp.IHttpReturn {

	private static final String TAG = "hp";


	@Override
	public void onStart(){
	}

	@Override
	public void onSuccess(String result){
	}

	@Override
	public void onFinish(){
	}

	@Override
	public void onError(String message){
	}
}
