/*
 * Builds the body of the token request, sending the appId and appSecret held by this object.
 */
package cn.com.synonor.cms.sdk.model.req;

import cn.com.synonor.cms.sdk.model.Constants;
import cn.com.synonor.cms.sdk.model.res.TokenResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用token获取时请求
 */
public class TokenRequest extends Request<TokenResponse> {
	/**
	 * 应用标识
	 */
	private String appId;
	/**
	 * 应用密钥
	 */
	private String appSecret;
	
	/**
	 * Overrides the base accessors with this class's own field, so the value set here goes into
	 * the body; the head's appId still comes from CmsClient's Config.
	 */
	@Override
	public String getAppId() {
		return appId;
	}
	
	@Override
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public String getAppSecret() {
		return appSecret;
	}
	
	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}
	
	public TokenRequest() {
		super(Constants.TOKEN_URL_SUFFIX, Constants.TOKEN_METHOD_CODE);
	}
	
	@Override
	public Object buildReqBody() {
		Map<String,Object> reqBody = new HashMap<>();
		reqBody.put("appId", appId);
		reqBody.put("appSecret", appSecret);
		
		return reqBody;
	}

	@Override
	public Class<TokenResponse> getResponseClass() {
		return TokenResponse.class;
	}

}
