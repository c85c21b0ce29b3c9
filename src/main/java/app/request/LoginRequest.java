/*
 * Collects the phone and code for a login call. The endpoint becomes auth/login only once
 * setLoginApi runs, and getApi returns null before that.
 */
package app.request;

import httpannotation.ExcludeParam;
import httpapi.ApiRequest;

/**
 * Login info for login requests.
 */
public final class LoginRequest implements ApiRequest
{
	@ExcludeParam
	private String api;
	private String code;
	private String password;
	private String phone;
	
	public final void setLoginApi()
	{
		api = "auth/login";
	}
	
	public final void setCode(String code)
	{
		this.code = code;
	}
	
	public final void setPhone(String phone)
	{
		this.phone = phone;
	}
	
	@Override
	public final String getApi()
	{
		return api;
	}
}
