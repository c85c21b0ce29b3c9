/*
 * Carries the values for a group-related call whose endpoint path the caller supplies through
 * setApi, and getApi returns null until then. Setters cover the group id and name, user id, name
 * and portrait URI, and any field left unset stays null.
 */
package app.request;

import httpannotation.ExcludeParam;
import httpapi.ApiRequest;

/**
 * Group info request.
 */
public final class GroupInfoRequest implements ApiRequest
{
	@ExcludeParam
	private String api;
	private String content;
	private String fromUserId;
	private String groupId;
	private String groupName;
	private String name;
	private String objectName;
	private String portraitUri;
	private String toGroupId;
	private String userId;
	
	public final void setApi(String api)
	{
		this.api = api;
	}
	
	public final void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}
	
	public final void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}
	
	public final void setName(String name)
	{
		this.name = name;
	}
	
	public final void setPortraitUri(String portraitUri)
	{
		this.portraitUri = portraitUri;
	}
	
	public final void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	@Override
	public final String getApi()
	{
		return api;
	}
}
