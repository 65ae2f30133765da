/*
 * Lists the SDK's local error kinds, each pairing a four-digit code with the message that
 * CmsSdkException carries.
 */
package cn.com.synonor.cms.sdk.enumeration;

/**
 * SDK异常类型
 */
public enum CmsSdkEnum {
	
	CERT_SN_IS_ERROR("1001","证书sn不能为空"),
	SIGN_EXCEPTION("1002","签名异常"),
	HTTP_EXCEPTION("1003","http请求异常"),
	JSON_EXCEPTION("1004","返回数据不是json格式"),
	CLASS_INIT_EXCEPTION("1005","响应类实例化异常");

	private String code;
	private String desc;

	private CmsSdkEnum(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

}
