/*
 * Gathers product, location, paging and user fields into one object for an endpoint the caller
 * names with setApi or setPath, and getBodyType fixes the body format to JSON. Each value is
 * written only through setters and starts out null; getApi and getBodyType are the only getters.
 * Several pairs of setters write one shared field (brandId, name, delivery, video, phone), so when
 * both of a pair are called, the later call wins. perPage and method can only take the fixed
 * values that setDefaultPerPage and setFreeMethod give them.
 */
package app.request;

import com.welberix.buyfriends.http.entity.Product;

import httpannotation.ExcludeParam;
import httpapi.ApiRequest;
import httpapi.BodyTypeRequest;
import httpmodel.BodyType;

/**
 * Product request sent with a JSON body.
 */
public final class ProductRequest implements ApiRequest, BodyTypeRequest
{
	/**
	 * Holds the endpoint path that getApi returns. Both setApi and setPath write it, and it stays
	 * null if neither is called.
	 */
	@ExcludeParam
	private String api;
	private String brandId; // 品牌id
	private String buyerId;
	private String categoryId; // 分类id
	private String city;
	private String colorId; // 颜色id
	/**
	 * computer and phone both hold a Product.ComputerBean, and phone can be filled through either
	 * setPhone or setMobile.
	 */
	private Product.ComputerBean computer;
	private String condition;
	private String country;
	private String delivery;
	private String description;
	private String distance;
	private String firstName;
	/**
	 * Boxed Boolean, so an unset value stays null and is distinct from an explicit false.
	 */
	private Boolean following;
	private String followingId;
	private String generation; // 代数
	private String hdd;
	private String imageURL;
	private String images;
	private String keyword;
	private String lastName;
	/**
	 * Coordinates, like price and paging values, are kept as strings, so no number parsing or
	 * range check happens in this class.
	 */
	private String lat;
	private String lng;
	/**
	 * Has no plain setter: setFreeMethod is the only way to give it a value.
	 */
	private String method;
	private String modelId; // 型号
	private String name;
	private String page;
	/**
	 * Has no plain setter: setDefaultPerPage is the only way to fill it.
	 */
	private String perPage;
	private Product.ComputerBean phone;
	private String price;
	private String processorId; // 处理器id
	private String productId;
	private String province;
	private String ram;
	private String rating;
	private String report;
	private String review;
	private String screenSize;
	private String ssd;
	private String storage;
	private String street;
	private String video;
	private String year;
	/**
	 * The user a lookup is about: the buyer whose offers are listed, the user whose follow state is asked.
	 */
	private String userId;
	
	public final void setApi(String api)
	{
		this.api = api;
	}
	
	/**
	 * Same as setApi: the endpoint path.
	 */
	public final void setPath(String path)
	{
		// Writes the same field as setApi, so whichever of the two runs last decides the endpoint.
		this.api = path;
	}
	
	public final void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	/**
	 * The editor's selected brand: the brandId.
	 */
	public final void setSelectedCategoryId(String selectedCategoryId)
	{
		// Shares brandId with setBrandId, so calling both keeps only the later value.
		brandId = selectedCategoryId;
	}
	
	/**
	 * Brand and model as one text, the product's name.
	 */
	public final void setBrandModel(String brandModel)
	{
		// Shares name with setName, and the later call wins.
		name = brandModel;
	}
	
	public final void setDeliveryMethod(String deliveryMethod)
	{
		// Writes the same delivery field as setDelivery, so the later of the two calls wins.
		delivery = deliveryMethod;
	}
	
	/**
	 * The editor's first media slot, the video slot: the product's video.
	 */
	public final void setCover(String cover)
	{
		// Writes the same field as setVideo, so either call overwrites what the other stored.
		video = cover;
	}
	
	/**
	 * The phone's specs.
	 */
	public final void setMobile(Product.ComputerBean mobile)
	{
		// Same field as setPhone, so a later setPhone replaces this bean, and the reverse.
		phone = mobile;
	}
	
	public final void setBrandId(String id)
	{
		brandId = id;
	}
	
	public final void setBuyerId(String id)
	{
		buyerId = id;
	}
	
	public final void setCategoryId(String id)
	{
		categoryId = id;
	}
	
	public final void setCity(String city)
	{
		this.city = city;
	}
	
	public final void setColorId(String id)
	{
		colorId = id;
	}
	
	public final void setComputer(Product.ComputerBean computer)
	{
		this.computer = computer;
	}
	
	public final void setCondition(String condition)
	{
		this.condition = condition;
	}
	
	public final void setCountry(String country)
	{
		this.country = country;
	}
	
	public final void setDelivery(String delivery)
	{
		this.delivery = delivery;
	}
	
	public final void setDescription(String description)
	{
		this.description = description;
	}
	
	public final void setDistance(String distance)
	{
		this.distance = distance;
	}
	
	public final void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}
	
	public final void setFollowing(Boolean following)
	{
		this.following = following;
	}
	
	public final void setFollowingId(String followingId)
	{
		this.followingId = followingId;
	}
	
	public final void setGeneration(String generation)
	{
		this.generation = generation;
	}
	
	public final void setHdd(String hdd)
	{
		this.hdd = hdd;
	}
	
	public final void setImageURL(String imageURL)
	{
		this.imageURL = imageURL;
	}
	
	public final void setImages(String images)
	{
		this.images = images;
	}
	
	public final void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}
	
	public final void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	
	public final void setLat(String lat)
	{
		this.lat = lat;
	}
	
	public final void setLng(String lng)
	{
		this.lng = lng;
	}
	
	public final void setModelId(String modelId)
	{
		this.modelId = modelId;
	}
	
	public final void setName(String name)
	{
		this.name = name;
	}
	
	public final void setPage(String page)
	{
		this.page = page;
	}
	
	public final void setPhone(Product.ComputerBean phone)
	{
		this.phone = phone;
	}
	
	public final void setPrice(String price)
	{
		this.price = price;
	}
	
	public final void setProcessorId(String processorId)
	{
		this.processorId = processorId;
	}
	
	public final void setProductId(String productId)
	{
		this.productId = productId;
	}
	
	public final void setProvince(String province)
	{
		this.province = province;
	}
	
	public final void setRam(String ram)
	{
		this.ram = ram;
	}
	
	public final void setRating(String rating)
	{
		this.rating = rating;
	}
	
	public final void setReport(String report)
	{
		this.report = report;
	}
	
	public final void setReview(String review)
	{
		this.review = review;
	}
	
	public final void setScreenSize(String screenSize)
	{
		this.screenSize = screenSize;
	}
	
	public final void setSsd(String ssd)
	{
		this.ssd = ssd;
	}
	
	public final void setStorage(String storage)
	{
		this.storage = storage;
	}
	
	public final void setStreet(String street)
	{
		this.street = street;
	}
	
	public final void setVideo(String video)
	{
		this.video = video;
	}
	
	public final void setYear(String year)
	{
		this.year = year;
	}
	
	@Override
	public final BodyType getBodyType()
	{
		// Always JSON, whatever endpoint is set, so this request type never picks another body
		// format.
		return BodyType.JSON;
	}
	
	@Override
	public final String getApi()
	{
		return api;
	}
	
	public final void setDefaultPerPage()
	{
		// The page size as the string "20"; without this call, perPage stays null.
		perPage = "20";
	}
	
	public final void setFreeMethod()
	{
		// Fixes method to "free", the only value this class can give it.
		method = "free";
	}
}
