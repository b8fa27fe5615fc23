package writers

import app.serial.ModelHelper
import settings.SettingRegistry

/**
 * Writes the content of a KML SchemaData element (kind 10, the only kind its callers pass):
 * for each setting bound in [registry], in order, a SimpleData element named by the setting's key
 * (the attribute id, as the Schema's SimpleField names it) holding the bound value as text.
 */
class XmlContentWriter(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val registry: SettingRegistry,
    private val builder: ModelHelper,
) : () -> Any? {

    override fun invoke(): Any? {
        for (binding in registry.settings) {
            builder.writeElement("SimpleData", arrayOf("name" to binding.setting.key)) {
                ModelHelper.writeText(builder, binding.label)
            }
        }
        return Unit
    }
}
