/*
 * Exercises the tremor-tab calls of the SpoonService that ApiClient returns, against a test
 * backend whose state the test seeds directly. spoonReports gives a user a bound device with
 * tremor readings, and range builds the startedAt/endedAt map that the list and day calls take.
 * Two users are seeded and the second signs in last, so the readings checked are that user's. The
 * test checks readings filtered by day, the days that hold records, and a drug intake that is
 * added, moved to another day and deleted.
 */
package com.lanvavik.spoon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvavik.backend.BackendState;
import com.lanvavik.backend.TestBackend;
import com.lanvavik.spoon.model.Drug;
import com.lanvavik.spoon.model.Tremor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The tremor tab's data through ApiClient's SpoonService, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpoonServiceTest {

    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;

    /**
     * The device id is "TC" followed by the user's id, so each user gets a device of their own. It
     * is reported, bound to the user, and then given one reading per producedAt value, all with
     * fKey 5.5 and aKey 0.25, so only the time tells the readings apart.
     */
    private static void spoonReports(BackendState state, BackendState.User user, long... producedAt) throws Exception {
        String chId = "TC" + user.lanvavikId;
        JsonObject device = new JsonObject();
        device.addProperty("chId", chId);
        device.addProperty("category", 2);
        state.reportDevice(device);
        state.bindDevice(user, chId);
        JsonArray records = new JsonArray();
        for (long at : producedAt) {
            JsonObject r = new JsonObject();
            r.addProperty("producedAt", at);
            r.addProperty("fKey", 5.5);
            r.addProperty("aKey", 0.25);
            records.add(r);
        }
        state.seedTremors(chId, records);
    }

    /**
     * Both bounds are epoch milliseconds; the test passes day0 + DAY - 1 as the end to cover
     * exactly one local day.
     */
    private static Map<String, Object> range(long from, long to) {
        Map<String, Object> params = new HashMap<>();
        params.put("startedAt", from);
        params.put("endedAt", to);
        return params;
    }

    @Test
    public void readingsAndDrugIntakesOfTheSignedInUserByDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendState state = TestBackend.pointAppAt(app).state();
        // Midnight in the system zone, so day0 + DAY is the start of the next local day.
        long day0 = LocalDate.of(2026, 3, 2).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        spoonReports(state, TestBackend.signIn(app), day0 + HOUR);
        BackendState.User user = TestBackend.signIn(app);
        spoonReports(state, user, day0 + 2 * HOUR, day0 + DAY + HOUR);
        SpoonService spoon = ApiClient.getSpoonApi();

        // Of the three readings only day0 + 2h is both the signed-in user's and inside day0's
        // range: day0 + 1h belongs to the first user and day0 + DAY + 1h falls on the next day.
        List<Tremor> tremors = spoon.getTremorList(range(day0, day0 + DAY - 1)).blockingFirst().data;
        assertEquals(1, tremors.size());
        assertEquals(day0 + 2 * HOUR, tremors.get(0).producedAt);
        assertEquals(5.5, tremors.get(0).fKey, 0);
        // Readings on day0 and the day after give two record days, each reported as the
        // millisecond at which that day starts.
        List<?> days = spoon.getRecordDays(String.valueOf(user.lanvavikId), range(day0, day0 + 3 * DAY))
                .blockingFirst().data;
        assertEquals(2, days.size());
        assertEquals(day0 + DAY, ((Number) days.get(1)).longValue());

        Map<String, Object> intake = new HashMap<>();
        intake.put("druggedAt", day0 + 3 * HOUR);
        assertEquals(200, spoon.addDrugRecord(intake).blockingFirst().code);
        Drug drug = spoon.getDrugList(range(day0, day0 + DAY - 1)).blockingFirst().data.get(0);
        assertEquals(day0 + 3 * HOUR, drug.producedAt);
        // Moving the intake to 03:00 of the next day takes it out of day0's range, while the
        // record itself stays until the delete below.
        intake.put("druggedAt", day0 + DAY + 3 * HOUR);
        spoon.updateDrugRecord(drug.id, intake).blockingFirst();
        assertTrue(spoon.getDrugList(range(day0, day0 + DAY - 1)).blockingFirst().data.isEmpty());
        // After the delete even a range spanning three days finds no intake.
        spoon.deleteDrugRecord(drug.id).blockingFirst();
        assertTrue(spoon.getDrugList(range(day0, day0 + 3 * DAY)).blockingFirst().data.isEmpty());
    }
}
