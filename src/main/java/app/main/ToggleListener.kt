/*
 * Forwards a switch's checked changes to the mobile main fragment: checking calls onSwitchOn,
 * unchecking calls onSwitchOff.
 */
package app.main

import android.widget.CompoundButton
import com.welbera.androidiptv.main.MainFragmentMobile

class ToggleListener(
    val fragment: MainFragmentMobile,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.run { if (isChecked) onSwitchOn() else onSwitchOff() }
    }
}
