package search

import com.dradenia.android.wsLibrary.data.network.model.PagingEntity
import com.dradenia.android.wsLibrary.data.network.model.SearchResponseEntity
import com.dradenia.android.wsLibrary.data.network.model.ServiceEntity
import com.dradenia.android.wsLibrary.data.network.model.ServiceTypeEntity
import com.dradenia.android.wsLibrary.data.network.model.WMServiceCheck
import com.dradenia.android.wsLibrary.data.network.model.WMServiceStatus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import search2.AliveState
import search2.ServiceEntity2
import search2.ServiceTag
import search2.ServiceType
import search2.StatusColor
import java.util.Date

class SearchMapperTest {

    private val tags = arrayOf(
        ServiceTag("t1", "Roads", "road", "transport"),
        ServiceTag("t2", "Rivers", "water", "hydro")
    )

    /**
     * A search response of the web-service list keeps its paging as sent, and each service's
     * enums, counts and tags are carried over by name and id; tag ids unknown to the app are
     * dropped and a service never seen alive gets the epoch as its last-seen date.
     */
    @Test
    fun searchResponseKeepsPagingAndMapsServicesByNameAndTagId() {
        val remote = SearchResponseEntity().apply {
            paging = PagingEntity().apply { page = 2; size = 20; lastPage = 5; numberAllServices = 93 }
            services = listOf(ServiceEntity().apply {
                id = 7
                type = ServiceTypeEntity.WFS
                title = "Roads"
                abstract = "Road network"
                url = "https://example.org/wfs"
                longTermStatus = WMServiceStatus.ORANGE
                lastCheck = WMServiceCheck.ALIVE
                rating = 4.5
                rated = 12
                relevantTags = arrayOf("t2", "unknown", "t1")
            })
        }

        val mapped = SearchMapper.mapSearchResponse(remote, tags)

        assertEquals(listOf(2, 20, 5, 93), mapped.paging.let { listOf(it.page, it.size, it.lastPage, it.numberAllServices) })
        val service = mapped.services.single() as ServiceEntity2
        assertEquals(7L, service.id)
        assertEquals(ServiceType.WFS, service.type)
        assertEquals("Road network", service.summary)
        assertEquals(StatusColor.ORANGE, service.longTermStatus)
        assertEquals(AliveState.ALIVE, service.lastCheck)
        assertEquals(12, service.ratedCount)
        assertEquals(Date(0), service.lastSeenAlive)
        assertArrayEquals(arrayOf(tags[1], tags[0]), service.tags)
    }
}
