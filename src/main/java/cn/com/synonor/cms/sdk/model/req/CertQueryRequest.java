/*
 * Queries certificates by serial number. The constructor binds the query path suffix and method
 * code, the body map holds only the sn key (even when sn is null), and replies are parsed as
 * CertQueryResponse.
 */
package cn.com.synonor.cms.sdk.model.req;

import cn.com.synonor.cms.sdk.model.Constants;
import cn.com.synonor.cms.sdk.model.res.CertQueryResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 证书查询时请求
 */
public class CertQueryRequest extends Request<CertQueryResponse> {

	/**
	 * 证书sn
	 */
	private String sn;
	
	public String getSn() {
		return sn;
	}
	
	public void setSn(String sn) {
		this.sn = sn;
	}
	
	public CertQueryRequest() {
		super(Constants.CERTQUERY_URL_SUFFIX, Constants.CERTQUERY_METHOD_CODE);
	}

	@Override
	public Object buildReqBody() {
		Map<String,Object> reqBody = new HashMap<>();
		reqBody.put("sn", sn);
		return reqBody;
	}

	@Override
	public Class<CertQueryResponse> getResponseClass() {
		return CertQueryResponse.class;
	}

}
