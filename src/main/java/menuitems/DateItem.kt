package menuitems

import com.welbera.dataprovider.models.Menu

/** A catch-up day: daysBack days before today, labelled "EEE, dd-MM". */
class DateItem(daysBack: Int, label: String) : Menu(daysBack, label, daysBack)
