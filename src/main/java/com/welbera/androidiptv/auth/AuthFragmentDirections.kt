/*
 * Wraps the action id action_authFragment_to_apiFragment as NavDirections with no arguments, for
 * NavController.navigate.
 */
package com.welbera.androidiptv.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welbera.androidiptv.R

object AuthFragmentDirections {
    fun actionAuthFragmentToApiFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_authFragment_to_apiFragment)
}
