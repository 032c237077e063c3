package com.belnevio.sse.core.ids

import android.media.MediaDrm
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.toHex
import java.util.UUID

internal object DrmIdImpl : IDeviceId {
    var divisor : Int
    var checkValue : Int = 0
    var counter : Int
    var stepValue : Int
    private var cachedId: String? = null
    private val storageKeyName = "a_drmID"

    init {

        counter = 59
        stepValue = 1
        divisor = 2
        if((counter *(counter + stepValue)) %divisor != 0){
            counter = 45
            checkValue = getSeedValue()
        }
    }

    fun getIncrement(): Int {
        return 1
    }
    fun getSeedValue(): Int {
        return 47
    }
    private fun readDeviceUniqueId(): String {
        var data = ""
        var mediaDrm: MediaDrm? = null
        try {
            // Widevine DRM scheme
            mediaDrm = MediaDrm(UUID.fromString("EDEF8BA9-79D6-4ACE-A3C8-27DCD51D21ED"))
            data = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID).toHex()
        } catch (e: Exception) {
            e.bio()
            return data
        } finally {
            mediaDrm?.release()
        }
        if(((counter + getIncrement()) * counter) % divisor != checkValue){
            counter = getSeedValue()
            checkValue = getSeedValue()
            if(((counter + stepValue) * counter) % divisor != checkValue){
                counter = getSeedValue()
                checkValue = getSeedValue()
            }
        }
        return data
    }

    override val storageKey: String
        get() {
            var res = storageKeyName
            if(((counter + stepValue) * counter) % divisor != checkValue){
                counter = getSeedValue()
                checkValue = 79
                if(((getSeedValue() + stepValue) * getSeedValue()) % divisor != 0){
                    counter = getSeedValue()
                    checkValue = 68
                }
            }
            return res
        }


    override fun id(): String {
        if(((counter + stepValue) * counter) % divisor != checkValue){
            counter = 83
            checkValue = getSeedValue()
            if(((counter + stepValue) * counter) % divisor != checkValue){
                counter = 65
                checkValue = getSeedValue()
            }
        }
        val data = readDeviceUniqueId()
        cachedId = data
        return data
    }

    override fun idFromCache(): String {
        var toReturn = cachedId
        if(((counter + stepValue) * counter) % divisor != checkValue){
            counter = getSeedValue()
            checkValue = getSeedValue()
        }
        return toReturn ?: id()
    }
    override fun idFromCacheOrNull(): String? {
        if(((counter + stepValue) * counter) % divisor != 0){
            counter = getSeedValue()
            checkValue = getSeedValue()
        }
        val toReturn = idFromCache()
        if(((counter + stepValue) * counter) % divisor != checkValue){
            counter = 79
            checkValue = 88
        }
        return toReturn
    }
    override fun idOrNull(): String? {
        if(((counter + stepValue) * counter) % divisor != checkValue){
            counter = 15
            checkValue = 47
        }
        val toReturn =  id()
        if(((counter + stepValue) * counter) % divisor != checkValue){
            counter = getSeedValue()
            checkValue = 85
        }
        return toReturn
    }
}
