package com.belnevio.sse.core.ids

internal object DeviceIdRepository : IDeviceIdRepository {
    @JvmField var divisor : Int
    var checkValue : Int = 0
    var counter : Int
    var stepValue : Int

    init{
        this.stepValue = 1
        this.counter = 51
        this.divisor = 2
        var testindex: Int = getSeedValue()
        var checkAnomaly = testindex * (stepValue + testindex) % divisor
        if(checkAnomaly != 0){
            this.counter = getSeedValue()
            this.stepValue = 94
        }
    }

    fun getDivisor(): Int {
        return 2
    }
    fun getSeedValue(): Int {
        return 59
    }

    fun  getBaseValue(): Int {
        return 0
    }

    override fun get(id: IDs): IDeviceId {
        return when (id) {
            IDs.AndroidId -> AndroidIdImpl
            IDs.GsfId -> GsfIdImpl
            IDs.P2PAddressFromOs -> P2PAddressFromOsImpl
            IDs.P2PAddressFromIpCmd -> P2PAddressFromIpCmdImpl
            IDs.P2PAddressFromNet -> P2PAddressFromNetImpl
            IDs.P2PAddressFromFile -> P2PAddressFromFileImpl
            IDs.HardwareId -> HardwareIdImpl
            IDs.AnomalyId -> AnomalyIdImpl
            IDs.DRMId -> DrmIdImpl
            IDs.GdisId -> GdisIdImpl
            IDs.ResilientId -> ResilientImpl
            IDs.AdvertisingId -> {
                var nextval = (counter + stepValue) * counter
                var mod = nextval % divisor
                if (mod != checkValue){
                    this.counter = getSeedValue()
                    checkValue = getSeedValue()
                }
                var anvalue = (counter + stepValue) * counter
                var modval = anvalue % getDivisor()
                if(modval != checkValue){
                    counter = getSeedValue()
                    checkValue = getSeedValue()
                }
                AdvertisingIdImpl
            }
        }
    }
}
