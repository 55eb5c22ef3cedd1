/*
 * Hosts the app's main screen. It turns VPN status changes into short-lived on-screen messages,
 * shows a dialog for program-reminder broadcasts, and sends channel requests to the view models.
 * onCreate subscribes a push listener under two package keys and registers the reminder receiver.
 * It also pipes vpnConnector.status into statusChannel, whose messages appear at once and are
 * hidden three seconds after the last one. onDestroy undoes the subscriptions and registrations,
 * and onStart and onStop pair up to register and unregister the fragment logger.
 */
package com.welbera.androidiptv.app.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.main.MainFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.main.preview.PlayerViewModel
import core.FragmentLifecycleLogger
import core.PushNotificationService
import core.VpnConnector
import com.welbera.androidiptv.base.collectIn
import com.welbera.androidiptv.base.collectWithLifecycle
import com.welbera.androidiptv.base.emitIn
import com.welbera.androidiptv.databinding.ActivityMainBinding
import dialog.MessageDialog
import errors.ErrorFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.BaseActivity
import ui.DismissAction
import ui.MainViewModel
import ui.OpenChannelAction
import ui.PushNotificationHandler
import ui.SettingsChangeHandler
import ui.VpnPermissionResultCallback
import ui.registerReceiverCompat
import vpn.VpnRequestStatus

class MainActivity : BaseActivity() {

    /**
     * Inflated on first access, which is normally setContentView in onCreate; every later use
     * reads the same binding.
     */
    val binding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<MainViewModel>()

    /**
     * Both lateinit services are used in onCreate, so they must be assigned before it runs or
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var pushNotificationService: PushNotificationService

    lateinit var vpnConnector: VpnConnector

    /**
     * With replay 1 and DROP_OLDEST, emitting never suspends: only the newest unseen message is
     * kept for the collector.
     */
    private val statusChannel = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Created during construction, since result launchers must be registered before the activity
     * starts; the permission result goes to VpnPermissionResultCallback.
     */
    private val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        VpnPermissionResultCallback(this)
    )

    private val pushNotificationListener = PushNotificationHandler(0, this)

    private val reminderReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val programId = intent.getIntExtra("id", -1)
            val programTitle = intent.getStringExtra("title")
            val channelId = intent.getIntExtra("channelId", -1)
            val channelTitle = intent.getStringExtra("channelTitle")
            val startTimeMs = intent.getLongExtra("start", -1L)
            // A start time already passed clamps to 0, and toMinutes truncates: a start 150000 ms
            // ahead gives 2.
            val startingInMinutes = TimeUnit.MILLISECONDS.toMinutes(
                if (startTimeMs - System.currentTimeMillis() > 0) startTimeMs - System.currentTimeMillis() else 0
            )

            // Missing extras fall back to -1 and fail these checks, so incomplete broadcasts show
            // nothing.
            if (programId > 0 && !programTitle.isNullOrBlank() &&
                channelId > 0 && startTimeMs > 0
            ) {
                // For example, a program 5 minutes away gives "News is about to start in 5
                // minutes. Watch it on One.", and a started one reads "News is playing. ..."
                val message = "$programTitle is ${
                    if (startingInMinutes > 0) "about to start in $startingInMinutes minutes"
                    else "playing"
                }. Watch it on $channelTitle."
                val dialog = MessageDialog()
                dialog.manager = supportFragmentManager
                dialog.title = "Program Reminder"
                dialog.setMessage(message)
                dialog.setPositiveButton("Go to $channelTitle", OpenChannelAction(this@MainActivity, channelId))
                dialog.setNegativeButton("Dismiss", DismissAction(0))
                dialog.show()
            }
        }
    }

    /**
     * Asks for the system VPN permission only when stored credentials have both a username and a
     * password. VpnService.prepare returns null once permission is granted, so the connector is
     * called directly. Without credentials the connector is also called directly.
     */
    fun connectOrDisconnect() {
        lifecycleScope.launch {
            try {
                val store = vpnConnector.store
                val intent = if (store.credentials != null &&
                    !store.credentials?.username.isNullOrBlank() &&
                    !store.credentials?.password.isNullOrBlank()
                ) {
                    VpnService.prepare(this@MainActivity)
                } else null
                if (intent != null) {
                    vpnPermissionLauncher.launch(intent)
                } else {
                    vpnConnector.connectOrDisconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The error screen is added with commitAllowingStateLoss, so a failure after state
                // is saved still commits instead of throwing.
                withContext(Dispatchers.Main) {
                    supportFragmentManager.beginTransaction()
                        .add(ErrorFragment::class.java, null, null)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, true)

        val windowInsetsController = WindowInsetsControllerCompat(
            window, window.decorView
        )
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.isAppearanceLightStatusBars = true

        // The same listener is subscribed under a fixed package name and this app's packageName;
        // onDestroy removes both.
        pushNotificationService.subscribe("com.qdeluxe.app", pushNotificationListener)
        pushNotificationService.subscribe(packageName, pushNotificationListener)

        setContentView(binding.root)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same reminder action string is used on both branches; only the registration call
            // differs by API level.
            registerReceiverCompat(reminderReceiver, IntentFilter("$packageName.reminder"))
        } else {
            registerReceiver(reminderReceiver, IntentFilter("$packageName.reminder"))
        }

        settings.liveData.observe(this, Observer(SettingsChangeHandler(0, this)))

        // onEach runs for every message before the debounce, so text shows at once. The collect
        // block runs only after 3000 ms with no new message. Example: "VPN Start" at 0 s and "VPN
        // Connected" at 1 s keep the layout visible until 4 s.
        statusChannel.onEach { message ->
            withContext(Dispatchers.Main) {
                binding.progressLayout.isVisible = true
                binding.infoDetails.text = message
            }
        }.debounce(3000L).collectIn(lifecycleScope) {
            withContext(Dispatchers.Main) {
                binding.infoDetails.text = ""
                binding.progressLayout.isGone = true
            }
        }

        vpnConnector.status.collectWithLifecycle(lifecycleScope, this) {
            when (it) {
                VpnRequestStatus.VPN_NO_NETWORK -> statusChannel.emitIn(lifecycleScope, "VPN No Network")
                VpnRequestStatus.VPN_START -> statusChannel.emitIn(lifecycleScope, "VPN Start")
                VpnRequestStatus.VPN_SERVER_REPLIED -> statusChannel.emitIn(lifecycleScope, "VPN Server Replied")
                VpnRequestStatus.VPN_CONNECTED -> statusChannel.emitIn(lifecycleScope, "VPN Connected")
                VpnRequestStatus.VPN_NOT_SERVER_REPLY_YET -> statusChannel.emitIn(lifecycleScope, "VPN No Server Reply Yet")
                VpnRequestStatus.VPN_PAUSED -> statusChannel.emitIn(lifecycleScope, "VPN Paused")
                VpnRequestStatus.VPN_AUTH_FAILED -> statusChannel.emitIn(lifecycleScope, "VPN Auth Failed")
                // These statuses emit nothing, so the last message stays until the debounce hides
                // it.
                VpnRequestStatus.VPN_DISCONNECTED, VpnRequestStatus.VPN_AUTH_REQUEST_SENT -> {
                    // Do Nothing
                }
                else -> {
                }
            }
        }
    }

    override fun onDestroy() {
        unregisterReceiver(reminderReceiver)
        // The listener subscribed in onCreate goes with the activity; a newer activity keeps its own.
        pushNotificationService.unsubscribe("com.qdeluxe.app", pushNotificationListener)
        pushNotificationService.unsubscribe(packageName, pushNotificationListener)
        // Failures in destroy are caught so super.onDestroy is still reached.
        try {
            vpnConnector.destroy()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        super.onDestroy()
    }

    // The main screen shown in the nav host, once signed in.
    private val mainFragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_controller)
            ?.childFragmentManager?.fragments?.firstOrNull() as? MainFragment

    private val playerViewModel by viewModels<PlayerViewModel>()

    /**
     * An unknown channel id returns without playing. Otherwise both the main and player view
     * models get the same channel, in that order.
     */
    fun openChannel(channelId: Int) {
        lifecycleScope.launch {
            val channel = viewModel.channel(channelId) ?: return@launch
            viewModel.playChannel(channel)
            playerViewModel.playChannel(channel)
        }
    }

    fun showMainMenu() {
        // Does nothing when the nav host's first child is not a MainFragment.
        mainFragment?.showMenu()
    }

    fun showMessage(message: String, title: String?) {
        MessageDialog().apply {
            setManager(supportFragmentManager)
            // Without a title the dialog keeps whatever default it has.
            title?.let { setTitle(it) }
            setMessage(message)
            setFirstButton("OK", DismissAction(0))
            showDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Passing false watches only fragments of this manager, not nested child fragments.
        supportFragmentManager
            .registerFragmentLifecycleCallbacks(fragmentLogger, false)
    }

    // Unregistered here, so each start registers the logger once.
    override fun onStop() {
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLogger)
        super.onStop()
    }

    /**
     * Although declared after onStart, it is initialized at construction, so it exists before any
     * start.
     */
    private val fragmentLogger = FragmentLifecycleLogger()

    override fun onUserInteraction() {
        super.onUserInteraction()
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_controller)
        // Only the first child of the nav host is told about the interaction, and only if it is a
        // BaseFragment.
        val firstChild = navHost?.childFragmentManager?.fragments?.firstOrNull()
        (firstChild as? BaseFragment)?.onUserInteraction()
    }

    companion object {
        const val defaultValue = 0
    }
}
