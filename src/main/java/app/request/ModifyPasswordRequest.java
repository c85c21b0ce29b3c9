/*
 * Builds a password change from a new password and an SMS code, sent to a fixed endpoint string.
 * Unlike the by-phone variant, it carries no phone.
 */
package app.request;

import httpapi.ApiRequest;

/**
 * Change password request.
 */
public final class ModifyPasswordRequest implements ApiRequest
{
	private String password;
	private String sms_code;
	
	@Override
	public final String getApi()
	{
		return "ModifyMarinePasswrod";
	}
	
	public final void setPassword(String password)
	{
		this.password = password;
	}
	
	public final void setSmsCode(String code)
	{
		sms_code = code;
	}
}
