package com.lorvirel.commons;

import com.lorvirel.DataResoponse;

/**
 * Told by DataAdapter which link was reported, with the menu label picked as the reason.
 */
public interface OnRecylcerReportItemClick {
    void onReport(DataResoponse dataResoponse, CharSequence reason);
}
