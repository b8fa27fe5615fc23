package main

/**
 * The application class, under the name the start chain imports it by.
 */
typealias MainApplication = com.dradenia.locus.gis.app.ApplicationGisT4g
