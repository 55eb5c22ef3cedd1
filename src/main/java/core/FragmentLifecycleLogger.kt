package core

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bugsnag.android.Bugsnag

// Leaves a breadcrumb for each screen shown and closed, so error reports tell where the user was.
class FragmentLifecycleLogger : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        Bugsnag.leaveBreadcrumb("${f.javaClass.simpleName} created")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        Bugsnag.leaveBreadcrumb("${f.javaClass.simpleName} destroyed")
    }
}
