/*
 * Checks request bodies built locally with no server. RevokeRequest must reject blank serials and
 * map revoke types, and ApplyAndDownRequest must send its param keys in sorted order.
 */
package cn.com.synonor.cms.sdk.model.req;

import cn.com.synonor.cms.sdk.enumeration.CmsSdkEnum;
import cn.com.synonor.cms.sdk.exception.CmsSdkException;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class RequestBodyTest {

	/**
	 * Returns the body map of a RevokeRequest; buildReqBody itself throws for a blank certSN,
	 * which the first test relies on.
	 */
	private static Map<?,?> revokeBody(String certSN, String revokeType) {
		RevokeRequest request = new RevokeRequest();
		request.setCertSN(certSN);
		request.setRevokeType(revokeType);
		return (Map<?,?>) request.buildReqBody();
	}

	@Test
	void revokeRefusesBlankCertSN() {
		// null, empty and whitespace-only serials must all be treated as blank.
		for (String certSN : new String[] {null, "", "  "}) {
			CmsSdkException e = assertThrows(CmsSdkException.class, () -> revokeBody(certSN, "1"));
			assertEquals(CmsSdkEnum.CERT_SN_IS_ERROR.getCode(), e.getCode());
		}
	}

	@Test
	void revokeSendsKnownTypesAndDefaultsOthersToZero() {
		for (String type : new String[] {"0", "1", "2", "3", "4", "5", "6"}) {
			assertEquals(type, revokeBody("1a", type).get("revoketype"));
		}
		// Types 0 to 6 pass through under the key revoketype, while 7 or null become "0". The
		// serial is sent untrimmed under sn, as the leading space in " 1a" shows.
		assertEquals("0", revokeBody("1a", "7").get("revoketype"));
		assertEquals("0", revokeBody("1a", null).get("revoketype"));
		assertEquals(" 1a", revokeBody(" 1a", "1").get("sn"));
	}

	@Test
	void applySendsParamSorted() {
		ApplyAndDownRequest request = new ApplyAndDownRequest();
		Map<String,Object> param = new HashMap<>();
		param.put("zeta", 1);
		param.put("alpha", 2);
		param.put("mid", 3);
		request.setParam(param);
		Map<?,?> sent = (Map<?,?>) ((Map<?,?>) request.buildReqBody()).get("param");
		// Inserted as zeta, alpha and mid, the keys must come out in natural string order.
		assertEquals(Arrays.asList("alpha", "mid", "zeta"), new ArrayList<>(sent.keySet()));
	}
}
