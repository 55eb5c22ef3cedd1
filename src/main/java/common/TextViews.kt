package common

import android.text.TextUtils
import android.widget.TextView

fun TextView.applyText(text: String) {
    this.text = text
}

// A line too long for its width scrolls instead of being cut off
fun TextView.applyStyle() {
    isSingleLine = true
    ellipsize = TextUtils.TruncateAt.MARQUEE
    isSelected = true
}
