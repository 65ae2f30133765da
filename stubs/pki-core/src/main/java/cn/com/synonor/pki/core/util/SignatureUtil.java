/*
 * 替身（stand-in）：签名库 cn.com.synonor.pki.core 无法获得，此类是按 CmsClient 的调用写的简易替代，
 * 只有它用到的两个方法，并非原库。
 */
package cn.com.synonor.pki.core.util;

import cn.hutool.core.codec.Base64;
import cn.hutool.json.JSONConfig;
import cn.hutool.json.JSONUtil;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;

public class SignatureUtil {

	/**
	 * map转为json字串，各层的key均排序，值为null的项省略
	 */
	public static String getSortJsonStr(Map<String,Object> map) {
		// 先转为json字串再按排序配置解析，使已是JSONObject的各层也重新排序
		return JSONUtil.parseObj(JSONUtil.toJsonStr(map), JSONConfig.create().setNatureKeyComparator()).toString();
	}

	/**
	 * 以SHA256withRSA对getSortJsonStr(map)签名
	 * @param privateKey base64编码的PKCS#8私钥
	 * @return base64编码的签名
	 */
	public static String doSign(String privateKey, Map<String,Object> map) throws Exception {
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey))));
		signature.update(getSortJsonStr(map).getBytes(StandardCharsets.UTF_8));
		return Base64.encode(signature.sign());
	}
}
