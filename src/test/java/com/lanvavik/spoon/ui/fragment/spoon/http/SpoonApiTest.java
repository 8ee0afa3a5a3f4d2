package com.lanvavik.spoon.ui.fragment.spoon.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvavik.backend.BackendState;
import com.lanvavik.backend.TestBackend;
import com.lanvavik.spoon.ui.fragment.spoon.entity.BaseLineEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Baselines through SpoonServiceHolder's SpoonApi, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpoonApiTest {

    private static JsonObject reading(long at, double frequency, double amplitude) {
        JsonObject r = new JsonObject();
        r.addProperty("producedAt", at);
        r.addProperty("fKey", frequency);
        r.addProperty("aKey", amplitude);
        return r;
    }

    private static JSONObject baseline(String chId, long startAt, long endAt) {
        JSONObject req = new JSONObject();
        req.put("cpuId", chId);
        req.put("startAt", startAt);
        req.put("endAt", endAt);
        req.put("baselineType", 1);
        req.put("timeState", 1);
        req.put("duration", (int) ((endAt - startAt) / 1000));
        return req;
    }

    @Test
    public void aBaselineTakesTheMeanOfTheSpoonsReadingsInItsSpan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendState state = TestBackend.pointAppAt(app).state();
        BackendState.User user = TestBackend.signIn(app);
        String chId = "BL" + user.lanvavikId;
        JsonObject device = new JsonObject();
        device.addProperty("chId", chId);
        device.addProperty("category", 2);
        state.reportDevice(device);
        state.bindDevice(user, chId);
        long t0 = 1_770_000_000_000L;
        JsonArray readings = new JsonArray();
        readings.add(reading(t0 + 1_000, 4, 0.2));
        readings.add(reading(t0 + 2_000, 6, 0.4));
        readings.add(reading(t0 + 100_000, 9, 0.9));
        state.seedTremors(chId, readings);
        SpoonApi api = SpoonServiceHolder.getSpoonService();

        api.saveBaseline(baseline(chId, t0, t0 + 60_000)).toBlocking().first();
        api.saveBaseline(baseline(chId, t0 + 200_000, t0 + 260_000)).toBlocking().first();
        List<BaseLineEntity> baselines = api.baseLines().toBlocking().first().data;

        assertEquals(2, baselines.size());
        assertNull(baselines.get(0).getFrequencyValue());
        assertEquals(5f, baselines.get(1).getFrequencyValue(), 1e-4f);
        assertEquals(0.3f, baselines.get(1).getAmplitudeValue(), 1e-4f);
        assertEquals(60, baselines.get(1).getDuration());
    }
}
