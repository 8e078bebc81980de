/*
 * Checks one Gson instance built with two custom adapters: a factory that reads JSON null into
 * model fields as an empty string or zero, and a Timestamp adapter that maps between Timestamp and
 * epoch milliseconds. Both tests share the gson field, so every parse goes through both
 * registrations together.
 */
package com.elderix.libbase.http.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garlenor.love.project.model.data.PayTypeConfigData;
import com.garlenor.love.project.model.data.ReportRecordDataList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Timestamp;

@RunWith(RobolectricTestRunner.class)
public class JsonAdaptersTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new NullTypeToEmptyAdapterFactory())
            .registerTypeAdapter(Timestamp.class, new TimestampAdapter())
            .create();

    @Test
    public void jsonNullReadsAsEmptyStringOrZero() {
        // All four fields are explicitly null; the expected values are the empty string for string
        // getters and zero for the Integer and Long fields.
        ReportRecordDataList report = gson.fromJson("{\"report_dst_uid\":null,\"report_dst_name\":null,"
                + "\"update_time\":null,\"appeal_state\":null,\"report_content\":{\"a\":1}}", ReportRecordDataList.class);
        assertEquals(Integer.valueOf(0), report.getReport_dst_uid());
        assertEquals("", report.getReport_dst_name());
        assertEquals(Long.valueOf(0), report.update_time);
        assertEquals(Integer.valueOf(0), report.getAppeal_state());
        // report_content arrives as a JSON object, yet the getter is expected to return its
        // serialized text rather than fail on a type mismatch.
        assertEquals("{\"a\":1}", report.getReport_content());

        PayTypeConfigData config = gson.fromJson("{\"sys_pay_dis_switch\":null,\"sys_pay_dis_pfs\":12}", PayTypeConfigData.class);
        assertEquals("", config.getSys_pay_dis_switch());
        // A JSON number read into a string field is expected as "12", not "12.0".
        assertEquals("12", config.getSys_pay_dis_pfs());
    }

    @Test
    public void timestampsAreEpochMillis() {
        assertEquals(new Timestamp(1600000000000L), gson.fromJson("1600000000000", Timestamp.class));
        // Millis are also accepted inside a JSON string, and text that is not a number reads as
        // null instead of throwing.
        assertEquals(new Timestamp(1000L), gson.fromJson("\"1000\"", Timestamp.class));
        assertNull(gson.fromJson("\"soon\"", Timestamp.class));
        // Writing produces the millis as a quoted string, the same form that is read back above.
        assertEquals("\"1000\"", gson.toJson(new Timestamp(1000L)));
    }
}
