/*
 * Carries the fields of the certificate apply-and-download call; the constructor fixes its path
 * and method code from Constants, and CmsClient.execute reads the fields through buildReqBody.
 */
package cn.com.synonor.cms.sdk.model.req;

import cn.com.synonor.cms.sdk.model.Constants;
import cn.com.synonor.cms.sdk.model.res.ApplyAndDownResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 证书申请并下载时请求
 */
public class ApplyAndDownRequest extends Request<ApplyAndDownResponse> {
	/**
	 * 无参数时传空对象： new HashMap<String,Object>();
	 */
	private Map<String,Object> param;
	/**
	 * 证书持有人证件号
	 */
	private String certNumber;
	/**
	 * 申请证书的有效期，单位天
	 */
	private Integer certDay;
	/**
	 * 证书类型Id
	 */
	private Long appTypeid;
	/**
	 * 国密证书请求base64编码
	 */
	private String sm2P10;
	/**
	 * 非国密证书请求base64编码
	 */
	private String rsaP10;
	/**
	 * 证书扩展项
	 */
	private Map<String,Object> certExts;
	
	public Map<String, Object> getParam() {
		return param;
	}

	public void setParam(Map<String, Object> param) {
		this.param = param;
	}

	public String getCertNumber() {
		return certNumber;
	}

	public void setCertNumber(String certNumber) {
		this.certNumber = certNumber;
	}

	public Integer getCertDay() {
		return certDay;
	}

	public void setCertDay(Integer certDay) {
		this.certDay = certDay;
	}

	public Long getAppTypeid() {
		return appTypeid;
	}

	public void setAppTypeid(Long appTypeid) {
		this.appTypeid = appTypeid;
	}

	public String getSm2P10() {
		return sm2P10;
	}

	public void setSm2P10(String sm2P10) {
		this.sm2P10 = sm2P10;
	}

	public String getRsaP10() {
		return rsaP10;
	}

	public void setRsaP10(String rsaP10) {
		this.rsaP10 = rsaP10;
	}

	public Map<String, Object> getCertExts() {
		return certExts;
	}

	public void setCertExts(Map<String, Object> certExts) {
		this.certExts = certExts;
	}
	
	public ApplyAndDownRequest() {
		super(Constants.APPLYANDDOWN_URL_SUFFIX, Constants.APPLYANDDOWN_METHOD_CODE);
	}

	@Override
	public Object buildReqBody() {
		// Keys are the exact names the service receives; unset fields are still put in as null
		// values.
		Map<String,Object> reqBody = new HashMap<>();
        // param must be set before execute, because copying a null map into a TreeMap throws
        // NullPointerException, which is why the field comment asks for an empty map. The TreeMap
        // also holds the keys in sorted order, e.g. {b=1, a=2} becomes {a=2, b=1}, and cannot take
        // a null key.
        reqBody.put("param", new TreeMap<String,Object>(this.param));
        reqBody.put("certNumber", this.certNumber);
        reqBody.put("certDay", this.certDay);
        reqBody.put("appTypeid", this.appTypeid);
        // certExts goes in as the caller's own map, neither copied nor sorted.
        reqBody.put("certExts", this.certExts);
        reqBody.put("sm2P10", this.sm2P10);
        reqBody.put("rsaP10", this.rsaP10);
        return reqBody;
	}

	@Override
	public Class<ApplyAndDownResponse> getResponseClass() {
		return ApplyAndDownResponse.class;
	}

}
