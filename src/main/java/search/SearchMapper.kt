/*
 * Converts a network search response into the search2 model. The paging block becomes a
 * WslSearchResultPage, and each remote service goes through mapService. mapService matches enums
 * by name and looks up tag objects by id in the caller's tag array. Values that don't match fall
 * back to fixed defaults instead of failing.
 */
package search

import com.dradenia.android.wsLibrary.data.network.model.SearchResponseEntity
import com.dradenia.android.wsLibrary.data.network.model.ServiceEntity
import search2.AliveState
import search2.SearchResponseEntity2
import search2.ServiceEntity2
import search2.ServiceTag
import search2.ServiceType
import search2.StatusColor
import search2.WslSearchResultPage
import java.util.Date

internal object SearchMapper {
    
    @JvmStatic
    fun mapSearchResponse(remote: SearchResponseEntity,tags: Array<ServiceTag>): SearchResponseEntity2 {
        
        val pagingEntity = remote.paging
        val pageEntity2 = WslSearchResultPage(
            pagingEntity.page,
            pagingEntity.size,
            pagingEntity.lastPage,
            pagingEntity.numberAllServices
        )
        val services = remote.services.map {
            mapService(it, tags)
        }
        // The mapped list is copied into an ArrayList because SearchResponseEntity2 takes that
        // type.
        return SearchResponseEntity2(pageEntity2, ArrayList(services))
    }
    
    fun mapService(remote: ServiceEntity, tags: Array<ServiceTag>): ServiceEntity2 {
        // Unknown names map to WMS, RED and DEAD, and a null lastSeenAlive becomes Date(0). Tag
        // ids with no matching ServiceTag are dropped, so relevantTags [3, 9] with only tag 3
        // known yields one tag.
        return ServiceEntity2(
            id = remote.id,
            type = ServiceType.values().firstOrNull { type -> type.name == remote.type.name }
                ?: ServiceType.WMS,
            title = remote.title,
            summary = remote.abstract,
            url = remote.url,
            lastSeenAlive = remote.lastSeenAlive ?: Date(0),
            longTermStatus = StatusColor.values()
                .firstOrNull { color -> color.name == remote.longTermStatus.name }
                ?: StatusColor.RED,
            lastCheck = AliveState.values()
                .firstOrNull { state -> state.name == remote.lastCheck.name }
                ?: AliveState.DEAD,
            rating = remote.rating,
            ratedCount = remote.rated,
            tags = remote.relevantTags
                .mapNotNull { id -> tags.firstOrNull { tag -> tag.id == id } }
                .toTypedArray()
        )
    }
}
