/*
 * Orders sports events by ascending start time; compareValues ranks a null before any value.
 */
package app.repository

import com.welbera.dataprovider.models.SportsEvent

class SportsEventComparator : Comparator<SportsEvent> {
    override fun compare(p0: SportsEvent, p1: SportsEvent): Int {
        return compareValues(p0.startTime, p1.startTime)
    }

}
