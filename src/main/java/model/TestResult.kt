package model

// A finished speed test: both rates in bytes per second, the ping in milliseconds
data class TestResult(val download: Float, val upload: Float, val ping: Float)
