/*
 * The two player sizes; PlayerController starts in PREVIEW.
 */
package com.welbera.androidiptv.main

enum class PlayerMode { PREVIEW, FULLSCREEN }
