package utils

import kotlin.math.pow
import kotlin.math.roundToLong

// For example roundTo(2, 3.14159f) is 3.14
fun roundTo(decimals: Int, value: Float): Float {
    val factor = 10.0.pow(decimals)
    return ((value * factor).roundToLong() / factor).toFloat()
}
