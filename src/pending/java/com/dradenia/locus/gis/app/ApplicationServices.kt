@file:JvmName("ApplicationServices")

package com.dradenia.locus.gis.app

/**
 * The application's dependency-injection component (its services); the first call creates it, so
 * calling it early at start makes the services ready before anything asks for them.
 */
fun ApplicationGisT4g.getServices(): Any = generatedComponent()
