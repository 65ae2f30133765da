/*
 * Sends one request to the service and turns the reply into a typed response. execute stamps the
 * configured appId into the request's head, signs head and body with the configured private key,
 * and posts them as one form field to the endpoint plus the request's path. Each failing step is
 * logged and becomes a CmsSdkException carrying its own enum code.
 */
package cn.com.synonor.cms.sdk;

import cn.com.synonor.cms.sdk.enumeration.CmsSdkEnum;
import cn.com.synonor.cms.sdk.exception.CmsSdkException;
import cn.com.synonor.cms.sdk.model.Config;
import cn.com.synonor.cms.sdk.model.req.ReqHead;
import cn.com.synonor.cms.sdk.model.req.Request;
import cn.com.synonor.cms.sdk.model.res.Response;
import cn.com.synonor.pki.core.util.SignatureUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.hutool.log.Log;
import cn.hutool.log.LogFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * CMS客户端
 */
public class CmsClient {
	private static final Log log = LogFactory.get(CmsClient.class);
	
	private Config config;
	
	public CmsClient(Config config) {
		this.config = config;
	}
	
	/**
	 * 执行请求
	 * @param request
	 */
	public <T extends Response> T execute(Request<T> request) {
		// 构造reqHead
		ReqHead reqHead = request.buildReqHead();
		reqHead.setAppId(config.getAppId());
		// 构造reqBody
		Object reqBody = request.buildReqBody();
		// 构造reqData
		Map<String,Object> map = new HashMap<>();
		map.put("reqHead", reqHead);
		map.put("reqBody", reqBody);
		
		// 获取需签名的字串
		String sourceData = SignatureUtil.getSortJsonStr(map);
		// 应用私钥
		String privateKey = config.getPrivateKey();
		// 签名
		String signData = null;
		// The signature covers only reqHead and reqBody, since "sign" is added to the map
		// afterwards; sourceData is used only for the error log.
		try {
			signData = SignatureUtil.doSign(privateKey, map);
		} catch (Exception e) {
			log.error("sign error, sourceData: {}, message: {}", sourceData, e.getMessage());
			throw new CmsSdkException(CmsSdkEnum.SIGN_EXCEPTION);
		}
		map.put("sign", signData);
		
		// 构造请求参数
		Map<String,Object> param = new HashMap<>();
		// The whole map, sign included, goes out as one JSON string in the form field "param".
		String reqData = JSONUtil.toJsonStr(map);
		param.put("param", reqData);
		
		// 使用Hutool发送http请求
		String url = config.getEndpoint() + request.getPath();
		String res = null;
		try {
			res = HttpUtil.post(url, param);
		} catch (Exception e) {
			log.error("http error, please check cms service is avaliable, message: {}", e.getMessage());
			throw new CmsSdkException(CmsSdkEnum.HTTP_EXCEPTION);
		}
		
		// 判断返回值是否json对象字符串
		if(!JSONUtil.isTypeJSONObject(res)) {
			log.error("response data not valid, message: {}", res);
			throw new CmsSdkException(CmsSdkEnum.JSON_EXCEPTION);
		}
		
		// 反射实例化响应对象
		T response;
		try {
			// The response class needs an accessible no-argument constructor, or this fails with
			// CLASS_INIT_EXCEPTION.
			response = request.getResponseClass().newInstance();
		} catch (Exception e) {
			log.error("response class instantiation exception, message: {}", e.getMessage());
			throw new CmsSdkException(CmsSdkEnum.CLASS_INIT_EXCEPTION);
		}
		
		// 获取业务系统返回的resultCode和resultMsg，若resultCode等于2000时表示成功，解析resBody
		JSONObject resJSONObject = JSONUtil.parseObj(res);
		JSONObject resHead = resJSONObject.getJSONObject("resHead");
		if(resHead == null) {
			log.error("response data not valid, message: {}", res);
			throw new CmsSdkException(CmsSdkEnum.JSON_EXCEPTION);
		}
		String resultCode = resHead.getStr("resultCode");
		String resultMsg = resHead.getStr("resultMsg");
		response.setCode(resultCode);
		response.setMessage(resultMsg);
		// Any other or missing resultCode still returns normally with only code and message set,
		// so callers must check the code themselves; parseResBody receives the whole raw reply,
		// not just resBody.
		if("2000".equals(resultCode)) {
			response.parseResBody(res);
		}
		return response;
	}
}
