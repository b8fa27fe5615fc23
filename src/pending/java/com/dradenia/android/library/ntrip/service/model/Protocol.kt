package com.dradenia.android.library.ntrip.service.model

import app.listitem.ListItemParams

enum class Protocol(val title: String) {

    /**
     * Support for NTRIP v1.0 rev1 protocol
     */
    NTRIP_REV_1("NTRIP v1.0 (rev 1)"),

    /**
     * Support for NTRIP v2.0 rev2 protocol
     */
    NTRIP_REV_2("NTRIP v2.0 (rev 2)");

    companion object {

        /**
         * List of [ListItemParams] for all available [Protocol] entries
         */
        val ENTRIES = entries.map {
            // Every item gets id 0L, so items map back to Protocol only by their position in
            // entries.
            ListItemParams(0L).apply {
                title = it.title
            }
        }
    }
}
