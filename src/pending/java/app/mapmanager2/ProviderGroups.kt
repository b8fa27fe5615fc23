package app.mapmanager2

import com.dradenia.locus.maps.services.ProviderSimple

/**
 * Name of the group that the map service belongs to in the structure view: services of one server
 * (host name of the service URL) form one group.
 */
fun ProviderSimple.getGroupName(): String = getHostName()
