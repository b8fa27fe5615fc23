package app.services

/** The name under which AbstractServiceProvider imports the OWS service provider entity: its subclass WmtsProvider holds that entity as serviceProvider. */
typealias ServiceProvider = com.dradenia.locus.maps.services.entities.ServiceProvider
