/*
 * Puts medals with higher is_get first, e.g. 1 before 0; each argument is cast to
 * SysLoverSpaceMedal.
 */
package app.lover.space

import com.garlenor.love.project.model.data.SysLoverSpaceMedal

/**
 * Orders medals by is_get, highest first.
 */
class SpaceMedalComparator : Comparator<Any> {
    override fun compare(p0: Any, p1: Any): Int {
        return (p1 as SysLoverSpaceMedal).is_get.compareTo((p0 as SysLoverSpaceMedal).is_get)
    }
}
