/*
 * Gives each IHttpReturnT callback an empty body; the raw interface type makes results and errors
 * plain Object values.
 */
package com.jalroza.http;

public abstract class BaseHttpTReturn implements MyOkHttp.IHttpReturnT {

	@Override
	public void onStart(){
	}

	@Override
	public void onSuccess(Object obj){
	}

	@Override
	public void onFinish(){
	}

	@Override
	public void onError(Object obj){
	}

}
