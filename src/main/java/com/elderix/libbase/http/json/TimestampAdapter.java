package com.elderix.libbase.http.json;

import i.q.c.j_2;
import i.q.c.k_2;
import i.q.c.l_2;
import i.q.c.p_2;
import i.q.c.r_2;
import i.q.c.s;
import i.q.c.t;

import java.lang.reflect.Type;
import java.sql.Timestamp;

public class TimestampAdapter implements t<Timestamp>, k_2<Timestamp> {
    @Override
    public Timestamp a(l_2 json, Type typeOfT, j_2 context)
            throws p_2 {
        if (json == null) {
            return null;
        }
        // Any conversion failure yields null instead of an error.
        try {
            Timestamp timestamp = new Timestamp(json.e());
            return timestamp;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public l_2 serialize(Timestamp src, Type typeOfSrc, s context) {
        // A null src gives the empty data; a non-null one gives epoch milliseconds as text, e.g.
        // "1000".
        String data = "";
        if (src != null) {
            data = src.getTime() + "";
        }
        return new r_2(data);
    }
}
