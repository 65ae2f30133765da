/*
 * Builds the body of the certificate revocation call from a serial number, a reason code and a
 * remark, checking the serial number before anything is signed or sent.
 */
package cn.com.synonor.cms.sdk.model.req;

import cn.com.synonor.cms.sdk.enumeration.CmsSdkEnum;
import cn.com.synonor.cms.sdk.enumeration.RevokeTypeEnum;
import cn.com.synonor.cms.sdk.exception.CmsSdkException;
import cn.com.synonor.cms.sdk.model.Constants;
import cn.com.synonor.cms.sdk.model.res.RevokeResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 证书撤销时请求
 */

public class RevokeRequest extends Request<RevokeResponse> {
	
	/**
	 * 撤销证书的sn
	 */
	private String certSN;
	/**
	 * 证书撤销原因:<br>
	 * 0（未指定原因）1（秘钥替换）2（CA泄密）3（从属关系改变）4（证书替换）5（操作终止）6（CRL删除）
	 */
	private String revokeType;
	/**
	 * 撤销证书备注
	 */
	private String remark;
	
	public String getCertSN() {
		return certSN;
	}

	public void setCertSN(String certSN) {
		this.certSN = certSN;
	}
	
	public String getRevokeType() {
		return revokeType;
	}

	public void setRevokeType(String revokeType) {
		this.revokeType = revokeType;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public RevokeRequest() {
		super(Constants.REVOKE_URL_SUFFIX, Constants.REVOKE_METHOD_CODE);
	}

	@Override
	public Object buildReqBody() {
		Map<String,Object> reqBody = new HashMap<>();
		// A null, empty or whitespace-only certSN skips to the CERT_SN_IS_ERROR exception below,
		// thrown inside CmsClient.execute before signing or any HTTP call. The value is sent
		// untrimmed, so " 1A " goes out with its spaces.
		if(certSN != null && !"".equals(certSN.trim())) {
			reqBody.put("sn", certSN);
			// Only the seven codes "0" to "6" defined in RevokeTypeEnum pass through unchanged.
			// The chain compares exact strings, so null, "7" or " 2" fall to the else branch and
			// are sent as "0".
			if(RevokeTypeEnum.SECRET_KEY_REPLACE.getValue().equals(revokeType)) {
				reqBody.put("revoketype", revokeType);
			} else if(RevokeTypeEnum.CA_REPLACE.getValue().equals(revokeType)) {
				reqBody.put("revoketype", revokeType);
			} else if(RevokeTypeEnum.RELATIONSHIP_CHANGE.getValue().equals(revokeType)) {
				reqBody.put("revoketype", revokeType);
			} else if(RevokeTypeEnum.REPLACE.getValue().equals(revokeType)) {
				reqBody.put("revoketype", revokeType);
			} else if(RevokeTypeEnum.CA_REVOKE.getValue().equals(revokeType)) {
				reqBody.put("revoketype", revokeType);
			} else if(RevokeTypeEnum.CRL_REVOKE.getValue().equals(revokeType)) {
				reqBody.put("revoketype", revokeType);
			} else if(RevokeTypeEnum.NO_INDICATE_CAUSE.getValue().equals(revokeType)) {
				reqBody.put("revoketype", revokeType);
			} else {
				// 默认撤销原因为未指明原因
				reqBody.put("revoketype", RevokeTypeEnum.NO_INDICATE_CAUSE.getValue());
			}
			// remark may be null and is put in as it is.
			reqBody.put("remark", remark);
			return reqBody;
		}
		throw new CmsSdkException(CmsSdkEnum.CERT_SN_IS_ERROR);
	}

	@Override
	public Class<RevokeResponse> getResponseClass() {
		return RevokeResponse.class;
	}

}
