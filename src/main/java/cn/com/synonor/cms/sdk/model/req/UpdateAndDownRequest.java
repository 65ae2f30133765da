/*
 * Carries the fields of the certificate update-and-download call: order id, serial number,
 * validity in days and the base64 certificate requests. The constructor fixes its path and method
 * code, and CmsClient.execute reads the body through buildReqBody.
 */
package cn.com.synonor.cms.sdk.model.req;

import cn.com.synonor.cms.sdk.model.Constants;
import cn.com.synonor.cms.sdk.model.res.UpdateAndDownResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 证书更新申请并下载时请求
 */
public class UpdateAndDownRequest extends Request<UpdateAndDownResponse> {

	/**
	 * 订单Id
	 */
	private String orderId;
	/**
	 * 证书sn
	 */
	private String sn;
	/**
	 * 申请证书的有效期，单位天
	 */
	private Integer certDay;
	/**
	 * 国密证书请求base64编码
	 */
	private String sm2P10;
	/**
	 * 非国密证书请求base64编码
	 */
	private String rsaP10;
	
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getSn() {
		return sn;
	}
	
	public void setSn(String sn) {
		this.sn = sn;
	}

	public Integer getCertDay() {
		return certDay;
	}

	public void setCertDay(Integer certDay) {
		this.certDay = certDay;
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
	
	public UpdateAndDownRequest() {
		super(Constants.UPDATEANDDOWN_URL_SUFFIX, Constants.UPDATEANDDOWN_METHOD_CODE);
	}

	@Override
	public Object buildReqBody() {
		// Nothing is checked here: any unset field is put in as a null value, and the keys are the
		// exact names the service receives.
		Map<String,Object> reqBody = new HashMap<>();
        reqBody.put("orderId", orderId);
        reqBody.put("certDay", certDay);
        reqBody.put("sm2P10", sm2P10);
        reqBody.put("rsaP10", rsaP10);
        reqBody.put("sn", sn);
        return reqBody;
	}

	@Override
	public Class<UpdateAndDownResponse> getResponseClass() {
		return UpdateAndDownResponse.class;
	}

}
