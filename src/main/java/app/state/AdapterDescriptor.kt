/*
 * Holds an adapter's identity, API version, package, Android component, label, optional icon and
 * device types as an immutable data class, so the generated equals and hashCode compare all seven
 * constructor properties.
 */
package app.state

import android.content.ComponentName
import app.ui7.MenuItemBase
import app.ui7.StyledText
import app.ui7.LabelSpec

data class AdapterDescriptor(
    @JvmField
    val id: String,
    val apiVersion: Int,
    val packageName: String,
    val component: ComponentName,
    @JvmField
    val name: LabelSpec,
    val icon: MenuItemBase?,
    val deviceTypes: ArrayList<*>,
) {
    /**
     * Prints component under the key componentName and name under displayName, so the printed keys
     * differ from the property names.
     */
    override fun toString(): String {
        val b = StringBuilder("AdapterDescriptor(id=")
        b.append(id)
        b.append(", apiVersion=")
        b.append(apiVersion)
        b.append(", packageName=")
        b.append(packageName)
        b.append(", componentName=")
        b.append(component)
        b.append(", displayName=")
        b.append(name)
        b.append(", icon=")
        b.append(icon)
        b.append(", deviceTypes=")
        b.append(deviceTypes)
        b.append(")")
        return b.toString()
    }
}
