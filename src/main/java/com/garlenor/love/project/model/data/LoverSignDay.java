/*
 * Names a list of LoverSignDayItem as its own type, adding no members.
 */
package com.garlenor.love.project.model.data;

import java.util.ArrayList;

public class LoverSignDay extends ArrayList<LoverSignDayItem> {
}
