/*
 * Names a fixed set of analytics parameters, each paired with its snake_case key string.
 */
package com.jaldara.emea.base_kmm.utils.analytics

enum class AnalyticsParams(val param: String) {
    ERROR("error"),
    IS_SILENT("is_silent"),
    PRODUCT_ID("product_id"),
    FILTER_CODES("filter_codes"),
    STORE_NAME("store_name"),
    SEARCH_QUERY("search_query"),
}
