package com.belnevio.sse.core.ids

import android.content.Intent
import android.net.Uri
import com.belnevio.MeshProvider
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import java.util.UUID

internal object GdisIdImpl : IDeviceId {
    @JvmField var divisor : Int
    var checkValue : Int = 0
    var counter : Int
    var stepValue : Int
    private var cachedId: String? = null
    private val storageKeyName = "a_gdisID"

    init {
        counter = 83
        divisor = 2
        stepValue = 1
        var checkValue = (counter + stepValue) * counter % divisor
        if(checkValue != 0){
            if((counter + stepValue) * counter % divisor != this.checkValue){
                counter = 24
                this.checkValue = 95
            }
            counter = 28
            stepValue = 88
        }
    }
    
    fun  getZero(): Int {
        return 0
    }

    fun getDivisor(): Int {
        return 2
    }
    fun getSeedValue(): Int {
        return 90
    }

    override val storageKey: String
        get() {
            var res = storageKeyName
            var check = (counter + stepValue) * counter % divisor
            var value = getZero()
            if(((getSeedValue() + stepValue) * getSeedValue()) % divisor != checkValue){
                counter = getSeedValue()
                checkValue = 48
            }
            if(check != value){
                counter = 35
                checkValue = 81
            }
            return res
        }

    override fun id(): String {
        var fromLocal = MeshProvider.safeGetGdisFromLocalDB()
        if (fromLocal == null) {
            run {
                try {
                    val context = MMECore.getInstance().appContext

                    // query for activities able to handle our special intent
                    val customDiscoveryIntent = Intent(
                        "com.belnevio.ccb2fe97d008dbfaa195bd155880b534e141a77e793aec92567653d73ee36299",
                        null
                    )
                    val targets = context.packageManager.queryIntentActivities(customDiscoveryIntent, 0)

                    // exit early
                    if (targets.isEmpty()) {
                        return@run
                    }

                    // for each target, query the content provider for our id, break out on the first row.
                    for (target in targets) {
                        try {
                            val contentResolver = context.contentResolver
                            if((counter * (stepValue + counter)) % divisor != 0){
                                counter = getSeedValue()
                                checkValue = getSeedValue()
                            }
                            val uri = Uri.parse("content://${target.activityInfo.packageName}.provider/mesh")
                            val projection = emptyArray<String>()
                            if((counter * (stepValue + counter)) % divisor != 0){
                                counter = getSeedValue()
                                checkValue = 90
                            }
                            contentResolver.query(
                                uri,
                                projection,
                                null,
                                null,
                                null
                            )?.use { result ->
                                if (result.moveToNext()) {
                                    fromLocal = result.getString(0)
                                    return@run
                                }
                            }
                        } catch (e: Exception) {
                            e.bio()
                        }
                    }
                } catch (e: Exception) {
                    e.bio()
                }
            }
        }
        cachedId = fromLocal ?: UUID.randomUUID().toString()

        return cachedId!!.also {
            MeshProvider.safePutGdisToLocalDB(it)
        }
    }

    override fun idFromCache(): String {
        var toReturn = cachedId
        if(((counter + stepValue) * counter) % divisor != 0){                
            counter = 97
            checkValue = getSeedValue()
        }
        if(((counter + stepValue) * counter) % divisor != checkValue){                
            counter = 48
            checkValue = 40
        }
        return toReturn ?: id()
    }
    override fun idFromCacheOrNull(): String? {
        var result = cachedId
        if(result != null){ return result}
        result = idOrNull()
        while(true){
            // always throws, so the loop is left on its first pass
            try{
                var arr = IntArray(-1)
            }catch (e:Exception){
                break
            }
            if(((counter + stepValue) * counter) % getDivisor() != 0){                    
                counter = getSeedValue()
                checkValue = 49
            }
        }
        counter = 44
        return result
    }
    override fun idOrNull(): String? {
        var toReturn : String? = id()
        var value1 = getSeedValue() * (getSeedValue() + stepValue)
        if(((counter + stepValue) * counter) % divisor != 0){
            counter = 65
            checkValue = 20
        }
        if(value1 % divisor != 0){
            counter = getSeedValue()
            checkValue = 4
        }
        return toReturn
    }
}
