package app.gdal

import android.content.Context
import app.io.throwIoExceptionMessage
import java.io.File

/**
 * Responsible for preparing GDAL to be launched.
 */
internal object GdalInstaller {

    /**
     * Returns true if all libraries have been loaded.
     */
    @Volatile
    private var gdalLoaded: Boolean = false

    /**
     * Working directory for the extracted GDAL assets.
     */
    private lateinit var workingDirectory: File

    /**
     * Load the GDAL library and extract its assets into the working directory.
     * This method is thread safe.
     */
    @Synchronized
    fun install(context: Context, externalDir: File) {
        // Repeated calls return at once. The flag is set only after everything below succeeds, so
        // a call that threw is fully retried next time.
        if (gdalLoaded) {
            return
        }

        // The native library must be loaded before the JNI registration call below can run.
        System.loadLibrary("gdal")

        org.gdal.gdal.gdalJNI.AllRegister()

        // prepare working directories
        workingDirectory = File(externalDir, "gdal")
        ensureDirectory(getWorkingDirectory())

        // The marker is written only after all assets are copied. An interrupted extraction leaves
        // no marker and is redone from an emptied directory.
        val marker = File(getWorkingDirectory(), ".extracted")
        if (!marker.exists()) {
            getWorkingDirectory().deleteRecursively()
            ensureDirectory(getWorkingDirectory())
            copyAssets(context, "gdal")
            marker.outputStream().use {
                it.write("ok".toByteArray(Charsets.UTF_8))
            }
        }

        gdalLoaded = true
    }

    /** Same as [install]: loads GDAL and extracts its assets under [externalDir]. */
    fun init(context: Context, externalDir: File) = install(context, externalDir)

    /**
     * Get working directory.
     */
    fun getWorkingDirectory(): File {
        return workingDirectory
    }

    private fun copyAssets(context: Context, path: String) {
        val list = context.assets.list(path) ?: return
        for (entry in list) {
            val relativePath = if (path.isEmpty()) {
                entry
            } else {
                "$path/$entry"
            }

            // The path is resolved against the parent of the working directory because
            // relativePath already starts with "gdal". For example, "gdal/data/a.csv" lands in
            // externalDir/gdal/data/a.csv.
            val targetFile = File(
                getWorkingDirectory().parentFile,
                relativePath
            )
            val children = context.assets.list(relativePath)

            // An entry whose listing has no children is copied as a file. Otherwise it is
            // descended into as a folder.
            if (children == null || children.isEmpty()) {
                targetFile.parentFile?.let(::ensureDirectory)

                // copy into a temporary file first, then move it to its place
                val tmpFile = File(
                    targetFile.parentFile,
                    "${targetFile.name}.tmp"
                )

                // Writing to a ".tmp" sibling first means a partial copy never sits at the final
                // path.
                context.assets.open(relativePath).use { input ->
                    tmpFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }

                // deleteRecursively also clears a directory occupying the target name. Either
                // failure removes the temporary file before throwing.
                if (targetFile.exists() && !targetFile.deleteRecursively()) {
                    tmpFile.delete()
                    throwIoExceptionMessage("Cannot replace existing GDAL asset: ${targetFile.absolutePath}")
                    return
                }

                if (!tmpFile.renameTo(targetFile)) {
                    tmpFile.delete()
                    throwIoExceptionMessage("Failed to install GDAL asset: $relativePath")
                    return
                }
            } else {
                copyAssets(context, relativePath)
            }
        }
    }

    private fun ensureDirectory(directory: File) {
        if (!directory.isDirectory && !directory.mkdirs()) {
            throwIoExceptionMessage("Cannot create directory: ${directory.absolutePath}")
        }
    }

}
