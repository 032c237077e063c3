package com.belnevio

object MMEConstants {
    /** Data uses the user can grant or refuse; a refused one drops its snapshots from the logs. */
    enum class DISCLOSURES { APP_DATA_USAGE, GPS_POLLING, LOCATION }
}
