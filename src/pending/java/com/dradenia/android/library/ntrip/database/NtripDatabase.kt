package com.dradenia.android.library.ntrip.database

import app.ui.helpers.t_2
import ntripdao.CasterDao
import ntripdao.MountPointDao

/**
 * Database for ntrip data
 */
internal abstract class NtripDatabase : t_2() {

    /**
     * Implemented in NtripDatabase_Impl, which creates each DAO once, on first call.
     */
    abstract fun getCasterDao(): CasterDao

    abstract fun getMountPointDao(): MountPointDao
}
