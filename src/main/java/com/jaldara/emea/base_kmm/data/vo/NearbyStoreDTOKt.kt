package com.jaldara.emea.base_kmm.data.vo

fun List<NearbyStoreDTO>.toFavouriteStore(favourites:List<FavouriteStoreDTO>):List<NearbyStoreDTO>{
    return this.map {
        it.toFavouriteStore(favourites)
    }
}

fun NearbyStoreDTO.toFavouriteStore(favourites:List<FavouriteStoreDTO>):NearbyStoreDTO{
    val storeNumber = this.store?.storeNumber
    // The store id is the numeric part before the first "-" of the store number
    val storeNumberMatches = storeNumber?.split("-")
    // For "1234-567" this gives 1234; a store number not starting with digits gives null.
    val storeId = storeNumberMatches?.getOrNull(0)?.toIntOrNull()
    val favourite = favourites.firstOrNull { it.storeId == storeId }
    // Overwrites any earlier isFavorite value.
    return this.copy(
        isFavorite = favourite!=null
    )
}
