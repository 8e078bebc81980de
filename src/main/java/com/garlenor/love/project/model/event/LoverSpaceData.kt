/*
 * Mutable value holder for one Long, two clock-in integers and three per-media free-level
 * integers.
 */
package com.garlenor.love.project.model.event

data class LoverSpaceData(
    var lover_time: Long,
    var clock_in_days: Int,
    var clock_in_30_gold: Int,

    var sysAudioFavorsFreeLevel:

            Int,
    var sysTextFavorsFreeLevel: Int,
    var sysVideoFavorsFreeLevel: Int,
    )
