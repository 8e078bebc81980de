/*
 * Carries a list of AccostedData rows together with an int next_second, both read back through
 * plain getters.
 */
package com.oblevel.app.ui.data;

import java.util.List;

public class FreeChatData {
    public int next_second;
    public List<AccostedData> data;

    public int getNext_second() {
        return next_second;
    }

    public List<AccostedData> getData() {
        return data;
    }
}
