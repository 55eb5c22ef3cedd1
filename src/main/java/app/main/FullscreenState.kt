/*
 * The two screen states: MainFragment sets FULLSCREEN while the player covers the screen.
 */
package app.main

enum class FullscreenState { NORMAL, FULLSCREEN }
