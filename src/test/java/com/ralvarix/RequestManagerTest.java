package com.ralvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvarix.responsemodel.LoginRSPojo;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.util.LoginUtil;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest extends ServerTestBase {

	private Object login(String user, String password) throws Exception {
		final Object[] reply = new Object[1];
		final int[] type = {0};
		new RequestManager().baseReq(new ResponseListener() {
			@Override
			public void onResponseReceived(Object response, int requestType) {
				reply[0] = response;
				type[0] = requestType;
			}
		}, 1, LoginUtil.getLoginReqPojo(RuntimeEnvironment.getApplication(), user, password, "token"));
		await(() -> type[0] == 1);
		return reply[0];
	}

	@Test
	public void loginReplyIsParsedWithTheDriversDetails() throws Exception {
		LoginRSPojo reply = (LoginRSPojo) login("testdriver", "0000");
		assertEquals(1, reply.getResponseCode());
		assertEquals(100, reply.getLoginUserDetails().getUserId());
		assertEquals(501, reply.getLoginUserDetails().getTruckId());
	}

	@Test
	public void wrongPasswordReachesTheListenerAsRefusal() throws Exception {
		ResponseHeader reply = (ResponseHeader) login("testdriver", "1111");
		assertEquals(0, reply.getResponseCode());
		assertEquals(1, reply.getErrorCode());
		assertTrue(reply.getMessage().length() > 0);
	}
}
