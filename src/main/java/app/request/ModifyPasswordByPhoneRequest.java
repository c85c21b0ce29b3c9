/*
 * Builds a password change keyed by phone number, holding the new password and an SMS code. Its
 * fixed endpoint string is the same one ModifyPasswordRequest returns.
 */
package app.request;

import httpapi.ApiRequest;

/**
 * Change password request by inputting phone.
 */
public final class ModifyPasswordByPhoneRequest implements ApiRequest
{
	private String password;
	private String phone;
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
	
	public final void setPhone(String phone)
	{
		this.phone = phone;
	}
	
	public final void setSmsCode(String code)
	{
		sms_code = code;
	}
}
