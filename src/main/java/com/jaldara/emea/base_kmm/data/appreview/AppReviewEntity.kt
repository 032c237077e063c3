/*
 * Realm-stored record of app review prompt state; each of its three fields starts null until
 * assigned.
 */
package com.jaldara.emea.base_kmm.data.appreview

import io.realm.kotlin.types.RealmObject

class AppReviewEntity : RealmObject {
    var consecutiveSuccessfulOrderCount: Int? = null
    var versionWhenSuccessfullyReviewed: String? = null
    var timestampWhenLastAsked: Long? = null
}
