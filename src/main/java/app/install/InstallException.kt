package app.install

/** The name under which ArchiveUtils, FileUtils import InstallException. */
typealias InstallException = install.InstallException
