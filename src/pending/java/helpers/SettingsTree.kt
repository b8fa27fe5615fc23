package helpers

import com.dradenia.locus.settings.SettingsSection

/** This section or the first section under it (depth first) with the given [id]; null if none. */
fun SettingsSection.findSettingById(id: Long): SettingsSection? {
    if (this.id == id) return this
    for (item in items) {
        if (item is SettingsSection) item.findSettingById(id)?.let { return it }
    }
    return null
}

/**
 * The section among [roots] and their subsections that holds this section directly; null if none
 * (or when there is no section).
 */
fun SettingsSection?.findParent(roots: Array<SettingsSection>): SettingsSection? {
    if (this == null) return null
    for (root in roots) {
        root.findParentUnder(this)?.let { return it }
    }
    return null
}

private fun SettingsSection.findParentUnder(child: SettingsSection): SettingsSection? {
    for (item in items) {
        if (item === child) return this
    }
    for (item in items) {
        if (item is SettingsSection) item.findParentUnder(child)?.let { return it }
    }
    return null
}
