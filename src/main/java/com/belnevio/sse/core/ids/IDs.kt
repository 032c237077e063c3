package com.belnevio.sse.core.ids

/** The device identifiers the SDK collects. */
enum class IDs {
    AndroidId, GsfId, AdvertisingId, ResilientId,
    P2PAddressFromOs, P2PAddressFromIpCmd, P2PAddressFromNet, P2PAddressFromFile,
    HardwareId, AnomalyId, DRMId, GdisId;

    companion object {
        val Android = AndroidId
        val P2PAddressFromOS = P2PAddressFromOs
        val P2PAddressFromNetInterface = P2PAddressFromNet
        val P2PAddressFromFileLoc = P2PAddressFromFile
        val Hardware = HardwareId
        val Anomaly = AnomalyId
        val Drm = DRMId
        val Gdis = GdisId
    }
}

/** One identifier: read fresh ([id], [idOrNull]) or from the process cache; [storageKey] names it in storage. */
interface IDeviceId {
    val storageKey: String
    fun id(): String
    fun idFromCache(): String
    fun idFromCacheOrNull(): String?
    fun idOrNull(): String?
}

interface IDeviceIdRepository {
    operator fun get(id: IDs): IDeviceId
}
