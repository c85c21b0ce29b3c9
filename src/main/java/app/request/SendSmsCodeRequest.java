package app.request;

import httpapi.ApiRequest;

/**
 * Request to send an SMS code to a mobile phone.
 */
public final class SendSmsCodeRequest implements ApiRequest
{
	private String phone;
	
	@Override
	public final String getApi()
	{
		// Fixed endpoint name. The phone number is this request's only data.
		return "sendSMSCode";
	}
	
	public final void setPhone(String phone)
	{
		this.phone = phone;
	}
}
