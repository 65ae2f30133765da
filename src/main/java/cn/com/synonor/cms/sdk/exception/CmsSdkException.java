/*
 * An unchecked exception that takes its message and code from one CmsSdkEnum constant, so callers
 * can match on getCode.
 */
package cn.com.synonor.cms.sdk.exception;

import cn.com.synonor.cms.sdk.enumeration.CmsSdkEnum;

/**
 * SDK异常
 */
public class CmsSdkException extends RuntimeException {
	
	// 异常编码
	private String code;
	
	public CmsSdkException(CmsSdkEnum cmsSdkEnum) {
		super(cmsSdkEnum.getDesc());
		this.code = cmsSdkEnum.getCode();
	}

	public String getCode() {
		return code;
	}

}
