package com.lanvavik.nullify.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.JsonObject;
import com.lanvavik.backend.BackendServer;
import com.lanvavik.backend.BackendState;
import com.lanvavik.backend.TestBackend;
import com.lanvavik.nullify.entity.NullifyAffair;
import com.lanvavik.nullify.entity.NullifyDeviceStatus;
import com.lanvavik.spoon.AppInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import retrofit2.HttpException;

/** Account cancellation against the backend stand-in, through the app's NullifyService as AppInitProvider joins it. */
@RunWith(RobolectricTestRunner.class)
public class NullifyServiceTest {

    private BackendServer backend;
    private BackendState.User user;
    private NullifyService service;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = TestBackend.pointAppAt(app);
        user = TestBackend.signIn(app);
        AppInitProvider.initialize(app);
        service = NullifyServiceHolder.INSTANCE.getNullifyService();
    }

    private HashMap<String, Object> patient() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("role", "ROLE_PATIENT");
        return body;
    }

    private static String pending(BaseResp<com.lanvavik.nullify.entity.ServicesStatistic> resp, String key) {
        for (NullifyAffair affair : resp.getT().getPendingList()) {
            if (key.equals(affair.getKey())) return affair.getValue();
        }
        return null;
    }

    @Test
    public void cancellationWaitsForDevicesToBeUnbound() throws Exception {
        JsonObject device = new JsonObject();
        device.addProperty("chId", "SP" + user.lanvavikId);
        device.addProperty("category", 2);
        backend.state().reportDevice(device);
        backend.state().bindDevice(user, "SP" + user.lanvavikId);
        String id = String.valueOf(user.lanvavikId);

        assertEquals("1", pending(service.getServicesStatistic().blockingFirst(), "bindingDevicesNum"));
        try {
            service.commitLogoff(id, patient()).blockingFirst();
            fail("cancellation with a bound device");
        } catch (HttpException e) {
            assertEquals(409, e.code());
        }

        List<NullifyDeviceStatus> unbound = service.batchUnbindDevices(new HashMap<>()).blockingFirst().getT();
        assertEquals("SP" + user.lanvavikId, unbound.get(0).getChId());
        assertTrue(service.getDeviceMime("1,2,4,3").blockingFirst().getT().isEmpty());

        assertEquals(200, service.commitLogoff(id, patient()).blockingFirst().getCode());
        try {
            service.getServicesStatistic().blockingFirst();
            fail("the token outlived the cancellation");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void orderInProcessBlocksUntilCancelled() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("commodityType", 8);
        order.addProperty("orderState", 2);
        order.addProperty("isFree", "0");
        String number = backend.state().seedOrder(user.mobile, order);

        assertEquals("1", pending(service.getServicesStatistic().blockingFirst(), "ongoingServiceNum"));
        assertEquals(number, service.getOrdersByState(201, 2).blockingFirst().getData().getDataList().get(0)
                .getOrderNumber());

        HashMap<String, Object> cancel = new HashMap<>();
        cancel.put("orderNumbers", number);
        assertEquals(200, service.cancelService(cancel).blockingFirst().getCode());
        assertEquals("0", pending(service.getServicesStatistic().blockingFirst(), "ongoingServiceNum"));
        assertEquals(400, service.cancelService(cancel).blockingFirst().getCode());
    }

    @Test
    public void smsCodeIsCheckedAgainstTheOneSent() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cc", user.cc);
        params.put("mobile", user.mobile);
        params.put("role", "ROLE_PATIENT");
        params.put("categoryType", 14);
        params.put("category", 75);
        assertEquals(Boolean.FALSE, service.getSmsVerificationSwitch(user.mobile).blockingFirst().getT());
        assertEquals(200, service.checkSmsCode(params).blockingFirst().getCode());

        params.put("checkCode", backend.state().smsCode(user.mobile).equals("000000") ? "111111" : "000000");
        try {
            service.checkSmsCodeV31(params).blockingFirst();
            fail("a wrong code passed");
        } catch (HttpException e) {
            assertEquals(400, e.code());
        }
        params.put("checkCode", backend.state().smsCode(user.mobile));
        assertEquals(200, service.checkSmsCodeV31(params).blockingFirst().getCode());
    }
}
