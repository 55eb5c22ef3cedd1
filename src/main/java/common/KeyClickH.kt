package common

import android.view.View
import listeners.KeyClickA

// KeyClickA with its arguments the other way round
class KeyClickH(index: Int, handler: (Any?) -> Any?) : View.OnClickListener by KeyClickA(handler, index)
