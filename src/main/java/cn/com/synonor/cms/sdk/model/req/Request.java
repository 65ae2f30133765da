/*
 * Base for every call: subclasses pass their path and method code to the two-argument constructor
 * and supply the body and the response class, while buildReqHead copies the shared header fields
 * that CmsClient.execute signs and sends.
 */
package cn.com.synonor.cms.sdk.model.req;

import cn.com.synonor.cms.sdk.model.res.Response;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.RandomUtil;

/**
 * 请求
 */
public abstract class Request<T extends Response> {
	// 请求路径
	protected String path;
	// 应用Id
	private String appId;
	// 业务唯一标识
	private String businessNO;
	// 方法编码
	private String methodCode;
	// 请求日期时间
	private String reqTime;
	// 请求流水号
	private String serialNo;
	// token
	private String token;
	
	/**
	 * Leaves path, methodCode, reqTime and businessNO null; every subclass shown uses the other
	 * constructor.
	 */
	public Request() {}
	
	/**
	 * The time and business number are stamped once, at construction, so reusing one object
	 * resends the same values unless the setters change them. The time is 17 digits: a 4-digit
	 * year, then month, day, hour, minute and second at two digits each, then 3 for milliseconds.
	 * businessNO is 20 random digits.
	 */
	public Request(String path, String methodCode) {
		// 默认请求时间为系统当前时间，格式为yyyyMMddHHmmssSSS
		this.reqTime = DateUtil.format(DateUtil.date(), "yyyyMMddHHmmssSSS");
		// 随机生成businessNO
		this.businessNO = RandomUtil.randomNumbers(20);
		this.path = path;
		this.methodCode = methodCode;
		// token默认为空
		this.token = "";
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getBusinessNO() {
		return businessNO;
	}

	public void setBusinessNO(String businessNO) {
		this.businessNO = businessNO;
	}

	public String getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(String methodCode) {
		this.methodCode = methodCode;
	}

	public String getReqTime() {
		return reqTime;
	}

	public void setReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * appId is not copied here; CmsClient sets it on the head from its Config. serialNo stays null
	 * unless setSerialNo was called.
	 */
	public ReqHead buildReqHead() {
		ReqHead reqHead = new ReqHead();
		reqHead.setBusinessNO(businessNO);
		reqHead.setSerialNo(serialNo);
		reqHead.setReqTime(reqTime);
		reqHead.setMethodCode(methodCode);
		reqHead.setToken(token);
		return reqHead;
	}
	
	public abstract Object buildReqBody();
	
	public abstract Class<T> getResponseClass();
}
