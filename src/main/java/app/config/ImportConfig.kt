package app.config

/**
 * Options of one data import. An importer keeps the options of the document it reads; no option
 * is read yet.
 */
class ImportConfig
