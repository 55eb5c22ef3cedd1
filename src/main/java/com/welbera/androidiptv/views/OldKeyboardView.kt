/*
 * Builds an on-screen keyboard view entirely in its constructor. It inflates a layout, looks up
 * forty-seven key views by resource id, adds the layout root as this view's child, and then gives
 * every key a click listener. All of these listeners share one ActionHandler built with this view.
 * Each listener is made from one of eight listener classes plus a small integer, and no two keys
 * get the same class with the same integer. A layout lacking any of the ids therefore fails as
 * soon as the view is created.
 */
package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.ActionHandler
import common.KeyClickH
import extensions.layoutInflater
import listeners.KeyClickA
import listeners.KeyClickB
import listeners.KeyClickC
import listeners.KeyClickD
import listeners.KeyClickE
import listeners.KeyClickF
import listeners.KeyClickG
import androidx.viewbinding.ViewBindings

class OldKeyboardView(context: Context, attributes: AttributeSet?) : FrameLayout(context, attributes, 0) {
    /**
     * Nullable callback that takes an Int; it stays null until an owner assigns it, so any caller
     * has to allow for it being unset.
     */
    var onKeyListener: ((Int) -> Unit)? = null

    init {
        // Inflated with no parent, so layout params on the layout's root are dropped and addView
        // below falls back to FrameLayout's default match-parent params; the keys are found inside
        // this tree before it is attached.
        val rootView = layoutInflater.inflate(2131558502, null, false)

        // Every lookup goes through findRequired, so a single missing id throws a
        // NullPointerException naming that resource and the view is never built.
        val btn0 = rootView.findRequired<TextView>(2131361976)
        val btn1 = rootView.findRequired<TextView>(2131361977)
        val btn2 = rootView.findRequired<TextView>(2131361978)
        val btn3 = rootView.findRequired<TextView>(2131361979)
        val btn4 = rootView.findRequired<TextView>(2131361980)
        val btn5 = rootView.findRequired<TextView>(2131361981)
        val btn6 = rootView.findRequired<TextView>(2131361982)
        val btn7 = rootView.findRequired<TextView>(2131361983)
        val btn8 = rootView.findRequired<TextView>(2131361984)
        val btn9 = rootView.findRequired<TextView>(2131361985)

        val btnDelete = rootView.findRequired<TextView>(2131361990)
        val btnEn = rootView.findRequired<TextView>(2131361992)
        val btnA = rootView.findRequired<TextView>(2131361994)
        // Two keys are looked up as IconView rather than TextView; the setup below only calls
        // setOnClickListener on them, which both types inherit from View.
        val btnR = rootView.findRequired<IconView>(2131361995)
        val btnS = rootView.findRequired<TextView>(2131361996)
        val btnTr = rootView.findRequired<TextView>(2131361999)
        val btnGr = rootView.findRequired<TextView>(2131362002)

        val btnQ = rootView.findRequired<TextView>(2131362003)
        val btnQw = rootView.findRequired<TextView>(2131362004)
        val btnW = rootView.findRequired<TextView>(2131362007)
        val btnWs = rootView.findRequired<TextView>(2131362008)
        val btnE = rootView.findRequired<TextView>(2131362010)
        val btnR2 = rootView.findRequired<TextView>(2131362011)
        val btnT = rootView.findRequired<TextView>(2131362012)
        val btnTy = rootView.findRequired<TextView>(2131362013)
        val btnU = rootView.findRequired<TextView>(2131362014)
        val btnI = rootView.findRequired<TextView>(2131362016)

        val btnA2 = rootView.findRequired<TextView>(2131362020)
        val btnAs = rootView.findRequired<TextView>(2131362021)
        val btnS2 = rootView.findRequired<TextView>(2131362022)
        val btnSd = rootView.findRequired<TextView>(2131362025)
        val btnD = rootView.findRequired<TextView>(2131362026)
        val btnF = rootView.findRequired<TextView>(2131362027)
        val btnG = rootView.findRequired<TextView>(2131362028)
        val btnGh = rootView.findRequired<TextView>(2131362031)
        val btnH = rootView.findRequired<TextView>(2131362032)
        val btnHj = rootView.findRequired<TextView>(2131362033)

        val btnA3 = rootView.findRequired<TextView>(2131362035)
        val btnZ = rootView.findRequired<IconView>(2131362038)
        val btnX = rootView.findRequired<TextView>(2131362039)
        val btnXc = rootView.findRequired<TextView>(2131362042)
        val btnC = rootView.findRequired<TextView>(2131362044)
        val btnV = rootView.findRequired<TextView>(2131362046)
        val btnVb = rootView.findRequired<TextView>(2131362047)
        val btnB = rootView.findRequired<TextView>(2131362048)
        val btnBn = rootView.findRequired<TextView>(2131362049)
        val btnN = rootView.findRequired<TextView>(2131362050)

        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here, after all the lookups have already succeeded.
        addView(rootView as ConstraintLayout)

        // One handler instance is passed to all forty-seven listeners, so every key press on this
        // keyboard reaches the same object.
        val keyHandler = ActionHandler(12, this)
        // Listener classes from the listeners package take the handler first and then the integer;
        // integers run 0 to 5, for example btn2 gets KeyClickA with 3 while btnS gets KeyClickA
        // with 5.
        btn0.setOnClickListener(KeyClickA(keyHandler, 0))
        btn1.setOnClickListener(KeyClickB(keyHandler, 1))
        btn2.setOnClickListener(KeyClickA(keyHandler, 3))
        btn3.setOnClickListener(KeyClickC(keyHandler, 4))
        btn4.setOnClickListener(KeyClickD(keyHandler, 4))
        btn5.setOnClickListener(KeyClickB(keyHandler, 4))
        btn6.setOnClickListener(KeyClickE(keyHandler, 4))
        btn7.setOnClickListener(KeyClickF(keyHandler, 4))
        btn8.setOnClickListener(KeyClickG(keyHandler, 5))
        // KeyClickH, from common, reverses the argument order (integer first, then the handler)
        // and uses integers 1 to 6 instead of 0 to 5.
        btn9.setOnClickListener(KeyClickH(2, keyHandler))
        btnDelete.setOnClickListener(KeyClickB(keyHandler, 2))
        btnA.setOnClickListener(KeyClickG(keyHandler, 4))
        btnS.setOnClickListener(KeyClickA(keyHandler, 5))
        btnQ.setOnClickListener(KeyClickH(6, keyHandler))
        btnE.setOnClickListener(KeyClickC(keyHandler, 5))
        btnT.setOnClickListener(KeyClickD(keyHandler, 5))
        btnTy.setOnClickListener(KeyClickB(keyHandler, 5))
        btnU.setOnClickListener(KeyClickE(keyHandler, 5))
        btnI.setOnClickListener(KeyClickG(keyHandler, 0))
        btnA2.setOnClickListener(KeyClickH(1, keyHandler))
        btnAs.setOnClickListener(KeyClickC(keyHandler, 0))
        btnS2.setOnClickListener(KeyClickD(keyHandler, 0))
        btnSd.setOnClickListener(KeyClickB(keyHandler, 0))
        btnD.setOnClickListener(KeyClickE(keyHandler, 0))
        btnF.setOnClickListener(KeyClickF(keyHandler, 0))
        btnG.setOnClickListener(KeyClickG(keyHandler, 1))
        btnGh.setOnClickListener(KeyClickA(keyHandler, 1))
        btnHj.setOnClickListener(KeyClickC(keyHandler, 1))
        btnA3.setOnClickListener(KeyClickD(keyHandler, 1))
        btnXc.setOnClickListener(KeyClickE(keyHandler, 1))
        btnC.setOnClickListener(KeyClickF(keyHandler, 1))
        btnV.setOnClickListener(KeyClickG(keyHandler, 2))
        btnVb.setOnClickListener(KeyClickA(keyHandler, 2))
        btnB.setOnClickListener(KeyClickH(3, keyHandler))
        btnBn.setOnClickListener(KeyClickC(keyHandler, 2))
        btnN.setOnClickListener(KeyClickD(keyHandler, 2))
        btnWs.setOnClickListener(KeyClickE(keyHandler, 2))
        btnGr.setOnClickListener(KeyClickF(keyHandler, 2))
        btnH.setOnClickListener(KeyClickG(keyHandler, 3))
        btnQw.setOnClickListener(KeyClickH(4, keyHandler))
        btnR2.setOnClickListener(KeyClickC(keyHandler, 3))
        btnX.setOnClickListener(KeyClickD(keyHandler, 3))
        btnEn.setOnClickListener(KeyClickB(keyHandler, 3))
        btnR.setOnClickListener(KeyClickE(keyHandler, 3))
        btnW.setOnClickListener(KeyClickF(keyHandler, 3))
        btnTr.setOnClickListener(KeyClickA(keyHandler, 4))
        // With this last assignment, KeyClickF serves five keys and each other class six; every
        // class and integer pair is used once, so adding or moving a key means picking an unused
        // pair.
        btnZ.setOnClickListener(KeyClickH(5, keyHandler))
    }

    // Looks up a child view that the layout must contain, failing like a generated view binding.
    private fun <T : View> View.findRequired(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(this.resources.getResourceName(id)))
}
